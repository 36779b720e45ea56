package quaneto.util.path;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the property up push button handler.
 */
class PathUpListener implements ActionListener {
    final PathPanel panel;

    /**
     * <p>Create an up push button handler.</p>
     *
     * @param p The property path panel.
     */
    PathUpListener(PathPanel p) {
        panel = p;
    }

    /**
     * <p>Invoked when an action occurs.</p>
     *
     * @param ev The action event.
     */
    public void actionPerformed(ActionEvent ev) {
        panel.moveUp();
    }
}
