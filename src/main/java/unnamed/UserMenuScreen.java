/*
 * Replaces the main menu with one built for the screen the user came from. A DetailScreen3 and a
 * MessageScreen2 each get their own action entries, and every case ends with a shared settings sub
 * menu and a final entry of type 10. buildMenu runs from the MenuScreen constructor, after
 * currentItem and user are set. The snapshot sub menu, and the smilie sub menu nested inside
 * settings, are ZoomLayers reached through NavigableScreen's sub screen handling.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class UserMenuScreen extends MenuScreen {
    public UserMenuScreen(GameHost host, FormItem currentItem, ArticleItem user, Hashtable options, Vector items) {
        // The menu is built by the buildMenu override that the superclass constructor calls, and
        // this constructor adds nothing of its own.
        super(host, currentItem, user);
    }

    /**
     * Does not call MenuScreen.buildMenu, so optionItems and toggleItem stay null for this class.
     */
    protected final void buildMenu() {
        ZoomLayer subMenu = new ZoomLayer(this);
        // With snapshot support the sub menu has two entries, types 60 and 61. Without it, only
        // 61.
        if(Device.supportsSnapshot()) {
            ListItem[] listItems = new ListItem[2];
            listItems[0] = new ListItem(subMenu, 60, "" + Localizer.getString(366) + " " + Localizer.getString(368), true, null, null);
            listItems[1] = new ListItem(subMenu, 61, "" + Localizer.getString(366) + " " + Localizer.getString(367), true, null, null);
            subMenu.pushAll(listItems);
        } else {
            ListItem[] listItems = new ListItem[1];
            listItems[0] = new ListItem(subMenu, 61, "" + Localizer.getString(366) + " " + Localizer.getString(367), true, null, null);
            subMenu.pushAll(listItems);
        }
        // For a DetailScreen3, the type 56 entry is appended further down, after these four.
        if(this.currentItem instanceof DetailScreen3) {
            this.items.addElement(new ListItem(this, 55, Localizer.getString(340), true, null, null));
            this.items.addElement(new ListItem(this, 53, Localizer.getString(296), true, null, null));
            this.items.addElement(new ListItem(this, 0, Localizer.getString(421), true, subMenu, null));
            this.items.addElement(new ListItem(this, 62, Localizer.getString(365), true, null, null));
        } else if(null != this.currentItem && this.currentItem instanceof MessageScreen2) {
            String requestLabel = Localizer.getString(207);
            MessageScreen2 screen = (MessageScreen2)this.currentItem;
            // premiumPermission hides the type 3 request entry, and it is set only when the
            // handler's cached user passes checkPremium.
            boolean premiumPermission = false;
            if(null != screen.getItem()) {
                if(null != screen.getItem().getHandler()) {
                    ArticleItem from = screen.getItem().getHandler().getCachedUser();
                    if(null != from && false != from.checkPremium()) {
                        premiumPermission = true;
                    }
                    // When that user is the current user, the request entry takes the label of
                    // string 296 instead of 207.
                    if(null != from && false != from.isCurrentUser()) {
                        requestLabel = Localizer.getString(296);
                    }
                }
                // Type 63 is added only when the screen has an item and reports its current one
                // selectable.
                if(false != screen.isCurrentSelectable()) {
                    this.items.addElement(new ListItem(this, 63, Localizer.getString(388), true, null, null));
                }
            }
            // The request entry needs both no premium permission and an unloaded screen.
            if(!premiumPermission && !screen.isLoaded()) {
                this.items.addElement(new ListItem(this, 3, requestLabel, true, null, null));
            }
            this.items.addElement(new ListItem(this, 56, Localizer.getString(339), true, null, null));
            this.items.addElement(new DividerItem(this));
            this.items.addElement(new ListItem(this, 55, Localizer.getString(340), true, null, null));
            this.items.addElement(new ListItem(this, 0, Localizer.getString(421), true, subMenu, null));
        }
        if(this.currentItem instanceof DetailScreen3) {
            this.items.addElement(new ListItem(this, 56, Localizer.getString(339), true, null, null));
        }
        // For any other currentItem, null included, only this divider, the settings entry and the
        // type 10 entry appear.
        this.items.addElement(new DividerItem(this));
        ZoomLayer settingsMenu = new ZoomLayer(this);
        if(!Device.isJtePlatform()) {
            settingsMenu.push(new ListItem(settingsMenu, 11, Localizer.getString(260), true, null, null));
        }
        settingsMenu.push(new ListItem(settingsMenu, 20, Localizer.getString(198), true, null, null));
        settingsMenu.push(new ListItem(settingsMenu, 51, Localizer.getString(257), true, null, null));
        // Created with settingsMenu as its host and reached through the type 65 entry below.
        ZoomLayer smilieMenu = new ZoomLayer(settingsMenu);
        ListItem[] smilieItems = new ListItem[4];
        smilieItems[0] = new ListItem(smilieMenu, 190, Localizer.getString(397), true, null, null);
        smilieItems[1] = new ListItem(smilieMenu, 191, Localizer.getString(398), true, null, null);
        smilieItems[2] = new ListItem(smilieMenu, 192, Localizer.getString(400), true, null, null);
        smilieItems[3] = new ListItem(smilieMenu, 193, Localizer.getString(399), true, null, null);
        smilieMenu.pushAll(smilieItems);
        // The Help and Upgrade labels are fixed strings, not localized.
        settingsMenu.push(new ListItem(settingsMenu, 194, "Help", true, null, null));
        settingsMenu.push(new ListItem(settingsMenu, 195, "Upgrade", true, null, null));
        settingsMenu.push(new ListItem(settingsMenu, 65, Localizer.getString(401), true, smilieMenu, null));
        settingsMenu.push(new ListItem(settingsMenu, 23, Localizer.getString(261), true, null, null));
        settingsMenu.push(new ListItem(settingsMenu, 22, Localizer.getString(196), true, null, null));
        this.items.addElement(new ListItem(this, 0, Localizer.getString(258), true, settingsMenu, null));
        this.items.addElement(new DividerItem(this));
        this.items.addElement(new ListItem(this, 10, Localizer.getString(255), true, null, null));
        this.commitItems();
    }

    /**
     * Same close order as NavigableScreen: an open sub screen closes first, otherwise the parent
     * pops. It is declared final here, so no subclass can change it.
     */
    public final void popScreen() {
        if(this.subScreen != null) {
            this.closeSubScreen();
        } else {
            this.parent.popScreen();
        }
    }
}
