/*
 * Adds terminal commands to the edit menu: holding output, clearing, entering a line and sending
 * end of file. Each command acts on the workspace's current focus owner, cast to TerminalView,
 * then refreshes the workspace so the menus re-evaluate their state. refreshState enables each
 * item only when the focus owner is a TerminalView whose matching can method agrees. That check is
 * what keeps the casts in actionPerformed from meeting another component type.
 */
package mirevel.util.console;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import telnenia.util.config.ResourceProperties;
import mirevel.util.menu.EditMenu;

/**
 * Terminal menu for entering lines of input.
 */
public final class TerminalMenu
  extends EditMenu
{
  /**
   * The hold menu item.
   */
  private final JCheckBoxMenuItem holdItem = new JCheckBoxMenuItem();

  /**
   * The clear menu item.
   */
  private final JMenuItem clearItem = new JMenuItem();

  /**
   * The enter line menu item.
   */
  private final JMenuItem lineItem = new JMenuItem();

  /**
   * The end of file menu item.
   */
  private final JMenuItem eofItem = new JMenuItem();
  
  /**
   * Creates the terminal menu.
   */
  public TerminalMenu()
  {
    Toolkit tk = Toolkit.getDefaultToolkit();
    ResourceProperties p =
      ResourceProperties.forClass(TerminalMenu.class, "terminal");

    holdItem.setToolTipText(p.getProperty("terminal.hold.tooltip"));
    holdItem.setText(p.getProperty("terminal.hold"));
    // The modifier comes from the toolkit, so the shortcut uses the platform's usual menu key.
    holdItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
      tk.getMenuShortcutKeyMask()));
    holdItem.addActionListener(this);

    clearItem.setToolTipText(p.getProperty("terminal.clear.tooltip"));
    clearItem.setText(p.getProperty("terminal.clear"));
    clearItem.addActionListener(this);

    lineItem.setToolTipText(p.getProperty("terminal.line.tooltip"));
    lineItem.setText(p.getProperty("terminal.line"));
    // Plain Enter with no modifier is this item's accelerator; disableEnterKey clears a
    // component's own Enter binding.
    lineItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
      0));
    lineItem.addActionListener(this);

    eofItem.setToolTipText(p.getProperty("terminal.eof.tooltip"));
    eofItem.setText(p.getProperty("terminal.eof"));
    eofItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
      tk.getMenuShortcutKeyMask()));
    eofItem.addActionListener(this);

    // The separator sets these items apart from any items the EditMenu constructor added before
    // them.
    addSeparator();
    add(holdItem);
    add(clearItem);
    add(lineItem);
    add(eofItem);
  }

  /**
   * Handles clicks on menu items.
   *
   * @param e the action event
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == clearItem) {
      ((TerminalView) workspace.getFocusOwner()).clear();
      workspace.refresh();
    }
    else if (e.getSource() == lineItem) {
      ((TerminalView) workspace.getFocusOwner()).enterLine();
      workspace.refresh();
    }
    else if (e.getSource() == eofItem) {
      ((TerminalView) workspace.getFocusOwner()).sendEof();
      workspace.refresh();
    }
    else if (e.getSource() == holdItem) {
      TerminalView tview =
       (TerminalView) workspace.getFocusOwner();

      // The new state is taken from the terminal, not from the check box, which Swing has already
      // toggled on the click; refreshState then sets the box to match isHeld.
      tview.setHeld(!tview.isHeld());
      workspace.refresh();
    }
    else {
      // Sources not handled here, such as items added by EditMenu, go to the superclass.
      super.actionPerformed(e);
    }
  }

  /**
   * Updates the menu items for the selected component.
   */
  @Override
  protected void refreshState()
  {
    Component comp =
     workspace.getFocusOwner();

    clearItem.setEnabled((comp instanceof TerminalView) && ((TerminalView) comp).canClear());

    lineItem.setEnabled((comp instanceof TerminalView) && ((TerminalView) comp).canEnterLine());

    eofItem.setEnabled((comp instanceof TerminalView) && ((TerminalView) comp).canSendEof());

    // Hold is enabled for any TerminalView without asking a can method; its check mark mirrors
    // isHeld and is cleared for any other focus owner.
    holdItem.setEnabled((comp instanceof TerminalView));

    holdItem.setSelected(
      (comp instanceof TerminalView) && ((TerminalView) comp).isHeld());

    super.refreshState();
  }

  /**
   * Removes the enter key binding from the component.
   *
   * @param comp the component
   */
  public static void disableEnterKey(JComponent comp)
  {
    // Binding the key to "none" leaves Enter with no action in the component's focused input map.
    comp.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
      0), "none");
  }
}
