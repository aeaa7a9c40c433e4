package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Caption row telling what the activity links to (photos, video, audio, website, image).
 */
public final class LinkBadge extends FormItem {
    private String caption;

    public LinkBadge(GameHost host, String caption) {
        super(host);
        this.caption = caption;
        height = caption != null ? Fonts.small.getHeight() + 4 : 0;
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(Graphics g, boolean selected) {
        if (caption != null) {
            g.setFont(Fonts.small);
            g.setColor(0x524848);
            g.drawString(caption, left + 4, top + 2, Graphics.TOP | Graphics.LEFT);
        }
    }
}
