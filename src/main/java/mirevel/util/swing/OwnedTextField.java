package mirevel.util.swing;

import javax.swing.JTextField;

import mirevel.util.window.Workspace;

/**
 * An OwnedTextField is a text field whose owner workspace listens to its
 * focus, keys and mouse.
 */
public class OwnedTextField extends JTextField {
    private Workspace owner;

    public OwnedTextField(final int columns) {
        super(columns);
    }

    /**
     * Sets the owner workspace, which then listens to this text field.
     */
    public void setOwner(final Workspace owner) {
        OwnedTable.moveListener(this, this.owner, owner);
        this.owner = owner;
    }
}
