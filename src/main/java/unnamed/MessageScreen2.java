/*
 * Lays out one chat message as a column of wrapped text rows: sender name, timestamp, an optional
 * image, room name, relative time and an announcement label. init picks the rows from the
 * message's fields and type, skipping the name for PROFILE_CHANGE and the timestamp for
 * STATUS_UPDATE. A null message shows only the trailing label. showImage stores the image, clears
 * the rows and runs init again, so the image row lands after the timestamp.
 */
package unnamed;

import javax.microedition.lcdui.Image;

// represents one chat message
public class MessageScreen2 extends CommentsItem {
    private String lastTitle;
    private ImageItem3 imageBox;
    private boolean loaded;

    public MessageScreen2(GameHost navigator, ChatMessage chatMessage, boolean tMarked) {
        super(navigator, chatMessage, tMarked);

        loaded = false;
        imageBox = null;
    }

    protected void init(ChatMessage chatMessage, boolean tMarked) {
        if (chatMessage == null) {
            // no message: show only the trailing label
            super.addWrappedText(moreText, groupId, Fonts.tiny, 14965520, true);

        } else {
            if ((chatMessage.getHandler() != null) && !chatMessage.getType().equals("PROFILE_CHANGE")) {
                UserInfo source = chatMessage.getHandler();
                // Without a display name the title is just the first name; otherwise the two are
                // joined with a space.
                if (source.getDisplayName() == null) {
                    lastTitle = source.getFirstName();
                } else {
                    lastTitle = source.getFirstName() + " " + source.getDisplayName();
                }
                super.addWrappedText(lastTitle, groupId, Fonts.strong, theme.color, true);

            }
            if ((chatMessage.getTimestamp() != null) && !chatMessage.getType().equals("STATUS_UPDATE")) {
                super.addWrappedText(chatMessage.getTimestamp(),
                        groupId, Fonts.detail,
                        theme.color, true);

            }
            // imageBox stays null until showImage runs, so the first layout has no image row.
            if (imageBox != null) {
                add(imageBox, true);
            }
            if (chatMessage.getRoomName() != null) {
                super.addWrappedText(chatMessage.getRoomName(),
                        groupId, Fonts.emphasis,
                        theme.color, true);
            }

            if (chatMessage != null && chatMessage.getStatus() != null) {
                // The status is parsed as an integer number of seconds or similar for timeAgo;
                // non-numeric status text makes parseInt throw.
                super.addWrappedText(Clock.timeAgo(Integer.parseInt(chatMessage.getStatus())), 0, Fonts.note,
                        9867642, true);
            }

            // The label is added only for announcements when tMarked is set; showImage always
            // passes true.
            if (chatMessage.isAnnouncement() && tMarked) {
                buildLabel();
            }
        }
    }

    public final void showImage(Image image) {
        imageBox = new ImageItem3(host, image, 2);
        imageBox.setGroupId(1);

        // init appends rows, so the old rows are cleared before the layout is rebuilt with the
        // image.
        clear(false);
        init(item, true);
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void markLoaded(boolean flag) {
        loaded = true;
    }

    public final boolean isCurrentSelectable() {
        // With nothing focused the current row counts as not selectable; otherwise the focused
        // item decides.
        if (focusedItem == null) {
            return false;
        }

        return focusedItem.isSelectable();
    }
}
