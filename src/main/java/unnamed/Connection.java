/*
 * Runs one client session of a packet protocol on its own thread, leaving run() and sendBytes() to
 * a subclass. Incoming bytes are collected by receive() until a zero byte, turned into a Packet
 * and passed to handlePacket(). handlePacket() updates the connected, authenticated, closed and
 * connecting flags and turns known packet types into Element events for every registered
 * ItemListener. Each outgoing request builds a Packet with a type code and string or Vector
 * arguments, encodes it and hands the bytes to sendBytes(). Several request codes match reply
 * codes that handlePacket reads, such as 112, 16, 17, 22, 27 and 48. The flags are plain fields
 * shared between the session thread and callers of the public methods.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Base class for Connection
 */
public abstract class Connection extends Thread {

    protected String host;
    /**
     * Holds only the first three characters of the last value setStatus accepted, which is what it
     * compares against to detect a change.
     */
    protected String status;
    protected int serverPort;
    /**
     * connect() sends username and password, and isSameUser compares against username.
     */
    private String username;
    private String password;



    /**
     * Holds ItemListener objects in the order added; dispatchEvent calls them by index and
     * disconnect empties the list.
     */
    private Vector listeners = new Vector();
    protected InputStream input;
    protected OutputStream output;
    /**
     * In this class alive is cleared only by disconnect. closed is set by a 115 packet, a status
     * change while connected, error code "70" or disconnect. connecting is set by startConnecting
     * and cleared by fail and error "70".
     */
    protected boolean alive, closed = false, connecting = false;
    private boolean paused = false;
    protected boolean connected = false;
    protected boolean authenticated = false;
    /**
     * Message of the last exception given to fail(), also sent as the data of that failure event.
     */
    protected String failureMessage;
    /**
     * These counters are only read through the getters; this class never changes them itself.
     */
    protected int bytesSent;
    protected int bytesReceived;

    public Connection(String host, int port, String username, String password) {
        this.host = host;
        serverPort = port;
        this.username = username;
        this.password = password;
        // The thread starts as the last step here, after the fields above are set but before the
        // body of any subclass constructor has run.
        start();
    }
    public abstract void run();

    /**
     * Stores status.substring(0, 3) and returns true only when that differs from the stored value:
     * "awaybusy" is kept as "awa", and a later "away" returns false. Null or strings shorter than
     * three characters change nothing and return false. When a change happens while connected,
     * closed is set and a 115 close packet is sent.
     */
    public final boolean setStatus(String status) {
        if (status != null && status.length() >= 3) {
            String cur = status.substring(0, 3);
            if (!cur.equals(this.status)) {
                this.status = cur;

                if (connected) {
                    closed = true;
                    closeSession();
                }
                return true;
            }
        }
        return false;
    }

    public final String getStatus() {
        return status;
    }

    public final void startConnecting() {
        connecting = true;
    }

