package mirevel.util.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import telnenia.util.config.ResourceProperties;
import mirevel.util.window.Workspace;

/**
 * A HelpMenu object handles the help menu.
 */
public class HelpMenu extends JMenu implements ActionListener {
    protected Workspace workspace;
    protected final JMenuItem aboutItem;
    private String dialogMessage, dialogTitle;

/**
 * Constructs an HelpMenu object.
 */
public HelpMenu() {
    final ResourceProperties bundle = ResourceProperties.forClass(
        HelpMenu.class, "menu");

    setText(bundle.getProperty("help.help"));

    add(aboutItem = new JMenuItem(bundle.getProperty("help.about")));
    aboutItem.addActionListener(this);
}
/**
 * Sets the message shown in the about dialog.
 */
public void setDialogMessage(final String dialogMessage) {
    this.dialogMessage = dialogMessage;
}
/**
 * Sets the title of the about dialog.
 */
public void setDialogTitle(final String dialogTitle) {
    this.dialogTitle = dialogTitle;
}
/**
 * Invoked when an action is performed.
 */
@Override
public void actionPerformed(final ActionEvent e) {
    if (e.getSource() == aboutItem) {
        JOptionPane.showMessageDialog(
            (Component)workspace,
            dialogMessage,
            dialogTitle,
            JOptionPane.INFORMATION_MESSAGE);
    }
    else
        throw new IllegalArgumentException("illegal menu");
}

/**
 * Sets the current workspace.
 */
public void setWorkspace(final Workspace workspace) {
    this.workspace = workspace;
}

}
