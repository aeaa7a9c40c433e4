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
