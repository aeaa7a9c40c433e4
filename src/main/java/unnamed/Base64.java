/*
 * Converts between bytes and Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with '='
 * padding, and turns a whole file into Base64 text. encode packs each three input bytes into four
 * characters. decode skips whitespace before each four-character group, unpacks the group through
 * decodeChar into up to three bytes, and collects them in an in-memory stream. readFileBase64
 * opens a file connection, reads the file into one array sized by its reported length and passes
 * it to encode; any exception gives null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import main.AppController;

public final class Base64 {
    /**
     * Maps a 6-bit value (0–63) to its character. It is filled once in the static block in index
     * order, so decodeChar has to stay its exact inverse.
     */
    private static char alphabet[];

    static {
        alphabet = new char[64];
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            alphabet[i++] = c;
        }

        for (char c1 = 'a'; c1 <= 'z'; c1++) {
            alphabet[i++] = c1;
        }

        for (char c2 = '0'; c2 <= '9'; c2++) {
            alphabet[i++] = c2;
        }

        alphabet[i++] = '+';
        alphabet[i] = '/';
    }

    /**
     * Inverse of the alphabet table: 'A'..'Z' give 0–25, 'a'..'z' give 26–51 and '0'..'9' give
     * 52–61; for example 'c' gives 99 - 97 + 26 = 28. '=' counts as 0 so that a padded group still
     * packs into 24 bits. Any other character throws.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        }
        if (c >= 'a' && c <= 'z') {
            return c - 97 + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - 48 + 26 + 26;
        }
        switch (c) {
            case 43: // '+'
                return 62;

            case 47: // '/'
                return 63;

            case 61: // '='
                return 0;
        }
        throw new RuntimeException("unexpected code: " + c);
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeInto(s, bos);
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream is turned into an unchecked exception here, so
            // callers of decode need no try block.
            throw new RuntimeException();
        }
        return bos.toByteArray();
    }

    private static void decodeInto(String s, OutputStream os) throws IOException {
        int sLen = s.length();
        int sOff = 0;
        do {
            // Only characters at or below the space code are skipped, and only between groups. A
            // group must be four consecutive characters, and a trailing group shorter than four
            // makes charAt throw.
            for (; sOff < sLen && s.charAt(sOff) <= ' '; sOff++) {
                ;
            }
            if (sOff == sLen) {
                break; // Reached the end; we're finished
            }
            // Packs four 6-bit values into 24 bits. For example, "TWFu" gives 19, 22, 5 and 46,
            // which pack to 0x4D616E and are written as the bytes 0x4D, 0x61 and 0x6E.
            int v = (decodeChar(s.charAt(sOff))) << 18 |
                    (decodeChar(s.charAt(sOff + 1))) << 12 |
                    (decodeChar(s.charAt(sOff + 2))) << 6 |
                    decodeChar(s.charAt(sOff + 3));
            os.write(v >> 16 & 0xff);
            // '=' in the third place means the group held one byte. The loop stops here, so any
            // text after a padded group is ignored.
            if (s.charAt(sOff + 2) == '=') {
                break; // Reached end with 1 byte
            }
            os.write(v >> 8 & 0xff);
            if (s.charAt(sOff + 3) == '=') {
                break; // Reached end with 2 bytes
            }
            os.write(v & 0xff);
            sOff += 4;
        } while (true);
    }

    public static String encode(byte data[]) {
        int len = data.length;
        // number of output characters that carry data; the rest are '=' padding
        int dataLen = ((len << 2) + 2) / 3;
        // Output length is always a multiple of four. For example, 4 input bytes give dataLen (16
        // + 2) / 3 = 6 and olen 8, so the last group ends in "==".
        int olen = ((len + 2) / 3) << 2;
        char out[] = new char[olen];
        int iOff = 0;
        int oOff = 0;
        while (iOff < len) {
            int b1 = data[iOff++] & 0xff;
            // Missing bytes of the last group count as 0; the characters built from them become
            // '=' through the dataLen checks below.
            int b2 = iOff < len ? data[iOff++] & 0xff : 0;
            int b3 = iOff < len ? data[iOff++] & 0xff : 0;
            int i0 = b1 >>> 2;
            int i1 = (b1 & 0x3) << 4 | b2 >>> 4;
            int i2 = (b2 & 0xf) << 2 | b3 >>> 6;
            int i3 = b3 & 0x3f;
            out[oOff++] = alphabet[i0];
            out[oOff++] = alphabet[i1];
            // oOff is compared after the first two characters of the group are written, so here it
            // is the index of the group's third character.
            out[oOff] = oOff < dataLen ? alphabet[i2] : '=';
            oOff++;
            out[oOff] = oOff < dataLen ? alphabet[i3] : '=';
            oOff++;
        }
        return new String(out);
    }

    public static String readFileBase64(String svFileURL, BaseCanvas parentScreen) {
        // A null URL gives null, the same result as a failed read.
        if (svFileURL == null)
            return svFileURL;

        FileConnection fc = null;
        InputStream in = null;
        try {
            fc = (FileConnection) Connector.open(svFileURL);
            // The alert is only put on screen; the method does not return and goes on to open the
            // stream.
            if (!fc.exists()) {
                Alert a =
                        new Alert(null, Localizer.getString(0x175),
                                null, AlertType.INFO);

                AppController.getDisplay().setCurrent(a, parentScreen);
            }
            in = fc.openInputStream();
            // Read the file in; assume its size won't change
            byte[] content = new byte[(int) fc.fileSize()];
            int position = 0;
            int count = 0;
            // read may return fewer bytes than asked, so the loop keeps filling the rest of the
            // array until it is full or the stream reports its end with -1.
            while (position < content.length) {
                count = in.read(content, position, content.length - position);
                if (count < 0) {
                    break;
                }
                position += count;
            }
            // A stream that ends early becomes an IOException, which the catch block below turns
            // into a null result.
            if (position < content.length) {
                throw new IOException(Localizer.getString(0x17f) + svFileURL);
            }
            // Both are closed here and again in finally; an IOException from the second close is
            // ignored.
            in.close();
            fc.close();
            return encode(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (fc != null)
                    fc.close();
            } catch (IOException e) {
            }
        }
    }
}
