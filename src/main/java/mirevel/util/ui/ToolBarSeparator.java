package mirevel.util.ui;

import javax.swing.JToolBar;

/**
 * A ToolBarSeparator separates groups of tool bar buttons.
 */
public class ToolBarSeparator extends JToolBar.Separator {
}
