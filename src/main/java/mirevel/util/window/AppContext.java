package mirevel.util.window;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import telnenia.util.settings.Settings;

/**
 * An AppContext object holds the frames of an application, its look and
 * feel and its settings, and fires application events to its listeners.
 * <p>
 * The settings are loaded from the given file when the context is created,
 * and the look and feel saved under <code>laf.classname</code> becomes the
 * look and feel of the context.
 */
public class AppContext {
    private final ArrayList<DocumentFrame> frames = new ArrayList<DocumentFrame>();
    private final ArrayList<AppEventListener> listeners = new ArrayList<AppEventListener>();
    private final Settings settings;
    private String lookAndFeel;

/**
 * Constructs an AppContext object whose settings are kept in the given file.
 *
 * @throws IOException
 *             if the settings file exists but could not be read
 */
public AppContext(final File settingsFile) throws IOException {
    settings = new Settings(settingsFile);
    settings.load();
    lookAndFeel = settings.getProperty("laf.classname");
}

/**
 * Returns the frames of this context.
 */
public ArrayList<DocumentFrame> getFrames() {
    return frames;
}

void addFrame(final DocumentFrame frame) {
    frames.add(frame);
    fireEvent(new WorkspaceEvent(this));
}

void removeFrame(final DocumentFrame frame) {
    if (frames.remove(frame))
        fireEvent(new WorkspaceEvent(this));
}

/**
 * Closes all frames of this context.
 *
 * @throws IOException
 *             if a frame could not be closed
 */
public void closeAll() throws IOException {
    for (DocumentFrame frame : new ArrayList<DocumentFrame>(frames))
        frame.save();
}

/**
 * Returns the class name of the look and feel of this context, or
 * <code>null</code> if none has been set.
 */
public String getLookAndFeel() {
    return lookAndFeel;
}

/**
 * Sets the class name of the look and feel of this context.
 */
public void setLookAndFeel(final String lookAndFeel) {
    this.lookAndFeel = lookAndFeel;
}

/**
 * Returns the settings of this context.
 */
public Settings getSettings() {
    return settings;
}

public void addListener(final AppEventListener listener) {
    listeners.add(listener);
}

public void removeListener(final AppEventListener listener) {
    listeners.remove(listener);
}

/**
 * Fires the given event to the listeners of this context. On a
 * LookAndFeelEvent, the frames of the context first take on the current
 * look and feel.
 */
public void fireEvent(final AppEvent event) {
    if (event instanceof LookAndFeelEvent) {
        for (DocumentFrame frame : frames)
            SwingUtilities.updateComponentTreeUI(frame);
    }
    for (AppEventListener listener : new ArrayList<AppEventListener>(listeners))
        listener.onAppEvent(event);
}
}
