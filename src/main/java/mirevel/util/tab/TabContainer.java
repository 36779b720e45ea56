package mirevel.util.tab;

import java.awt.Component;
import java.io.IOException;

/**
 * Tab container.
 */
public interface TabContainer
{
  /**
   * Returns true if new tabs are permitted.
   *
   * @return true if new tabs are allowed
   */
  public boolean isNewTabAllowed();

  /**
   * Opens a new window.
   *
   * @exception IOException window creation failed
   */
  public void openNewWindow()
    throws IOException;

  /**
   * Opens a new tab.
   */
  public void openNewTab();

  /**
   * Closes the current tab.
   */
  public void closeTab();

  /**
   * Attaches a component.
   *
   * @param c the component
   *
   * @exception IOException attaching failed
   */
  public void attachComponent(Component c)
    throws IOException;

  /**
   * Returns the number of tabs.
   *
   * @return the tab count
   */
  public int getTabCount();

  /**
   * Returns true if this container has other tabs.
   *
   * @return true if other tabs
   */
  public boolean hasOtherTabs();

  /**
   * Closes all tabs but the current tab.
   */
  public void closeOtherTabs();
}
