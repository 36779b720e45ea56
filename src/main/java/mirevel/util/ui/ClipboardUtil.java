package mirevel.util.ui;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

/**
 * Clipboard utilities.
 */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    /**
     * Returns true if the system clipboard holds data of the given flavor.
     * An unavailable clipboard holds nothing.
     */
    public static boolean hasFlavor(final DataFlavor flavor) {
        try {
            return Toolkit.getDefaultToolkit().getSystemClipboard()
                .isDataFlavorAvailable(flavor);
        }
        catch (IllegalStateException | HeadlessException e) {
            return false;
        }
    }
}
