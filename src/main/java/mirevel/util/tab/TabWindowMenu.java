package mirevel.util.tab;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import telnenia.util.config.ResourceProperties;
import mirevel.util.menu.WindowMenu;
import mirevel.util.window.StateListener;
import mirevel.util.window.UpdateEvent;
import mirevel.util.window.Workspace;

/**
 * Menu for opening a new window or tab.
 */
public class TabWindowMenu
  extends WindowMenu
  implements StateListener
{
  /**
   * The new window menu item.
   */
  private final JMenuItem newWindowItem = new JMenuItem();

  /**
   * The new tab menu item.
   */
  private final JMenuItem newTabItem = new JMenuItem();

  /**
   * Creates the new window and tab menu items.
   */
  public TabWindowMenu()
  {
    Toolkit tk = Toolkit.getDefaultToolkit();
    ImageIcon newWindowIcon = new ImageIcon(TabWindowMenu.class.getResource("newwindow.gif"));
    ResourceProperties p = ResourceProperties.forClass(TabWindowMenu.class, "tabhost");

    newWindowItem.setText(p.getProperty("window.window"));
    newWindowItem.setIcon(newWindowIcon);
    // The menu shortcut key plus N opens a new window, and plus T opens a new tab.
    newWindowItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
			 tk.getMenuShortcutKeyMask()));
    newWindowItem.setToolTipText(p.getProperty("window.window.tooltip"));
    newWindowItem.addActionListener(this);

    ImageIcon newTabIcon = new ImageIcon(TabWindowMenu.class.getResource("newtab.gif"));

    newTabItem.setText(p.getProperty("window.tab"));
    newTabItem.setIcon(newTabIcon);
    newTabItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
			 tk.getMenuShortcutKeyMask()));
    newTabItem.setToolTipText(p.getProperty("window.tab.tooltip"));
    newTabItem.addActionListener(this);

    // The explicit indexes put these items and their separator ahead of the items WindowMenu adds.
    add(newWindowItem, 0);
    add(newTabItem, 1);
    add(new JPopupMenu.Separator(), 2);
  }

  /**
   * Handles clicks on menu items.
   *
   * @param e the action event
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == newWindowItem) {
      // Only an IOException is turned into a dialog here; unchecked exceptions propagate to the
      // caller.
      try {
	((TabContainer) workspace).openNewWindow();
      }
      catch (IOException err) {
	JOptionPane.showMessageDialog(this, "New window failed: " +
	 err.getMessage());
      }
    }
    else if (e.getSource() == newTabItem) {
      ((TabContainer) workspace).openNewTab();
    }
    else {
      super.actionPerformed(e);
    }
  }

  /**
   * Updates the state for this menu.
   */
  protected void refreshState()
  {
    // The same rule as the tool bar applies, but with no check of the workspace flags.
    if (workspace instanceof TabContainer) {
      boolean enabled = ((TabContainer) workspace).isNewTabAllowed();

      newWindowItem.setEnabled(enabled);
      newTabItem.setEnabled(enabled);
    }
    else {
      newWindowItem.setEnabled(false);
      newTabItem.setEnabled(false);
    }
  }

  /**
   * Invoked when the state of the workspace changes.
   *
   * @param evt the state event
   */
  @Override
  public void onUpdate(UpdateEvent evt)
  {
    refreshState();
  }

  /**
   * Sets the application environment for this menu.
   *
   * @param workspace the active environment
   */
  @Override
  public void setWorkspace(Workspace workspace)
  {
    // The old workspace must stop notifying this menu before the switch, or its updates would
    // still change these items.
    if (this.workspace != null) {
      this.workspace.removeStateListener(this);
    }

    super.setWorkspace(workspace);

    if (this.workspace != null) {
      // The refresh comes before registering, so the items match the new workspace before any
      // update event arrives.
      refreshState();
      this.workspace.addStateListener(this);
    }
  }
}
