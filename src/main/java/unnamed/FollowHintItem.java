/*
 * Draws a non-selectable bar with one line of localized text over a themed background image, and
 * the constructor chooses which string to show.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FollowHintItem extends Bar {
    private String text;

    public FollowHintItem(GameHost game, Contact contact) {
        super(game);
        text = Localizer.getString(381);
        // The contact must be an ArticleItem or the cast throws; cached or current-user contacts
        // get string 352 instead of 381.
        if(BaseScreen.isCached((ArticleItem)contact) || ((ArticleItem)contact).isCurrentUser())
            text = Localizer.getString(352);
        height = Fonts.body.getHeight() + 2;
    }

    public final void paint(Graphics g, boolean flag) {
        g.setFont(Fonts.body);
        theme.background.fillColor = 0xfeecc7;
        theme.background.backgroundImage = main.Images.getImage(16);
        theme.background.paint(g);
        g.setColor(0xffffff);
        if(text != null)
            g.drawString(text, 3, top + 1 + (getHeight2() - Fonts.body.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }

    public final boolean isSelectable() {
        return false;
    }
}
