package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Options menu of the contact list (CardBrowser): the entries for the selected contact
 * or group, adding a contact, then the common menu of MenuScreen.
 */
public final class ContactMenuScreen extends MenuScreen {
    public ContactMenuScreen(GameHost host, FormItem currentItem, ArticleItem user, Hashtable cards, Vector groups) {
        super(host, currentItem, user);
    }

    protected final void buildMenu() {
        if (this.currentItem instanceof TrackItem) {
            this.owner = ((TrackItem) this.currentItem).getTrack();
            this.items.addElement(new ListItem(this, 3, Localizer.getString(175), true, null, null));
            this.items.addElement(new ListItem(this, 59, Localizer.getString(201), true, null, null));
            this.items.addElement(new ListItem(this, 19, Localizer.getString(202), true, null, null));
            this.items.addElement(new ListItem(this, 54, Localizer.getString(88), true, null, null));
            this.items.addElement(new ListItem(this, 5, Localizer.getString(256), true, null, null));
            this.items.addElement(new ListItem(this, 48, Localizer.getString(205), true, null, this.owner));
            ZoomLayer groupMenu = new ZoomLayer(this);
            for (int i = 0; i < CardBrowser.groups.size(); i++) {
                String name = ((TextLineItem) CardBrowser.groups.elementAt(i)).text;
                if (!name.startsWith("\ufffd\ufffd")) {
                    groupMenu.push(new ListItem(groupMenu, 50, name, true, null, name));
                }
            }
            if (groupMenu.getCount() > 0) {
                this.items.addElement(new ListItem(this, 0, Localizer.getString(250), true, groupMenu, null));
            }
            this.items.addElement(new DividerItem(this));
        } else if (this.currentItem instanceof TextLineItem && !((TextLineItem) this.currentItem).text.startsWith("\ufffd\ufffd")) {
            this.items.addElement(new ListItem(this, 49, Localizer.getString(203), true, null, null));
            this.items.addElement(new ListItem(this, 52, Localizer.getString(204), true, null, null));
            this.items.addElement(new DividerItem(this));
        }
        this.items.addElement(new ListItem(this, 1, Localizer.getString(197), true, null, null));
        this.items.addElement(new DividerItem(this));
        super.buildMenu();
    }
}
