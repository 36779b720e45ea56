/*
 * Drives the modal PathDialog.edit from the test thread: open() starts it with invokeLater, keeps
 * its result in a future and waits for the dialog's table to show. Buttons are found by their
 * localized text and clicked on the event thread, through later() when a click may open another
 * modal dialog. Table rows and returned entries are both turned into "name/state" strings so they
 * can be compared. Closing yields the edited list on OK and null on Cancel. Every Swing read goes
 * through edt or run so that it happens on the event thread.
 */
package quaneto.util.path;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.*;
import java.util.function.Predicate;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mirevel.util.window.AppContext;
import mirevel.util.window.DocumentFrame;
import quaneto.tools.api.Capability;
import quaneto.tools.api.Knowledgebase;
import quaneto.tools.api.Toolkit;
import telnenia.util.config.ResourceProperties;

class PathDialogTest {
   /**
    * Localized texts of PathPanel, used to find buttons by label and to build expected messages
    * and state names.
    */
   private static final Properties TEXT = ResourceProperties.forClass(PathPanel.class, "settings");
   /**
    * The dialog's OK and Cancel buttons carry the option pane's texts, so they are looked up
    * through UIManager.
    */
   private static final String OK = UIManager.getString("OptionPane.okButtonText");
   private static final String CANCEL = UIManager.getString("OptionPane.cancelButtonText");

   @TempDir
   File dir;
   private DocumentFrame frame;
   private Knowledgebase kb;
   /**
    * Shared with the dialog, which reads currentDirectory when browsing and writes the chosen
    * folder back.
    */
   private final Options options = new Options();
   /**
    * Set by open() and completed when PathDialog.edit returns, which happens only after the modal
    * dialog closes.
    */
   private CompletableFuture<ArrayList<PathEntry>> result;
   private JDialog dialog;
   private JTable table;

   @BeforeEach
   void setUp() throws Exception {
      // These family and product descriptions are what the info line shows as "Fam, Prod".
      Properties p = new Properties();
      p.setProperty("family_descr", "Fam");
      p.setProperty("product_descr", "Prod");
      kb = new Knowledgebase(new Toolkit(new Capability(p)), dir);
      frame = edt(DocumentFrame::new);
      frame.load(new AppContext(new File(dir, "settings")));
   }

   @AfterEach
   void tearDown() throws Exception {
      run(frame::dispose);
   }

   @Test
   void infoLineAndInitStatesFollowFlags() throws Exception {
      // With flags 0x100 the info line uses pathpanel.info, a restart notice shows and the combo
      // offers No and Yes. With 0 it uses pathpanel.newly, shows no notice and adds Undefined
      // between No and Yes.
      for (int flags : new int[]{0x100, 0}) {
         boolean start = flags != 0;
         open(new ArrayList<>(), flags);
         String info = edt(() -> in(JLabel.class).getText());
         assertTrue(info.contains("Fam, Prod") && info.contains(t(start ? "pathpanel.info" : "pathpanel.newly")), info);
         assertEquals(start, edt(() -> find(dialog, JLabel.class,
               l -> String.valueOf(l.getText()).contains(t("pathpanel.restart"))) != null));
         assertEquals(start ? List.of(state(0), state(1)) : List.of(state(0), state(-1), state(1)),
               edt(this::initItems));
         assertNull(close(CANCEL));
      }
   }

   @Test
   void buttonsEditTheListInStepWithTheTable() throws Exception {
      // Row 0 is first, so Up is disabled and Down enabled; Add inserts an xxx/Yes entry after the
      // selection and selects it.
      open(list("a", 1, "b", 0), 0x100);
      select(0);
      assertEquals(List.of(false, true), edt(this::upDown));
      click(t("pathpanel.add"));
      assertEquals(List.of("a/Yes", "xxx/Yes", "b/No"), rows());
      assertEquals(1, sel());

      select(2);
      // Duplicate copies the selected No entry after it and selects the copy, so renaming through
      // the field gives c/No. As the last row, c can move up but not down.
      click(t("pathpanel.duplicate"));
      run(() -> in(JTextField.class).setText("c"));
      assertEquals(List.of("a/Yes", "xxx/Yes", "b/No", "c/No"), rows());
      assertEquals(List.of(true, false), edt(this::upDown));

      // Up and Down swap the entry with its neighbor and the selection follows it: c moves to row
      // 2, then a moves to row 1.
      click(t("pathpanel.up"));
      assertEquals(List.of("a/Yes", "xxx/Yes", "c/No", "b/No"), rows());
      assertEquals(2, sel());

      select(0);
      click(t("pathpanel.down"));
      assertEquals(List.of("xxx/Yes", "a/Yes", "c/No", "b/No"), rows());
      assertEquals(1, sel());

      // Remove drops a from row 1 and leaves row 0 selected; table cells refuse editing, so names
      // change only through the field.
      click(t("pathpanel.remove"));
      List<String> rows = rows();
      assertEquals(List.of("xxx/Yes", "c/No", "b/No"), rows);
      assertEquals(0, sel());
      assertFalse(edt(() -> table.editCellAt(0, 0)), "a cell edit would not reach the entry");
      // On OK the returned list matches the table row for row.
      assertEquals(rows, texts(close(OK)));
   }

