package unnamed;

import static org.junit.Assert.*;

import java.io.StringReader;

import org.junit.Test;

public class TokenReaderTest {

    @Test
    public void readsNestedTagsAttributesAndText() throws Exception {
        TokenReader reader = new TokenReader(new StringReader(
                "<?xml version=\"1.0\"?><a><Activity type=\"NEWS\" n='1'><b>x &amp; y</b><c/></Activity></a>"));
        assertEquals(64, reader.nextEvent().getType());
        ParseEvent activity = reader.nextEvent();
        assertEquals("Activity", activity.getSummary());
        assertEquals("NEWS", activity.findEntry("type").getValue());
        assertNull(activity.findEntry("missing"));
        assertEquals("b", reader.nextEvent().getSummary());
        ParseEvent text = reader.nextEvent();
        assertEquals(128, text.getType());
        assertEquals("x & y", text.getText());
        assertEquals(16, reader.nextEvent().getType());
        assertEquals("c", reader.nextEvent().getSummary());
        ParseEvent emptyEnd = reader.nextEvent();
        assertEquals(16, emptyEnd.getType());
        assertEquals("c", emptyEnd.getSummary());
        assertEquals("Activity", reader.nextEvent().getSummary());
        assertEquals("a", reader.nextEvent().getSummary());
        assertEquals(8, reader.nextEvent().getType());
        assertEquals(8, reader.nextEvent().getType());
    }

    @Test
    public void malformedDocumentFailsWithItsPosition() throws Exception {
        TokenReader reader = new TokenReader(new StringReader("<a>\n<b></a>"));
        try {
            while (reader.nextEvent().getType() != 8) {
            }
            fail();
        } catch (ChainedException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("@2:7"));
        }
    }
}
