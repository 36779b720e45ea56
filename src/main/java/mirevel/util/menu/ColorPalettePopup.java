package mirevel.util.menu;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import mirevel.util.color.ColorPalette;
import mirevel.util.color.SwatchButton;
import mirevel.util.color.SwatchIcon;

/**
 * A ColorPalettePopup object consists of a pop-up menu containing swatch
 * buttons whose ActionEvent objects refer to the corresponding swatch index.
 */
public class ColorPalettePopup extends JPopupMenu implements ActionListener {
    private SwatchButton[] swatches;
    private SwatchButton customSwatch;
    private int index;
    private ActionListener listener;

/**
 * Constructs a ColorPalettePopup object for the given color palette. The
 * popup menu contains a swatch button for each color plus an extra
 * button for displaying the custom color.
 */
public ColorPalettePopup(final ColorPalette palette) {
    this(true, palette);
}

/**
 * Constructs a ColorPalettePopup object for the given color palette. The
 * popup menu contains a swatch button for each color plus, if _custom is
 * true, an extra button for displaying the custom color.
 */
public ColorPalettePopup(final boolean _custom, final ColorPalette palette) {
    setLayout(new GridBagLayout());
    swatches = new SwatchButton[palette.count];
    for (int i = 0; i < swatches.length; i++) {
        SwatchButton button = new SwatchButton();
        button.setPreferredSize(new Dimension(20, 20));
        SwatchIcon icon = new SwatchIcon(palette, new Dimension(16, 16));
        icon.setIndex(i);
        button.setSwatchIcon(icon);
        button.addActionListener(this);
        // Eight swatches per row, shifted down one row so row 0 stays free for the custom swatch;
        // for example, swatch 10 goes to column 2, row 2.
        add(button, new GridBagConstraints(i % 8, i / 8 + 1, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        swatches[i] = button;
    }
    if (_custom) {
        customSwatch = new SwatchButton();
        customSwatch.setPreferredSize(new Dimension(160, 20));
        SwatchIcon icon = new SwatchIcon(palette, new Dimension(156, 16));
        // One past the last palette index, so a selection index equal to palette.count means the
        // custom color rather than a swatch.
        icon.setIndex(palette.count);
        customSwatch.setSwatchIcon(icon);
        customSwatch.addActionListener(this);
        // Spans all eight columns of row 0; its 160-pixel width matches eight 20-pixel swatches.
        add(customSwatch, new GridBagConstraints(0, 0, 8, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }
}

/**
 * Invoked by a swatch button.
 */
@Override
public void actionPerformed(final ActionEvent e) {
    if (!(e.getSource() instanceof SwatchButton))
        throw new IllegalArgumentException("illegal action");
    // Stored before notifying, because the listener reads the selection through getIndex rather
    // than from the event.
    index = ((SwatchButton)e.getSource()).getSwatchIcon().getIndex();
    // setActionListener must have been called first; a null listener is not checked here.
    listener.actionPerformed(e);
}

/**
 * Returns the swatch index corresponding to the current selection. For a
 * custom palette, this index is allowed to exceed the maximum number of
 * swatches in the palette, indicating a custom color as opposed to a
 * swatch color.
 */
public int getIndex() {
    return index;
}

/**
 * Sets the swatch index corresponding to the current selection. For a
 * custom palette, this index is allowed to exceed the maximum number of
 * swatches in the palette, indicating a custom color as opposed to a
 * swatch color.
 */
public void setIndex(final int _index) {
    index = _index;
    // If no button carries the index, the index is still stored but the menu selection path is
    // left unchanged.
    for (int i = 0; i < swatches.length; i++) {
        if (swatches[i].getSwatchIcon().getIndex() == index) {
            MenuSelectionManager.defaultManager().setSelectedPath(
                new MenuElement[] {this, swatches[i]});
            return;
        }
    }
    if (customSwatch != null) {
        if (customSwatch.getSwatchIcon().getIndex() == index) {
            MenuSelectionManager.defaultManager().setSelectedPath(
                new MenuElement[] {this, customSwatch});
            return;
        }
    }
}

/**
 * Sets the event listener for the current selection. The listener must
 * query the index to determine the selection.
 */
public void setActionListener(final ActionListener listener) {
    this.listener = listener;
}
}
