/*
 * Takes the first message of a list, reads its trimmed label as Base64 image data and builds an
 * Image from it. The image goes to the conversation screen's shared preview, and the screen is
 * then resized by the extra height setIcon reports and refreshed. Nothing happens if the list is
 * empty, the first message or its label is missing, the decoded data is empty, or no preview is
 * set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

final class ImageLoadTask2 implements Runnable {
    private final ConversationScreen screen;
    private final Vector items;

    ImageLoadTask2(ConversationScreen vscreen, Vector vector) {
        screen = vscreen;
        items = vector;
    }

    public final void run() {
        if (items == null || items.size() <= 0) {
            return;
        }
        ChatMessage timelineItem = (ChatMessage) items.elementAt(0);
        if (timelineItem == null || timelineItem.getLabel() == null) {
            return;
        }
        String label = timelineItem.getLabel().trim();
        byte decoded[] = null;
        if (label != null) {
            // Decoding throws on characters outside the Base64 alphabet, and createImage throws on
            // bytes that are not an image; neither is caught here.
            decoded = Base64.decode(label);
            int i = decoded.length;
            if (i > 0) {
                Image image = null;
                if (ConversationScreen.preview != null) {
                    image = Image.createImage(decoded, 0, decoded.length);
                    int extraHeight = ConversationScreen.preview.setIcon(image);
                    // The height grows by the amount setIcon returns, so the screen makes room for
                    // the enlarged preview.
                    screen.sizeChanged(screen.getWidth(), screen.getHeight() + extraHeight);
                    screen.refresh();
                }
            }
        }
    }
}
