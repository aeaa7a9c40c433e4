package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class CommentsTabTest {

    /** A feed item opened from its row shows its comments from the gateway; its "Add a comment" row posts a comment on it. */
    @Test
    public void feedItemShowsItsCommentsAndTakesANewOne() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        MessageListScreen feed = MessageListScreenTest.feedScreen(connection);
        new UpdateParser(MessageListScreenTest.feed(0, 1, new String[] {"Hello from A"})).join();
        main.AppController.showScreen(feed);
        feed.setIndex(feed.indexOf(MessageListScreenTest.rowSaying(feed, "Hello from A")));
        feed.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics()); // the row's "Add a comment" link takes the focus
        feed.commandAction(new Command("Add a comment", Command.OK, 0), feed);
        CommentsTab tab = (CommentsTab) main.AppController.getCurrentScreen();
        assertTrue(connection.sentText("GETTHECOMMENTSOFAFEED#YOUR_API_KEY#1013#15550100001#") != null);

        String comments = MessageListScreenTest.feed(0, 1, new String[] {"Hello from A"}).replaceAll("NEWS_FEED", "COMMENTS_ON_FEED")
                .replaceAll("</ActivityCollection>", "<Activity type=\"COMMENT\">\n<IdActivity>1020</IdActivity>\n<userId>15550100002</userId>\n"
                + "<body>Nice one</body>\n<postedTime>1796972500</postedTime>\n<totalRelated>0</totalRelated>\n</Activity>\n</ActivityCollection>");
        new UpdateParser(comments).join();
        new UpdateParser(comments).join();
        MoreButton add = null;
        int shown = 0;
        for (int i = 0; i < tab.getItemCount(); ++i) {
            if (tab.getItem(i) instanceof MoreButton) {
                add = (MoreButton) tab.getItem(i);
            } else if (tab.getItem(i) instanceof MessageDetailScreen) {
                ++shown;
            }
        }
        assertEquals(1, shown);

        tab.onRowChanged(add);
        TextPromptScreen prompt = (TextPromptScreen) EmulatorContext.current();
        prompt.setString("Great");
        prompt.commandAction(new Command("OK", Command.OK, 0), prompt);
        assertNotNull(connection.sentText("POSTACOMMENT#YOUR_API_KEY#Great#1013#15550100001"));

        String[] bodies = new String[1000]; // a post with many comments: all are listed
        java.util.Arrays.fill(bodies, "Great");
        new UpdateParser(MessageListScreenTest.feed(0, 1000, bodies).replaceAll("NEWS_FEED", "COMMENTS_ON_FEED")).join();
        shown = 0;
        for (int i = 0; i < tab.getItemCount(); ++i) {
            shown += tab.getItem(i) instanceof MessageDetailScreen ? 1 : 0;
        }
        assertEquals(999, shown);
    }

    /** A comment of two paragraphs shows both: its row is one line taller than a one-line comment's. */
    @Test
    public void commentWithALineBreakShowsBothParagraphs() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        MessageListScreen feed = MessageListScreenTest.feedScreen(connection);
        new UpdateParser(MessageListScreenTest.feed(0, 1, new String[] {"Hello from B"})).join();
        main.AppController.showScreen(feed);
        feed.setIndex(feed.indexOf(MessageListScreenTest.rowSaying(feed, "Hello from B")));
        feed.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
        feed.commandAction(new Command("Add a comment", Command.OK, 0), feed);
        String comment = "<Activity type=\"COMMENT\">\n<IdActivity>102%d</IdActivity>\n<userId>15550100002</userId>\n<body>%s</body>\n"
                + "<postedTime>1796972500</postedTime>\n<totalRelated>0</totalRelated>\n</Activity>\n";
        new UpdateParser(MessageListScreenTest.feed(0, 1, new String[] {"Hello from B"}).replaceAll("NEWS_FEED", "COMMENTS_ON_FEED")
                .replaceAll("</ActivityCollection>", String.format(comment, 1, "Nice one") + String.format(comment, 2, "Nice one\nThanks") + "</ActivityCollection>")).join();
        CommentsTab tab = (CommentsTab) main.AppController.getCurrentScreen();
        assertEquals(Fonts.regular.getHeight(), MessageListScreenTest.rowSaying(tab, "Nice one\nThanks").getHeight2()
                - MessageListScreenTest.rowSaying(tab, "Nice one").getHeight2());
    }
}
