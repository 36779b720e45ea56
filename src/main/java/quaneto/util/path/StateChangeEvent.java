package quaneto.util.path;

import mirevel.util.window.AppContext;
import mirevel.util.window.AppEvent;
import mirevel.util.window.Workspace;

/**
 * Represents the event that the state of a workspace has changed.
 */
public final class StateChangeEvent extends AppEvent {
   private final Workspace workspace;
   private final int flags;

   /**
    * <p>Create a state change event.</p>
    *
    * @param c The context.
    * @param w The workspace whose state changed.
    * @param f The flags of the change.
    */
   public StateChangeEvent(AppContext c, Workspace w, int f) {
      super(c);
      workspace = w;
      flags = f;
   }

   /**
    * <p>Retrieve the workspace whose state changed.</p>
    *
    * @return The workspace.
    */
   public Workspace getWorkspace() {
      return workspace;
   }

   /**
    * <p>Retrieve the flags of the change.</p>
    *
    * @return The flags.
    */
   public int getFlags() {
      return flags;
   }
}
