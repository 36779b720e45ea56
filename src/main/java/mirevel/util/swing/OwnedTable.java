package mirevel.util.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import mirevel.util.window.Workspace;

/**
 * An OwnedTable is a table whose owner workspace listens to its focus,
 * keys and mouse.
 */
public class OwnedTable extends JTable {
    private Workspace owner;

    public OwnedTable(final TableModel model) {
        super(model);
    }

    /**
     * Sets the owner workspace, which then listens to this table.
     */
    public void setOwner(final Workspace owner) {
        moveListener(this, this.owner, owner);
        this.owner = owner;
    }

    /**
     * Moves the listening to the focus, keys and mouse of the given
     * component from one workspace to another; either may be null.
     */
    public static void moveListener(final Component c, final Workspace from,
            final Workspace to) {
        if (from != null) {
            c.removeFocusListener(from);
            c.removeKeyListener(from);
            c.removeMouseListener(from);
        }
        if (to != null) {
            c.addFocusListener(to);
            c.addKeyListener(to);
            c.addMouseListener(to);
        }
    }
}
