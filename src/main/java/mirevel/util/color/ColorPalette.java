package mirevel.util.color;

import java.awt.Color;

/**
 * A ColorPalette holds the swatch colors of a palette: 40 colors in five
 * rows of eight. Color 0 is black, 32 is red and 35 is blue. A custom
 * palette holds one more color after the swatches, the custom color, at
 * index <code>count</code>; it starts out white.
 */
public class ColorPalette {
    private static final int[] RGB = {
        0x000000, 0x404040, 0x808080, 0xC0C0C0, 0xFFFFFF, 0x800000, 0x008000, 0x000080,
        0xFFCCCC, 0xFFE5CC, 0xFFFFCC, 0xCCFFCC, 0xCCFFFF, 0xCCE5FF, 0xCCCCFF, 0xFFCCFF,
        0xFF9999, 0xFFCC99, 0xFFFF99, 0x99FF99, 0x99FFFF, 0x99CCFF, 0x9999FF, 0xFF99FF,
        0xFF6666, 0xFFB266, 0xFFFF66, 0x66FF66, 0x66FFFF, 0x66B2FF, 0x6666FF, 0xFF66FF,
        0xCC0000, 0xFF8000, 0x008000, 0x0000CC, 0x800080, 0x008080, 0x808000, 0x804000};

    /**
     * The colors, followed by the custom color for a custom palette.
     */
    public final Color[] colors;

    /**
     * The number of swatch colors.
     */
    public final int count = RGB.length;

    /**
     * Constructs a palette, with a custom color if <code>custom</code> is
     * true.
     */
    public ColorPalette(final boolean custom) {
        colors = new Color[custom ? count + 1 : count];
        for (int i = 0; i < count; i++)
            colors[i] = new Color(RGB[i]);
        if (custom)
            colors[count] = Color.WHITE;
    }
}
