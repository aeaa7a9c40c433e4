package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class ResultListTest {

    @Test
    public void channelsTabListsTheServersCategoriesAndOpensTheChosenOnesNews() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        main.Account.setUsername("447700900001");
        new ResultList(main.Settings.getFontSize());
        assertTrue(connection.lastSent(48).args.elementAt(1).toString().indexOf("\"GETCATEGORIES\"") > 0);

        new ResponseFetcher("<ChannelsCollection>\n<typeReturn>CATEGORIES</typeReturn>\n<category>\n<id>2</id>\n<name>Sport</name>\n</category>\n"
                + "</ChannelsCollection>").join();
        ResultList categories = main.AppController.getAlternateListScreen();
        categories.setIndex(categories.getItemCount() - 1);
        assertEquals("Sport", ((ArrowListItem) categories.getCurrentItem()).getItem().getLabel());

        categories.commandAction(new Command("OK", Command.OK, 0), categories);
        assertTrue(main.AppController.getPhotoListScreen() instanceof ActivityListScreen);
        String request = connection.lastSent(48).args.elementAt(1).toString();
        assertTrue(request, request.indexOf("\"GESTSTATUSUPDATEFORCATEGORY\"") > 0 && request.indexOf("id =\"2\"") > 0);
    }
}
