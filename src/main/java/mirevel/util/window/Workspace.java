package mirevel.util.window;

import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.IOException;

import mirevel.util.menu.ComponentBinding;
import mirevel.util.menu.ToolFlags;

/**
 * The Workspace interface allows you to represent a collection of documents
 * in a single window.
 * <p>
 * The state of a workspace is determined by the component that has the
 * keyboard focus.
 * <p>
 * The workspace keeps a reference to the context to which it belongs.
 * <p>
 * Each workspace also has a modified flag.
 * <p>
 * The workspace is responsible for firing UpdateEvent objects to its
 * registered state listeners.
 */
public interface Workspace extends FocusListener, KeyListener, MouseListener {
/**
 * Adds a new state listener to the workspace.
 */
public abstract void addStateListener(final StateListener listener);

/**
 * Removes a state listener from the workspace.
 */
public abstract void removeStateListener(final StateListener listener);

/**
 * Refreshes the state of the workspace. The implementation of this method
 * must fire an UpdateEvent to all registered listeners.
 */
public abstract void refresh();

/**
 * Returns the component that currently has the keyboard focus.
 */
public abstract Component getFocusOwner();

/**
 * Sets the modified state of the workspace.
 * 
 * @see #isModified()
 */
public abstract void setModified(final boolean modified);

/**
 * Returns <code>true</code> if the workspace has been modified.
 * 
 * @see #setModified(boolean)
 */
public abstract boolean isModified();

/**
 * Returns the context to which this workspace belongs.
 * 
 * @see #load(AppContext)
 */
public abstract AppContext getContext();

/**
 * Loads this workspace within the given context.
 * 
 * @throws IOException
 *             if the load failed
 */
public abstract void load(final AppContext context) throws IOException;

public abstract String getTitle();

public abstract void setTitle(final String text);

public abstract ToolFlags getFlags();

/**
 * Saves the workspace. The file menu invokes this method to close the
 * frame.
 * 
 * @throws IOException
 *             if the operation failed
 */
public abstract boolean save() throws IOException;

public abstract ComponentBinding getBinding(final Component component);
}
