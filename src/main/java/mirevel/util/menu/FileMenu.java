/*
 * Builds a Swing file menu with close, halt and quit items and routes their clicks to a shared
 * Workspace. The item labels and tooltips come from the "menu" resource properties for this class.
 * The menu registers itself as a state listener on whichever workspace is set, so update events
 * reach refreshState. setWorkspace should be called before close or quit is chosen, because both
 * act through the workspace.
 */
package mirevel.util.menu;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import telnenia.util.config.ResourceProperties;
import mirevel.util.window.StateListener;
import mirevel.util.window.UpdateEvent;
import mirevel.util.window.Workspace;

/**
 * A FileMenu object handles the file menu, which includes
 * "close", "halt" and "quit" options.
 */
public class FileMenu extends JMenu implements ActionListener, StateListener {
    /**
     * Kept as fields so actionPerformed can tell which item fired by comparing identity with the
     * event source.
     */
    private final JMenuItem
        closeItem  = new JMenuItem(),
        haltItem   = new JMenuItem(),
        quitItem   = new JMenuItem();
    /**
     * Set through setWorkspace so the listener registration stays in step with this value.
     */
    public Workspace workspace;

/**
 * The shortcuts flag only decides whether close gets an accelerator; quit always gets one.
 */
public FileMenu(final boolean shortcuts) {
    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    final ResourceProperties bundle = ResourceProperties.forClass(
        FileMenu.class, "menu");

    setText(bundle.getProperty("application.file"));

    closeItem.setText(bundle.getProperty("application.close"));
    closeItem.setToolTipText(bundle.getProperty("application.close.tooltip"));
    closeItem.addActionListener(this);
    // Close uses W plus the platform's menu shortcut modifier, but only when shortcuts were
    // requested.
    if (shortcuts)
        closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
            toolkit.getMenuShortcutKeyMask()));

    haltItem.setText(bundle.getProperty("application.halt"));
    haltItem.setToolTipText(bundle.getProperty("application.halt.tooltip"));
    haltItem.addActionListener(this);

    quitItem.setText(bundle.getProperty("application.quit"));
    quitItem.setToolTipText(bundle.getProperty("application.quit.tooltip"));
    quitItem.addActionListener(this);
    quitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
        toolkit.getMenuShortcutKeyMask()));

    add(closeItem);
    add(haltItem);
    add(quitItem);
}

/**
 * Builds the menu without the close shortcut.
 */
public FileMenu() {
    this(false);
}

/**
 * Invoked by the UI when an action is performed on one of the menu items.
 */
@Override
public void actionPerformed(final ActionEvent e) {
    // The close item saves the workspace rather than closing it, and an IOException is reported in
    // a dialog instead of being thrown.
    if (e.getSource() == closeItem) {
        try {
            workspace.save();
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Close frame failed: "
                        + ex.getMessage());
        }
    }
    else if (e.getSource() == haltItem) {
        // Halt ends the JVM at once with status 0, without saving or closing anything.
        System.exit(0);
    }
    else if (e.getSource() == quitItem) {
        // Quit asks the workspace's context to close all frames, reporting any IOException in a
        // dialog.
        try {
            workspace.getContext().closeAll();
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Close all frames failed: "
                        + ex.getMessage());
        }
    }
    else
        throw new IllegalArgumentException("illegal menu");
}

/**
 * Refreshes the state of the menu items.
 */
protected void refreshState() {
}

/**
 * Invoked when an update event occurs needing refresh of the menu items
 */
@Override
public void onUpdate(final UpdateEvent e) {
    // refreshState does nothing here, so updates have no effect unless a subclass overrides it.
    refreshState();
}

/**
 * Sets the current workspace.
 */
public void setWorkspace(final Workspace workspace) {
    // Stops listening to the old workspace so its updates no longer reach this menu.
    if (this.workspace != null)
        this.workspace.removeStateListener(this);
    this.workspace = workspace;
    // A null workspace just clears the link; otherwise the state is refreshed once before
    // listening for later updates.
    if (this.workspace != null) {
        refreshState();
        this.workspace.addStateListener(this);
    }
}

}
