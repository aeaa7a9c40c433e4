package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class ConnectionTest {

    private static Vector args(Object a, Object b) {
        Vector v = new Vector();
        v.addElement(a);
        v.addElement(b);
        return v;
    }

    @Test
    public void rosterBecomesEntriesWithStateNameAndGroup() {
        Vector entry = args(Base64Codec.encodeNumber("447700900123"), "5");
        entry.addElement("Ann");
        entry.addElement("Friends");
        Vector roster = new Vector();
        roster.addElement(entry);
        Vector packetArgs = new Vector();
        packetArgs.addElement(roster);

        Element event = new LoopbackConnection().receive(17, packetArgs);
        assertEquals(3, event.type);
        ArticleItem[] entries = (ArticleItem[]) event.data;
        assertEquals(1, entries.length);
        assertEquals(5, entries[0].state);
        assertEquals("Ann", entries[0].displayName);
        assertEquals("Friends", entries[0].group);
    }

    @Test
    public void messageBecomesItemDataWithSenderBodyAndTime() {
        Vector packetArgs = args("C`", "hello");
        packetArgs.addElement("1700000000");

        Element event = new LoopbackConnection().receive(48, packetArgs);
        assertEquals(8, event.type);
        ItemData message = (ItemData) event.data;
        assertEquals("C`", message.name);
        assertEquals("hello", message.type);
        assertEquals(1700000000, message.index);
    }

    @Test
    public void loginErrorBecomesEvent1000WithItsText() {
        Element event = new LoopbackConnection().receive(127, args("10", "wrong password"));
        assertEquals(1000, event.type);
        assertEquals("wrong password", event.data);
    }

    /** Exit: the session loop is stopped before the goodbye (115) goes out, so the server's answer can't start a new session (112). */
    @Test
    public void disconnectStopsTheSessionLoopBefore115() {
        final boolean[] aliveAt115 = {true};
        LoopbackConnection connection = new LoopbackConnection() {
            public boolean sendBytes(byte[] data, boolean now) {
                aliveAt115[0] = alive;
                return super.sendBytes(data, now);
            }
        };
        connection.alive = true;
        connection.disconnect();
        assertNotNull(connection.lastSent(115));
        assertFalse(aliveAt115[0]);
    }
}
