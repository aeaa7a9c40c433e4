package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class HomeNewsScreenTest {

    /** FIRE on the feed's last row ("more") opens the older news, which asks once for rows 10 to 20 and shows the gateway's reply. */
    @Test
    public void lastFeedRowOpensTheOlderNews() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        MessageListScreen feed = MessageListScreenTest.feedScreen(connection);
        main.AppController.showWithoutNotifications(feed);
        new UpdateParser(MessageListScreenTest.feed(0, 12, new String[] {"Newest"})).join();
        MessageScreen2 more = (MessageScreen2) feed.getItem(feed.getItemCount() - 1);
        assertTrue(more.isLoaded());

        feed.setIndex(feed.indexOf(more));
        feed.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
        feed.keyPressed(feed.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
        assertTrue(main.AppController.getCurrentScreen() instanceof HomeNewsScreen);
        HomeNewsScreen older = main.AppController.getNotifications();
        assertTrue(connection.sentText("#10#20#15550100002").startsWith("GETMYNEWSFEED#YOUR_API_KEY##"));
        int asked = 0;
        for (int i = 0; i < connection.sent.size(); i++) {
            if (((Packet) connection.sent.elementAt(i)).args.toString().indexOf("#10#20#") >= 0) {
                asked++;
            }
        }
        assertEquals(1, asked);

        new UpdateParser(MessageListScreenTest.feed(10, 12, new String[] {"Eleventh", "Twelfth"})).join();
        assertNotNull(MessageListScreenTest.rowSaying(older, "Twelfth"));
        assertNull(MessageListScreenTest.rowSaying(feed, "Twelfth"));
    }
}
