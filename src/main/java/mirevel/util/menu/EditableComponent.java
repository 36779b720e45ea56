/*
 * Declares clipboard, selection, delete and undo/redo actions, each paired with a boolean query
 * telling whether that action is currently available.
 */
package mirevel.util.menu;

public interface EditableComponent {
public boolean canCopy();

public boolean canSelectAll();

public boolean canPaste();

public boolean canDelete();

public void copy();

public void selectAll();

public void paste();

public void delete();

public boolean canUndo();

public boolean canRedo();

public void undo();

public void redo();
}
