/*
 * Opens a Swing window around a console pane and runs a background thread that reads text typed
 * into the pane and writes it straight back. main loads the settings and saved look and feel,
 * builds the window on the event thread and waits for it, then starts the echo thread. openWindow
 * registers the frame with the context, binds the pane and each menu to the frame, and shows it.
 */
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import mirevel.util.console.ConsolePane;
import mirevel.util.console.TerminalMenu;
import mirevel.util.console.TerminalReader;
import mirevel.util.console.TerminalWriter;
import mirevel.util.menu.EditMenu;
import mirevel.util.menu.FileMenu;
import mirevel.util.menu.HelpMenu;
import mirevel.util.menu.LookAndFeelMenu;
import mirevel.util.menu.WindowMenu;
import mirevel.util.window.AppContext;
import mirevel.util.window.DocumentFrame;

/**
 * A console window that echoes each line entered, until end of file.
 * Start it with: java -cp target/classes example/ConsoleExample.java
 */
public class ConsoleExample {

public static void main(final String[] args) throws Exception {
    final AppContext context = new AppContext(
        new File(System.getProperty("user.home"), ".console-example.properties"));
    // The look and feel is set before any component exists, so every component created afterwards
    // takes it on.
    if (context.getLookAndFeel() != null)
        UIManager.setLookAndFeel(context.getLookAndFeel());

    final ConsolePane view = new ConsolePane();
    // invokeAndWait blocks until the window is built, so the echo thread starts only after the
    // pane has its workspace.
    SwingUtilities.invokeAndWait(() -> openWindow(context, view));

    final Thread echo = new Thread(() -> {
        try (Reader in = new TerminalReader(view);
             Writer out = new TerminalWriter(view, false)) {
            out.write("Type a line and press Enter; Edit > End of File stops.\n");
            final char[] buf = new char[256];
            int n;
            // read returns -1 at end of input; otherwise each chunk of n characters, at most 256,
            // is written back unchanged.
            while ((n = in.read(buf, 0, buf.length)) != -1)
                out.write(buf, 0, n);
            new TerminalWriter(view, true).write("End of file.\n");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    });
    // As a daemon, this thread does not by itself keep the JVM running.
    echo.setDaemon(true);
    echo.start();
}

private static void openWindow(final AppContext context, final ConsolePane view) {
    final DocumentFrame frame = new DocumentFrame();
    frame.setTitle("Console");
    try {
        frame.load(context);
    }
    catch (IOException e) {
        // A Runnable cannot throw a checked exception, so it is wrapped; invokeAndWait then hands
        // it to main inside an InvocationTargetException.
        throw new IllegalStateException(e);
    }
    view.setWorkspace(frame);
    frame.add(new JScrollPane(view));
    EditMenu.disableEditShortcuts(view);
    TerminalMenu.disableEnterKey(view);

    final FileMenu fileMenu = new FileMenu(true);
    final TerminalMenu terminalMenu = new TerminalMenu();
    final WindowMenu windowMenu = new WindowMenu();
    windowMenu.setText("Window");
    final LookAndFeelMenu lookAndFeelMenu = new LookAndFeelMenu();
    lookAndFeelMenu.setText("Look and Feel");
    final HelpMenu helpMenu = new HelpMenu();
    helpMenu.setDialogTitle("About");
    helpMenu.setDialogMessage("A console that echoes each line entered.");

    final JMenuBar bar = new JMenuBar();
    bar.add(fileMenu);
    bar.add(terminalMenu);
    bar.add(windowMenu);
    bar.add(lookAndFeelMenu);
    bar.add(helpMenu);
    frame.setJMenuBar(bar);
    fileMenu.setWorkspace(frame);
    terminalMenu.setWorkspace(frame);
    windowMenu.setWorkspace(frame);
    lookAndFeelMenu.setWorkspace(frame);
    helpMenu.setWorkspace(frame);

    frame.setSize(640, 400);
    frame.setVisible(true);
    // Focus is requested only after setVisible, since requestFocusInWindow fails on a component
    // that is not yet displayable.
    view.requestFocusInWindow();
}
}
