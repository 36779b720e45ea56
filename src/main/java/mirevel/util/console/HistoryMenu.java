package mirevel.util.console;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import telnenia.util.config.ResourceProperties;
import mirevel.util.menu.EditMenu;

/**
 * Menu for navigation through the command history.
 */
public final class HistoryMenu
  extends EditMenu
{
  /**
   * The history up menu item.
   */
  private final JMenuItem historyUpItem = new JMenuItem();

  /**
   * The history down menu item.
   */
  private final JMenuItem historyDownItem = new JMenuItem();

  /**
   * Creates the history menu.
   */
  public HistoryMenu()
  {
    ResourceProperties p =
      ResourceProperties.forClass(HistoryMenu.class, "terminal");

    historyUpItem.setToolTipText(p.getProperty("history.up.tooltip"));
    historyUpItem.setText(p.getProperty("history.up"));
    historyUpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
      0));
    historyUpItem.addActionListener(this);

    historyDownItem.setToolTipText(p.getProperty("history.down.tooltip"));
    historyDownItem.setText(p.getProperty("history.down"));
    historyDownItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
      0));
    historyDownItem.addActionListener(this);

    addSeparator();
    add(historyUpItem);
    add(historyDownItem);
  }

  /**
   * Handles clicks on menu items.
   *
   * @param e the action event
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == historyUpItem) {
      ((TerminalView) workspace.getFocusOwner()).historyUp();
      workspace.refresh();
    }
    else if (e.getSource() == historyDownItem) {
      ((TerminalView) workspace.getFocusOwner()).historyDown();
      workspace.refresh();
    }
    else {
      super.actionPerformed(e);
    }
  }

  /**
   * Updates the menu items for the selected component.
   */
  @Override
  protected void refreshState()
  {
    Component comp = workspace.getFocusOwner();

    historyUpItem.setEnabled((comp instanceof TerminalView) && ((TerminalView) comp).canHistoryUp());
    historyDownItem.setEnabled((comp instanceof TerminalView) && ((TerminalView) comp).canHistoryDown());

    super.refreshState();
  }

  /**
   * Removes the up and down arrow key bindings from the component
   * and from the component two levels above it.
   *
   * @param comp the component
   */
  public static void disableArrowKeys(JComponent comp)
  {
    InputMap inputMap = comp.getInputMap();
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
      0), "none");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
      0), "none");

    JComponent ancestor =
     (JComponent) comp.getParent().getParent();
    inputMap =
     ancestor.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
      0), "none");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
      0), "none");
  }
}
