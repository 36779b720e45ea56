/*
 * Drives the edit, file, help, window and look-and-feel menus, the component menu bar and the
 * color palette popup against real DocumentFrames, clicking items and reading each menu back as a
 * string. Each test wires a menu to a frame with setWorkspace. Most clicks run on the event thread
 * inside onEdt. A click that opens a modal dialog goes through dialog(), which clicks later and
 * closes the dialog. In the items strings, "|" separates visible items and "*" marks a disabled
 * one.
 */
package mirevel.util.menu;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.plaf.synth.SynthTextFieldUI;

import org.junit.jupiter.api.Test;

import mirevel.util.color.ColorPalette;
import mirevel.util.window.*;

class MenuJobsTest extends FrameTestBase {
    /**
     * Logs each edit call in calls and keeps two flags behind the can* answers: delete clears
     * selection, selectAll sets it, and copy sets clip. Undo is offered once any call is logged
     * and redo never is, so the menu's enabled states can be predicted after every click.
     */
    static class Editable extends JTextField implements EditableComponent {
        String calls = "";
        boolean selection = true, clip;

        public boolean canCopy() { return selection; }
        public boolean canSelectAll() { return true; }
        public boolean canPaste() { return clip; }
        public boolean canDelete() { return selection; }
        public void copy() { calls += "copy "; clip = true; }
        public void selectAll() { calls += "all "; selection = true; }
        public void paste() { calls += "paste "; }
        public void delete() { calls += "delete "; selection = false; }
        public boolean canUndo() { return !calls.isEmpty(); }
        public boolean canRedo() { return false; }
        public void undo() { calls += "undo "; }
        public void redo() { }
    }

    /**
     * Offers a fixed set of menus for the ComponentMenuBar to insert while this field has the
     * focus.
     */
    static class Provider extends JTextField implements MenuProvider {
        final JMenu[] menus;

        Provider(final JMenu... menus) { this.menus = menus; }
        public JMenu[] getMenus() { return menus; }
    }

    /**
     * Counts onUpdate calls so a test can check that frame refreshes reach a menu the bar has
     * inserted.
     */
    static class Counting extends JMenu implements StateListener {
        int updates;

        Counting() { super("X"); }
        public void onUpdate(final UpdateEvent e) { updates++; }
    }

    /** A frame that refreshes when one of the components gains or loses focus. */
    static DocumentFrame frameWith(final Component... components) {
        final DocumentFrame frame = new DocumentFrame();
        final JPanel panel = new JPanel();
        for (Component c : components) {
            // The frame is each component's focus listener, so moving focus between them refreshes
            // the frame and the menus attached to it; the focus-driven tests depend on this.
            c.addFocusListener(frame);
            panel.add(c);
        }
        frame.add(panel);
        return frame;
    }

    @Test
    void editMenuFollowsAndReachesTheFocusedComponent() throws Throwable {
        final Editable editable = new Editable();
        final JTextField plain = new JTextField(5);
        final EditMenu menu = new EditMenu();
        final DocumentFrame frame = frameWith(editable, plain);
        onEdt(() -> menu.setWorkspace(open(frame, "Doc")));
        focus(frame, editable);
        onEdt(() -> {
            // Undo is off because nothing is logged yet, and Paste because nothing was copied.
            // getItem indices count two components that items() leaves out, so 0 is Undo, 3 Cut, 5
            // Paste and 8 Select All.
            assertEquals("Undo*|Redo*|Cut|Copy|Paste*|Clear|Select All", items(menu));
            // Cut runs as copy then delete, which sets clip and clears the selection. As a result
            // Paste and Undo turn on, while Cut, Copy and Clear turn off.
            menu.getItem(3).doClick();
            assertEquals("copy delete ", editable.calls);
            assertEquals("Undo|Redo*|Cut*|Copy*|Paste|Clear*|Select All", items(menu));
            // Select All restores the selection, then Paste and Undo are logged; with clip set and
            // a selection, every item but Redo is on.
            menu.getItem(8).doClick();
            menu.getItem(5).doClick();
            menu.getItem(0).doClick();
            assertEquals("copy delete all paste undo ", editable.calls);
            assertEquals("Undo|Redo*|Cut|Copy|Paste|Clear|Select All", items(menu));
        });
        // A plain JTextField is not an EditableComponent, so every item, Select All included, is
        // disabled.
        focus(frame, plain);
        onEdt(() -> assertEquals("Undo*|Redo*|Cut*|Copy*|Paste*|Clear*|Select All*", items(menu)));
    }

