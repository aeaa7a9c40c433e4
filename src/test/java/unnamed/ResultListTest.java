package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class ResultListTest {

    @Test
    public void channelsTabListsTheServersCategoriesOnceAndOpensTheChosenOnesNews() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("447700900001");
        new ResultList(main.Settings.getSoftKeyMode());
        assertNotNull(connection.sentText("\"GETCATEGORIES\""));

        String categories = "<ChannelsCollection>\n<typeReturn>CATEGORIES</typeReturn>\n<category>\n<id>1</id>\n<name>News</name>\n</category>\n"
                + "<category>\n<id>2</id>\n<name>Sport</name>\n</category>\n</ChannelsCollection>";
        new ResponseFetcher(categories).join();
        new ResponseFetcher(categories).join(); // both ResultLists ask; the second answer must not add the rows again
        ResultList list = main.AppController.getAlternateListScreen();
        int headers = 0;
        int rows = 0;
        for (int i = 0; i < list.getItemCount(); i++) {
            headers += list.getItem(i) instanceof StatusMessage ? 1 : 0;
            rows += list.getItem(i) instanceof ArrowListItem ? 1 : 0;
        }
        assertEquals(1, headers);
        assertEquals(2, rows);

        list.setIndex(list.getItemCount() - 1);
        assertEquals("Sport", ((ArrowListItem) list.getCurrentItem()).getItem().getLabel());
        list.commandAction(new Command("OK", Command.OK, 0), list);
        assertTrue(main.AppController.getListScreen() instanceof ActivityListScreen);
        String request = connection.sentText("\"GESTSTATUSUPDATEFORCATEGORY\"");
        assertTrue(request, request.indexOf("id =\"2\"") > 0);
    }
}
