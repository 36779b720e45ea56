package mirevel.util.ui;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

import mirevel.util.menu.ComponentBinding;
import mirevel.util.menu.EditableComponent;
import mirevel.util.window.Workspace;

/**
 * A TextEditor is a text component of a workspace that the edit menu can
 * work on. Its undo manager records the edits of its document while it is
 * set.
 */
public interface TextEditor extends EditableComponent {
    public Document getDocument();

    public void select(int start, int end);

    public int getSelectionStart();

    public int getSelectionEnd();

    public String getText(int offset, int length) throws BadLocationException;

    public int getLineCount();

    public int getLineStartOffset(int line) throws BadLocationException;

    /**
     * Returns the length of the text.
     */
    public default int getTextLength() {
        return getDocument().getLength();
    }

    /**
     * Returns the undo manager, or <code>null</code> while none is set.
     */
    public UndoManager getUndoManager();

    /**
     * Sets the undo manager; <code>null</code> stops the recording of edits.
     */
    public void setUndoManager(UndoManager manager);

    public Workspace getWorkspace();

    /**
     * Returns the binding of this editor to its workspace.
     */
    public ComponentBinding getController();

    @Override
    public default boolean canCopy() {
        return getSelectionStart() != getSelectionEnd();
    }

    @Override
    public default boolean canSelectAll() {
        return getSelectionStart() != 0 || getSelectionEnd() != getTextLength();
    }

    /**
     * Removes the selection, or with none the character before the caret.
     */
    @Override
    public default void delete() {
        int start = getSelectionStart();
        final int end = getSelectionEnd();
        if (start == end && start > 0)
            start--;
        try {
            getDocument().remove(start, end - start);
        }
        catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public default boolean canUndo() {
        return getUndoManager() != null && getUndoManager().canUndo();
    }

    @Override
    public default boolean canRedo() {
        return getUndoManager() != null && getUndoManager().canRedo();
    }

    @Override
    public default void undo() {
        getUndoManager().undo();
    }

    @Override
    public default void redo() {
        getUndoManager().redo();
    }
}
