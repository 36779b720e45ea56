/*
 * Edits an ordered list of path entries, each a name plus an init state, shown as a two-column
 * table, with the list `entries` kept index-aligned with the table rows. The button listener
 * classes call addEntry, duplicateEntry, moveUp, moveDown and removeEntry, which change both
 * structures at the same index and then move the selection. Each selection change runs
 * onSelectionChanged, which loads the selected entry into the editor card. Typing in the field or
 * picking in the combo runs saveEntry, which writes back into the selected row and its entry. Flag
 * bit 0x100 changes the layout, the combo choices and the info text; setOwner, setKnowledgebase
 * and setOptions must be called before browsing or validating.
 */
package quaneto.util.path;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import quaneto.tools.api.Capability;
import quaneto.tools.api.InterpreterMessage;
import quaneto.tools.api.Knowledgebase;
import quaneto.tools.api.TermAtom;
import telnenia.util.config.ResourceProperties;
import mirevel.util.swing.OwnedTable;
import mirevel.util.swing.OwnedTextField;
import mirevel.util.window.Workspace;

/**
 * Represents the panel to edit property paths.
 */
final class PathPanel extends JPanel implements ActionListener, DocumentListener  {
   /**
    * Card names for the CardLayout of cardPanel: the empty card shows when no row is selected, the
    * entry editor when one is.
    */
   private final static String CARD_NONE = "none";
   private final static String CARD_ENTRY = "entry";

   /**
    * Only bit 0x100 is tested, in the constructor, fillInitCombo and setKnowledgebase.
    */
   private final int flags;

   /**
    * Text is filled in later by setKnowledgebase; until then the label is empty.
    */
   private final JLabel infoLabel = new JLabel();

   private Knowledgebase knowledgebase;
   private Options options;
   /**
    * Row i of the table always describes entries.get(i); every edit must change both at the same
    * index, or selection and saving will address the wrong entry.
    */
   private ArrayList<PathEntry> entries = new ArrayList<PathEntry>();

   /**
    * Serves as the file chooser parent (cast to Window) and supplies the context that state-change
    * events are fired on.
    */
   private Workspace owner;

   private final OwnedTable table = new OwnedTable(new DefaultTableModel());
   private final JButton duplicateButton;
   private final JButton upButton;
   private final JButton downButton;
   private final JButton removeButton;

   private final JPanel cardPanel = new JPanel(new CardLayout());

   private final OwnedTextField entryField = new OwnedTextField(24);

   /**
    * Parallel to the combo items: combo index i stands for state initValues.get(i). With bit 0x100
    * clear this is [0, -1, 1]; with it set, [0, 1], so index 1 means state 1 in one case and -1 in
    * the other.
    */
   private final ArrayList<Integer> initValues = new ArrayList<Integer>();

   private final JComboBox<String> initCombo;

   /**
    * <p>Create a property path panel.</p>
    *
    * @param fl The flags.
    */
   PathPanel(int fl) {
      // Assigned first because the layout choice below and fillInitCombo both read it.
      flags = fl;

      final JButton addButton;

      JLabel entriesLabel;
      JScrollPane pathScrollPane;
      JPanel nonePanel;
      JPanel entryPanel;
      JLabel nameLabel;
      JButton browseButton;
      JLabel initLabel;
      JLabel restartLabel;
      Properties props;

      setLayout(new GridBagLayout());
      // Info text spans all three grid columns across the top row.
      add(infoLabel, new GridBagConstraints(0, 0, 3, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(12, 12, 2, 12), 0, 0));

      props = ResourceProperties.forClass(PathPanel.class, "settings");

      entriesLabel = new JLabel(props.getProperty("capabilitypanel.entries"));
      add(entriesLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(2, 12, 2, 2), 0, 0));

      // Created with an empty model; its items and initValues are filled together by
      // fillInitCombo.
      initCombo = new JComboBox<String>(new DefaultComboBoxModel<String>());

