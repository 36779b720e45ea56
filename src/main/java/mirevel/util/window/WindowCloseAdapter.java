/*
 * Forwards a window's closing event to its owning DocumentFrame's handleClosing, so that the frame
 * decides what happens on close.
 */
package mirevel.util.window;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
    final DocumentFrame owner;

    WindowCloseAdapter(final DocumentFrame owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        owner.handleClosing(e);
    }
}
