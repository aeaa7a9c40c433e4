package unnamed;

import main.Images;
import main.Settings;

/**
 * Options menu of the picture browser showing a single picture.
 */
public class SingleItemMenu extends MenuScreen {
    public SingleItemMenu(GameHost host, FormItem item) {
        super(host, item, MessageListScreen.getCurrentProfile());
    }

    protected void buildMenu() {
        this.items.addElement(new ListItem(this, 63, Localizer.getString(174), true, null, null));
        this.items.addElement(new DividerItem(this));
        ZoomLayer subMenu = new ZoomLayer(this);
        this.toggleItem = new ListItem(subMenu, 21, Localizer.getString(232), true, Settings.isOfflineHidden() ? Images.getImage(3) : Images.getImage(2), null, null);
        subMenu.push(this.toggleItem);
        subMenu.push(new DividerItem(subMenu));
        if (!Device.isJtePlatform()) {
            subMenu.push(new ListItem(subMenu, 11, Localizer.getString(260), true, null, null));
        }
        subMenu.push(new ListItem(subMenu, 20, Localizer.getString(198), true, null, null));
        subMenu.push(new ListItem(subMenu, 51, Localizer.getString(257), true, null, null));
        subMenu.push(new ListItem(subMenu, 23, Localizer.getString(261), true, null, null));
        subMenu.push(new ListItem(subMenu, 22, Localizer.getString(196), true, null, null));
        this.items.addElement(new ListItem(this, 0, Localizer.getString(258), true, subMenu, null));
        this.items.addElement(new DividerItem(this));
        this.items.addElement(new ListItem(this, 10, Localizer.getString(255), true, null, null));
        this.commitItems();
    }
}
