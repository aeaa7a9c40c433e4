package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.AppController;

/**
 * Form to create or rename a contact group and tick its members.
 */
public final class GroupForm extends Form implements CommandListener {
    private String oldName;
    private ArticleItem[] entries;
    private TextField nameField;
    private ChoiceGroup membersGroup;
    private Command saveCommand = new Command(Localizer.getString(186), Command.SCREEN, 0);
    private Command cancelCommand = new Command(Localizer.getString(174), Command.CANCEL, 1);

    /**
     * @param name the group's name, or null for a new group
     * @param entries all contacts
     * @param members addresses of the contacts ticked at first, or null
     */
    public GroupForm(String name, ArticleItem[] entries, Vector members) {
        super(Localizer.getString(30) + " - " + Localizer.getString(250));
        this.oldName = name;
        this.entries = entries;
        nameField = new TextField(Localizer.getString(305), name, 32, TextField.ANY);
        append(nameField);
        membersGroup = new ChoiceGroup(Localizer.getString(254), ChoiceGroup.MULTIPLE);
        for (int i = 0; i < entries.length; i++) {
            membersGroup.append(entries[i].getDisplayName(), null);
            membersGroup.setSelectedIndex(i, members != null && members.contains(entries[i].address));
        }
        append(membersGroup);
        addCommand(saveCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c.equals(saveCommand)) {
            String name = nameField.getString();
            if (name.length() == 0) {
                return;
            }
            Vector changed = new Vector();
            for (int i = 0; i < entries.length; i++) {
                if (membersGroup.isSelected(i)) {
                    entries[i].group = name;
                    changed.addElement(entries[i]);
                } else if (oldName != null && oldName.equals(entries[i].group)) {
                    entries[i].group = null;
                    changed.addElement(entries[i]);
                }
            }
            ArticleItem[] threads = new ArticleItem[changed.size()];
            changed.copyInto(threads);
            AppController.getHomeScreenInstance().refreshItems(threads);
            AppController.getConnection().updateRoster(threads);
            AppController.onScreenChanged(this);
        } else if (c.equals(cancelCommand)) {
            AppController.onScreenChanged(this);
        }
    }
}
