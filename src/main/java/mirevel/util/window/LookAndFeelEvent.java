package mirevel.util.window;

/**
 * This event type notifies listeners that the look and feel of the application
 * has changed.
 */
public class LookAndFeelEvent extends AppEvent {
/**
 * Constructs a LookAndFeelEvent object.
 */
public LookAndFeelEvent(final AppContext context) {
    super(context);
}
}
