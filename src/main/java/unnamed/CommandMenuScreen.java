package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import main.Images;
import main.Settings;

public final class CommandMenuScreen extends MenuScreen
{
    public CommandMenuScreen(GameHost context, FormItem parentItem, ArticleItem user,
            Hashtable nameMap, Vector shareTextVector)
    {
        super(context, parentItem, user);
    }

    protected final void buildMenu()
    {
        if (user.isCurrentUser()) {
            items.addElement(new ListItem(this, 53,
                    Localizer.getString(356), true, null, null));

            items.addElement(new DividerItem(this));
        }

        if (currentItem instanceof ArticleCell) {
            items.addElement(new ListItem(this, 57,
                    Localizer.getString(175), true, null, null));
                            items.addElement(new ListItem(this, 58,
                                    Localizer.getString(359), true, null, null));
            items.addElement(new DividerItem(this));
            items.addElement(new ListItem(this, 5,
                    Localizer.getString(256), true, null, null));
            items.addElement(new DividerItem(this));
        } else if (currentItem != null && currentItem instanceof DetailRowItem) {
            items.addElement(new ListItem(this, 63,
                    Localizer.getString(388), true, null, null));
            items.addElement(new DividerItem(this));
        }

        {
            ZoomLayer managedItems = new ZoomLayer(this);
    
            toggleItem = new ListItem(managedItems, 21,
                    Localizer.getString(232), true, Settings.isOfflineHidden()
                            ? Images.getImage(3)
                            : Images.getImage(2),
                    null, null);
            managedItems.push(toggleItem);
    
            managedItems.push(new DividerItem(managedItems));
    
            managedItems.push(new ListItem(managedItems, 2,
                    Localizer.getString(252), true, null, null));

            managedItems.push(new ListItem(managedItems, 53,
                    Localizer.getString(296), true, null, null));            

            if (!Device.isJtePlatform())
                managedItems.push(new ListItem(managedItems, 11,
                        Localizer.getString(260), true, null, null));

            managedItems.push(new ListItem(managedItems, 20,
                    Localizer.getString(198), true, null, null));
            managedItems.push(new ListItem(managedItems, 51,
                    Localizer.getString(257), true, null, null));
            managedItems.push(new ListItem(managedItems, 23,
                    Localizer.getString(261), true, null, null));
            managedItems.push(new ListItem(managedItems, 22,
                    Localizer.getString(196), true, null, null));
    
            items.addElement(new ListItem(this, 0,
                    Localizer.getString(258), true, managedItems, null));
        }

        items.addElement(new DividerItem(this));

        items.addElement(new ListItem(this, 10,
                Localizer.getString(255), true, null, null));

        commitItems();
    }
}
