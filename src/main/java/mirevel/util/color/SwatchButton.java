package mirevel.util.color;

import javax.swing.JMenuItem;

/**
 * A SwatchButton is a menu item that shows a swatch icon, for a pop-up
 * menu of colors.
 */
public class SwatchButton extends JMenuItem {
    public SwatchIcon getSwatchIcon() {
        return (SwatchIcon)getIcon();
    }

    public void setSwatchIcon(final SwatchIcon icon) {
        setIcon(icon);
    }
}
