package quaneto.util.path;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the down push button handler.
 */
class PathDownListener implements ActionListener {
    final PathPanel panel;

    /**
     * <p>Create an down push button handler.</p>
     *
     * @param p The property panel.
     */
    PathDownListener(PathPanel p) {
        panel = p;
    }

    /**
     * <p>Invoked when an action occurs.</p>
     *
     * @param ev The action event.
     */
    public void actionPerformed(ActionEvent ev) {
        panel.moveDown();
    }
}