   @Test
   void nameFieldAndInitComboChangeTheSelectedEntry() throws Exception {
      ArrayList<PathEntry> es = list("a", 0, "b", 1);
      open(es, 0);
      select(1);
      run(() -> {
         // With flags 0 the combo lists No, Undefined, Yes, so index 1 sets Undefined.
         in(JTextField.class).setText("n");
         in(JComboBox.class).setSelectedIndex(1);
      });
      assertEquals(List.of("a/No", "n/Undefined"), rows());
      assertEquals(rows(), texts(edt(() -> in(PathPanel.class).getEntries())));
      // Cancel returns null and the caller's entries keep their names and states, so the panel
      // works on copies.
      assertNull(close(CANCEL));
      assertEquals(List.of("a/No", "b/Yes"), texts(es));
   }

   @Test
   void browsePutsTheChosenFileIntoTheNameField() throws Exception {
      File sub = new File(dir, "sub");
      File chosen = new File(sub, "f.pl");
      assertTrue(sub.mkdir() && chosen.createNewFile());
      // The chooser must open in options.currentDirectory and write the chosen file's folder back
      // to it.
      options.currentDirectory = dir.getPath();
      List<Integer> fired = new CopyOnWriteArrayList<>();
      // Records the flags of each StateChangeEvent the context posts while browsing.
      frame.getContext().addListener(ev -> {
         if (ev instanceof StateChangeEvent) {
            fired.add(((StateChangeEvent) ev).getFlags());
         }
      });
      open(list("a", 1), 0x100);
      select(0);
      // The file chooser is modal, so the click runs later and the future completes once the
      // chooser closes.
      CompletableFuture<Void> browsed = later("...");
      JFileChooser chooser = await(JFileChooser.class);
      assertEquals(dir.getCanonicalFile(), edt(chooser::getCurrentDirectory).getCanonicalFile());
      run(() -> {
         chooser.setSelectedFile(chosen);
         chooser.approveSelection();
      });
      browsed.get(5, TimeUnit.SECONDS);
      String uri = chosen.toURI().toString();
      // The field receives the chosen file as a URI string, not a plain path.
      assertEquals(uri, edt(() -> in(JTextField.class).getText()));
      assertEquals(sub.getCanonicalFile(), new File(options.currentDirectory).getCanonicalFile());
      // Exactly one event is posted, and its flags 256 equal the 0x100 passed to open.
      assertEquals(List.of(256), fired);
      assertEquals(List.of(uri + "/Yes"), texts(close(OK)));
   }

   @Test
   void okKeepsTheDialogOpenWhileAYesEntryCannotBeResolved() throws Exception {
      // Only the Yes entry is checked: its name has a space and cannot be resolved, while the No
      // and Undefined names raise no message.
      open(list("no\0", 0, "undef\0", -1, "http://a b", 1), 0);
      CompletableFuture<Void> pressed = later(OK);
      JOptionPane pane = await(JOptionPane.class);
      assertEquals(MessageFormat.format(t("pathpanel.resolve"), "http://a b"),
            edt(pane::getMessage));
      Window message = SwingUtilities.getWindowAncestor(pane);
      run(() -> button(message, OK).doClick());
      pressed.get(5, TimeUnit.SECONDS);
      // After the message is dismissed, the path dialog stays open and edit has not returned.
      assertTrue(edt(dialog::isShowing));
      assertFalse(result.isDone());

      select(2);
      run(() -> in(JTextField.class).setText("ok"));
      assertEquals(List.of("no\0/No", "undef\0/Undefined", "ok/Yes"), texts(close(OK)));
   }

   /**
    * PathDialog.edit blocks until its modal dialog closes, so it runs through invokeLater and
    * hands its result or exception to a future; the window holding the table is taken as the
    * dialog.
    */
   private void open(ArrayList<PathEntry> es, int flags) throws Exception {
      CompletableFuture<ArrayList<PathEntry>> f = new CompletableFuture<>();
      SwingUtilities.invokeLater(() -> {
         try {
            f.complete(PathDialog.edit(frame, kb, options, es, flags));
         } catch (Throwable t) {
            f.completeExceptionally(t);
         }
      });
      result = f;
      table = await(JTable.class);
      dialog = (JDialog) SwingUtilities.getWindowAncestor(table);
   }

