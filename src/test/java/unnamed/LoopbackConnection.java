package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * A connection with no transport, for the tests: what the program sends is kept as decoded packets,
 * and packets handed to receive() go through Connection.handlePacket to the listeners, as from the server.
 */
public class LoopbackConnection extends Connection implements ItemListener {
    public final Vector sent = new Vector();
    public Element last;

    public LoopbackConnection() {
        super("chat.example", 143, "1.0.0", "client");
        addListener(this);
        connected = true;
        authenticated = true;
    }

    /** Makes this the program's connection (AppController.getConnection()). */
    public LoopbackConnection install() throws Exception {
        Field field = main.AppController.class.getDeclaredField("connection");
        field.setAccessible(true);
        field.set(null, this);
        return this;
    }

    /** install(), with the contact list (AppController.getHomeScreen()) listening to this connection, shown, no dialog queued. */
    public CardBrowser installWithContactList() throws Exception {
        install();
        CardBrowser home = main.AppController.getHomeScreen();
        removeListener(home);
        addListener(home);
        main.AppController.showScreen(home);
        EmulatorContext.current();
        while (home.getEffects().isActive()) {
            home.getEffects().dequeue();
        }
        return home;
    }

    public void run() {
    }

    public boolean sendBytes(byte[] data, boolean now) {
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == 0) { // on the wire a zero byte ends the packet
                throw new AssertionError("zero byte at " + i);
            }
        }
        Packet packet = new Packet();
        byte[] body = new byte[data.length - 1];
        System.arraycopy(data, 0, body, 0, body.length);
        packet.setBytes(body);
        sent.addElement(packet);
        return true;
    }

    public void onItem(Element el) {
        last = el;
    }

    /** Hands a packet from the server to the program; returns the event it became. */
    public Element receive(int type, Vector args) {
        Packet packet = new Packet();
        packet.type = type;
        packet.args = args;
        last = null;
        handlePacket(packet);
        return last;
    }

    /** receive(), with the event also handed to AppController itself (the listener AppController.connectClient adds). */
    public Element receiveInProgram(int type, Vector args) throws Exception {
        Element event = receive(type, args);
        Field field = main.AppController.class.getDeclaredField("instance");
        field.setAccessible(true);
        ((ItemListener) field.get(null)).onItem(event);
        return event;
    }

    /** The last packet of the given type the program sent, or null. */
    public Packet lastSent(int type) {
        for (int i = sent.size() - 1; i >= 0; --i) {
            if (((Packet) sent.elementAt(i)).type == type) {
                return (Packet) sent.elementAt(i);
            }
        }
        return null;
    }

    /** The text of the first message (48) sent that contains part (a gateway command or XML), or null. */
    public String sentText(String part) {
        for (int i = 0; i < sent.size(); ++i) {
            Packet packet = (Packet) sent.elementAt(i);
            if (packet.type == 48 && ((String) packet.args.elementAt(1)).indexOf(part) >= 0) {
                return (String) packet.args.elementAt(1);
            }
        }
        return null;
    }

    public static Vector args(Object[] values) {
        Vector v = new Vector();
        for (int i = 0; i < values.length; ++i) {
            v.addElement(values[i]);
        }
        return v;
    }
}
