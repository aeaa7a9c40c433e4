/*
 * A navigable screen with fixed colours and a tiled header image. For an ArticleItem contact it
 * lists actions 6 and 4 separated by a divider; for any other contact it lists nothing. The rows
 * are pushed as one array, and the maximum count is then set one below the resulting item count.
 */
package unnamed;

import java.util.Vector;

import main.Images;

public final class SettingsScreen
        extends NavigableScreen {
    public SettingsScreen(GameHost navigator, Contact contact) {
        super(navigator);
        TextStyle textStyle = (TextStyle) getStyle();
        textStyle.labelColor = 5392456;
        textStyle.background.fillColor = 14744830;
        textStyle.textColor = 5680585;
        textStyle.headerStyle.fillColor = 814734;
        textStyle.headerStyle.backgroundImage = Images.getImage(8);
        textStyle.headerStyle.tileMode = 1;
        textStyle.headerStyle.anchor = 6;
        textStyle.dividerColor = 7722486;
        Vector v = new Vector();
        if (contact instanceof ArticleItem) {
            v.addElement(new ListItem(this, 6, Localizer.getString(200), true, null, null));
            v.addElement(new DividerItem(this));
            v.addElement(new ListItem(this, 4, Localizer.getString(176), true, null, null));
        }
        FormItem arr[] = new FormItem[v.size()];
        v.copyInto(arr);
        pushAll(arr);
        setMaxCount(getCount() - 1);
    }
}
