/*
 * Declares the document lifecycle actions: new, open, save and close, each with a can-query, plus
 * exit and an activity check.
 */
package mirevel.util.menu;

public interface DocumentActions {
public boolean isActive();

public boolean canNew();

public boolean canOpen();

public boolean canSave();

public boolean canClose();

public void newDocument();

public void openDocument();

public void saveDocument();

public void closeDocument();

public void exit();
}
