package quaneto.util.path;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the property add push button handler.
 */
class PathAddListener implements ActionListener {
    final PathPanel panel;

    /**
     * <p>Create an add push button handler.</p>
     *
     * @param p The property path panel.
     */
    PathAddListener(PathPanel p) {
        panel = p;
    }

    /**
     * <p>Invoked when an action occurs.</p>
     *
     * @param ev The action event.
     */
    public void actionPerformed(ActionEvent ev) {
        panel.addEntry(ev);
    }
}
