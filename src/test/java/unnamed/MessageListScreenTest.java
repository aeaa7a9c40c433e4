package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessageListScreenTest {

    /** A news feed reply of the gateway: activities 1013.. posted by 15550100001, totalResults as given. */
    static String feed(int start, int total, String[] bodies) {
        StringBuffer xml = new StringBuffer("<ActivityCollection>\n<typeReturn>NEWS_FEED</typeReturn>\n<startIndex>" + start
                + "</startIndex>\n<itemsPerPage>" + bodies.length + "</itemsPerPage>\n<totalResults>" + total + "</totalResults>\n");
        for (int i = 0; i < bodies.length; ++i) {
            xml.append("<Activity type=\"STATUS_UPDATE\">\n<IdActivity>" + (1013 + start + i) + "</IdActivity>\n<userId>15550100001</userId>\n"
                    + "<title>1796972449</title>\n<body>" + bodies[i] + "</body>\n<postedTime>1796972449</postedTime>\n<totalRelated>0</totalRelated>\n"
                    + "<person>\n<id>15550100001</id>\n<name>\n<givenName>Ann</givenName>\n<familyName>Smith</familyName>\n</name>\n</person>\n</Activity>\n");
        }
        return xml.append("</ActivityCollection>").toString();
    }

    /** The feed as the user 15550100002 sees it, with a fresh connection. */
    static MessageListScreen feedScreen(LoopbackConnection connection) {
        main.Account.setUsername("15550100002");
        ArticleItem me = new ArticleItem(Base64Codec.encodeNumber("15550100002"));
        main.Account.setUserKey(me.address);
        main.CacheStore.putEntry(me);
        MessageListScreen feed = main.AppController.getFeedScreen();
        feed.onSessionChanged(me);
        return feed;
    }

    static MessageScreen2 rowSaying(BaseScreen screen, String body) {
        for (int i = 0; i < screen.getItemCount(); ++i) {
            if (screen.getItem(i) instanceof MessageScreen2 && ((MessageScreen2) screen.getItem(i)).getItem() != null
                    && body.equals(((MessageScreen2) screen.getItem(i)).getItem().getRoomName())) {
                return (MessageScreen2) screen.getItem(i);
            }
        }
        return null;
    }

    /** The tabs: LEFT on the contacts gives the news feed, which asks the gateway for the own status and the news and shows them; RIGHT goes back. */
    @Test
    public void leftKeyOnContactsShowsTheNewsFeedFromTheGateway() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        MessageListScreen feed = feedScreen(connection);
        CardBrowser contacts = new CardBrowser(0); // not the shared one: other tests leave popups on it
        main.AppController.showScreen(contacts);

        contacts.keyPressed(contacts.getKeyCode(javax.microedition.lcdui.Canvas.LEFT));
        assertSame(feed, main.AppController.getCurrentScreen());
        feed.updateView(); // what the screen does when shown without a cache, and on Refresh (56)
        assertNotNull(connection.sentText("GETSTATUSUPDATE#YOUR_API_KEY#0#1#15550100002"));
        assertNotNull(connection.sentText("#0#10#15550100002"));
        assertTrue(connection.sentText("#0#10#15550100002").startsWith("GETMYNEWSFEED#YOUR_API_KEY##"));

        new UpdateParser(feed(0, 2, new String[] {"Hello from A", "Lunch?"})).join();
        new UpdateParser(feed(0, 2, new String[] {"Hello from A", "Lunch?"})).join();
        assertNotNull(rowSaying(feed, "Lunch?"));
        assertEquals(7, feed.getItemCount()); // status row, header, 2 news, separators, "more": a new reply replaces the rows
        assertNotNull(feed.getCurrentItem()); // the rebuilt rows have a focused row for FIRE and Options
        new UpdateParser(feed(0, 1, new String[] {"My only post"}).replace("15550100001", "15550100002")).join();
        assertNotNull(rowSaying(feed, "My only post")); // a feed of one own post is listed, not taken for the last status

        feed.keyPressed(feed.getKeyCode(javax.microedition.lcdui.Canvas.RIGHT));
        assertTrue(main.AppController.getCurrentScreen() instanceof CardBrowser);
    }

    /** A post of more than a year ago says so in years, not in months or weeks. */
    @Test
    public void postOfMoreThanAYearAgoSaysAYearAgo() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        MessageListScreen feed = feedScreen(connection);
        String posted = String.valueOf(Clock.currentTimeSeconds() - 400 * 86400);
        new UpdateParser(feed(0, 1, new String[] {"Old news"}).replace("1796972449", posted)).join();
        StringBuffer texts = new StringBuffer();
        java.util.Vector rows = rowSaying(feed, "Old news").items;
        for (int i = 0; i < rows.size(); i++) {
            for (int j = 0; j < ((Row) rows.elementAt(i)).items.size(); j++) {
                Object item = ((Row) rows.elementAt(i)).items.elementAt(j);
                texts.append(item instanceof Label ? ((Label) item).text + "|" : "");
            }
        }
        assertTrue(texts.toString(), texts.toString().indexOf("|1 " + Localizer.getString(334) + "|") >= 0);
    }

    /** FIRE on a news row whose "Add a comment" link has the focus opens the row's comments, as its OK command does. */
    @Test
    public void fireOnANewsRowOpensItsComments() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        MessageListScreen feed = feedScreen(connection);
        new UpdateParser(feed(0, 1, new String[] {"Hello from A"})).join();
        main.AppController.showScreen(feed);
        feed.setIndex(feed.indexOf(rowSaying(feed, "Hello from A")));
        feed.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());

        feed.keyPressed(feed.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
        assertTrue(main.AppController.getCurrentScreen() instanceof CommentsTab);
        assertNotNull(connection.sentText("GETTHECOMMENTSOFAFEED#YOUR_API_KEY#1013#15550100001#"));
    }
}
