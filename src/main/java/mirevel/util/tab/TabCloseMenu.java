package mirevel.util.tab;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import telnenia.util.config.ResourceProperties;
import mirevel.util.menu.FileMenu;
import mirevel.util.window.Workspace;

/**
 * Menu for closing the current tab or the other tabs.
 */
public class TabCloseMenu
  extends FileMenu
{
  /**
   * The close tab menu item.
   */
  private final JMenuItem closeTabItem = new JMenuItem();

  /**
   * The close other menu item.
   */
  private final JMenuItem closeOtherItem = new JMenuItem();

  /**
   * Creates the close tab and other menu.
   */
  public TabCloseMenu()
  {
    Toolkit tk = Toolkit.getDefaultToolkit();
    ResourceProperties p = ResourceProperties.forClass(TabCloseMenu.class, "tabhost");

    closeTabItem.setText(p.getProperty("application.closetab"));
    closeTabItem.setToolTipText(p.getProperty("application.closetab.tooltip"));
    closeTabItem.addActionListener(this);
    closeTabItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
			 tk.getMenuShortcutKeyMask()));

    closeOtherItem.setText(p.getProperty("application.closeother"));
    closeOtherItem.setToolTipText(p.getProperty("application.closeother.tooltip"));
    closeOtherItem.addActionListener(this);

    add(closeTabItem, 0);
    add(new JPopupMenu.Separator(), 1);
    add(closeOtherItem, 2);
  }

  /**
   * Updates the menu items for the selected component.
   */
  @Override
  protected void refreshState()
  {
    if (workspace instanceof TabContainer) {
      boolean hasOther =
       ((TabContainer) workspace).hasOtherTabs();

      closeOtherItem.setEnabled(hasOther);
    }
    else {
      closeOtherItem.setEnabled(false);
    }

    super.refreshState();
  }

  /**
   * Handles clicks on menu items.
   *
   * @param e the action event
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == closeTabItem) {
      ((TabContainer) workspace).closeTab();
    }
    else if (e.getSource() == closeOtherItem) {
      ((TabContainer) workspace).closeOtherTabs();
    }
    else {
      super.actionPerformed(e);
    }
  }

  /**
   * Sets the application environment for this menu.
   *
   * @param workspace the workspace environment
   */
  @Override
  public void setWorkspace(Workspace workspace)
  {
    super.setWorkspace(workspace);

    if (this.workspace != null) {
      boolean isTab =
       (this.workspace instanceof TabContainer);

      closeTabItem.setVisible(isTab);
      closeOtherItem.setVisible(isTab);
    }
  }
}
