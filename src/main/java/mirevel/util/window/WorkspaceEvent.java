package mirevel.util.window;

/**
 * An application event carrying the context in which it occurred.
 */
public class WorkspaceEvent extends AppEvent {
/**
 * Constructs a WorkspaceEvent object.
 */
public WorkspaceEvent(final AppContext context) {
    super(context);
}
}
