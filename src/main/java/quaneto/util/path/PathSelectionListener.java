package quaneto.util.path;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Represents the table selection listener.
 */
class PathSelectionListener implements ListSelectionListener {
    final PathPanel panel;

    /**
     * <p>Create a path selection listener.</p>
     *
     * @param p The path panel.
     */
    PathSelectionListener(PathPanel p) {
        panel = p;
    }

    /**
     * <p>Called whenever the value of the selection changes.</p>
     *
     * @param e The list selection event.
     */
    public void valueChanged(ListSelectionEvent e) {
        panel.onSelectionChanged(e);
    }

}
