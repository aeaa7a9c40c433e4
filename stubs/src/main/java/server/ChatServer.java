/*
 * Stand-in for the chat and social server at chat.example, which the client talks to and which can't be had.
 * A small working replacement that speaks the client's protocol (packets as in unnamed/Packet.java) over
 * TCP (port 143, what SocketConnection uses) and HTTP (port 80, what HttpPacketConnection uses: POST to
 * http://cm<NNN>.chat.example/, packets each ended by a 0 byte, a "sid" header naming the session, empty
 * POSTs to poll; a session that is gone answers 115, which closes it on the client). It keeps accounts, rosters, presence, messages (kept for
 * offline users), the number check, and through Gateway the news feed, comments, images and channels of
 * the gateway 10001. Images are served by URL at http://chat.example/image/<id>. SMS that the phone stand-in
 * hands over arrive as POST http://chat.example/sms?from=<number>&to=<number> with the text as the body.
 *
 * Settings (system properties): chat.tcpPort (143), chat.httpPort (80), chat.data (directory, "target/chat-data"),
 * chat.host (name in image URLs, "chat.example"), chat.msisdn (the numbers a carrier would tell the server
 * for phones doing the number check, comma separated, each given to one new account, "15550100001,15550100002"),
 * chat.clients (accepted Kulemba-Client-Id values, comma separated; empty accepts any non-empty id),
 * chat.smsPerDay (5), chat.smsPerMonth (50).
 *
 * Start: java -cp stubs/target/kulemba-stubs.jar server.ChatServer
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer {
    static final String GATEWAY = "10001";
    static final String VERIFICATION = "MSISDN_VERIFICATION@c1";
    static final String ROSTER_VERIFICATION = "ROSTER_VERIFICATION@c1";
    private static final int OFFLINE = 1;
    private static final int REMOVED = 4;
    private static final int ASKED = 5;
    private static final int INVISIBLE = 6;
    private static final long SESSION_TIMEOUT = 90000L;

    private static final Object lock = new Object();
    private static final SecureRandom random = new SecureRandom();
    private static final List<Session> sessions = new ArrayList<>();
    private static final Map<String, Session> httpSessions = new HashMap<>();
    /** Verification code -> number, from an SMS handed over before or after the code came by the connection. */
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** Verification code -> the session waiting for its answer. */
    private static final Map<String, Session> pendingCodes = new HashMap<>();
    /** Numbers the number check gave to a phone that has no account yet: packet 27 registers them. */
    private static final Set<String> checkedNumbers = new HashSet<>();
    static Store store;
    static String host;
    static int httpPort;

    /** One client connection, over TCP or HTTP. */
    static final class Session {
        final String id;
        final OutputStream socket;
        Socket connection;
        final ArrayDeque<byte[]> queue = new ArrayDeque<>();
        Store.Account user;
        boolean connected, closed;
        /** The presence the user last sent, or -1 before any. */
        int show = -1;
        String priority = null;
        long lastSeen = System.currentTimeMillis();

        Session(String id, OutputStream socket) {
            this.id = id;
            this.socket = socket;
        }

        void send(WirePacket packet) {
            System.out.println(id + " < " + packet);
            if (socket == null) {
                queue.add(packet.encode());
                return;
            }
            try {
                synchronized (socket) {
                    socket.write(packet.encode());
                    socket.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        /** Ends the session once what was sent has gone out: a socket is closed, an HTTP session answers 404 from then on. */
        void close() {
            closed = true;
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        File directory = new File(System.getProperty("chat.data", "target/chat-data"));
        directory.mkdirs();
        store = Store.load(directory);
        synchronized (lock) {
            Gateway.seedChannels();
            store.save();
        }
        host = System.getProperty("chat.host", "chat.example");
        httpPort = Integer.getInteger("chat.httpPort", 80);
        int tcpPort = Integer.getInteger("chat.tcpPort", 143);

        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 50);
        http.createContext("/", ChatServer::handleHttp);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();

        ServerSocket server = new ServerSocket(tcpPort);
        Thread sweeper = new Thread(ChatServer::sweep, "sweeper");
        sweeper.setDaemon(true);
        sweeper.start();
        System.out.println("chat.example stand-in: TCP " + tcpPort + ", HTTP " + httpPort + ", data " + directory.getAbsolutePath());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serveSocket(socket), "tcp " + socket.getRemoteSocketAddress()).start();
        }
    }

    // ---------------------------------------------------------------- transports

    private static void serveSocket(Socket socket) {
        Session session;
        try {
            socket.setTcpNoDelay(true);
            session = new Session("tcp" + socket.getPort(), socket.getOutputStream());
            session.connection = socket;
        } catch (IOException e) {
            return;
        }
        synchronized (lock) {
            sessions.add(session);
        }
        try (InputStream in = socket.getInputStream()) {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            int b;
            while (!session.closed && (b = in.read()) != -1) {
                if (b != 0) {
                    packet.write(b);
                } else if (packet.size() > 0) {
                    receive(session, packet.toByteArray());
                    packet.reset();
                }
            }
        } catch (IOException e) {
            System.out.println(session.id + " " + e);
        } finally {
            end(session);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private static void handleHttp(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/image/")) {
                byte[] image = store.image(path.substring(7));
                if (image == null) {
                    reply(exchange, 404, new byte[0]);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", image.length > 1 && image[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
                    reply(exchange, 200, image);
                }
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/sms")) {
                reply(exchange, 200, receiveSms(query(exchange, "from"), query(exchange, "to"),
                        new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, new byte[0]);
                return;
            }
            String sid = exchange.getRequestHeaders().getFirst("sid");
            Session session;
            synchronized (lock) {
                if (sid == null) {
                    session = new Session(Long.toString(Math.abs(random.nextLong()), 36), null);
                    httpSessions.put(session.id, session);
                    sessions.add(session);
                    exchange.getResponseHeaders().set("sid", session.id);
                } else {
                    session = httpSessions.get(sid);
                }
                if (session == null || session.closed) {
                    // The client closes on a 404 only after reading the body, which MicroEmulator's HttpConnection
                    // never gets to (a 404 throws there); a 115 closes the session on both.
                    reply(exchange, 200, new WirePacket(115).encode());
                    return;
                }
                session.lastSeen = System.currentTimeMillis();
            }
            int start = 0;
            for (int i = 0; i <= body.length; i++) {
                if (i == body.length || body[i] == 0) {
                    if (i > start) {
                        receive(session, Arrays.copyOfRange(body, start, i));
                    }
                    start = i + 1;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            synchronized (lock) {
                while (!session.queue.isEmpty()) {
                    out.write(session.queue.poll());
                }
                if (session.closed) {
                    end(session);
                }
            }
            reply(exchange, 200, out.toByteArray());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, new byte[0]);
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Ends HTTP sessions that have not polled for a while. */
    private static void sweep() {
        while (true) {
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (lock) {
                for (Session session : new ArrayList<>(httpSessions.values())) {
                    if (System.currentTimeMillis() - session.lastSeen > SESSION_TIMEOUT) {
                        end(session);
                    }
                }
            }
        }
    }

    /** Forgets a session; its user's contacts see the user offline when no other session of the user is left. */
    private static void end(Session session) {
        synchronized (lock) {
            session.closed = true;
            if (!sessions.remove(session)) {
                return;
            }
            httpSessions.remove(session.id);
            pendingCodes.values().remove(session);
            if (session.user != null && sessionsOf(session.user.number).isEmpty()) {
                broadcastPresence(session.user);
            }
            System.out.println(session.id + " ended");
        }
    }

    // ---------------------------------------------------------------- addresses

    /** The client's address for a number: the number in base 117, as Base64Codec.encodeNumber writes it. */
    static String address(String number) {
        if (!number.matches("[0-9]+")) {
            return number;
        }
        long value = Long.parseLong(number);
        StringBuilder result = new StringBuilder();
        do {
            int digit = 10 + (int) (value % 117);
            value /= 117;
            result.append((char) (digit >= 64 ? digit + 1 : digit));
        } while (value != 0);
        return result.toString();
    }

    /** The number an address stands for; plain digits and names with '@' are taken as they are. */
    static String number(String address) {
        if (address == null) {
            return "";
        }
        if (address.trim().matches("\\+?[0-9]+")) { // an encoded number may end in a control character: not trimmed
            address = address.trim();
        }
        if (address.startsWith("+")) {
            address = address.substring(1);
        }
        if (address.length() == 0 || address.matches("[0-9]+") || address.indexOf('@') >= 0) {
            return address;
        }
        long result = 0, weight = 1;
        for (int i = 0; i < address.length(); i++) {
            int digit = address.charAt(i);
            if (digit < 10 || digit > 127) {
                return address;
            }
            if (digit > 64) {
                digit--;
            }
            result += (digit - 10) * weight;
            weight *= 117;
        }
        return Long.toString(result);
    }

    static String now() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    private static List<Session> sessionsOf(String number) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessions) {
            if (session.user != null && session.user.number.equals(number) && !session.closed) {
                result.add(session);
            }
        }
        return result;
    }

    /** Sends a packet to every session of the user, or keeps it until the user is back when keep is set. */
    static void deliver(String number, WirePacket packet, boolean keep) {
        List<Session> targets = sessionsOf(number);
        for (Session session : targets) {
            session.send(packet);
        }
        Store.Account account = store.accounts.get(number);
        if (targets.isEmpty() && keep && account != null) {
            List<Object> kept = new ArrayList<>();
            kept.add(Integer.toString(packet.type));
            kept.addAll(packet.args);
            account.offline.add(kept);
        }
    }

    // ---------------------------------------------------------------- packets

    private static void receive(Session session, byte[] bytes) {
        WirePacket packet = WirePacket.decode(bytes);
        System.out.println(session.id + " > " + packet);
        synchronized (lock) {
            try {
                handle(session, packet);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (packet.type != 114) {
                store.save();
            }
        }
    }

    private static void handle(Session session, WirePacket packet) {
        if (packet.type == 112) {
            connect(session, packet);
            return;
        }
        if (!session.connected) {
            session.send(new WirePacket(127, "10", "Connect first"));
            return;
        }
        Store.Account user = session.user;
        switch (packet.type) {
            case 115:
                session.send(new WirePacket(115));
                session.close();
                return;
            case 114:
                return;
            case 16:
                authenticate(session, number(packet.arg(0)), packet.arg(1));
                return;
            case 27:
                createUser(session, number(packet.arg(0)), packet.arg(1));
                return;
            case 48:
                if (VERIFICATION.equals(packet.arg(0)) || (user == null && packet.arg(1).startsWith("MSISDN_VERIFICATION"))) {
                    verify(session, packet.arg(1));
                    return;
                }
                break;
            default:
                break;
        }
        if (user == null) {
            session.send(new WirePacket(127, "10", "Not logged in"));
            return;
        }
        switch (packet.type) {
            case 17:
                session.send(new WirePacket(17, rosterOf(user)));
                break;
            case 18:
                if (packet.args.size() > 0 && packet.args.get(0) instanceof List) {
                    for (Object item : packet.list(0)) {
                        WirePacket one = new WirePacket(18);
                        one.args.addAll((List<?>) item);
                        addContact(user, number(one.arg(0)), one.arg(1), one.arg(2));
                    }
                } else {
                    addContact(user, number(packet.arg(0)), packet.arg(1), packet.arg(2));
                }
                break;
            case 19:
                removeContact(user, number(packet.arg(0)));
                break;
            case 21:
                user.nick = packet.arg(0);
                WirePacket nick = new WirePacket(21, address(user.number), user.nick);
                session.send(nick);
                for (Store.Account other : store.accounts.values()) {
                    if (!other.number.equals(user.number) && other.roster.containsKey(user.number)) {
                        deliver(other.number, nick, false);
                    }
                }
                break;
            case 22:
                Store.Account wanted = store.accounts.get(number(packet.arg(0)));
                if (wanted == null) {
                    session.send(new WirePacket(127, "30", "Unknown user", packet.arg(0)));
                } else {
                    session.send(userInfo(wanted));
                }
                break;
            case 23:
                if (number(packet.arg(0)).equals(user.number) || packet.arg(0).length() == 0) {
                    user.firstName = packet.arg(1);
                    user.gender = packet.arg(2);
                    user.birthDate = packet.arg(3);
                    user.city = packet.arg(4);
                    user.province = packet.arg(5);
                    user.region = packet.arg(6);
                    user.email = packet.arg(7);
                    user.mobile = packet.arg(8);
                    session.send(new WirePacket(27));
                } else {
                    session.send(new WirePacket(127, "1b", "403"));
                }
                break;
            case 48:
                message(session, user, packet);
                break;
            case 80:
                session.show = packet.args.size() > 0 ? parseInt(packet.arg(0), 0) : 0;
                session.priority = packet.args.size() > 1 ? packet.arg(1) : null;
                broadcastPresence(user);
                sendContactsPresence(session, user);
                break;
            case 82:
                int answer = packet.args.size() > 1 ? parseInt(packet.arg(1), 0) : 0;
                String other = number(packet.arg(0));
                if (answer == 2) {
                    removeContact(user, other);
                } else {
                    addContact(user, other, "", "");
                }
                break;
            default:
                System.out.println("not handled: " + packet);
                break;
        }
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void connect(Session session, WirePacket packet) {
        String clientId = packet.arg(2);
        String allowed = System.getProperty("chat.clients", "").trim();
        if (clientId.length() == 0 || (allowed.length() > 0 && !Arrays.asList(allowed.split("\\s*,\\s*")).contains(clientId))) {
            session.send(new WirePacket(127, "70", "This client is not allowed to connect"));
            session.close();
            return;
        }
        session.connected = true;
        session.send(new WirePacket(112, Integer.toString(sessions.size())));
    }

    private static void authenticate(Session session, String number, String password) {
        Store.Account account = store.accounts.get(number);
        if (account == null || !account.password.equals(password)) {
            session.send(new WirePacket(127, "10", account == null ? "Unknown user" : "Wrong password"));
            return;
        }
        session.user = account;
        session.send(new WirePacket(16));
        for (String asking : account.requests) {
            session.send(new WirePacket(82, address(asking)));
        }
        for (List<Object> kept : account.offline) {
            WirePacket packet = new WirePacket(Integer.parseInt((String) kept.get(0)));
            packet.args.addAll(kept.subList(1, kept.size()));
            session.send(packet);
        }
        account.offline.clear();
    }

    /**
     * Registers a number the number check gave with no account, or changes the password of the logged-in user's own
     * account. A session not logged in yet is logged in with it (the client's registration form sends 27 and then
     * goes on to the contact list).
     */
    private static void createUser(Session session, String number, String password) {
        Store.Account account = store.accounts.get(number);
        if (!number.matches("[0-9]{3,15}") || password.length() == 0) {
            session.send(new WirePacket(127, "1b", "400"));
        } else if (account == null && checkedNumbers.remove(number)) {
            newAccount(number, password);
            session.send(new WirePacket(27));
            if (session.user == null) authenticate(session, number, password);
        } else if (account != null && (account.password.equals(password) || session.user == account)) {
            account.password = password;
            session.send(new WirePacket(27));
            if (session.user == null) authenticate(session, number, password);
        } else {
            session.send(new WirePacket(127, "1b", "403"));
        }
    }

    static Store.Account newAccount(String number, String password) {
        Store.Account account = new Store.Account(number, password);
        store.accounts.put(number, account);
        Set<String> inviters = store.invitations.remove(number);
        if (inviters != null) {
            for (String inviter : inviters) {
                Store.Account from = store.accounts.get(inviter);
                if (from != null) {
                    addContact(from, number, "", "");
                }
            }
        }
        return account;
    }

    /**
     * 22 [address, first name or nick, birth YYYYMMDD, last name, gender, language, email, postal address, phone, city];
     * what the server does not know goes as null, which the client leaves alone, but for the birth date: "" (no age shown).
     */
    private static WirePacket userInfo(Store.Account account) {
        WirePacket packet = new WirePacket(22, address(account.number), account.nick.length() > 0 ? account.nick : account.firstName,
                account.birthDate, account.lastName, account.gender, "", account.email,
                (account.province + " " + account.region).trim(), account.mobile.length() > 0 ? account.mobile : account.number, account.city);
        for (int i = 1; i < packet.args.size(); i++) {
            if (i != 2 && "".equals(packet.args.get(i))) {
                packet.args.set(i, null);
            }
        }
        return packet;
    }

    // ---------------------------------------------------------------- roster and presence

    private static List<Object> rosterOf(Store.Account user) {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, Store.RosterItem> entry : user.roster.entrySet()) {
            items.add(rosterItem(entry.getKey(), entry.getValue()));
        }
        return items;
    }

    private static List<Object> rosterItem(String number, Store.RosterItem item) {
        List<Object> fields = new ArrayList<>();
        fields.add(address(number));
        fields.add(Integer.toString(item.status));
        fields.add(item.name);
        fields.add(item.group == null ? "" : item.group);
        return fields;
    }

    private static void sendItem(Store.Account owner, String number) {
        Store.RosterItem item = owner.roster.get(number);
        WirePacket packet = new WirePacket(20);
        packet.args.addAll(rosterItem(number, item));
        deliver(owner.number, packet, false);
    }

    /** Adds a contact, or accepts the contact's request: both sides agree once each has the other. */
    private static void addContact(Store.Account user, String number, String name, String group) {
        if (number.length() == 0 || number.equals(user.number)) {
            return;
        }
        Store.Account other = store.accounts.get(number);
        Store.RosterItem item = user.roster.get(number);
        if (name == null || name.length() == 0) {
            name = item != null ? item.name : other != null ? other.displayName() : number;
        }
        if (item == null) {
            item = new Store.RosterItem(name, group, ASKED);
            user.roster.put(number, item);
        } else {
            item.name = name;
            item.group = group;
        }
        user.requests.remove(number);
        if (other != null && other.roster.containsKey(user.number)) {
            item.status = 0;
            if (other.roster.get(user.number).status != 0) {
                other.roster.get(user.number).status = 0;
                sendItem(other, user.number);
                presenceTo(other, user);
            }
            sendItem(user, number);
            presenceTo(user, other);
        } else {
            sendItem(user, number);
            if (other != null && other.requests.add(user.number)) {
                deliver(number, new WirePacket(82, address(user.number)), false);
            }
        }
    }

    private static void removeContact(Store.Account user, String number) {
        Store.RosterItem item = user.roster.remove(number);
        user.requests.remove(number);
        if (item != null) {
            deliver(user.number, new WirePacket(20, address(number), Integer.toString(REMOVED)), false);
        }
        Store.Account other = store.accounts.get(number);
        if (other != null) {
            other.requests.remove(user.number);
            if (other.roster.remove(user.number) != null) {
                deliver(number, new WirePacket(20, address(user.number), Integer.toString(REMOVED)), true);
            }
        }
    }

    /** The presence of the user as the user's sessions give it: the lowest show of them, or offline (also while invisible, 6). */
    private static WirePacket presenceOf(Store.Account account) {
        int show = OFFLINE;
        String priority = null;
        for (Session session : sessionsOf(account.number)) {
            if (session.show >= 0 && session.show != INVISIBLE && (show == OFFLINE || session.show < show)) {
                show = session.show;
                priority = session.priority;
            }
        }
        return priority == null ? new WirePacket(80, address(account.number), Integer.toString(show))
                : new WirePacket(80, address(account.number), Integer.toString(show), priority);
    }

    /** Tells the viewer's sessions the presence of the account, when both sides agreed. */
    private static void presenceTo(Store.Account viewer, Store.Account account) {
        Store.RosterItem item = viewer.roster.get(account.number);
        if (item != null && item.status == 0) {
            deliver(viewer.number, presenceOf(account), false);
        }
    }

    private static void broadcastPresence(Store.Account user) {
        for (Store.Account other : store.accounts.values()) {
            if (!other.number.equals(user.number)) {
                presenceTo(other, user);
            }
        }
    }

    private static void sendContactsPresence(Session session, Store.Account user) {
        for (Map.Entry<String, Store.RosterItem> entry : user.roster.entrySet()) {
            Store.Account other = store.accounts.get(entry.getKey());
            if (other != null && entry.getValue().status == 0) {
                session.send(presenceOf(other));
            }
        }
    }

    // ---------------------------------------------------------------- messages

    private static void message(Session session, Store.Account user, WirePacket packet) {
        String to = number(packet.arg(0));
        String body = packet.arg(1);
        if (to.equals(GATEWAY)) {
            Gateway.command(session, user, body);
            return;
        }
        if (to.equals(ROSTER_VERIFICATION)) {
            // USER_INFO_CHANGED:<user>|#<last name>
            int bar = body.indexOf("|#");
            if (body.startsWith("USER_INFO_CHANGED:") && bar > 0 && number(body.substring(18, bar)).equals(user.number)) {
                user.lastName = body.substring(bar + 2);
            }
            return;
        }
        Store.Account target = store.accounts.get(to);
        if (target == null) {
            session.send(new WirePacket(127, "30", "No such user", packet.arg(0)));
            return;
        }
        WirePacket relayed = new WirePacket(48, address(user.number), body, now());
        if (packet.args.size() > 2) {
            relayed.args.add(packet.arg(2));
            if (packet.args.size() > 3) {
                relayed.args.add(packet.list(3));
            }
        }
        deliver(to, relayed, true);
    }

    // ---------------------------------------------------------------- the number check

    /** "MSISDN_VERIFICATION|<code>" from a phone: answered with the number and password once the number is known. */
    private static void verify(Session session, String body) {
        String code = body.substring(body.indexOf('|') + 1).trim();
        if (code.length() == 0) {
            return;
        }
        pendingCodes.put(code, session);
        String number = smsCodes.get(code);
        if (number == null) {
            number = carrierNumber();
        }
        if (number != null) {
            answerVerification(code, number);
        }
    }

    /** The next number of chat.msisdn that has no account yet: what a carrier would tell about a new phone. */
    private static String carrierNumber() {
        for (String number : System.getProperty("chat.msisdn", "15550100001,15550100002").split("\\s*,\\s*")) {
            number = number(number);
            if (number.matches("[0-9]+") && !store.accounts.containsKey(number)) {
                return number;
            }
        }
        return null;
    }

    private static void answerVerification(String code, String number) {
        Session session = pendingCodes.remove(code);
        smsCodes.remove(code);
        if (session == null || session.closed) {
            smsCodes.put(code, number);
            return;
        }
        Store.Account account = store.accounts.get(number);
        if (account == null) {
            checkedNumbers.add(number);
        }
        session.send(new WirePacket(48, "c1", "VERIFICATION_SUCESSFULL:" + number + "|" + (account == null ? "" : account.password), now()));
    }

    /**
     * An SMS the phone stand-in hands over. "RESET" to 15550100000 gives the sender's account a new password,
     * sent back as the reply SMS; any other text carrying a verification code tells the server the number of
     * the phone doing that number check. Returns the text of the reply SMS, "" for none.
     */
    static String receiveSms(String from, String to, String text) {
        synchronized (lock) {
            from = number(from);
            text = text.trim();
            store.log("sms-in.txt", now() + " " + from + " -> " + to + ": " + text);
            if (!from.matches("[0-9]+")) {
                return "";
            }
            if (text.equalsIgnoreCase("RESET")) {
                Store.Account account = store.accounts.get(from);
                if (account == null) {
                    return "There is no account for " + from + ".";
                }
                account.password = Integer.toString(100000 + random.nextInt(900000));
                store.save();
                return "Your new password: " + account.password;
            }
            java.util.regex.Matcher code = java.util.regex.Pattern.compile("998[0-9]{13}").matcher(text);
            if (code.find()) {
                if (pendingCodes.containsKey(code.group())) {
                    answerVerification(code.group(), from);
                } else {
                    smsCodes.put(code.group(), from);
                }
                store.save();
            }
            return "";
        }
    }
}
