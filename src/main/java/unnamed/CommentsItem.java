/*
 * Base for a container that shows a message's comment count as a selectable line. Subclasses build
 * the content in init, which the constructor calls after the count text and the "more" text are
 * set. Painting picks the background fill from focus and from whether the message is of type
 * COMMENT. FIRE and game action 256 go to the focused child, or to the host when nothing is
 * focused.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class CommentsItem extends FormContainer {
    protected ChatMessage item;
    private String commentsText = "Add a comment";
    protected String moreText = "more";

    public CommentsItem(GameHost gameHost, ChatMessage message, boolean expanded) {
        super(gameHost);
        item = message;
        commentsText = Localizer.getString(337);
        // A null message, or one with no comments, keeps string 337. Otherwise the text is the
        // count followed by string 336, e.g. "3 " plus that string.
        if (message != null && message.getCommentCount() > 0) {
            if (message.getCommentCount() > 1) {
                commentsText = message.getCommentCount() + " " + Localizer.getString(336);
            } else if (message.getCommentCount() == 1) {
                commentsText = message.getCommentCount() + " " + Localizer.getString(336);
            }
        }

        moreText = Localizer.getString(348);
        // init runs before any subclass constructor body or field initializer, so subclass fields
        // still hold their default values inside it.
        init(message, expanded);
    }

    protected abstract void init(ChatMessage message, boolean expanded);

    protected final void buildLabel() {
        super.addWrappedText(" " + commentsText, groupId, Fonts.tiny, 14965520, true);
    }

    public boolean isSelectable() {
        return true;
    }

    public final ChatMessage getItem() {
        return item;
    }

    public void paint(Graphics graphics, boolean focused) {
        // Messages of type COMMENT use their own pair of fill colors; the fill is set before each
        // super.paint, so it reflects the current focus.
        if (item != null && !item.getType().equals("") && item.getType().equals("COMMENT")) {
            if (focused) {
                theme.background.fillColor = 16706759;
                super.paint(graphics, focused);
                return;
            }
            theme.background.fillColor = 15136978;
            super.paint(graphics, focused);
            return;
        }

        if (focused) {
            theme.background.fillColor = 16706759;
        } else if (focused) {
            theme.background.fillColor = 16706759;
        } else {
            theme.background.fillColor = 16777215;
        }

        super.paint(graphics, focused);
    }

    public final void onKey(int keyCode) {
        // Only FIRE and action 256 are handled; every other game action is ignored.
        switch(host.getGameAction(keyCode)) {
        case Canvas.FIRE:
            if (focusedItem != null) {
                focusedItem.onKey(keyCode);
                return;
            }
            host.onRowChanged(this);
            return;
        case 256:
            break;
        default:
            return;
        }

        if (focusedItem != null) {
            focusedItem.onKey(keyCode);
            return;
        }
        host.onRowChanged(this);
    }
}