    @Test
    void fileMenuClosesTheFrameAndQuitsTheContext() throws Throwable {
        onEdt(() -> {
            final DocumentFrame one = open(new DocumentFrame(), "One");
            final DocumentFrame two = open(new DocumentFrame(), "Two");
            final DocumentFrame three = open(new DocumentFrame(), "Three");
            final FileMenu menu = new FileMenu();
            menu.setWorkspace(one);
            // Item 0 closes only the frame the menu works on; item 2 closes every frame left in
            // the context, here Two and Three.
            menu.getItem(0).doClick();
            assertEquals(List.of(two, three), context.getFrames());
            menu.setWorkspace(two);
            menu.getItem(2).doClick();
            assertTrue(context.getFrames().isEmpty());
        });
    }

    @Test
    void fileMenuShowsWhyFramesDidNotClose() throws Throwable {
        final FileMenu menu = new FileMenu();
        // save throws, so neither close goes through: the menu shows the IOException message in a
        // dialog and the frame stays in the context.
        onEdt(() -> menu.setWorkspace(open(new DocumentFrame() {
            @Override
            public boolean save() throws IOException {
                throw new IOException("disk full");
            }
        }, "Stuck")));
        assertEquals("Message: Close frame failed: disk full", dialog(menu.getItem(0)));
        assertEquals("Message: Close all frames failed: disk full", dialog(menu.getItem(2)));
        assertEquals(1, context.getFrames().size());
    }

    @Test
    void helpMenuShowsTheAboutDialog() throws Throwable {
        final HelpMenu menu = new HelpMenu();
        onEdt(() -> {
            menu.setWorkspace(open(new DocumentFrame(), "Doc"));
            menu.setDialogMessage("Mirevel 1.0");
            menu.setDialogTitle("About Mirevel");
        });
        // The about dialog takes its title and message from the two setters, read back as "title:
        // message".
        assertEquals("About Mirevel: Mirevel 1.0", dialog(menu.aboutItem));
    }

    @Test
    void windowMenuListsTheFramesOfTheContext() throws Throwable {
        final WindowMenu menu = new WindowMenu();
        final DocumentFrame[] frames = new DocumentFrame[3];
        onEdt(() -> {
            frames[0] = open(new DocumentFrame(), "One");
            frames[1] = open(new DocumentFrame(), "Two");
            menu.setWorkspace(frames[0]);
            // Three is opened after setWorkspace and is still listed, so the menu follows frames
            // added to the context later.
            frames[2] = open(new DocumentFrame(), "Three");
            assertEquals("One|Two|Three", items(menu));
        });
        // awaitOnTop compares a screen pixel with the frame's own background color; clicking item
        // 1 must then bring Two to the front.
        awaitOnTop(frames[2]);
        onEdt(() -> menu.getItem(1).doClick());
        awaitOnTop(frames[1]);
        onEdt(() -> {
            // The test expects the menu to drop Two from its list once save() has been called on
            // it.
            frames[1].save();
            assertEquals("One|Three", items(menu));
        });
    }

