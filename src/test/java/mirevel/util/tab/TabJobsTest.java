/*
 * Checks the tab-aware close menu, window menu and toolbar against a TabFrame, a DocumentFrame
 * that counts its tabs and can be told to refuse new tabs or to fail when opening a new window.
 * Each test calls setWorkspace, clicks items or buttons, and reads the outcome from the tab count,
 * the context's frame list or the items string. Clicks that open a modal message go through
 * dialog(); the rest run on the event thread inside onEdt.
 */
package mirevel.util.tab;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.IOException;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import mirevel.util.window.DocumentFrame;
import mirevel.util.window.FrameTestBase;

class TabJobsTest extends FrameTestBase {
    /** A frame that holds tabs, as a caller's frame does. */
    static class TabFrame extends DocumentFrame implements TabContainer {
        /**
         * Starts at two tabs so Close Other Tabs begins enabled.
         */
        int tabs = 2;
        boolean allowed = true;
        String failure;

        public boolean isNewTabAllowed() { return allowed; }

        /**
         * Throws when failure is set; otherwise loads a second TabFrame into the same context,
         * which is how the tests count new windows.
         */
        public void openNewWindow() throws IOException {
            if (failure != null)
                throw new IOException(failure);
            new TabFrame().load(getContext());
        }

        public void openNewTab() { tabs++; }
        /**
         * closeTab and closeOtherTabs refresh the frame so attached menus re-read getTabCount and
         * hasOtherTabs.
         */
        public void closeTab() { tabs--; refresh(); }
        public void attachComponent(final Component c) { }
        public int getTabCount() { return tabs; }
        public boolean hasOtherTabs() { return tabs > 1; }
        public void closeOtherTabs() { tabs = 1; refresh(); }
    }

    @Test
    void tabCloseMenuClosesTabsBesideTheFileItems() throws Throwable {
        onEdt(() -> {
            final TabFrame frame = open(new TabFrame(), "Tabs");
            final TabCloseMenu menu = new TabCloseMenu();
            menu.setWorkspace(frame);
            // getItem indices count one component that items() leaves out, so 0 is Close Tab, 2
            // Close Other Tabs, 3 Close and 5 Quit.
            assertEquals("Close Tab|Close Other Tabs|Close|Halt|Quit", items(menu));
            menu.getItem(2).doClick();
            assertEquals(1, frame.tabs);
            // One tab is left, so hasOtherTabs is false and Close Other Tabs is disabled.
            assertEquals("Close Tab|Close Other Tabs*|Close|Halt|Quit", items(menu));
            menu.getItem(0).doClick();
            assertEquals(0, frame.tabs);
            menu.getItem(3).doClick();
            assertFalse(frame.isDisplayable());

            final DocumentFrame plain = open(new DocumentFrame(), "Plain");
            menu.setWorkspace(plain);
            // A frame that is not a TabContainer hides the tab items.
            assertEquals("Close|Halt|Quit", items(menu));
            menu.getItem(5).doClick();
            assertTrue(context.getFrames().isEmpty());
        });
    }

    @Test
    void tabWindowMenuOpensWindowsAndTabsAndListsTheFrames() throws Throwable {
        final TabWindowMenu menu = new TabWindowMenu();
        final TabFrame one = new TabFrame();
        onEdt(() -> {
            open(one, "One");
            final DocumentFrame two = open(new DocumentFrame(), "Two");
            open(new DocumentFrame(), "Three");
            menu.setWorkspace(one);
            assertEquals("New Window|New Tab|One|Two|Three", items(menu));
            // New Tab raises the count to three, New Window adds a fourth frame that is renamed
            // Four, and save() on Two takes Two off the list.
            menu.getItem(1).doClick();
            assertEquals(3, one.tabs);
            menu.getItem(0).doClick();
            context.getFrames().get(3).setTitle("Four");
            two.save();
            assertEquals("New Window|New Tab|One|Three|Four", items(menu));
            // Refusing new tabs disables both New Window and New Tab.
            one.allowed = false;
            one.refresh();
            assertEquals("New Window*|New Tab*|One|Three|Four", items(menu));
            // One component between New Tab and the frames is not counted by items(), so index 3
            // is One; clicking it brings One to the front.
            menu.getItem(3).doClick();
        });
        awaitOnTop(one);
    }

    @Test
    void tabToolBarButtonsCallTheContainer() throws Throwable {
        onEdt(() -> {
            final TabFrame frame = open(new TabFrame(), "Tabs");
            final TabToolBar bar = new TabToolBar();
            bar.setWorkspace(frame);
            // Components 1 and 2 are the new-window and new-tab buttons.
            final AbstractButton window = (AbstractButton)bar.getComponent(1);
            final AbstractButton tab = (AbstractButton)bar.getComponent(2);
            tab.doClick();
            assertEquals(3, frame.tabs);
            window.doClick();
            assertEquals(2, context.getFrames().size());

            frame.allowed = false;
            frame.refresh();
            assertFalse(window.isEnabled() || tab.isEnabled());
            frame.allowed = true;
            // Flag 4 disables both buttons even while new tabs are allowed; setting flag 0 enables
            // them again.
            frame.getFlags().setFlag(4);
            frame.refresh();
            assertFalse(window.isEnabled() || tab.isEnabled());
            frame.getFlags().setFlag(0);
            frame.refresh();
            assertTrue(window.isEnabled() && tab.isEnabled());
        });
    }

    @Test
    void aFailedNewWindowShowsItsMessage() throws Throwable {
        final TabFrame frame = new TabFrame();
        final TabWindowMenu menu = new TabWindowMenu();
        final TabToolBar bar = new TabToolBar();
        onEdt(() -> {
            open(frame, "Tabs").failure = "no room";
            menu.setWorkspace(frame);
            bar.setWorkspace(frame);
        });
        // The menu and the toolbar show the same failure message, and no frame is added.
        assertEquals("Message: New window failed: no room", dialog(menu.getItem(0)));
        assertEquals("Message: New window failed: no room", dialog((AbstractButton)bar.getComponent(1)));
        assertEquals(1, context.getFrames().size());
    }
}
