package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class PictureBrowserTest {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";

    /** The photos of a post: each picture is asked for by its media id; the reply shows it; 197/198 step to the next and back. */
    @Test
    public void photosOfAPostAreAskedForOneByOne() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("15550100001");
        MessageListScreen feed = main.AppController.getFeedScreen();
        ChatMessage post = new ChatMessage();
        post.setBody("15550100002");
        post.setChannel("1014");
        ImageSet images = new ImageSet(2);
        images.addEntry(new ImageEntry("IMAGE", "1013"));
        images.addEntry(new ImageEntry("IMAGE", "1015"));
        post.setPayloadRef(images);

        PictureBrowser browser = main.AppController.openFeedDetail(post, feed);
        main.AppController.showScreen(browser);
        String size = "#" + feed.getHeight() + "#" + feed.getWidth() + "#";
        EmulatorContext.await(() -> connection.sentText("1013#picture") != null);
        assertNotNull(connection.sentText("GETIMAGE#YOUR_API_KEY#status#15550100002#1014#default" + size + "1013#picture"));

        new UpdateParser("<ActivityCollection>\n<typeReturn>RETRIEVE_IMAGE_STATUS</typeReturn>\n<Activity type=\"RETRIEVE_IMAGE_STATUS\">\n"
                + "<IdActivity>1014</IdActivity>\n<IdMediaItem>1013</IdMediaItem>\n<fileFormat>default</fileFormat>\n<image>" + PNG
                + "</image>\n<callback>picture</callback>\n</Activity>\n</ActivityCollection>").join();
        assertNotNull(images.getImage(0, "default"));
        assertTrue(browser.getItem(0) instanceof PageItem);

        browser.commandAction(new Command("", Command.BACK, 0), browser); // Options: ItemMenu, "Next" first
        assertTrue(browser.navigator instanceof ItemMenu);
        browser.commandAction(new Command("", Command.OK, 0), browser);
        EmulatorContext.await(() -> connection.sentText("1015#picture") != null);
        assertNotNull(connection.sentText("GETIMAGE#YOUR_API_KEY#status#15550100002#1014#default" + size + "1015#picture"));
        connection.sent.removeAllElements();
        browser.commandAction(new Command("", Command.BACK, 0), browser);
        browser.handleAction(198, null);
        assertNull(connection.sentText("GETIMAGE")); // the first picture is loaded already: shown, not asked for again

        browser.commandAction(new Command("", Command.BACK, 0), browser);
        browser.handleAction(197, null); // on the second picture, the photos of another post start at their first
        ChatMessage other = new ChatMessage();
        other.setBody("15550100002");
        other.setChannel("1016");
        ImageSet one = new ImageSet(1);
        one.addEntry(new ImageEntry("IMAGE", "1017"));
        other.setPayloadRef(one);
        main.AppController.openFeedDetail(other, feed);
        EmulatorContext.await(() -> connection.sentText("1017#picture") != null);
        assertNotNull(connection.sentText("GETIMAGE#YOUR_API_KEY#status#15550100002#1016#default" + size + "1017#picture"));
    }
}
