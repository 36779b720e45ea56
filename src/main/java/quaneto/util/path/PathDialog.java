package quaneto.util.path;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

import quaneto.tools.api.Knowledgebase;
import telnenia.util.config.ResourceProperties;
import mirevel.util.window.DocumentFrame;

/**
 * Represents the modal dialog in which the property path entries are edited.
 */
public final class PathDialog {

   private PathDialog() {
   }

   /**
    * <p>Show the path panel in a modal dialog with OK and Cancel. OK
    * closes the dialog only once the entries have been validated.</p>
    *
    * @param owner   The owner workspace.
    * @param k       The knowledgebase.
    * @param o       The options.
    * @param es      The property path entries, which are left unchanged.
    * @param flags   The flags, 0x100 for the entries loaded at start.
    * @return The edited entries, or null on Cancel.
    */
   public static ArrayList<PathEntry> edit(DocumentFrame owner, Knowledgebase k,
                                           Options o, ArrayList<PathEntry> es, int flags) {
      final PathPanel panel = new PathPanel(flags);
      panel.setOwner(owner);
      panel.setKnowledgebase(k);
      panel.setOptions(o);
      // Only name and state are copied, into new entries, so edits made in the panel never reach
      // es, even on OK.
      ArrayList<PathEntry> copy = new ArrayList<PathEntry>();
      for (int i = 0; i < es.size(); i++) {
         PathEntry fe = new PathEntry();
         fe.setName(es.get(i).getName());
         fe.setState(es.get(i).getState());
         copy.add(fe);
      }
      panel.setEntries(copy);

      final JDialog dialog = new JDialog(owner, ResourceProperties.forClass(
            PathPanel.class, "settings").getProperty("pathpanel.title"), true);
      // Closing from the title bar leaves accepted false, so the result is null, as on Cancel.
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // A one-element array lets the listener lambda set a flag that is read after the dialog
      // closes, since a lambda can capture only effectively final locals.
      final boolean[] accepted = new boolean[1];
      JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
      okButton.addActionListener(ev -> {
         // When validation fails the dialog stays open and accepted stays false.
         if (panel.validateEntries()) {
            accepted[0] = true;
            dialog.dispose();
         }
      });
      JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
      cancelButton.addActionListener(ev -> dialog.dispose());
      JPanel buttonPanel = new JPanel();
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);

      dialog.add(panel, BorderLayout.CENTER);
      dialog.add(buttonPanel, BorderLayout.SOUTH);
      dialog.pack();
      dialog.setLocationRelativeTo(owner);
      // Blocks until the dialog is disposed, because it is modal.
      dialog.setVisible(true);
      return accepted[0] ? panel.getEntries() : null;
   }
}
