package quaneto.util.path;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the property path duplicate push button handler.
 */
class PathDuplicateListener implements ActionListener {
    final PathPanel panel;

    /**
     * <p>Create a duplicate push button handler.</p>
     *
     * @param p The property path panel.
     */
    PathDuplicateListener(PathPanel p) {
        panel = p;
    }

    /**
     * <p>Invoked when an action occurs.</p>
     *
     * @param ev The action event.
     */
    public void actionPerformed(ActionEvent ev) {
        panel.duplicateEntry();
    }
}
