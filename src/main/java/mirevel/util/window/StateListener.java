/*
 * Callback that receives update events once registered through a workspace's addStateListener.
 */
package mirevel.util.window;

public interface StateListener {
    public void onUpdate(final UpdateEvent event);
}
