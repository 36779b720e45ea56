package mirevel.util.window;

import java.util.EventObject;

/**
 * An application event, fired within the context in which it occurred.
 */
public class AppEvent extends EventObject {
/**
 * Constructs an AppEvent object.
 */
public AppEvent(final AppContext context) {
    super(context);
}

/**
 * Returns the context in which this event occurred.
 */
public AppContext getContext() {
    return (AppContext)getSource();
}
}
