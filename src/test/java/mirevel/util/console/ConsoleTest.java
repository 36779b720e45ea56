/*
 * Joins a TerminalPane or a ConsolePane to a DocumentFrame, a TerminalMenu and a HistoryMenu as a
 * program does. It then drives the view from the test thread in three ways: through menu clicks
 * and synthetic key events run on the event dispatch thread, through TerminalWriter output, and
 * through blocking TerminalReader reads. Each test calls open first. The private helpers hop onto
 * the event thread for every touch of Swing state, so assertions read the text and menu states
 * only after the queued work has run. dispose closes the frame after each test.
 */
package mirevel.util.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import mirevel.util.menu.EditMenu;
import mirevel.util.window.DocumentFrame;

/**
 * A TerminalPane or a ConsolePane joined to a DocumentFrame, its menus, a
 * TerminalWriter and a TerminalReader, as a program joins them.
 */
class ConsoleTest {
    private DocumentFrame frame;
    private TerminalView view;
    private TerminalMenu terminal;
    private HistoryMenu history;

    /**
     * Builds every component inside one invokeAndWait, then waits up to ten seconds for focus. The
     * menus judge their items by the view, so the wait has to end before any test step runs.
     */
    private void open(final boolean console) throws Exception {
        swing(() -> {
            frame = new DocumentFrame();
            if (console) {
                final ConsolePane pane = new ConsolePane();
                pane.setWorkspace(frame);
                view = pane;
            }
            else {
                final TerminalPane pane = new TerminalPane(5, 40);
                pane.setWorkspace(frame);
                view = pane;
            }
            final JComponent c = (JComponent) view;
            frame.add(new JScrollPane(c));
            EditMenu.disableEditShortcuts(c);
            TerminalMenu.disableEnterKey(c);
            HistoryMenu.disableArrowKeys(c);
            terminal = new TerminalMenu();
            history = new HistoryMenu();
            final JMenuBar bar = new JMenuBar();
            bar.add(terminal);
            bar.add(history);
            frame.setJMenuBar(bar);
            terminal.setWorkspace(frame);
            history.setWorkspace(frame);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
        final long end = System.currentTimeMillis() + 10000;
        // A DocumentFrame records its focus owner only from focusGained on components it listens
        // to. Checking both the frame and Swing proves that the view's focus event has reached the
        // frame. The focus request is repeated on every 20 ms poll in case an earlier one was
        // lost.
        while (!call(() -> {
            ((Component) view).requestFocusInWindow();
            return frame.getFocusOwner() == view && ((Component) view).isFocusOwner();
        })) {
            if (System.currentTimeMillis() > end)
                fail("the view never got the focus");
            Thread.sleep(20);
        }
    }

    @AfterEach
    void dispose() throws Exception {
        if (frame != null)
            swing(frame::dispose);
    }

    private static void swing(final Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * The FutureTask runs on the event thread, and get then returns its result or throws what the
     * callable threw, wrapped in an ExecutionException.
     */
    private static <T> T call(final Callable<T> c) throws Exception {
        final FutureTask<T> task = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Matches on the visible item text and returns the first match. An unknown text throws with
     * that text as the message, so a renamed item fails loudly.
     */
    private static JMenuItem item(final JMenu menu, final String text) {
        for (Component c : menu.getMenuComponents())
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                return (JMenuItem) c;
        throw new IllegalArgumentException(text);
    }

    private static void click(final JMenu menu, final String text) throws Exception {
        // A press time of 0 fires the action without keeping the item visibly pressed.
        swing(() -> item(menu, text).doClick(0));
    }

    private static boolean enabled(final JMenu menu, final String text) throws Exception {
        return call(() -> item(menu, text).isEnabled());
    }

    /** The Edit items of the terminal menu, each as a letter if enabled. */
    private String editState() throws Exception {
        // Each enabled item is shown by its letter at the same index in "urxcvda", and each
        // disabled one by a dash. For example, "u---vda" means Undo, Paste, Clear and Select All
        // are enabled.
        final String[] names = {"Undo", "Redo", "Cut", "Copy", "Paste", "Clear", "Select All"};
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < names.length; i++)
            b.append(enabled(terminal, names[i]) ? "urxcvda".charAt(i) : '-');
        return b.toString();
    }

    private String text() throws Exception {
        return call(() -> view.getText(0, view.getTextLength()));
    }

    /**
     * Dispatches straight to the view with no modifiers. The focus manager is bypassed, but the
     * view's own listeners still see the event.
     */
    private void key(final int id, final int code, final char c) throws Exception {
        swing(() -> ((Component) view).dispatchEvent(new KeyEvent((Component) view, id,
            System.currentTimeMillis(), 0, code, c)));
    }

    /** Presses and releases a key, as the arrow keys and Enter are. */
    private void press(final int code) throws Exception {
        key(KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED);
        key(KeyEvent.KEY_RELEASED, code, KeyEvent.CHAR_UNDEFINED);
    }

    /** Types characters at the caret, as the keyboard does. */
    private void type(final String s) throws Exception {
        for (char c : s.toCharArray())
            key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
        // A DocumentFrame refreshes its state listeners on a key release, not on a typed key, so
        // one release after the characters brings the menus up to date.
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A, KeyEvent.CHAR_UNDEFINED);
    }

    /**
     * Wraps IOException unchecked so the write can run inside runAsync and swing lambdas.
     */
    private void write(final String s, final boolean error) {
        try {
            new TerminalWriter(view, error).write(s);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads as a program does: the next line entered, or null at end of file. */
    private String read() {
        final char[] buf = new char[80];
        try {
            // A negative count is end of file and becomes null. Otherwise at most 80 characters of
            // the entered line are returned, including its line end.
            final int n = new TerminalReader(view).read(buf, 0, buf.length);
            return n < 0 ? null : new String(buf, 0, n);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void outputGoesBeforeTheInputAndIsNotUndoable(final boolean console) throws Exception {
        // Typing "ty" first makes Undo available. The write must then land before the input,
        // giving "one\n> ty", and leave nothing to undo.
        open(console);
        type("ty");
        assertTrue(enabled(terminal, "Undo"));
        write("one\n> ", false);
        assertEquals("one\n> ty", text());
        assertFalse(enabled(terminal, "Undo"));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void enteredLinesAreReadInOrderWithTheirLineEnds(final boolean console) throws Exception {
        open(console);
        // The read starts on another thread before anything is typed, because it blocks until a
        // line is entered. Lines two and three are entered before they are read, so they must
        // queue in order.
        final CompletableFuture<String> first = CompletableFuture.supplyAsync(this::read);
        type("one");
        click(terminal, "Enter");
        assertEquals("one\n", first.get(5, TimeUnit.SECONDS));
        type("two");
        press(KeyEvent.VK_ENTER);
        type("three");
        click(terminal, "Enter");
        assertFalse(enabled(terminal, "Undo"));
        assertEquals("two\n", read());
        assertEquals("three\n", read());
        assertEquals("one\ntwo\nthree\n", text());
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void endOfFileIsSentOnlyFromAnEmptyInput(final boolean console) throws Exception {
        open(console);
        type("x");
        // End of File stays disabled while the input holds "x" and becomes enabled once the input
        // is empty again. The line already entered is still read before the null.
        assertFalse(enabled(terminal, "End of File"));
        click(terminal, "Enter");
        assertTrue(enabled(terminal, "End of File"));
        click(terminal, "End of File");
        assertFalse(enabled(terminal, "Undo"));
        assertEquals("x\n", read());
        assertNull(read());
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void historyBringsBackEachEarlierLineOnce(final boolean console) throws Exception {
        open(console);
        // Enters "a", "b", "a". History must step back to "a" and then to "b" and stop there: the
        // older duplicate "a" is offered only once, so Previous Line is disabled after two steps.
        for (String s : new String[] {"a", "b", "a"}) {
            type(s);
            press(KeyEvent.VK_ENTER);
        }
        assertFalse(enabled(history, "Next Line"));
        click(history, "Previous Line");
        assertEquals("a\nb\na\na", text());
        press(KeyEvent.VK_UP);
        assertEquals("a\nb\na\nb", text());
        assertFalse(enabled(history, "Previous Line"));
        press(KeyEvent.VK_DOWN);
        assertEquals("a\nb\na\na", text());
        click(history, "Next Line");
        // Stepping forward past the newest entry leaves an empty input after the last line end.
        assertEquals("a\nb\na\n", text());
        assertFalse(enabled(history, "Next Line"));
        assertTrue(enabled(history, "Previous Line"));
    }

    @Test
    void holdKeepsWritersWaitingUntilReleased() throws Exception {
        // Only the terminal pane is used, since this test drives its Hold check box.
        open(false);
        click(terminal, "Hold");
        assertTrue(call(() -> item(terminal, "Hold").isSelected()));
        final CompletableFuture<Void> w = CompletableFuture.runAsync(() -> write("x\n", false));
        // The writer runs on another thread. While Hold is selected it must still be blocked after
        // 300 ms, with nothing written.
        assertThrows(TimeoutException.class, () -> w.get(300, TimeUnit.MILLISECONDS));
        assertEquals("", text());
        click(terminal, "Hold");
        w.get(5, TimeUnit.SECONDS);
        assertEquals("x\n", text());
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void clearLeavesTheLastLineAndTheLinesNotYetRead(final boolean console) throws Exception {
        open(console);
        assertFalse(enabled(terminal, "Clear Console"));
        write("o1\no2\n", false);
        assertTrue(enabled(terminal, "Clear Console"));
        type("a");
        click(terminal, "Enter");
        type("b");
        click(terminal, "Enter");
        type("c");
        // Clearing removes the output lines o1 and o2, but keeps the unread lines "a" and "b" and
        // the current input "c".
        click(terminal, "Clear Console");
        assertEquals("a\nb\nc", text());
        assertFalse(enabled(terminal, "Clear Console"));
        assertEquals("a\n", read());
        assertEquals("b\n", read());
        write("o3\n", false);
        // Once "a" and "b" have been read, a clear drops them along with the output "o3", leaving
        // only the input.
        click(terminal, "Clear Console");
        assertEquals("c", text());
        click(terminal, "Enter");
        assertEquals("c\n", read());
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void editMenuActsOnlyInsideTheInput(final boolean console) throws Exception {
        open(console);
        swing(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents(new StringSelection("xy"), null));
        write("out\n", false);
        type("abc");
        // The clipboard holds "xy", so Paste is enabled. Nothing is selected, which leaves Cut and
        // Copy disabled.
        assertEquals("u---vda", editState());
        click(terminal, "Undo");
        // Typed characters are undone one at a time, so a single Undo removes only the "c".
        assertEquals("out\nab", text());
        assertEquals("ur--vda", editState());
        click(terminal, "Redo");
        click(terminal, "Clear");
        assertEquals("out\nab", text());
        click(terminal, "Select All");
        // Select All selects only the input "ab", which disables Select All and enables Cut and
        // Copy.
        assertEquals("u-xcvd-", editState());
        click(terminal, "Cut");
        assertEquals("out\n", text());
        assertEquals("ab", call(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
            .getData(DataFlavor.stringFlavor)));
        assertEquals("u---v--", editState());
        click(terminal, "Paste");
        click(terminal, "Paste");
        assertEquals("out\nabab", text());
        swing(() -> {
            // With the caret inside the output, only Undo and Select All remain enabled.
            view.select(1, 1);
            frame.refresh();
        });
        assertEquals("u-----a", editState());
        swing(() -> {
            // The selection runs from offset 0 to 6, spanning "out\n" and "ab". Copy is allowed,
            // but nothing that would change the output is.
            view.getCaret().setDot(6);
            view.getCaret().moveDot(0);
            frame.refresh();
        });
        assertEquals("u--c--a", editState());
    }

    @Test
    void consoleShowsInputOutputAndErrorInTheirStyles() throws Exception {
        open(true);
        write("o\n", false);
        write("e\n", true);
        type("i");
        final StyledDocument doc = (StyledDocument) view.getDocument();
        // Offsets 0, 2 and 4 start the output "o\n", the error "e\n" and the input "i". They must
        // carry palette colors 0, 32 and 35 (black, red and blue) respectively.
        final int[] colors = {0, 32, 35};
        for (int i = 0; i < colors.length; i++) {
            final int at = 2 * i;
            assertEquals(ConsolePane.palette.colors[colors[i]],
                call(() -> StyleConstants.getForeground(doc.getCharacterElement(at).getAttributes())));
        }
    }

    @Test
    void filterRefusesEditsBeforeThePrompt() throws Exception {
        open(false);
        write("out\n", false);
        type("in");
        swing(() -> {
            final Document doc = view.getDocument();
            try {
                // Direct document edits inside the output, and the removal from offset 3 across
                // the line end into the input, must all be refused without an exception. Typing
                // with the caret at offset 1 must be refused too.
                doc.insertString(1, "X", null);
                doc.remove(0, 2);
                doc.remove(3, 2);
            }
            catch (Exception e) {
                throw new IllegalStateException(e);
            }
            view.select(1, 1);
        });
        type("Y");
        assertEquals("out\nin", text());
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void bufferDropsTheOldestOutputLinesButKeepsLinesNotYetRead(final boolean console)
            throws Exception {
        open(console);
        // With a limit of 2, the output lines "a" and "b" are dropped and the newest two, "c" and
        // "d", are kept. The entered line "in\n" is kept because it is not yet read, and the later
        // output is placed before it.
        swing(() -> view.setMaxBufferSize(2));
        write("a\n", false);
        type("in");
        click(terminal, "Enter");
        write("b\nc\nd\n", false);
        assertEquals("c\nd\nin\n", text());
        assertEquals("in\n", read());
    }
}
