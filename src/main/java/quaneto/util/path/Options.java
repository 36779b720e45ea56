package quaneto.util.path;

/**
 * Represents the options of the path panel.
 */
public final class Options {
   /**
    * The directory in which the file chooser opens, or null.
    */
   public String currentDirectory;
}
