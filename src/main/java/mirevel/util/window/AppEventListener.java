package mirevel.util.window;

import java.util.EventListener;

/**
 * The listener interface for receiving the events of an application context.
 */
public interface AppEventListener extends EventListener {
    public void onAppEvent(final AppEvent event);
}
