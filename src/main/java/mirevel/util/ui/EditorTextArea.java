package mirevel.util.ui;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JTextArea;
import javax.swing.undo.UndoManager;

import mirevel.util.menu.ComponentBinding;
import mirevel.util.swing.OwnedTable;
import mirevel.util.window.Workspace;

/**
 * An EditorTextArea is a JTextArea that implements TextEditor. The edit
 * menu reaches its overridable checks and actions; selectAll() performs
 * selectAllText().
 * <p>
 * The workspace that is set listens to its focus, keys and mouse.
 */
public class EditorTextArea extends JTextArea implements TextEditor {
    private UndoManager undoManager = new UndoManager();
    private Workspace workspace;

    public EditorTextArea(final int rows, final int columns) {
        super(rows, columns);
        // The field is read on every edit, so a later setUndoManager takes effect at once, and
        // with null the edits are dropped.
        getDocument().addUndoableEditListener(e -> {
            if (undoManager != null)
                undoManager.addEdit(e.getEdit());
        });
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
     * Sets the workspace, which then listens to this text area.
     */
    public void setWorkspace(final Workspace workspace) {
        // It is given the old workspace, so it has to run before the field is overwritten.
        OwnedTable.moveListener(this, this.workspace, workspace);
        this.workspace = workspace;
    }

    @Override
    public ComponentBinding getController() {
        // Throws NullPointerException while no workspace is set.
        return workspace.getBinding(this);
    }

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
        // Routed to an overridable method, so a subclass can narrow select all while selectAllText
        // still reaches super.selectAll().
        selectAllText();
    }

    /**
     * Selects the text that select all stands for, by default all of it.
     */
    public void selectAllText() {
        super.selectAll();
    }
}
