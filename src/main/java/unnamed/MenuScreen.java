/*
 * Builds the main options menu as a NavigableScreen: a list of ListItem entries and dividers, two
 * of which lead into nested ZoomLayer sub menus for status choices and for settings. buildMenu
 * collects the entries in a Vector, and commitItems hands them to the screen in one step, so a
 * subclass can override buildMenu to assemble a different list. The constructor restyles the
 * screen's TextStyle before building. Afterwards, applyPrivacyLevel and refreshToggle update the
 * status entries and the settings toggle icon in place and repaint them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.IconSet;
import main.Images;
import main.Settings;

public class MenuScreen extends NavigableScreen {
    /**
     * Entries gathered by buildMenu. Only what is present when commitItems runs reaches the
     * screen.
     */
    protected Vector items = new Vector();
    public Contact owner;
    protected ListItem toggleItem;
    /**
     * Status entries in the order status 0, 5, 2, 3, and applyPrivacyLevel indexes them by that
     * position.
     */
    private ListItem[] optionItems;
    public FormItem currentItem;
    /**
     * Static, so every instance sees the user passed to the most recently constructed menu.
     */
    protected static ArticleItem user;

    public MenuScreen(GameHost host, FormItem currentItem, ArticleItem user) {
        super(host);
        Localizer.getString(339);
        this.currentItem = currentItem;
        MenuScreen.user = user;
        // The cast relies on the one-argument NavigableScreen constructor, which supplies a
        // TextStyle.
        TextStyle listStyle = (TextStyle)this.getStyle();
        listStyle.labelColor = 5392456;
        listStyle.background.fillColor = 14744830;
        listStyle.textColor = 5680585;
        listStyle.headerStyle.fillColor = 814734;
        listStyle.headerStyle.backgroundImage = Images.getImage(8);
        listStyle.headerStyle.tileMode = 1;
        listStyle.headerStyle.anchor = 20;
        listStyle.dividerColor = 7722486;
        // buildMenu is overridable and is called here, after currentItem and user are set, so an
        // override can read both.
        this.buildMenu();
    }

    protected void buildMenu() {
        this.items.addElement(new ListItem(this, 55, Localizer.getString(340), true, null, null));
        this.items.addElement(new ListItem(this, 53, Localizer.getString(296), true, null, null));
        this.items.addElement(new DividerItem(this));
        ZoomLayer privacyMenu = new ZoomLayer(this);
        this.optionItems = new ListItem[4];
        // The flag argument is false for the status the user already has, and applyPrivacyLevel
        // later sets the same entries' enabled field by the same rule.
        this.optionItems[0] = new ListItem(privacyMenu, 13, Localizer.getString(251), MenuScreen.user.status != 0, IconSet.getStatusIcon(0), null, null);
        this.optionItems[1] = new ListItem(privacyMenu, 29, Localizer.getString(248), MenuScreen.user.status != 5, IconSet.getStatusIcon(5), null, null);
        this.optionItems[2] = new ListItem(privacyMenu, 14, Localizer.getString(247), MenuScreen.user.status != 2, IconSet.getStatusIcon(2), null, null);
        this.optionItems[3] = new ListItem(privacyMenu, 30, Localizer.getString(249), MenuScreen.user.status != 3, IconSet.getStatusIcon(3), null, null);
        privacyMenu.pushAll(this.optionItems);
        privacyMenu.push(new DividerItem(this));
        // Passing privacyMenu makes this entry lead into the status sub menu rather than report a
        // choice.
        this.items.addElement(new ListItem(this, 0, Localizer.getString(246), true, privacyMenu, null));
        this.items.addElement(new DividerItem(this));
        ZoomLayer settingsMenu = new ZoomLayer(this);
        // The icon follows Settings.isOfflineHidden, and refreshToggle recomputes it the same way.
        Image soundIcon = Settings.isOfflineHidden() ? Images.getImage(3) : Images.getImage(2);
        this.toggleItem = new ListItem(settingsMenu, 21, Localizer.getString(232), true, soundIcon, null, null);
        settingsMenu.push(this.toggleItem);
        settingsMenu.push(new ListItem(settingsMenu, 2, Localizer.getString(252), true, null, null));
        // On the JTE platform one settings entry is left out, so the sub menu is one row shorter.
        if(!Device.isJtePlatform()) {
            settingsMenu.push(new ListItem(settingsMenu, 11, Localizer.getString(260), true, null, null));
        }
        settingsMenu.push(new ListItem(settingsMenu, 20, Localizer.getString(198), true, null, null));
        settingsMenu.push(new ListItem(settingsMenu, 51, Localizer.getString(257), true, null, null));
        settingsMenu.push(new ListItem(settingsMenu, 23, Localizer.getString(261), true, null, null));
        settingsMenu.push(new ListItem(settingsMenu, 22, Localizer.getString(196), true, null, null));
        this.items.addElement(new ListItem(this, 0, Localizer.getString(258), true, settingsMenu, null));
        this.items.addElement(new DividerItem(this));
        this.items.addElement(new ListItem(this, 10, Localizer.getString(255), true, null, null));
        this.commitItems();
    }

    protected final void commitItems() {
        // Copies the Vector into an array so the whole list is pushed at once.
        FormItem[] elements = new FormItem[this.items.size()];
        this.items.copyInto(elements);
        this.pushAll(elements);
    }

    public final void applyPrivacyLevel(ArticleItem user) {
        // Status 0, 5 and 3 disable the first, second and fourth entries respectively. Any other
        // value, 2 included, disables the third. The remaining entries are enabled in every case.
        if(user.status == 0) {
            this.optionItems[0].enabled = false;
            this.optionItems[1].enabled = true;
            this.optionItems[2].enabled = true;
            this.optionItems[3].enabled = true;
        } else if(user.status == 5) {
            this.optionItems[0].enabled = true;
            this.optionItems[1].enabled = false;
            this.optionItems[2].enabled = true;
            this.optionItems[3].enabled = true;
        } else if(user.status == 3) {
            this.optionItems[0].enabled = true;
            this.optionItems[1].enabled = true;
            this.optionItems[2].enabled = true;
            this.optionItems[3].enabled = false;
        } else {
            this.optionItems[0].enabled = true;
            this.optionItems[1].enabled = true;
            this.optionItems[2].enabled = false;
            this.optionItems[3].enabled = true;
        }
        this.refresh();
    }

    public final void refreshToggle() {
        this.toggleItem.icon = Settings.isOfflineHidden() ? Images.getImage(3) : Images.getImage(2);
        // Asks for just the toggle row to be redrawn, with postCheck false.
        this.setRowFocus(this.toggleItem, false);
    }
}