      table.setFillsViewportHeight(true);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.setShowGrid(false);
      table.setIntercellSpacing(new Dimension(0, 0));
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.setColumnSelectionAllowed(false);
      table.setRowSelectionAllowed(true);
      // With no default editor, cells cannot be edited in place, so every change goes through the
      // entry card and saveEntry, which keeps entries in step with the table.
      table.setDefaultEditor(Object.class, null);
      // Every selection change is routed to onSelectionChanged.
      table.getSelectionModel().addListSelectionListener(new PathSelectionListener(this));
      ((DefaultTableModel) table.getModel()).setDataVector(null, new String[]{
            props.getProperty("pathpanel.name"),
            props.getProperty("pathpanel.init")
      });
      // Column 0 holds the name, column 1 the init state label.
      TableColumnModel columnModel = table.getColumnModel();
      columnModel.getColumn(0).setPreferredWidth(275);
      columnModel.getColumn(1).setPreferredWidth(35);

      pathScrollPane = new JScrollPane(table);
      pathScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      pathScrollPane.setPreferredSize(new Dimension(330, 148));
      // Spans grid rows 1 to 5 so the five buttons in column 2 line up beside it.
      add(pathScrollPane, new GridBagConstraints(1, 1, 1, 5, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));

      addButton = new JButton();
      addButton.setText(props.getProperty("pathpanel.add"));
      addButton.addActionListener(new PathAddListener(this));
      add(addButton, new GridBagConstraints(2, 1, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 12), 0, 0));

      duplicateButton = new JButton();
      duplicateButton.setText(props.getProperty("pathpanel.duplicate"));
      duplicateButton.addActionListener(new PathDuplicateListener(this));
      add(duplicateButton, new GridBagConstraints(2, 2, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 12), 0, 0));

      upButton = new JButton();
      upButton.setText(props.getProperty("pathpanel.up"));
      upButton.addActionListener(new PathUpListener(this));
      add(upButton, new GridBagConstraints(2, 3, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 12), 0, 0));

      downButton = new JButton();
      downButton.setText(props.getProperty("pathpanel.down"));
      downButton.addActionListener(new PathDownListener(this));
      add(downButton, new GridBagConstraints(2, 4, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 12), 0, 0));

      removeButton = new JButton();
      removeButton.setText(props.getProperty("pathpanel.remove"));
      removeButton.addActionListener(new PathRemoveListener(this));
      add(removeButton, new GridBagConstraints(2, 5, 1, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 12), 0, 0));

      nonePanel = new JPanel();
      nonePanel.setLayout(new GridBagLayout());

      entryPanel = new JPanel();
      entryPanel.setLayout(new GridBagLayout());

      nameLabel = new JLabel(props.getProperty("pathpanel.entry.name"));
      entryPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));

      // Every keystroke in the name field runs saveEntry for the selected row.
      entryField.getDocument().addDocumentListener(this);

      entryPanel.add(entryField, new GridBagConstraints(1, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));

      browseButton = new JButton();
      browseButton.setText("...");
      browseButton.addActionListener(new PathBrowseListener(this));
      entryPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));

      initLabel = new JLabel(props.getProperty("pathpanel.entry.init"));
      entryPanel.add(initLabel, new GridBagConstraints(0, 1, 1, 1, 0, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));

      // Picking an init state also runs saveEntry.
      initCombo.addActionListener(this);

      entryPanel.add(initCombo, new GridBagConstraints(1, 1, 1, 1, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 2, 2, 2), 0, 0));

      cardPanel.add(nonePanel, CARD_NONE);
      cardPanel.add(entryPanel, CARD_ENTRY);

      // With bit 0x100 set the entry card takes no extra height and a restart note below it
      // absorbs the spare vertical space; otherwise the card itself gets weighty 1.
      if ((flags & 0x100) != 0) {
         add(cardPanel, new GridBagConstraints(0, 6, 3, 1, 1, 0,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               new Insets(2, 12, 2, 12), 0, 0));
         restartLabel = new JLabel("<html>&nbsp<br>" + props.getProperty(
               "pathpanel.restart"));
         add(restartLabel, new GridBagConstraints(0, 7, 3, 1, 1, 1,
               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
               new Insets(2, 12, 12, 12), 0, 0));
      } else {
         add(cardPanel, new GridBagConstraints(0, 6, 3, 1, 1, 1,
               GridBagConstraints.WEST, GridBagConstraints.NONE,
               new Insets(2, 12, 12, 12), 0, 0));
         // Null tells the font code below that no restart label exists.
         restartLabel = null;
      }

      /* Apply the look and feel, if it is windows  */
      if (UIManager.getLookAndFeel() instanceof WindowsLookAndFeel) {
         // Under the Windows look and feel, the fonts of the OptionPane UI keys are applied so the
         // panel matches dialog text.
         entriesLabel.setFont(UIManager.getFont("OptionPane.messageFont"));
         table.setFont(UIManager.getFont("OptionPane.font"));
         addButton.setFont(UIManager.getFont("OptionPane.buttonFont"));
         duplicateButton.setFont(UIManager.getFont("OptionPane.buttonFont"));
         upButton.setFont(UIManager.getFont("OptionPane.buttonFont"));
         downButton.setFont(UIManager.getFont("OptionPane.buttonFont"));
         removeButton.setFont(UIManager.getFont("OptionPane.buttonFont"));
         nameLabel.setFont(UIManager.getFont("OptionPane.messageFont"));
         entryField.setFont(UIManager.getFont("OptionPane.font"));
         initLabel.setFont(UIManager.getFont("OptionPane.messageFont"));
         initCombo.setFont(UIManager.getFont("OptionPane.buttonFont"));
         infoLabel.setFont(UIManager.getFont("OptionPane.messageFont"));
         if (restartLabel != null) {
            restartLabel.setFont(UIManager.getFont("OptionPane.messageFont"));
         }
      }

      /* fill the combo box */
      fillInitCombo();

      /* initialize the buttons and the entry card */
      onSelectionChanged(null);
   }

   /**
    * <p>Set the window parent.</p>
    *
    * @param w The parent workspace.
    */
   void setOwner(Workspace w) {
      // Both owned components and the panel share the same workspace.
      table.setOwner(w);
      entryField.setOwner(w);
      owner = w;
   }

   /**
    * <p>Set the knowledgebase info.</p>
    *
    * @param k The knowledgebase.
    */
   void setKnowledgebase(Knowledgebase k) {
      knowledgebase = k;

      // Expects both brand properties to be TermAtom values; their text heads the info label.
      Capability brandCapability = k.getToolkit().getBrandCapability();
      TermAtom family_descr = (TermAtom) brandCapability.getProperty("family_descr", k);
      TermAtom product_descr = (TermAtom) brandCapability.getProperty("product_descr", k);

      Properties props = ResourceProperties.forClass(PathPanel.class, "settings");
      // Bit 0x100 selects the info message; otherwise the newly message is shown.
      if ((flags & 0x100) != 0) {
         infoLabel.setText("<html><b>" + family_descr.getValue() + ", " + product_descr.getValue() + "</b><br>" +
               "<br>" + props.getProperty("pathpanel.info") + "<br>&nbsp;");
      } else {
         infoLabel.setText("<html><b>" + family_descr.getValue() + ", " + product_descr.getValue() + "</b><br>"
               + "<br>" + props.getProperty("pathpanel.newly") + "<br>&nbsp;");
      }
   }

   /**
    * <p>Set the options.</p>
    *
    * @param o The options.
    */
   void setOptions(Options o) {
      // Stores the options whose currentDirectory chooseDirectory reads and updates.
      options = o;
   }

   /**
    * <p>Fill the init combo box.</p>
    */
   private void fillInitCombo() {
      // The listener is detached during the rebuild because removing and adding items can change
      // the selection and fire action events, which would run saveEntry against a half-built
      // combo.
      ResourceProperties props = ResourceProperties.forClass(PathPanel.class, "settings");

      /* unregister */
      initCombo.removeActionListener(this);

      /* fill the init combo box */
      initCombo.removeAllItems();
      // Items and values are added in pairs so combo index and initValues index stay aligned.
      initValues.clear();
      initCombo.addItem(props.getProperty("pathpanel.state.no"));
      initValues.add(0);
      // The undefined state, -1, is offered only when bit 0x100 is clear.
      if ((flags & 0x100) == 0) {
         initCombo.addItem(props.getProperty("pathpanel.state.undef"));
         initValues.add(-1);
      }
      initCombo.addItem(props.getProperty("pathpanel.state.yes"));
      initValues.add(1);

      /* register */
      initCombo.addActionListener(this);
   }

   /**
    * <p>Return the text of the given init state.</p>
    *
    * @param s The init state.
    * @return The text.
    */
   private String stateText(int s) {
      // Finds the combo label for a state through initValues, e.g. state 1 with bit 0x100 clear is
      // at index 2 and returns the yes label; state -1 with the bit set is absent and throws.
      int i = initValues.indexOf(s);
      if (i != -1)
         return initCombo.getItemAt(i);
      throw new IllegalArgumentException("illegal init");
   }

   /**
    * <p>Add a property path entry.</p>
    *
    * @param ev The action event.
    */
   final void addEntry(ActionEvent ev) {
      // With no selection getSelectedRow is -1, so the new row goes to index 0; otherwise it goes
      // just below the selected row.
      DefaultTableModel dtm = (DefaultTableModel) table.getModel();
      int row = table.getSelectedRow();
      Object[] objs = new Object[2];
      objs[0] = "xxx";
      objs[1] = stateText(1);
      dtm.insertRow(row + 1, objs);

      // New entries start with the name xxx and state 1, matching the row text inserted above.
      PathEntry fe = new PathEntry();
      fe.setName("xxx");
      fe.setState(1);
      entries.add(row + 1, fe);

      // Selecting the new row runs onSelectionChanged, which loads it into the editor.
      table.setRowSelectionInterval(row + 1, row + 1);
   }

   /**
    * <p>Duplicate a property path entry.</p>
    */
   final void duplicateEntry() {
      DefaultTableModel dtm = (DefaultTableModel) table.getModel();
      // Needs a selected row; the duplicate button is disabled when there is none.
      int row = table.getSelectedRow();
      Object[] objs = new Object[2];
      objs[0] = dtm.getValueAt(row, 0);
      objs[1] = dtm.getValueAt(row, 1);
      dtm.insertRow(row + 1, objs);

      // A fresh PathEntry gets the name and state copied, so editing the duplicate does not alter
      // the original.
      PathEntry description = entries.get(row);
      PathEntry fl = new PathEntry();
      fl.setName(description.getName());
      fl.setState(description.getState());
      entries.add(row + 1, fl);

      table.setRowSelectionInterval(row + 1, row + 1);
   }

   /**
    * <p>Move up the selected property path entry.</p>
    */
   final void moveUp() {
      TableModel dtm = table.getModel();
      // The up button is enabled only when row is not 0, so row - 1 is a valid index here.
      int row = table.getSelectedRow();
      // Swaps both cells of the two rows through setValueAt, then swaps the list elements to keep
      // them aligned.
      String str = (String) dtm.getValueAt(row, 0);
      dtm.setValueAt(dtm.getValueAt(row - 1, 0), row, 0);
      dtm.setValueAt(str, row - 1, 0);
      String st = (String) dtm.getValueAt(row, 1);
      dtm.setValueAt(dtm.getValueAt(row - 1, 1), row, 1);
      dtm.setValueAt(st, row - 1, 1);

      PathEntry description = entries.get(row);
      entries.set(row, entries.get(row - 1));
      entries.set(row - 1, description);

      // Selection follows the moved entry to its new position.
      table.setRowSelectionInterval(row - 1, row - 1);
   }

   /**
    * <p>Move down the selected property path entry.</p>
    */
   final void moveDown() {
      TableModel dtm = table.getModel();
      // The down button is enabled only when row is not the last, so row + 1 exists.
      int row = table.getSelectedRow();

      String st = (String) dtm.getValueAt(row, 0);
      dtm.setValueAt(dtm.getValueAt(row + 1, 0), row, 0);
      dtm.setValueAt(st, row + 1, 0);
      String str = (String) dtm.getValueAt(row, 1);
      dtm.setValueAt(dtm.getValueAt(row + 1, 1), row, 1);
      dtm.setValueAt(str, row + 1, 1);

      // Swaps the two entries in the list to match the swapped table cells.
      PathEntry description = entries.get(row);
      entries.set(row, entries.get(row + 1));
      entries.set(row + 1, description);

      table.setRowSelectionInterval(row + 1, row + 1);
   }

   /**
    * <p>Remove the selected property path entry.</p>
    */
   final void removeEntry() {
      DefaultTableModel dtm = (DefaultTableModel) table.getModel();
      int row = table.getSelectedRow();
      // The row is removed from both the table and the list at the same index.
      dtm.removeRow(row);

      entries.remove(row);

      // Selection moves to the row above; if the first row was removed and rows remain, the new
      // first row is selected, e.g. removing row 0 of 3 selects the former row 1. Removing the
      // last remaining row leaves nothing selected.
      if (row > 0) {
         table.setRowSelectionInterval(row - 1, row - 1);
      } else if (0 < dtm.getRowCount()) {
         table.setRowSelectionInterval(row, row);
      }
   }

   /**
    * <p>Display info for the selected line in the table.</p>
    *
    * @param le The list selection event.
    */
   final void onSelectionChanged(ListSelectionEvent le) {
      // Skips intermediate events while a selection is still adjusting; the constructor passes
      // null to force a refresh.
      if (le != null && le.getValueIsAdjusting())
         return;

      int row = table.getSelectedRow();
      // No selection: all row buttons are disabled and the empty card is shown.
      if (row == -1) {
         duplicateButton.setEnabled(false);
         upButton.setEnabled(false);
         downButton.setEnabled(false);
         removeButton.setEnabled(false);
         ((CardLayout) cardPanel.getLayout()).show(cardPanel, CARD_NONE);
         return;
      }
      TableModel dtm = table.getModel();

      duplicateButton.setEnabled(true);
      // For 3 rows with row 2 selected, up is enabled and down is disabled; with a single row both
      // are disabled.
      upButton.setEnabled(row != 0);
      downButton.setEnabled(row != dtm.getRowCount() - 1);
      removeButton.setEnabled(true);

      PathEntry fe = entries.get(row);
      // Listeners are detached while the combo and field are loaded, since otherwise
      // setSelectedIndex and setText would run saveEntry and, mid-replacement, write an empty or
      // stale name back into the entry.
      initCombo.removeActionListener(this);
      // Maps the stored state to its combo index; a state not in initValues gives -1.
      int idx = initValues.indexOf(fe.getState());
      initCombo.setSelectedIndex(idx);
      initCombo.addActionListener(this);

      entryField.getDocument().removeDocumentListener(this);
      entryField.setText(fe.getName());
      entryField.getDocument().addDocumentListener(this);

      ((CardLayout) cardPanel.getLayout()).show(cardPanel, CARD_ENTRY);
   }

   /**
    * <p>Let the user choose a file or directory.</p>
    */
   final void chooseDirectory() {
      // Files and directories can both be chosen; the last directory used is restored from
      // options.
      JFileChooser chooser = new JFileChooser();
      chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      if (options.currentDirectory != null)
         chooser.setCurrentDirectory(new File(options.currentDirectory));

      // Dismissing or cancelling the dialog leaves the field and options unchanged.
      int returnVal = chooser.showOpenDialog((Window) owner);
      if (returnVal != JFileChooser.APPROVE_OPTION)
         return;
      // The chosen directory is remembered in options, and a state-change event is fired on the
      // owner's context.
      options.currentDirectory = chooser.getCurrentDirectory().toString();
      StateChangeEvent sev = new StateChangeEvent(
            owner.getContext(), owner, 256);
      owner.getContext().fireEvent(sev);
      File file = chooser.getSelectedFile();
      // Setting the field text fires document events, so saveEntry stores the file's URI into the
      // selected row and entry.
      entryField.setText(file.toURI().toString());
   }

   /**
    * <p>Save changes to the selected entry.</p>
    */
   public void saveEntry() {
      TableModel dtm = table.getModel();
      // Writes the field text and combo label into the selected row, then into its entry, turning
      // the combo index into a state through initValues.
      int row = table.getSelectedRow();
      dtm.setValueAt(entryField.getText(), row, 0);
      dtm.setValueAt(initCombo.getItemAt(initCombo.getSelectedIndex()), row, 1);
      PathEntry fe = entries.get(row);
      fe.setName(entryField.getText());
      fe.setState(initValues.get(initCombo.getSelectedIndex()));
   }

   /**************************************************************/
   /* ActionListener                                             */
   /**************************************************************/

   /**
    * <p>Invoked when an action occurs.</p>
    */
   public void actionPerformed(ActionEvent ev) {
      // Fired by the init combo; stores the chosen state.
      saveEntry();
   }

   /*****************************************************************/
   /* Update Detection                                              */
   /*****************************************************************/

   /**
    * <p>This method is called when an update occurs in an
    * underlying Document.</p>
    *
    * @param e The event describing the change to the Document.
    */
   public void insertUpdate(DocumentEvent e) {
      // Each insertion into the name field is saved at once.
      saveEntry();
   }

   /**
    * <p>This method is called when a section of an underlying Document has
    * been removed.</p>
    *
    * @param e The event describing the change to the Document.
    */
   public void removeUpdate(DocumentEvent e) {
      // Each deletion from the name field is saved at once.
      saveEntry();
   }

   /**
    * <p>This method is called when some Style attributes have changed.</p>
    *
    * @param e The event describing the change to the Document.
    */
   public void changedUpdate(DocumentEvent e) {
      // Attribute changes are saved the same way.
      saveEntry();
   }

   /**************************************************************/
   /* Entry Management                                           */
   /**************************************************************/

   /**
    * <p>Add the property path entries.</p>
    *
    * @param es The property path entry description arraylist.
    */
   void setEntries(ArrayList<PathEntry> es) {
      DefaultTableModel dtm = (DefaultTableModel) table.getModel();
      // Clears all rows, then adds one row per entry with its state shown through stateText, which
      // throws on a state the combo does not offer.
      dtm.setRowCount(0);
      for (int i = 0; i < es.size(); i++) {
         PathEntry fe = es.get(i);
         Object[] objs = new Object[2];
         objs[0] = fe.getName();
         objs[1] = stateText(fe.getState());
         dtm.addRow(objs);
      }
      // Keeps the given list itself, so later edits in the panel change the caller's list.
      entries = es;
   }

   /**
    * <p>Retrieve the property path entries.</p>
    *
    * @return The property path entry description arraylist.
    */
   ArrayList<PathEntry> getEntries() {
      // Returns the live list that the panel keeps editing.
      return entries;
   }

   /**
    * <p>Verify entries.</p>
    *
    * @return True if the rows have been verified.
    */
   boolean validateEntries() {
      // Only entries with state 1 are checked; an empty list, or one with no such entry, passes.
      for (int i = 0; i < entries.size(); i++) {
         PathEntry fe = entries.get(i);
         if (fe.getState() != 1)
            continue;

         boolean resolved;
         try {
            // An entry counts as resolved when absoluteWriteName on the knowledgebase set by
            // setKnowledgebase throws no InterpreterMessage.
            knowledgebase.absoluteWriteName(fe.getName());
            resolved = true;
         } catch (InterpreterMessage x) {
            resolved = false;
         }

         if (!resolved) {
            ResourceProperties props = ResourceProperties.forClass(PathPanel.class, "settings");
            // Shows the resolve message with the entry name and stops at the first failure, so
            // later entries are left unchecked.
            JOptionPane.showMessageDialog(this, MessageFormat.format(
                  props.getProperty("pathpanel.resolve"),
                  fe.getName()));
            return false;
         }
      }

      return true;
   }

}