    public final boolean isConnecting() {
        return connecting;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean isPaused() {
        return paused;
    }

    /**
     * Handles one decoded packet by its type code and builds at most one Element event. Exceptions
     * from parsing, such as a non-numeric number field or a missing argument, propagate to
     * receive(), which prints them, so a malformed packet yields no event.
     */
    protected final void handlePacket(Packet packet) {
        Element event = new Element();
        if (packet.type == 112) {
            connected = true;

            System.out.println("Connected...");
            event.type = 0;
            // The event data is the first argument, or the string "0" when the reply has none.
            event.data = (packet.args.size() > 0) ? packet.args.elementAt(0) : "0";

        } else if (packet.type == 115) {
            System.out.println("Closed...");
            closed = true;
        } else if (packet.type == 16) {
            authenticated = true;

            System.out.println("Authenticated...");
            event.type = 2;

        } else if (packet.type == 17) {
            System.out.println("> Roster...");
            if (packet.args.size() > 0) {
                // args[0] is a Vector of item Vectors laid out as key and state, then optional
                // display name, group, extra text and rank; empty strings leave the matching field
                // unset.
                Vector items = (Vector) packet.args.elementAt(0);
                ArticleItem[] contacts = new ArticleItem[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    Vector item = (Vector) items.elementAt(i);
                    contacts[i] = new ArticleItem((String) item.elementAt(0));
                    // A non-numeric state throws out of the whole loop, so no partial roster is
                    // dispatched.
                    contacts[i].state = Integer.parseInt((String) item.elementAt(1));
                    if (item.size() > 2 && ((String) item.elementAt(2)).length() > 0) {
                        contacts[i].displayName = (String) item.elementAt(2);
                    }
                    if (item.size() > 3 && ((String) item.elementAt(3)).length() > 0) {
                        contacts[i].group = (String) item.elementAt(3);
                    }
                    if (item.size() > 4 && ((String) item.elementAt(4)).length() > 0) {
                        contacts[i].extraText = (String) item.elementAt(4);
                    }
                    if (item.size() > 5 && ((String) item.elementAt(5)).length() > 0) {
                        // A non-numeric rank is logged and stored as 0 instead of dropping the
                        // contact.
                        try {
                            String rank = (String)item.elementAt(5);
                            if (rank != null) {
                                contacts[i].rank = Integer.parseInt(rank);
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                            contacts[i].rank = 0;
                        }
                    }
                    // Every roster contact starts with imageIndex -1, whatever the item held.
                    contacts[i].imageIndex = -1;
                }
                event.type = 3;
                event.data = contacts;
            } else {
                // An empty roster reply still produces type 3, with an empty array rather than
                // null.
                event.type = 3;
                event.data = new ArticleItem[0];
            }
        } else if (packet.type == 20) {
            System.out.println("> changed Roster Item...");
            // Needs a key and a state, and extra args give display name and group; with fewer than
            // two args no event type is set.
            if (packet.args.size() >= 2) {
                ArticleItem contact = new ArticleItem((String) packet.args.elementAt(0));
                contact.state = Integer.parseInt((String) packet.args.elementAt(1));
                if (packet.args.size() > 2 && ((String) packet.args.elementAt(2)).length() > 0) {
                    contact.displayName = (String) packet.args.elementAt(2);
                }
                if (packet.args.size() > 3 && ((String) packet.args.elementAt(3)).length() > 0) {
                    contact.group = (String) packet.args.elementAt(3);
                }
                event.type = 4;
                event.data = contact;
            }
        } else if (packet.type == 21) {
            System.out.println("> Nick...");
            if (packet.args.size() >= 1) {
                ArticleItem contact = new ArticleItem((String) packet.args.elementAt(0));
                // This branch and type 22 both produce type 5 events, so listeners get a contact
                // with firstName from either.
                if (packet.args.size() >= 2) {
                    contact.firstName = (String) packet.args.elementAt(1);
                }
                event.type = 5;
                event.data = contact;
            }
        } else if (packet.type == 22) {
            System.out.println("> User Info... " + packet.args.size());
            // Argument positions after the key are: 1 nick into firstName, 2 birth date, 3
            // lastName, 4 gender, 5 languageId, 6 email, 7 postalAddress, 8 phone, 9 city; null
            // entries leave the field unset.
            if (packet.args.size() >= 4) {
                ArticleItem contact = new ArticleItem((String) packet.args.elementAt(0));
                if (packet.args.size() > 1 && packet.args.elementAt(1) != null) { //nick
                    contact.firstName = (String) packet.args.elementAt(1);
                }
                if (packet.args.size() > 2 && packet.args.elementAt(2) != null) { //birth date YYYYMMDD
                    contact.birthDate = (String) packet.args.elementAt(2);
                } else {
                    // A null birth date is replaced by the fixed default, so birthDate is never
                    // null in this event.
                    contact.birthDate = "19000101";
                }
                if (packet.args.size() > 3 && packet.args.elementAt(3) != null) {
                    contact.lastName = (String) packet.args.elementAt(3);
                }
                if (packet.args.size() > 4 && packet.args.elementAt(4) != null) {
                    contact.gender = (String) packet.args.elementAt(4);
                }
                if (packet.args.size() > 5 && packet.args.elementAt(5) != null) {
                    contact.languageId = (String) packet.args.elementAt(5);
                }
                if (packet.args.size() > 6 && packet.args.elementAt(6) != null) {
                    contact.email = (String) packet.args.elementAt(6);
                }
                if (packet.args.size() > 7 && packet.args.elementAt(7) != null) {
                    contact.postalAddress = (String) packet.args.elementAt(7);
                }
                if (packet.args.size() > 8 && packet.args.elementAt(8) != null) {
                    contact.phone = (String) packet.args.elementAt(8);
                }
                if (packet.args.size() > 9 && packet.args.elementAt(9) != null) {
                    contact.city = (String) packet.args.elementAt(9);
                }

                event.type = 5;
                event.data = contact;
            }
        } else if (packet.type == 24) {
            System.out.println("> Roster Groups...");
            if (packet.args.size() > 0) {
            }
        } else if (packet.type == 26) {
            System.out.println("> Group Info...");
            if (packet.args.size() > 2) {
            }
        } else if (packet.type == 27) {
            System.out.println("> User Create/Updated...");
            event.type = 14;
        } else if (packet.type == 28) {
            System.out.println("> Group Users...");
            if (packet.args.size() >= 2) {
            }

        } else if (packet.type == 29) {
            System.out.println("> Gateway Registered...");
            event.type = 16;

        } else if (packet.type == 30) {
            System.out.println("> Gateway Info...");
            event.type = 17;
            event.data = packet.args;

        } else if (packet.type == 48) {
            System.out.println("> Message...");
            // The layout is name and body, then optional time, size and a Vector of Base64 chunk
            // strings; each chunk is decoded into its own byte array in the same order.
            if (packet.args.size() >= 2) {
                ItemData itemData = new ItemData();
                itemData.name = (String) packet.args.elementAt(0);
                itemData.body = (String) packet.args.elementAt(1);
                String text;
                if (packet.args.size() >= 3) {
                    // An empty time string leaves time unset rather than failing in parseInt.
                    if ((text = (String) packet.args.elementAt(2)).length() > 0) {
                        itemData.time = Integer.parseInt((String) packet.args.elementAt(2));
                    }
                }
                if (packet.args.size() >= 4) {
                    itemData.size = Integer.parseInt((String) packet.args.elementAt(3));
                }
                if (packet.args.size() >= 5) {
                    Vector chunks = (Vector) packet.args.elementAt(4);
                    itemData.chunks = new byte[chunks.size()][];
                    for (int i = 0; i < chunks.size(); i++) {
                        itemData.chunks[i] = Base64.decode((String) chunks.elementAt(i));
                    }
                }

                event.type = 8;
                event.data = itemData;
            }
        } else if (packet.type == 49) {
            System.out.println("> Group Message...");
            if (packet.args.size() >= 2) {
            }

        } else if (packet.type == 50) {
            System.out.println("> Group Invitation...");
            if (packet.args.size() >= 2) {
            }
        } else if (packet.type == 80) {
            System.out.println("> Presence...");
            // priority defaults to 0 when the third argument is missing, the same value
            // updateStatus leaves out when sending.
            if (packet.args.size() >= 2) {
                ArticleItem contact = new ArticleItem((String) packet.args.elementAt(0));
                contact.imageIndex = Integer.parseInt((String) packet.args.elementAt(1));
                if (packet.args.size() >= 3) {
                    contact.priority = Integer.parseInt((String) packet.args.elementAt(2));
                } else {
                    contact.priority = 0;
                }
                event.type = 6;
                event.data = contact;
            }
        } else if (packet.type == 81) {
            System.out.println("> Presence Group...");
            if (packet.args.size() >= 2) {
            }
        } else if (packet.type == 82) {
            System.out.println("> Presence Subscribe...");
            if (packet.args.size() >= 1) {
                ArticleItem contact = new ArticleItem((String) packet.args.elementAt(0));
                int status = 0;
                if (packet.args.size() >= 2) {
                    status = Integer.parseInt((String) packet.args.elementAt(1));
                }
                // A missing second argument counts as 0. Status 0 gives type 7, status 2 gives
                // type 20, and any other status sets no type. subscribePresence sends a status
                // only when it is above 0, which matches this default.
                if (status == 0) {
                    event.type = 7;
                    event.data = contact;
                } else if (status == 2) {
                    event.type = 20;
                    event.data = contact;
                }
            }
        } else if (packet.type == 83) {
            System.out.println("> Presence Gateway...");
            // Builds a Contact rather than an ArticleItem; with fewer than two args the lookup
            // throws, and receive() drops the packet.
            Contact contact = new Contact((String) packet.args.elementAt(0));
            contact.imageIndex = Integer.parseInt((String) packet.args.elementAt(1));
            event.type = 18;
            event.data = contact;
        } else if (packet.type == 113) {
            System.out.println("> New Group created...");
            if (packet.args.size() >= 2) {
            }

        } else if (packet.type == 127) {
            System.out.println("> Error...");
            // args[0] is an error code string compared literally, and most codes pass args[1] as
            // data. These 1000-range types share their numbering with the 1002 event that fail()
            // sends.
            String type = (String) packet.args.elementAt(0);
            if (type.equals("10")) {
                event.type = 1000;
                event.data = (String) packet.args.elementAt(1);
            } else if (type.equals("1b")) {
                event.type = 1001;
                event.data = (String) packet.args.elementAt(1);
            } else if (type.equals("1d")) {
                event.type = 1003;
                event.data = (String) packet.args.elementAt(1);
            } else if (type.equals("30")) {
                String target = (String) packet.args.elementAt(2);
                // For code "30", args[2] decides the event: one of these five targets gives 1006
                // with the target and args[3], and anything else gives 1004 with args[1].
                if (target.equals("@a") || target.equals("@i") || target.equals("@m") || target.equals("@y") || target.equals("@g")) {
                    event.type = 1006;
                    event.data = new String[]{target, (String) packet.args.elementAt(3)};
                } else {
                    event.type = 1004;
                    event.data = (String) packet.args.elementAt(1);
                }
            } else if (type.equals("31")) {
                // Only data is set here, so whether this event is dispatched depends on the type
                // that new Element() gave it.
                event.data = (String) packet.args.elementAt(1);
            } else if (type.equals("70")) {
                event.type = 1007;
                event.data = (String) packet.args.elementAt(1);
                // This code also ends the attempt, setting closed and clearing connecting as
                // fail() does.
                closed = true;
                connecting = false;
            }

        }

        // Only a type of zero or more is dispatched; branches that assign no type, such as 115,
        // keep the type from new Element().
        if (event.type >= 0) {
            dispatchEvent(event);
        }
    }

    /** Adds one received byte to the packet being read; a zero byte ends the packet, which is then handled. */
    protected final void receive(int readByte, ByteArrayOutputStream packetBuffer) {
        // For bytes 'h', 'i', 0 the first two are buffered, and the zero hands a two-byte packet
        // to handlePacket.
        if (readByte != 0) {
            packetBuffer.write(readByte);
        } else {
            Packet packet;
            // Two zero bytes in a row leave an empty buffer, which is skipped instead of decoded.
            if (packetBuffer.size() > 0) {
                (packet = new Packet()).setBytes(packetBuffer.toByteArray());

                // A failure while handling one packet is only printed, and the buffer still resets
                // for the next packet.
                try {
                    this.handlePacket(packet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The buffer is reset on every zero byte, handled or not, so bytes never carry over
            // into the next packet.
            packetBuffer.reset();
        }
    }

    /** Reports a session that could not be opened or kept (event 1002 with the reason) and stops connecting. */
    protected final void fail(Exception e) {
        // e.getMessage() may be null, and then the event data is null too.
        e.printStackTrace();
        this.failureMessage = e.getMessage();
        Element failure;
        (failure = new Element(1002)).data = this.failureMessage;
        this.dispatchEvent(failure);
        System.out.println("Connection failed...");
        this.connecting = false;
    }

    /** Marks the session over and closes the stream it was read from. */
    protected final void endSession() {
        // Only the input stream is closed and cleared. output and the closed and connecting flags
        // are left unchanged, and a failure while closing is ignored.
        this.connected = false;
        this.authenticated = false;

        try {
            if (this.input != null) {
                this.input.close();
            }
        } catch (Exception e) {
        }

        this.input = null;
    }

    protected final void dispatchEvent(Element event) {
        // Listeners run in the order they were added, on the thread that calls this method.
        for (int i = 0; i < listeners.size(); i++) {
            ((ItemListener) listeners.elementAt(i)).onItem(event);
        }
    }
    /**
     * connect() passes now as false; every other request in this class passes true.
     */
    public abstract boolean sendBytes(byte[] data, boolean now);

    /**
     * Empty hook a subclass may override; unlike most methods here it is not final.
     */
    public void onIdle() {
    }

    /**
     * A failed flush is printed, not thrown, and with no output stream nothing happens.
     */
    public final void flush() {
        try {
            if (output != null) {
                output.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportFormat(String key) {
        System.out.println("> Unknown address format: " + key);
    }

    public final void addListener(ItemListener listener) {
        listeners.addElement(listener);
    }

    public final void removeListener(ItemListener listener) {
        listeners.removeElement(listener);
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * A null user never matches; otherwise the match against the constructor's username is exact
     * and case-sensitive.
     */
    public final boolean isSameUser(String user) {
        return user != null && user.equals(username);
    }

    public final int getBytesSent() {
        return bytesSent;
    }

    public final int getBytesReceived() {
        return bytesReceived;
    }

    /**
     * Adds 40 for each started block of 1460 bytes. For size 3000, (3000 + 1459) / 1460 = 3
     * blocks, giving 3000 + 120 = 3120; size 0 stays 0 and size 1460 gives 1500.
     */
    public static int sizeWithHeaders(int size) {
        return ((size + 1460 - 1) / 1460) * 40 + size;
    }

    protected final boolean connect() {
        // Sends type 112 with the device description, username and password; the 112 reply in
        // handlePacket sets connected.
        Packet packet = new Packet();
        packet.type = 112;
        packet.args.addElement(Device.describe());
        packet.args.addElement(username);
        packet.args.addElement(password);
        return sendBytes(packet.encode(), false);
    }

    public final boolean closeSession() {

        // Type 115 with no arguments; a 115 from the server sets closed in handlePacket.
        Packet packet = new Packet();
        packet.type = 115;
        return sendBytes(packet.encode(), true);
    }
    public void disconnect() {
        // Listeners are removed first, so no event reaches them after this call, including any
        // reply to the close packet.
        listeners.removeAllElements();
        closed = true;
        alive = false;
        // The close packet goes out only while connected; before that, only the flags change.
        if (connected) {
            closeSession();
        }
    }

    /**
     * password here is the parameter, not the stored field that connect() sends.
     */
    public final boolean authenticate(String code, String password) {
        Packet packet = new Packet();
        packet.type = 16;
        packet.args.addElement(code);
        packet.args.addElement(password);
        return sendBytes(packet.encode(), true);
    }

    public final boolean requestRoster() {

        Packet packet = new Packet();
        packet.type = 17;
        return sendBytes(packet.encode(), true);
    }

    public final boolean addRosterItem(String key, String displayName, String group) {

        Packet packet = new Packet();
        // Uses the same type 18 as updateRoster, but with three flat args instead of one Vector of
        // triples.
        packet.type = 18;
        packet.args.addElement(key);
        packet.args.addElement((displayName != null) ? displayName : ArticleItem.normalizeKey(key));
        packet.args.addElement(group);
        return sendBytes(packet.encode(), true);
    }

    public final boolean updateRoster(Contact[] items) {
        // An empty array sends nothing and returns false; otherwise all items go in one packet as
        // a Vector of address, name and group triples.
        if (items.length == 0) {
            return false;
        }
        Packet packet = new Packet();
        packet.type = 18;
        Vector data = new Vector();
        for (int i = 0; i < items.length; i++) {
            Vector item = new Vector();
            item.addElement(items[i].address);
            item.addElement((items[i].displayName != null) ? items[i].displayName : ArticleItem.normalizeKey(items[i].address));
            item.addElement(items[i].group);
            data.addElement(item);
        }
        packet.args.addElement(data);
        return sendBytes(packet.encode(), true);
    }

    public final boolean removeRosterItem(String key) {

        Packet packet = new Packet();
        packet.type = 19;
        packet.args.addElement(key);
        return sendBytes(packet.encode(), true);
    }

    public final boolean setNick(String nick) {
        Packet packet = new Packet();
        packet.type = 21;
        packet.args.addElement(nick);
        return sendBytes(packet.encode(), true);
    }

    public final boolean requestUserInfo(String jid) {
        Packet packet = new Packet();
        packet.type = 22;
        packet.args.addElement(jid);
        return sendBytes(packet.encode(), true);
    }

    public final boolean deleteUser(String jid) {
        Packet packet = new Packet();
        // deleteUser and updateUserInfo both use type 23 and differ in argument count: one here,
        // nine there.
        packet.type = 23;
        packet.args.addElement(jid);
        return sendBytes(packet.encode(), true);
    }

    public final boolean updateUserInfo(String jid, String name, int sex, int age, String city, String province, String region, String email, String mobile) {
        Packet packet = new Packet();
        packet.type = 23;
        packet.args.addElement(jid);
        // name and mobile go through "" +, so a null becomes the text "null", while a null city,
        // province, region or email stays null in the args; sex and age become decimal strings.
        packet.args.addElement("" + name);
        packet.args.addElement("" + sex);
        packet.args.addElement("" + age);
        packet.args.addElement(city);
        packet.args.addElement(province);
        packet.args.addElement(region);
        packet.args.addElement(email);
        packet.args.addElement("" + mobile);
        return sendBytes(packet.encode(), true);
    }

    public final boolean createUser(String jid, String password) {
        Packet packet = new Packet();
        packet.type = 27;
        packet.args.addElement(jid);
        packet.args.addElement(password);
        return sendBytes(packet.encode(), true);
    }

    public final boolean sendMessage(String jid, String text) {
        Packet packet = new Packet();
        packet.type = 48;
        packet.args.addElement(jid);
        packet.args.addElement(text);
        return sendBytes(packet.encode(), true);
    }

    public final boolean sendMessage(ItemData itemData) {
        Packet packet = new Packet();
        packet.type = 48;
        // The outgoing layout is text and body, then size and Base64 chunks only when size is
        // above 0, with chunks added only when non-null. Received type 48 messages read a time at
        // position 2 instead.
        packet.args.addElement(itemData.text);
        packet.args.addElement(itemData.body);
        if (itemData.size > 0) {
            packet.args.addElement(Integer.toString(itemData.size));
            if (itemData.chunks != null) {
                Vector chunks = new Vector(itemData.chunks.length);
                for (int i = 0; i < itemData.chunks.length; i++) {
                    chunks.addElement(Base64.encode(itemData.chunks[i]));
                }
                packet.args.addElement(chunks);
            }
        }
        return sendBytes(packet.encode(), true);
    }

    public final boolean updateStatus(int show, int priority) {
        Packet packet = new Packet();
        packet.type = 80;
        // show is sent whenever either value is non-zero, so priority always lands second: (0,0)
        // sends no args, (3,0) sends "3", and (0,5) sends "0","5".
        if (show != 0 || priority != 0) {
            packet.args.addElement("" + show);
        }
        if (priority != 0) {
            packet.args.addElement("" + priority);
        }
        return sendBytes(packet.encode(), true);
    }

    /** List mode 1 hides the user from everyone (presence 6); mode 0 ends it with the next presence sent. */
    public final boolean setListMode(int mode) {
        // Any mode other than 1 sends nothing and returns true.
        if (mode == 1) {
            return updateStatus(6, 0);
        }
        return true;
    }

    public final boolean subscribePresence(String key, int status) {
        Packet packet = new Packet();
        packet.type = 82;
        packet.args.addElement(key);
        // A status is sent only when it is above 0; handlePacket treats a missing status as 0.
        if (status > 0) {
            packet.args.addElement("" + status);
        }
        return sendBytes(packet.encode(), true);
    }

    public final boolean sendPing(int payload) {
        Packet packet = new Packet();
        packet.type = 114;
        packet.args.addElement(Integer.toString(payload));
        return sendBytes(packet.encode(), true);
    }
}