   /**
    * Clicks a closing button and waits up to five seconds for edit to return.
    */
   private ArrayList<PathEntry> close(String text) throws Exception {
      click(text);
      return result.get(5, TimeUnit.SECONDS);
   }

   /**
    * Waits for doClick to return, so a button that opens another modal dialog would block here
    * until the timeout.
    */
   private void click(String text) throws Exception {
      later(text).get(5, TimeUnit.SECONDS);
   }

   private void select(int row) throws Exception {
      run(() -> table.setRowSelectionInterval(row, row));
   }

   /**
    * Each row as column 0 and column 1 joined by a slash, in the same form texts() builds.
    */
   private List<String> rows() throws Exception {
      return edt(() -> {
         List<String> r = new ArrayList<>();
         for (int i = 0; i < table.getRowCount(); i++) {
            r.add(table.getValueAt(i, 0) + "/" + table.getValueAt(i, 1));
         }
         return r;
      });
   }

   private int sel() throws Exception {
      return edt(table::getSelectedRow);
   }

   private List<Boolean> upDown() {
      return List.of(button(dialog, t("pathpanel.up")).isEnabled(),
            button(dialog, t("pathpanel.down")).isEnabled());
   }

   private List<Object> initItems() {
      JComboBox<?> c = in(JComboBox.class);
      List<Object> r = new ArrayList<>();
      for (int i = 0; i < c.getItemCount(); i++) {
         r.add(c.getItemAt(i));
      }
      return r;
   }

   private static String t(String key) {
      return TEXT.getProperty(key);
   }

   /**
    * Maps a negative state to Undefined, zero to No and any positive value to Yes, using the
    * localized state texts.
    */
   private static String state(int s) {
      return t(s == 0 ? "pathpanel.state.no" : s < 0 ? "pathpanel.state.undef" : "pathpanel.state.yes");
   }

   /**
    * Takes names and states in pairs: list("a", 1, "b", 0) gives a/Yes and b/No.
    */
   private static ArrayList<PathEntry> list(Object... ns) {
      ArrayList<PathEntry> r = new ArrayList<>();
      for (int i = 0; i < ns.length; i += 2) {
         PathEntry e = new PathEntry();
         e.setName((String) ns[i]);
         e.setState((Integer) ns[i + 1]);
         r.add(e);
      }
      return r;
   }

   private static List<String> texts(List<PathEntry> es) {
      List<String> r = new ArrayList<>();
      for (PathEntry e : es) {
         r.add(e.getName() + "/" + state(e.getState()));
      }
      return r;
   }

   /**
    * Returns the first component of the type in the dialog, so in(JLabel.class) is the info line
    * and in(JTextField.class) the name field.
    */
   private <T> T in(Class<T> type) {
      return find(dialog, type, x -> true);
   }

   private static JButton button(Container c, String text) {
      return find(c, JButton.class, b -> text.equals(b.getText()));
   }

   /**
    * Depth-first search in component order that tests a container before its children; returns
    * null when nothing matches.
    */
   private static <T> T find(Container c, Class<T> type, Predicate<T> p) {
      for (Component k : c.getComponents()) {
         if (type.isInstance(k) && p.test(type.cast(k))) {
            return type.cast(k);
         }
         T t = k instanceof Container ? find((Container) k, type, p) : null;
         if (t != null) {
            return t;
         }
      }
      return null;
   }

   /**
    * Checks every showing JDialog for up to 250 tries, 20 ms apart (about five seconds), so it
    * also finds message and chooser dialogs opened over the path dialog.
    */
   private static <T> T await(Class<T> type) throws Exception {
      for (int i = 0; i < 250; i++) {
         T t = edt(() -> {
            for (Window w : Window.getWindows()) {
               T x = w instanceof JDialog && w.isShowing() ? find(w, type, c -> true) : null;
               if (x != null) {
                  return x;
               }
            }
            return null;
         });
         if (t != null) {
            return t;
         }
         Thread.sleep(20);
      }
      throw new AssertionError("no dialog with a " + type.getSimpleName());
   }

   /* the click may block in a modal dialog */
   private CompletableFuture<Void> later(String text) {
      // With invokeLater as executor, the click runs on the event thread while the caller goes on;
      // the future completes when doClick returns.
      return CompletableFuture.runAsync(() -> button(dialog, text).doClick(), SwingUtilities::invokeLater);
   }

   private static void run(Runnable r) throws Exception {
      SwingUtilities.invokeAndWait(r);
   }

   /**
    * FutureTask carries the value back from the event thread; get rethrows a failure wrapped in
    * ExecutionException.
    */
   private static <T> T edt(Callable<T> c) throws Exception {
      FutureTask<T> f = new FutureTask<>(c);
      SwingUtilities.invokeAndWait(f);
      return f.get();
   }
}
