/*
 * Paints one palette color, chosen by a mutable index, as a fixed-size filled rectangle with a
 * gray one-pixel border.
 */
package mirevel.util.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A SwatchIcon paints the color of a palette at its index, framed in gray.
 */
public class SwatchIcon implements Icon {
    private final ColorPalette palette;
    private final Dimension size;
    /**
     * Starts at 0, the first palette color.
     */
    private int index;

    public SwatchIcon(final ColorPalette palette, final Dimension size) {
        this.palette = palette;
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    @Override
    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        // The index must lie within colors, which includes the custom color at count for a custom
        // palette.
        g.setColor(palette.colors[index]);
        g.fillRect(x, y, size.width, size.height);
        g.setColor(Color.GRAY);
        // drawRect spans width plus one pixels, so subtracting one keeps a 16-wide border within x
        // to x+15.
        g.drawRect(x, y, size.width - 1, size.height - 1);
    }

    @Override
    public int getIconWidth() {
        return size.width;
    }

    @Override
    public int getIconHeight() {
        return size.height;
    }
}
