package mirevel.util.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.undo.UndoManager;

import mirevel.util.menu.ComponentBinding;
import mirevel.util.ui.ClipboardUtil;
import mirevel.util.ui.TextEditor;
import mirevel.util.window.Workspace;

/**
 * A TextPaneBase is a JTextPane that implements TextEditor. The edit menu
 * reaches its overridable checks and actions; selectAll() performs
 * selectInput().
 * <p>
 * The pane listens to its own keys and mouse and hands each event on to the
 * workspace that is set; the workspace also listens to its focus.
 */
public class TextPaneBase extends JTextPane
    implements TextEditor, MouseListener, KeyListener {
    private UndoManager undoManager = new UndoManager();
    private Workspace workspace;

    public TextPaneBase() {
        // The listener reads the field on every edit, so a manager passed to setUndoManager
        // receives edits from then on, and with null the edits are dropped.
        getDocument().addUndoableEditListener(e -> {
            if (undoManager != null)
                undoManager.addEdit(e.getEdit());
        });
        // The pane is its own listener, so each mouse and key event is passed on to whatever
        // workspace is set at that moment.
        addMouseListener(this);
        addKeyListener(this);
    }

    @Override
    public UndoManager getUndoManager() {
        return undoManager;
    }

    @Override
    public void setUndoManager(final UndoManager manager) {
        undoManager = manager;
    }

    @Override
    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Sets the workspace, which then listens to this pane.
     */
    public void setWorkspace(final Workspace workspace) {
        // The old workspace stops listening first, so a replaced workspace no longer hears focus
        // events and setting the same one twice leaves it added once.
        if (this.workspace != null)
            removeFocusListener(this.workspace);
        this.workspace = workspace;
        if (workspace != null)
            addFocusListener(workspace);
    }

    @Override
    public ComponentBinding getController() {
        // Throws NullPointerException while no workspace is set.
        return workspace.getBinding(this);
    }

    /**
     * Returns the number of lines, as JTextArea does.
     */
    @Override
    public int getLineCount() {
        // Each child of the default root element is one line.
        return getDocument().getDefaultRootElement().getElementCount();
    }

    /**
     * Returns the offset at which the given line starts, as JTextArea does.
     */
    @Override
    public int getLineStartOffset(final int line) throws BadLocationException {
        final Element map = getDocument().getDefaultRootElement();
        if (line < 0 || line >= map.getElementCount())
            throw new BadLocationException("no such line", line);
        return map.getElement(line).getStartOffset();
    }

    /**
     * Returns true if text from the clipboard can replace the selection.
     */
    @Override
    public boolean canPaste() {
        return isEditable() && ClipboardUtil.hasFlavor(DataFlavor.stringFlavor);
    }

    /**
     * Returns true if the selection, or with none the character before the
     * caret, can be removed.
     */
    @Override
    public boolean canDelete() {
        // With no selection and the caret at offset 0 there is nothing before it to remove.
        return isEditable() &&
            (getSelectionStart() != getSelectionEnd() || getCaretPosition() > 0);
    }

    @Override
    public void selectAll() {
        // Routed to an overridable method, so a subclass can narrow select all while selectInput
        // still reaches super.selectAll().
        selectInput();
    }

    /**
     * Selects the text that select all stands for, by default all of it.
     */
    public void selectInput() {
        super.selectAll();
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        // Events that arrive before a workspace is set are dropped, as in each handler below.
        if (workspace != null)
            workspace.mouseClicked(e);
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        if (workspace != null)
            workspace.mousePressed(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        if (workspace != null)
            workspace.mouseReleased(e);
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        if (workspace != null)
            workspace.mouseEntered(e);
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        if (workspace != null)
            workspace.mouseExited(e);
    }

    @Override
    public void keyTyped(final KeyEvent e) {
        if (workspace != null)
            workspace.keyTyped(e);
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        if (workspace != null)
            workspace.keyPressed(e);
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        if (workspace != null)
            workspace.keyReleased(e);
    }
}
