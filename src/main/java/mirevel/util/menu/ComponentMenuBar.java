package mirevel.util.menu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import mirevel.util.window.StateListener;
import mirevel.util.window.UpdateEvent;
import mirevel.util.window.Workspace;

/**
 * A ComponentMenuBar object manages the menus that correspond to the
 * component that has the keyboard focus. This class implements
 * StateListener in order to be updated appropriately.
 */
public class ComponentMenuBar extends JMenuBar implements StateListener {
    private final static JMenu[] NO_MENUS = new JMenu[0];

    protected Workspace workspace;
    protected int menuOffset, trailingCount;

/**
 * Invoked when an update event occurs, this method determines whether the
 * focus owner is an instance of the MenuProvider interface and, in that
 * case, updates the list of menus that are placed after the first
 * menuOffset menus and before the last trailingCount menus of the menu bar.
 */
@Override
public void onUpdate(final UpdateEvent e) {
    final Component component = workspace.getFocusOwner();
    final JMenu[] menus = component instanceof MenuProvider ?
        ((MenuProvider)component).getMenus() : NO_MENUS;
    boolean update = false;
    int index = getMenuCount() - menuOffset - trailingCount;
    while (menus.length < index) {
        remove(menuOffset + --index);
        update = true;
    }
    while (menus.length > index) {
        add(menus[index], menuOffset + index++);
        update = true;
    }
    for (int i = 0; i < menus.length; i++) {
        final JMenu menu = menus[i];
        final int j = menuOffset + i;
        if (getMenu(j) != menu) {
            remove(j);
            add(menu, j);
            update = true;
        }
        if (menu instanceof StateListener) {
            ((StateListener)menu).onUpdate(e);
        }
    }
    if (update)
        validate();
}

/**
 * Gets the current workspace.
 */
public Workspace getWorkspace() {
    return workspace;
}

/**
 * Sets the current workspace.
 */
public void setWorkspace(final Workspace workspace) {
    this.workspace = workspace;
}

}
