package mirevel.util.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public abstract class RadioGroupMenu extends JMenu implements ActionListener {
    private ButtonGroup group;
    private int size;

    /**
     * Create a RadioGroupMenu.
     */
    public RadioGroupMenu() {
    }

    /**
     * Create a named RadioGroupMenu.
     */
    public RadioGroupMenu(String text) {
        super(text);
    }

    /**
     * This method is called by the subclass within the constructor in
     * order to install a button group to which new menu options are
     * automatically added.
     */
    public void setButtonGroup(ButtonGroup group) {
        this.group = group;
    }

    /**
     * This method is called by the subclass in reponse to
     * any effecting change to the menu list in order to reset the
     * menu.
     */
    public void setItems(ArrayList<String> items) {
        int count = items != null ? items.size() : 0;
        int base = getItemCount() - size;
        while (count < size) {
            JMenuItem item = getItem(base + --size);
            if (group != null)
                group.remove(item);
            item.removeActionListener(this);
            remove(base + size);
        }
        while (count > size) {
            JMenuItem item;
            if (group != null) {
                item = new JRadioButtonMenuItem();
                group.add(item);
            } else
                item = new JMenuItem();
            item.setActionCommand(Integer.toString(size++));
            add(item);
            item.addActionListener(this);
        }
        for (int i = 0; i < count; i++) {
            JMenuItem item = getItem(base + i);
            String text = items.get(i);
            if (!item.getText().equals(text))
                item.setText(text);
        }
    }

    /**
     * This method is called by the menu implementation.
     */
    @Override
    abstract public void actionPerformed(final ActionEvent event);
}
