package mirevel.util.window;

import java.util.EventObject;

/**
 * This event type notifies state listeners that the state of a workspace
 * may have changed.
 */
public class UpdateEvent extends EventObject {
/**
 * Constructs an UpdateEvent object for the given workspace.
 */
public UpdateEvent(final Workspace workspace) {
    super(workspace);
}
}
