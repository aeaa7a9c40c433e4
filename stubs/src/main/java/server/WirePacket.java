/*
 * Part of the stand-in for the chat.example server (see ChatServer): one packet in the client's wire format
 * (unnamed/Packet.java), written here again for the server side. A type byte, then each argument (1 and the
 * UTF-8 bytes of a string, bytes below 8 as 3 and the byte plus 64; 2 for null; 4, the elements, 5 for a
 * list), then a 0 that ends the packet.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class WirePacket {
    private static final int STRING = 1, NULL = 2, ESCAPE = 3, VECTOR = 4, END = 5;

    final int type;
    final List<Object> args;

    WirePacket(int type, Object... args) {
        this.type = type;
        this.args = new ArrayList<>(Arrays.asList(args));
    }

    /** The string at i, or "" when it is missing or not a string. */
    String arg(int i) {
        return i < args.size() && args.get(i) instanceof String ? (String) args.get(i) : "";
    }

    /** The list at i, or an empty one. */
    @SuppressWarnings("unchecked")
    List<Object> list(int i) {
        return i < args.size() && args.get(i) instanceof List ? (List<Object>) args.get(i) : new ArrayList<>();
    }

    byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        write(out, args);
        out.write(0);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, List<?> values) {
        for (Object value : values) {
            if (value == null) {
                out.write(NULL);
            } else if (value instanceof List) {
                out.write(VECTOR);
                write(out, (List<?>) value);
                out.write(END);
            } else {
                out.write(STRING);
                for (byte b : value.toString().getBytes(StandardCharsets.UTF_8)) {
                    if ((b & 0xff) < 8) {
                        out.write(ESCAPE);
                        out.write(b + 64);
                    } else {
                        out.write(b);
                    }
                }
            }
        }
    }

    /** Reads a packet from its bytes, the ending 0 left out. */
    static WirePacket decode(byte[] bytes) {
        int[] position = {1};
        WirePacket packet = new WirePacket(bytes[0] & 0xff);
        packet.args.addAll(read(bytes, position));
        return packet;
    }

    private static List<Object> read(byte[] bytes, int[] position) {
        List<Object> values = new ArrayList<>();
        while (position[0] < bytes.length) {
            int marker = bytes[position[0]++];
            if (marker == END) {
                break;
            } else if (marker == NULL) {
                values.add(null);
            } else if (marker == VECTOR) {
                values.add(read(bytes, position));
            } else {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                while (position[0] < bytes.length && ((bytes[position[0]] & 0xff) >= 8 || bytes[position[0]] == ESCAPE)) {
                    if (bytes[position[0]] == ESCAPE && position[0] + 1 < bytes.length) {
                        text.write(bytes[++position[0]] - 64);
                    } else {
                        text.write(bytes[position[0]]);
                    }
                    ++position[0];
                }
                values.add(new String(text.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    public String toString() {
        return type + " " + args;
    }
}
