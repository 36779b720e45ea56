package mirevel.util.menu;

import javax.swing.JMenu;

/**
 * A MenuProvider supplies the menus that a focused component contributes
 * to the menu bar.
 */
public interface MenuProvider {
    public JMenu[] getMenus();
}
