package mirevel.util.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

import mirevel.util.window.StateListener;
import mirevel.util.window.UpdateEvent;
import mirevel.util.window.Workspace;

/**
 * A MainToolBar object is a tool bar that keeps up to date with the state
 * of its workspace. Subclasses add their buttons and refresh them in
 * refreshButtons().
 * <p>
 * Note that this tool bar is connected by setting the current workspace.
 */
public class MainToolBar extends JToolBar implements ActionListener, StateListener {
    protected Workspace workspace;

/**
 * Invoked by the UI when an action is performed on one of the buttons.
 */
@Override
public void actionPerformed(final ActionEvent e) {
    throw new IllegalArgumentException("illegal action");
}

/**
 * Refreshes the state of the buttons. The main tool bar has no buttons of
 * its own.
 */
protected void refreshButtons() {
}

/**
 * Invoked when an update event occurs needing refresh of the buttons
 */
@Override
public void onUpdate(final UpdateEvent e) {
    refreshButtons();
}

/**
 * Sets the current workspace.
 */
public void setWorkspace(final Workspace workspace) {
    if (this.workspace != null)
        this.workspace.removeStateListener(this);
    this.workspace = workspace;
    if (this.workspace != null) {
        refreshButtons();
        this.workspace.addStateListener(this);
    }
}

}