    @Test
    void lookAndFeelMenuSetsAndSavesTheLookAndFeel() throws Throwable {
        // UIManager state is global, so the current look and feel is kept and restored in finally
        // to avoid leaking into later tests.
        final LookAndFeel saved = UIManager.getLookAndFeel();
        final List<String> names = new ArrayList<>();
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            names.add(info.getName());
        // Items follow the order of UIManager's installed looks and feels, so this index addresses
        // the Nimbus item.
        final int nimbus = names.indexOf("Nimbus");
        final List<AppEvent> events = new ArrayList<>();
        try {
            onEdt(() -> {
                final JTextField field = new JTextField();
                final LookAndFeelMenu menu = new LookAndFeelMenu();
                menu.setWorkspace(open(frameWith(field), "Doc"));
                context.addListener(events::add);
                assertEquals(String.join("|", names), items(menu));
                assertTrue(menu.getItem(names.indexOf(saved.getName())).isSelected());
                // Picking Nimbus installs it and updates components already in the frame, so the
                // field now has a Synth text field UI. It also posts a LookAndFeelEvent to the
                // context's listeners.
                menu.getItem(nimbus).doClick();
                assertInstanceOf(NimbusLookAndFeel.class, UIManager.getLookAndFeel());
                assertInstanceOf(SynthTextFieldUI.class, field.getUI());
                assertInstanceOf(LookAndFeelEvent.class, events.get(0));

                // A new frame loaded through a fresh AppContext on the same settings file shows
                // Nimbus checked although UIManager was set back, so the choice was written to the
                // settings.
                UIManager.setLookAndFeel(saved);
                final DocumentFrame later = new DocumentFrame();
                later.load(new AppContext(new File(dir, "settings.properties")));
                menu.setWorkspace(later);
                assertTrue(menu.getItem(nimbus).isSelected());
            });
        }
        finally {
            onEdt(() -> UIManager.setLookAndFeel(saved));
        }
    }

    @Test
    void componentMenuBarPutsTheFocusedComponentsMenusBetweenItsOwn() throws Throwable {
        final Counting x = new Counting();
        final Provider a = new Provider(x, new JMenu("Y"));
        final Provider b = new Provider(new JMenu("Z"));
        final JTextField c = new JTextField(5);
        final DocumentFrame frame = frameWith(a, b, c);
        // menuOffset 1 and trailingCount 1 keep File first and Help last; the focused component's
        // menus go between them.
        final ComponentMenuBar bar = new ComponentMenuBar() {{ menuOffset = 1; trailingCount = 1; }};
        onEdt(() -> {
            bar.add(new JMenu("File"));
            bar.add(new JMenu("Help"));
            bar.setWorkspace(frame);
            frame.addStateListener(bar);
            frame.setJMenuBar(bar);
            open(frame, "Doc");
        });
        // Pairs of component to focus and expected menu titles; c provides no menus, and returning
        // to a checks that its menus are put back.
        final Object[] steps = {a, "File X Y Help", b, "File Z Help", c, "File Help", a, "File X Y Help"};
        for (int i = 0; i < steps.length; i += 2) {
            focus(frame, (Component)steps[i]);
            final Object want = steps[i + 1];
            // The titles are polled until they match; menu 0 is always File and is not read.
            await(want + "", () -> {
                String s = "File";
                for (int j = 1; j < bar.getMenuCount(); j++)
                    s += " " + bar.getMenu(j).getText();
                return s.equals(want);
            });
        }
        // With a focused, x is in the bar, and one refresh of the frame must reach it exactly
        // once.
        final int before = x.updates;
        onEdt(frame::refresh);
        assertEquals(before + 1, x.updates);
    }

    @Test
    void colorPalettePopupReportsAndSelectsSwatches() throws Throwable {
        final ColorPalette palette = new ColorPalette(true);
        final ColorPalettePopup popup = new ColorPalettePopup(palette);
        final List<Integer> picked = new ArrayList<>();
        onEdt(() -> {
            // The listener reads getIndex, so each click records the clicked item's position among
            // the popup's components.
            popup.setActionListener(e -> picked.add(popup.getIndex()));
            popup.show(open(new DocumentFrame(), "Doc").getContentPane(), 0, 0);
            ((JMenuItem)popup.getComponent(35)).doClick();
            ((JMenuItem)popup.getComponent(palette.count)).doClick();
            assertEquals(List.of(35, palette.count), picked);
            final MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            // setIndex must make the matching item the last element of the selection path, both
            // for a swatch and for index palette.count.
            for (int index : new int[] {32, palette.count}) {
                popup.setIndex(index);
                final MenuElement[] path = manager.getSelectedPath();
                assertSame(popup.getComponent(index), path[path.length - 1]);
            }
            // The selection path belongs to the shared MenuSelectionManager, so it is cleared
            // before the windows are disposed.
            manager.clearSelectedPath();
        });
    }
}
