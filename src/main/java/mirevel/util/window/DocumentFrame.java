package mirevel.util.window;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import mirevel.util.menu.ComponentBinding;
import mirevel.util.menu.ToolFlags;

/**
 * A DocumentFrame is a JFrame that implements the Workspace interface.
 * <p>
 * The frame refreshes its state whenever the focus, a key or the mouse may
 * have changed it, provided that it listens to the components concerned;
 * the focused one among them is its focus owner.
 * Closing the frame saves it through {@link #save()}.
 */
public class DocumentFrame extends JFrame implements Workspace {
    private final ArrayList<StateListener> listeners = new ArrayList<StateListener>();
    private final ToolFlags flags = new ToolFlags();
    private AppContext context;
    private Component focusOwner;
    private boolean modified;

/**
 * Constructs a DocumentFrame object.
 */
public DocumentFrame() {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowCloseAdapter(this));
}

/**
 * Invoked by the window close adapter when the user closes the frame.
 */
void handleClosing(final WindowEvent e) {
    try {
        save();
    }
    catch (IOException ex) {
        JOptionPane.showMessageDialog(this, "Close frame failed: "
                    + ex.getMessage());
    }
}

@Override
public void addStateListener(final StateListener listener) {
    listeners.add(listener);
}

@Override
public void removeStateListener(final StateListener listener) {
    listeners.remove(listener);
}

@Override
public void refresh() {
    final UpdateEvent event = new UpdateEvent(this);
    for (StateListener listener : new ArrayList<StateListener>(listeners))
        listener.onUpdate(event);
}

/**
 * Returns the component, among those that the frame listens to, that has
 * the keyboard focus. A temporary loss of focus, to a menu or another
 * window, keeps it.
 */
@Override
public Component getFocusOwner() {
    return focusOwner;
}

@Override
public void setModified(final boolean modified) {
    this.modified = modified;
}

@Override
public boolean isModified() {
    return modified;
}

@Override
public AppContext getContext() {
    return context;
}

@Override
public void load(final AppContext context) throws IOException {
    this.context = context;
    context.addFrame(this);
}

@Override
public ToolFlags getFlags() {
    return flags;
}

/**
 * Closes the frame and removes it from its context.
 */
@Override
public boolean save() throws IOException {
    dispose();
    if (context != null)
        context.removeFrame(this);
    return true;
}

@Override
public ComponentBinding getBinding(final Component component) {
    return new ComponentBinding(this);
}

@Override
public void focusGained(final FocusEvent e) {
    focusOwner = e.getComponent();
    refresh();
}

@Override
public void focusLost(final FocusEvent e) {
    if (!e.isTemporary()) {
        focusOwner = null;
        refresh();
    }
}

@Override
public void keyTyped(final KeyEvent e) {
}

@Override
public void keyPressed(final KeyEvent e) {
}

@Override
public void keyReleased(final KeyEvent e) {
    refresh();
}

@Override
public void mouseClicked(final MouseEvent e) {
}

@Override
public void mousePressed(final MouseEvent e) {
}

@Override
public void mouseReleased(final MouseEvent e) {
    refresh();
}

@Override
public void mouseEntered(final MouseEvent e) {
}

@Override
public void mouseExited(final MouseEvent e) {
}
}
