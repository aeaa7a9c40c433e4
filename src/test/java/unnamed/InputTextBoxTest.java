package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class InputTextBoxTest {

    /** The own status: an empty text is not sent, a text is posted; Delete status (62) deletes the status the gateway gave. */
    @Test
    public void statusIsPostedAndDeleted() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        MessageListScreen feed = MessageListScreenTest.feedScreen(connection);
        InputTextBox box = new InputTextBox(feed);
        Command ok = new Command("OK", Command.OK, 0);

        box.commandAction(ok, box);
        assertNull(connection.sentText("POSTSTATUSUPDATE"));
        box.setString("Out for lunch");
        box.commandAction(ok, box);
        assertNotNull(connection.sentText("POSTSTATUSUPDATE#YOUR_API_KEY#Out for lunch"));

        new UpdateParser("<ActivityCollection>\n<typeReturn>LAST_STATUS_UPDATE</typeReturn>\n<startIndex>0</startIndex>\n<totalResults>1</totalResults>\n"
                + "<Activity type=\"STATUS_UPDATE\">\n<IdActivity>900</IdActivity>\n<userId>15550100002</userId>\n<title>1765432100</title>\n"
                + "<body>Out for lunch</body>\n<postedTime>1765432100</postedTime>\n<totalRelated>0</totalRelated>\n</Activity>\n</ActivityCollection>").join();
        assertEquals("900", DetailScreen3.getCurrentGroup().getChannel());
        feed.setIndex(0);
        feed.openItemOrMenu(false); // the options menu on the status row
        feed.handleAction(62, null);
        assertNotNull(connection.sentText("DELETESTATUSUPDATE#130BBR54TAI8UD#900"));
        assertNull(DetailScreen3.getCurrentGroup());
    }
}
