package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class ChannelResponseParserTest {

    @Test
    public void categoriesReplyGivesTheCategoryList() {
        ChannelResponseParser parser = new ChannelResponseParser();
        parser.parse("<ChannelsCollection>\n<typeReturn>CATEGORIES</typeReturn>\n<category>\n<id>1</id>\n<name>Sport</name>\n</category>\n"
                + "<category>\n<id>2</id>\n<name>Music</name>\n</category>\n</ChannelsCollection>");
        assertTrue(parser.isCategories());
        Vector categories = parser.getCategories();
        assertEquals(2, categories.size());
        TextItem music = (TextItem) categories.elementAt(1);
        assertEquals("Music", music.getLabel());
        assertEquals("2", music.getText());
    }
}
