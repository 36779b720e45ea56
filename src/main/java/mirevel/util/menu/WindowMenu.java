package mirevel.util.menu;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import mirevel.util.window.AppEvent;
import mirevel.util.window.AppEventListener;
import mirevel.util.window.DocumentFrame;
import mirevel.util.window.WorkspaceEvent;
import mirevel.util.window.Workspace;

/**
 * A WindowMenu is a RadioGroupMenu subclass that keeps up to date
 * with the windows known to the current context. Selecting an item brings
 * the corresponding frame to the front.
 *
 * @see mirevel.util.window.DocumentFrame
 */
public class WindowMenu extends RadioGroupMenu implements AppEventListener {
    protected Workspace workspace;

/**
 * Called when a command is activated in the menu.
 */
@Override
public void actionPerformed(final ActionEvent event) {
    int i = Integer.parseInt(((JMenuItem)event.getSource()).getActionCommand());
    // The item position indexes the frame list, which holds only while the items are rebuilt after
    // every frame change.
    workspace.getContext().getFrames().get(i).toFront();
}

private void rebuildWindowItems() {
    final ArrayList<DocumentFrame> frames = workspace.getContext().getFrames();
    final ArrayList<String> titles = new ArrayList<String>();
    final int n = frames.size();
    for (int i = 0; i < n; i++)
        titles.add(frames.get(i).getTitle());
    // Titles follow frame order, so item i corresponds to frame i.
    setItems(titles);
}

/**
 * Called when the list of frames in the context changes.
 */
@Override
public void onAppEvent(final AppEvent event) {
    if (event instanceof WorkspaceEvent)
        rebuildWindowItems();
}

/**
 * Sets the current workspace.
 */
public void setWorkspace(final Workspace workspace) {
    // Stop listening to the previous context so its frame changes no longer rebuild this menu.
    if (this.workspace != null)
        this.workspace.getContext().removeListener(this);
    this.workspace = workspace;
    if (this.workspace != null) {
        this.workspace.getContext().addListener(this);
        rebuildWindowItems();
    }
}

}
