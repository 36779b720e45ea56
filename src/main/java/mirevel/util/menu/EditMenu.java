package mirevel.util.menu;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import telnenia.util.config.ResourceProperties;
import mirevel.util.window.StateListener;
import mirevel.util.window.UpdateEvent;
import mirevel.util.window.Workspace;

/**
 * The EditMenu class extends JMenu for use in the menu system.
 * The main purpose of this class is to keep up to date with the edit state
 * of the workspace's focus owner.
 * <p>
 * For this class to work properly, the component that can edit information
 * must implement the EditableComponent interface:
 *
 * canCopy(), canSelectAll(), canPaste(), canDelete(), copy(), selectAll(),
 * paste(), delete(), canUndo(), canRedo(), undo(), redo()
 * <p>
 * Note that this menu is connected by setting the current workspace.
 */
public class EditMenu extends JMenu implements ActionListener, StateListener {
    private final JMenuItem
        undoItem      = new JMenuItem(),
        redoItem      = new JMenuItem(),
        cutItem       = new JMenuItem(),
        copyItem      = new JMenuItem(),
        pasteItem     = new JMenuItem(),
        clearItem     = new JMenuItem(),
        selectAllItem = new JMenuItem();
    protected Workspace workspace;

/**
 * Constructs an EditMenu object.
 */
public EditMenu() {
    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    final ResourceProperties bundle = ResourceProperties.forClass(
        EditMenu.class, "menu");

    setText(bundle.getProperty("edit.edit"));

    final ImageIcon undoIcon = new ImageIcon(
        EditMenu.class.getResource("images/edtundo.gif"));
    undoItem.setToolTipText(bundle.getProperty("edit.undo.tooltip"));
    undoItem.setText(bundle.getProperty("edit.undo"));
    undoItem.setIcon(undoIcon);
    undoItem.addActionListener(this);
    undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
        toolkit.getMenuShortcutKeyMask()));

    final ImageIcon redoIcon = new ImageIcon(
        EditMenu.class.getResource("images/edtredo.gif"));
    redoItem.setToolTipText(bundle.getProperty("edit.redo.tooltip"));
    redoItem.setText(bundle.getProperty("edit.redo"));
    redoItem.setIcon(redoIcon);
    redoItem.addActionListener(this);
    redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
        toolkit.getMenuShortcutKeyMask() + InputEvent.SHIFT_MASK));

    final ImageIcon cutIcon = new ImageIcon(
        EditMenu.class.getResource("images/edtcut.gif"));
    cutItem.setToolTipText(bundle.getProperty("edit.cut.tooltip"));
    cutItem.setText(bundle.getProperty("edit.cut"));
    cutItem.setIcon(cutIcon);
    cutItem.addActionListener(this);
    cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
        toolkit.getMenuShortcutKeyMask()));

    final ImageIcon copyIcon = new ImageIcon(
        EditMenu.class.getResource("images/edtcopy.gif"));
    copyItem.setToolTipText(bundle.getProperty("edit.copy.tooltip"));
    copyItem.setText(bundle.getProperty("edit.copy"));
    copyItem.setIcon(copyIcon);
    copyItem.addActionListener(this);
    copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
        toolkit.getMenuShortcutKeyMask()));

    final ImageIcon pasteIcon = new ImageIcon(
        EditMenu.class.getResource("images/edtpaste.gif"));
    pasteItem.setToolTipText(bundle.getProperty("edit.paste.tooltip"));
    pasteItem.setText(bundle.getProperty("edit.paste"));
    pasteItem.setIcon(pasteIcon);
    pasteItem.addActionListener(this);
    pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
        toolkit.getMenuShortcutKeyMask()));

    final ImageIcon clearIcon = new ImageIcon(
        EditMenu.class.getResource("images/edterase.gif"));
    clearItem.setToolTipText(bundle.getProperty("edit.clear.tooltip"));
    clearItem.setText(bundle.getProperty("edit.clear"));
    clearItem.setIcon(clearIcon);
    clearItem.addActionListener(this);
    clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0));

    add(undoItem);
    add(redoItem);
    addSeparator();
    add(cutItem);
    add(copyItem);
    add(pasteItem);
    add(clearItem);

    selectAllItem.setToolTipText(bundle.getProperty("edit.all.tooltip"));
    selectAllItem.setText(bundle.getProperty("edit.all"));
    selectAllItem.addActionListener(this);
    selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
        toolkit.getMenuShortcutKeyMask()));

    addSeparator();
    add(selectAllItem);
}

