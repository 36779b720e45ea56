package mirevel.util.menu;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import telnenia.util.settings.Settings;
import mirevel.util.window.AppEvent;
import mirevel.util.window.AppEventListener;
import mirevel.util.window.DocumentFrame;
import mirevel.util.window.LookAndFeelEvent;
import mirevel.util.window.Workspace;

/**
 * A LookAndFeelMenu is a RadioGroupMenu subclass that keeps up to date
 * with the list of installed look and feels.
 * <p>
 * The selected item corresponds to the look and feel of the context, or
 * else to the current look and feel as given by UIManager.
 * <p>
 * The installed look and feel information is queried anew each time.
 */
public class LookAndFeelMenu extends RadioGroupMenu implements AppEventListener {
    private Workspace workspace;

public LookAndFeelMenu() {
    setButtonGroup(new ButtonGroup());
    final UIManager.LookAndFeelInfo[] info =
        UIManager.getInstalledLookAndFeels();
    final ArrayList<String> items = new ArrayList<String>();
    for (int i = 0; i < info.length; i++)
        items.add(info[i].getName());
    setItems(items);
}

/**
 * Called when a command is activated in the menu.
 */
@Override
public void actionPerformed(final ActionEvent event) {
    // The action command is parsed as the item's position, which indexes the freshly queried
    // installed list, so both must list look and feels in the same order.
    int i = Integer.parseInt(((JMenuItem)event.getSource()).getActionCommand());
    final UIManager.LookAndFeelInfo[] info =
        UIManager.getInstalledLookAndFeels();
    // The context keeps the new class name even if applying it below fails, and the event is still
    // fired.
    workspace.getContext().setLookAndFeel(info[i].getClassName());
    try {
        UIManager.setLookAndFeel(workspace.getContext().getLookAndFeel());
    }
    catch (Exception e) {
        JOptionPane.showMessageDialog((DocumentFrame)workspace, "Set look " +
            "and feel failed: " + e.getMessage());
    }

    // Listeners on the context, including this menu through onAppEvent, resync their state from
    // this event.
    workspace.getContext().fireEvent(
        new LookAndFeelEvent(workspace.getContext()));

    try {
        Settings settings = workspace.getContext().getSettings();
        // Write mode is set before the property is stored; save errors are ignored, so the choice
        // then lasts only for this session.
        settings.setMode(Settings.MODE_WRITE);
        settings.setProperty("laf.classname",
            workspace.getContext().getLookAndFeel());
        settings.save();
    }
    catch (FileNotFoundException fnf) {
    }
    catch (IOException ioe) {
    }
}

/**
 * Update the radio button selection to the given look and feel.
 */
public void updateSelection() {
    final UIManager.LookAndFeelInfo[] info =
        UIManager.getInstalledLookAndFeels();
    String laf = workspace.getContext().getLookAndFeel();
    // With no look and feel recorded in the context, the selection follows the one UIManager is
    // currently using.
    if (laf == null)
        laf = UIManager.getLookAndFeel().getClass().getName();
    for (int i = 0; i < info.length; i++) {
        if (info[i].getClassName().equals(laf)) {
            getItem(i).setSelected(true);
            return;
        }
    }
}

/**
 * Called when the look and feel of the context changes.
 */
@Override
public void onAppEvent(final AppEvent event) {
    if (event instanceof LookAndFeelEvent)
        updateSelection();
}

/**
 * Sets the current workspace.
 */
public void setWorkspace(final Workspace workspace) {
    // Detach from the old context first so its events no longer reach this menu.
    if (this.workspace != null)
        this.workspace.getContext().removeListener(this);
    this.workspace = workspace;
    if (this.workspace != null) {
        this.workspace.getContext().addListener(this);
        updateSelection();
    }
}

}
