package mirevel.util.ui;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * A ToolBarButton is a button with a small margin for a tool bar.
 */
public class ToolBarButton extends JButton {
    public ToolBarButton() {
        // Two pixels on every side keep the button tight around its content.
        setMargin(new Insets(2, 2, 2, 2));
    }
}
