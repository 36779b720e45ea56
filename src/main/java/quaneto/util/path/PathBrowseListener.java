package quaneto.util.path;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Represents the property browse push button handler.
 */
class PathBrowseListener implements ActionListener {
    final PathPanel panel;

    /**
     * <p>Create a browse push button handler.</p>
     *
     * @param p The property path panel.
     */
    PathBrowseListener(PathPanel p) {
        panel = p;
    }

    /**
     * <p>Invoked when an action occurs.</p>
     *
     * @param ev The action event.
     */
    public void actionPerformed(ActionEvent ev) {
        panel.chooseDirectory();
    }
}
