package quaneto.util.path;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the property remove push button handler.
 */
class PathRemoveListener implements ActionListener {
    final PathPanel panel;

    /**
     * <p>Create a remove push button handler.</p>
     *
     * @param p The property path panel.
     */
    PathRemoveListener(PathPanel p) {
        panel = p;
    }

    /**
     * <p>Invoked when an action occurs.</p>
     *
     * @param ev The action event.
     */
    public void actionPerformed(ActionEvent ev) {
        panel.removeEntry();
    }
}
