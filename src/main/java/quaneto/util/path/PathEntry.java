package quaneto.util.path;

/**
 * Represents a property path entry: a name and an init state.
 */
public final class PathEntry {
   private String name;
   private int state;

   /**
    * <p>Retrieve the name.</p>
    *
    * @return The name.
    */
   public String getName() {
      return name;
   }

   /**
    * <p>Set the name.</p>
    *
    * @param n The name.
    */
   public void setName(String n) {
      name = n;
   }

   /**
    * <p>Retrieve the init state: 0 for no, -1 for undefined, 1 for yes.</p>
    *
    * @return The init state.
    */
   public int getState() {
      return state;
   }

   /**
    * <p>Set the init state.</p>
    *
    * @param s The init state.
    */
   public void setState(int s) {
      state = s;
   }
}
