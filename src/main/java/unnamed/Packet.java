package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * One protocol packet: a type and its arguments (Strings, nulls and Vectors of them).
 * On the wire: the type byte, then each argument, then a zero byte that ends the packet.
 * A String is STRING and its UTF-8 bytes, a null is NULL, a Vector is VECTOR, its elements and END.
 * Bytes below 8 inside a String are written as ESCAPE and the byte plus 64, so no 0 is ever written
 * before the end of the packet.
 */
public final class Packet {
    private static final int STRING = 1;
    private static final int NULL = 2;
    private static final int ESCAPE = 3;
    private static final int VECTOR = 4;
    private static final int END = 5;

    public int type;
    public Vector args = new Vector();

    private byte[] bytes;
    private int position;

    public final byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        write(out, args);
        out.write(0);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, Vector values) {
        for (int i = 0; i < values.size(); ++i) {
            Object value = values.elementAt(i);
            if (value == null) {
                out.write(NULL);
            } else if (value instanceof Vector) {
                out.write(VECTOR);
                write(out, (Vector) value);
                out.write(END);
            } else {
                out.write(STRING);
                byte[] text;
                try {
                    text = value.toString().getBytes("UTF-8");
                } catch (Exception e) {
                    text = value.toString().getBytes();
                }
                for (int j = 0; j < text.length; ++j) {
                    if ((text[j] & 0xff) < 8) {
                        out.write(ESCAPE);
                        out.write(text[j] + 64);
                    } else {
                        out.write(text[j]);
                    }
                }
            }
        }
    }

    /** Reads a packet from its bytes, the ending zero left out. */
    public final void setBytes(byte[] data) {
        bytes = data;
        position = 1;
        type = data[0] & 0xff;
        args = read();
    }

    private Vector read() {
        Vector values = new Vector();
        while (position < bytes.length && bytes[position] != 0) {
            int marker = bytes[position++];
            if (marker == END) {
                break;
            } else if (marker == NULL) {
                values.addElement(null);
            } else if (marker == VECTOR) {
                values.addElement(read());
            } else {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                while (position < bytes.length && ((bytes[position] & 0xff) >= 8 || bytes[position] == ESCAPE)) {
                    if (bytes[position] == ESCAPE) {
                        text.write(bytes[++position] - 64);
                    } else {
                        text.write(bytes[position]);
                    }
                    ++position;
                }
                try {
                    values.addElement(new String(text.toByteArray(), "UTF-8"));
                } catch (Exception e) {
                    values.addElement(new String(text.toByteArray()));
                }
            }
        }
        return values;
    }
}
