package mirevel.util.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** Opens DocumentFrames in an AppContext as a program does; disposes every window after each test. */
public abstract class FrameTestBase {
    @TempDir
    protected File dir;
    protected AppContext context;

    @BeforeEach
    void createContext() throws Throwable {
        context = new AppContext(new File(dir, "settings.properties"));
    }

    @AfterEach
    void disposeWindows() throws Throwable {
        // Disposes dialogs as well as frames, so no modal window is left over for the next test.
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    /**
     * Rethrows in the caller whatever the task throws, so an assertion that fails on the event
     * thread still fails the test. It must not be called on the event thread, where invokeAndWait
     * throws.
     */
    protected static void onEdt(final Executable task) throws Throwable {
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                task.execute();
            }
            catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    protected static void await(final String what, final BooleanSupplier condition) throws Throwable {
        final boolean[] met = new boolean[1];
        // Polls at most 100 times, 50 ms apart, so it gives up after about 5 seconds. The
        // condition is always read on the event thread.
        for (int i = 0; i < 100 && !met[0]; i++) {
            onEdt(() -> met[0] = condition.getAsBoolean());
            if (!met[0])
                Thread.sleep(50);
        }
        if (!met[0])
            throw new AssertionError("timed out waiting for " + what);
    }

    /** Loads the frame under the title and shows it in a color of its own; on the event thread. */
    protected <F extends DocumentFrame> F open(final F frame, final String title) throws Throwable {
        frame.setTitle(title);
        // Masking to 24 bits turns the title's hash into an RGB color. Two titles with the same
        // low 24 bits would share a color.
        frame.getContentPane().setBackground(new Color(title.hashCode() & 0xFFFFFF));
        frame.load(context);
        // Every frame is 300 by 200 at the default location, so pixel (150, 100) lies inside all
        // of them and shows whichever is on top.
        frame.setSize(300, 200);
        frame.setVisible(true);
        return frame;
    }

    /** Waits until the frame's color shows where the frames overlap. */
    protected static void awaitOnTop(final DocumentFrame frame) throws Throwable {
        // Robot reads the real screen, so this needs a display that is not headless.
        final Robot robot = new Robot();
        await(frame.getTitle() + " on top", () ->
            robot.getPixelColor(150, 100).equals(frame.getContentPane().getBackground()));
    }

    /** The text of each visible item, with "*" after a disabled one. */
    protected static String items(final JMenu menu) {
        String s = "";
        for (Component c : menu.getMenuComponents())
            if (c instanceof JMenuItem && c.isVisible())
                s += (s.isEmpty() ? "" : "|") + ((JMenuItem)c).getText() + (c.isEnabled() ? "" : "*");
        return s;
    }

    /** Gives the component the focus and waits until it is the frame's focus owner. */
    protected static void focus(final DocumentFrame frame, final Component c) throws Throwable {
        onEdt(() -> {
            frame.toFront();
            c.requestFocusInWindow();
        });
        await("focus", () -> frame.getFocusOwner() == c);
    }

    /** Clicks the button later, then closes the modal dialog it opens and returns "title: message". */
    protected static String dialog(final AbstractButton button) throws Throwable {
        // Clicks later because the click blocks in the modal dialog until that dialog is disposed
        // below.
        SwingUtilities.invokeLater(button::doClick);
        final String[] text = new String[1];
        await("a dialog", () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isVisible()) {
                    final JDialog d = (JDialog)w;
                    // Expects the JOptionPane to be the first component of the dialog's content
                    // pane.
                    text[0] = d.getTitle() + ": " + ((JOptionPane)d.getContentPane().getComponent(0)).getMessage();
                    d.dispose();
                }
            return text[0] != null;
        });
        return text[0];
    }
}
