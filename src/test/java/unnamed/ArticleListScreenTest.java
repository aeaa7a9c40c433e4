package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class ArticleListScreenTest {

    @Test
    public void myChannelsListUnfollowsTheChosenChannelThroughItsMenu() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("447700900001");
        ArticleListScreen screen = new ArticleListScreen(main.Settings.getSoftKeyMode(), null);
        main.AppController.setListScreen(screen);
        assertNotNull(connection.sentText("\"GETMYCHANNELS\""));

        new ResponseFetcher("<ChannelsCollection>\n<typeReturn>MYCHANNELS</typeReturn>\n<channel>\n<msisdn>100555</msisdn>\n"
                + "<firstName>Sport</firstName>\n<surName>News</surName>\n<isFollowedFromRequest>true</isFollowedFromRequest>\n</channel>\n"
                + "</ChannelsCollection>").join();
        for (int i = 0; i < screen.getItemCount(); i++) {
            if (screen.getItem(i) instanceof RosterItemView) {
                screen.setIndex(i);
            }
        }
        screen.commandAction(new Command("Options", Command.SCREEN, 1), screen);
        connection.sent.removeAllElements();
        screen.handleAction(76, null);

        String request = connection.sentText("\"FOLLOWCHANNEL\"");
        assertTrue(request, request.indexOf("channel_msisdn =\"100555\"  follow =\"false\"") > 0);
        assertNotNull(connection.sentText("\"GETMYCHANNELS\"")); // the list is asked for again
    }

    /** A category's news opens the category's channels (73), also after another channel screen was made. */
    @Test
    public void categoryNewsOpensTheCategorysChannels() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("447700900001");
        TextItem sport = new TextItem();
        sport.setText("2");
        sport.setLabel("Sport");
        ActivityListScreen news = new ActivityListScreen(main.Settings.getSoftKeyMode(), sport);
        new ArticleListScreen(main.Settings.getSoftKeyMode(), null);
        news.commandAction(new Command("Options", Command.SCREEN, 1), news);
        news.handleAction(73, null);
        String request = connection.sentText("\"GETCHANNELSBYCATEGORY\"");
        assertTrue(request, request != null && request.indexOf("id =\"2\"") > 0);
    }
}
