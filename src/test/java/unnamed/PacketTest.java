package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class PacketTest {

    @Test
    public void encodingRoundTripsNestedNullAndNonAsciiArgsWithoutAnEarlyZero() {
        Packet packet = new Packet();
        packet.type = 17;
        Vector item = new Vector();
        item.addElement("o<(\u001c;\u001e");
        item.addElement(null);
        item.addElement("Zo\u00eb \u4f60\u597d");
        Vector items = new Vector();
        items.addElement(item);
        packet.args.addElement(items);
        packet.args.addElement(null);
        packet.args.addElement("");
        packet.args.addElement("\u0001#<a href=\"x\">");

        byte[] bytes = packet.encode();
        assertEquals(0, bytes[bytes.length - 1]);
        for (int i = 0; i < bytes.length - 1; i++) {
            assertTrue("zero byte at " + i, bytes[i] != 0);
        }

        byte[] body = new byte[bytes.length - 1];
        System.arraycopy(bytes, 0, body, 0, body.length);
        Packet read = new Packet();
        read.setBytes(body);
        assertEquals(17, read.type);
        assertEquals(packet.args, read.args);
    }
}