/**
 * Invoked by the UI when an action is performed on one of the menu items.
 */
@Override
public void actionPerformed(final ActionEvent e) {
    final Component component = workspace.getFocusOwner();

    if (e.getSource() == undoItem) {
        ((EditableComponent)component).undo();
        workspace.refresh();
    }
    else if (e.getSource() == redoItem) {
        ((EditableComponent)component).redo();
        workspace.refresh();
    }
    else if (e.getSource() == cutItem) {
        ((EditableComponent)component).copy();
        ((EditableComponent)component).delete();
        workspace.refresh();
    }
    else if (e.getSource() == copyItem) {
        ((EditableComponent)component).copy();
        workspace.refresh();
    }
    else if (e.getSource() == pasteItem) {
        ((EditableComponent)component).paste();
        workspace.refresh();
    }
    else if (e.getSource() == clearItem) {
        ((EditableComponent)component).delete();
        workspace.refresh();
    }
    else if (e.getSource() == selectAllItem) {
        ((EditableComponent)component).selectAll();
        workspace.refresh();
    }
    else
        throw new IllegalArgumentException("illegal action");
}

/**
 * Refreshes the state of the menu items according to the state of the
 * keyboard focus owner.
 */
protected void refreshState() {
    final Component component = workspace.getFocusOwner();

    undoItem.setEnabled(
        component instanceof EditableComponent &&
        ((EditableComponent)component).canUndo());
    redoItem.setEnabled(
        component instanceof EditableComponent &&
        ((EditableComponent)component).canRedo());
    copyItem.setEnabled(
        component instanceof EditableComponent &&
        ((EditableComponent)component).canCopy());
    clearItem.setEnabled(
        component instanceof EditableComponent &&
        ((EditableComponent)component).canDelete());
    cutItem.setEnabled(
        copyItem.isEnabled() &&
        clearItem.isEnabled());
    pasteItem.setEnabled(
        component instanceof EditableComponent &&
        ((EditableComponent)component).canPaste());
    selectAllItem.setEnabled(
        component instanceof EditableComponent &&
        ((EditableComponent)component).canSelectAll());
}

/**
 * Invoked when an update event occurs needing refresh of the menu items
 */
@Override
public void onUpdate(final UpdateEvent e) {
    refreshState();
}

/**
 * Sets the current workspace.
 */
public void setWorkspace(final Workspace workspace) {
    if (this.workspace != null)
        this.workspace.removeStateListener(this);
    this.workspace = workspace;
    if (this.workspace != null) {
        refreshState();
        this.workspace.addStateListener(this);
    }
}

/**
 * Disables the key bindings of the given component that correspond to the
 * edit menu accelerators. The following bindings are disabled:
 * <p>
 * SHORTCUT+Z and SHORTCUT+SHIFT+Z for undo and redo
 * <br>
 * SHORTCUT+X, SHORTCUT+C, SHORTCUT+V and BACKSPACE for cut, copy, paste
 * and clear
 * <br>
 * SHORTCUT+A for select all
 * <br>
 * SHORTCUT+H and SHORTCUT+BACKSPACE
 */
public static void disableEditShortcuts(final JComponent component) {
    final Toolkit toolkit = Toolkit.getDefaultToolkit();

    final InputMap map = component.getInputMap();

    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
        toolkit.getMenuShortcutKeyMask()), "none");
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
        toolkit.getMenuShortcutKeyMask() + InputEvent.SHIFT_MASK), "none");
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_X,
        toolkit.getMenuShortcutKeyMask()), "none");
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_C,
        toolkit.getMenuShortcutKeyMask()), "none");
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_V,
        toolkit.getMenuShortcutKeyMask()), "none");
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "none");

    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_A,
        toolkit.getMenuShortcutKeyMask()), "none");
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_H,
        toolkit.getMenuShortcutKeyMask()), "none");

    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,
        toolkit.getMenuShortcutKeyMask()), "none");
}

}
