/*
 * Adds new-window and new-tab buttons to the main tool bar, after a separator. Both buttons act on
 * the workspace as a TabContainer. refreshButtons enables them only when that workspace allows new
 * tabs, which guards the casts in actionPerformed.
 */
package mirevel.util.tab;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import telnenia.util.config.ResourceProperties;
import mirevel.util.menu.MainToolBar;
import mirevel.util.menu.ToolFlags;
import mirevel.util.ui.ToolBarButton;
import mirevel.util.ui.ToolBarSeparator;

/**
 * Tool bar with buttons for a new window and a new tab.
 */
public class TabToolBar
  extends MainToolBar
{
  private final ToolBarButton newWindowButton = new ToolBarButton();
  private final ToolBarButton newTabButton = new ToolBarButton();

  public TabToolBar()
  {
    ResourceProperties p = ResourceProperties.forClass(TabToolBar.class, "tabhost");

    newWindowButton.setToolTipText(p.getProperty("window.window.tooltip"));
    newWindowButton.setIcon(new ImageIcon(TabToolBar.class.getResource("newwindow.gif")));
    newWindowButton.addActionListener(this);
    // A non-focusable button leaves keyboard focus on the current component when clicked.
    newWindowButton.setFocusable(false);

    newTabButton.setToolTipText(p.getProperty("window.tab.tooltip"));
    newTabButton.setIcon(new ImageIcon(TabToolBar.class.getResource("newtab.gif")));
    newTabButton.addActionListener(this);
    newTabButton.setFocusable(false);

    add(new ToolBarSeparator());
    add(newWindowButton);
    add(newTabButton);
  }

  /**
   * Updates the state for this tool bar.
   */
  @Override
  protected void refreshButtons()
  {
    // The superclass buttons are refreshed first, whatever the flag state.
    super.refreshButtons();

    // the buttons are only updated while the FLAG_MASK bit is clear
    boolean enabled =
     ((workspace.getFlags().getFlag() & ToolFlags.FLAG_MASK) == 0);

    // With the mask bit set, neither button is touched, so each keeps the enabled state it last
    // had.
    if (enabled) {
      if (workspace instanceof TabContainer) {
        // One permission governs both buttons; a workspace that is not a TabContainer disables
        // both.
        enabled =
          ((TabContainer) workspace).isNewTabAllowed();

        newWindowButton.setEnabled(enabled);
        newTabButton.setEnabled(enabled);
      }
      else {
        newWindowButton.setEnabled(false);
        newTabButton.setEnabled(false);
      }
    }
  }

  /**
   * Handles clicks on the buttons.
   *
   * @param evt the action event
   */
  @Override
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == newWindowButton) {
      try {
	((TabContainer) workspace).openNewWindow();
      }
      catch (Exception err) {
	// Any failure while opening the window, not only an IOException, is shown in a dialog with its
	// message instead of propagating.
	JOptionPane.showMessageDialog(this, "New window failed: " +
	 err.getMessage());
      }
    }
    else if (evt.getSource() == newTabButton) {
      ((TabContainer) workspace).openNewTab();
    }
    else {
      // Other sources go to MainToolBar.
      super.actionPerformed(evt);
    }
  }
}
