/*
 * Builds the option menu of a conversation screen. Its top entries depend on whether the
 * conversation belongs to the current user, on the type of the item the menu was opened on, and on
 * premium and selection state; a fixed submenu and closing entries follow. buildMenu treats parent
 * as a ConversationScreen, appends ListItem and DividerItem rows to items, and ends with
 * commitItems. The table and vector passed to the constructor are not kept.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.Images;
import main.Settings;

public final class MainMenuScreen extends MenuScreen {
    public MainMenuScreen(GameHost navigator, FormItem item, ArticleItem contact, Hashtable marked, Vector vector) {
        super(navigator, item, contact);
    }

    protected final void buildMenu() {
        // parent is cast without a check, so building this menu fails with a ClassCastException
        // unless it was opened from a ConversationScreen.
        ConversationScreen screen = (ConversationScreen) parent;

        // The branches are tried in order: own conversation first, then an ArticleCell, then a
        // DetailRowItem. Any other item, including none, gets no top entries.
        if (screen.getConversation().isCurrentUser()) {
            items.addElement(new ListItem(this, 53, Localizer.getString(0x164), true, null, null));
            items.addElement(new DividerItem(this));
        } else if (currentItem instanceof ArticleCell) {
            // Without premium, an ArticleCell gets actions 57, 58 and 5. With premium it gets a
            // single toggle, which is action 76 when the conversation is selected and 75 when it
            // is not.
            if (!screen.getConversation().checkPremium()) {
                items.addElement(new ListItem(this, 57, Localizer.getString(0xaf), true, null, null));
                items.addElement(new ListItem(this, 58, Localizer.getString(0x167), true, null, null));
                items.addElement(new DividerItem(this));
                items.addElement(new ListItem(this, 5, Localizer.getString(0x100), true, null, null));
                items.addElement(new DividerItem(this));
            } else {
                if (screen.getConversation().isSelected()) {
                    items.addElement(new ListItem(this, 76, Localizer.getString(0x1b1), true, null, null));
                } else {
                    items.addElement(new ListItem(this, 75, Localizer.getString(0x1b0), true, null, null));
                }

                items.addElement(new DividerItem(this));
            }
        } else if (currentItem != null && (currentItem instanceof DetailRowItem)) {
            // A DetailRowItem gets the same 75/76 toggle under premium. Action 63 appears in every
            // case except premium with the conversation not selected.
            if (screen.getConversation().checkPremium()) {
                if (screen.getConversation().isSelected()) {
                    items.addElement(new ListItem(this, 76, Localizer.getString(0x1b1), true, null, null));
                    items.addElement(new DividerItem(this));
                    items.addElement(new ListItem(this, 63, Localizer.getString(0x184), true, null, null));
                } else {
                    items.addElement(new ListItem(this, 75, Localizer.getString(0x1b0), true, null, null));
                }

                items.addElement(new DividerItem(this));
            } else {
                items.addElement(new ListItem(this, 63, Localizer.getString(0x184), true, null, null));
                items.addElement(new DividerItem(this));
            }
        }

        Image sound_icon = null;

        ZoomLayer submenu = new ZoomLayer(this);
        // The toggle's icon follows the offline-hidden setting: image 3 when hidden, image 2
        // otherwise.
        if (Settings.isOfflineHidden()) {
            sound_icon = Images.getImage(3);
        } else {
            sound_icon = Images.getImage(2);
        }

        toggleItem = new ListItem(submenu, 0x15, Localizer.getString(0xe8), true, sound_icon, null, null);
        submenu.push(toggleItem);
        submenu.push(new DividerItem(submenu));

        submenu.push(new ListItem(submenu, 2, Localizer.getString(0xfc), true, null, null));
        submenu.push(new ListItem(submenu, 53, Localizer.getString(0x128), true, null, null));

		// Action 11 is left out when Device.isJtePlatform reports true.
		if (!Device.isJtePlatform()) {
			submenu.push(new ListItem(submenu, 11, Localizer.getString(0x104), true, null, null));
		}

        submenu.push(new ListItem(submenu, 20, Localizer.getString(0xc6), true, null, null));
        submenu.push(new ListItem(submenu, 51, Localizer.getString(0x101), true, null, null));
        submenu.push(new ListItem(submenu, 23, Localizer.getString(0x105), true, null, null));
        submenu.push(new ListItem(submenu, 22, Localizer.getString(0xc4), true, null, null));
        // The submenu is passed into this row rather than being added to items directly.
        items.addElement(new ListItem(this, 0, Localizer.getString(0x102), true, submenu, null));
        items.addElement(new DividerItem(this));
        items.addElement(new ListItem(this, 10, Localizer.getString(0xff), true, null, null));
        commitItems();
    }
}
