/*
 * Loads one emoticon strip from "/emoticons.dat", cuts it into images using the strip's height,
 * and maps each text code to an image index. load must run before getImage, because images stays
 * null until then; MessageView walks getCodes to find codes in message text and asks getImage for
 * the matching picture.
 */
package main;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import unnamed.ImageUtils;
import unnamed.ResourceReader;

public final class Emoticons {

    private static int emoticonHeight;
    private static Image[] images;

    // Maps each emoticon code to the index of its image in the strip
    private static Hashtable indexByCode = new Hashtable();

    public static void load() {
        ResourceReader.open("/emoticons.dat");

        byte[] sheetBytes = ResourceReader.readBytes();
        Image sheet = Image.createImage(sheetBytes, 0, sheetBytes.length);

        // The sheet height is passed to ImageUtils.splitImage as the tile size and also kept in
        // emoticonHeight.
        images = ImageUtils.splitImage(sheet, emoticonHeight = sheet.getHeight());

        ResourceReader.close();

        indexByCode.clear();

        // Each face is registered with and without the nose character, both pointing at the same
        // index; indexes are stored as strings and parsed back in getImage.
        indexByCode.put(":-(", String.valueOf(2));
        indexByCode.put(":(", String.valueOf(2));
        indexByCode.put(":-?", String.valueOf(6));
        indexByCode.put(":?", String.valueOf(6));
        indexByCode.put("B-)", String.valueOf(1));
        indexByCode.put("B)", String.valueOf(1));
        indexByCode.put(":'-(", String.valueOf(8));
        indexByCode.put(":'(", String.valueOf(8));
        indexByCode.put(":-O", String.valueOf(3));
        indexByCode.put(":O", String.valueOf(3));
        indexByCode.put(":-*", String.valueOf(4));
        indexByCode.put(":*", String.valueOf(4));
        indexByCode.put(":-!", String.valueOf(9));
        indexByCode.put(":!", String.valueOf(9));
        indexByCode.put(":-)", String.valueOf(0));
        indexByCode.put(":)", String.valueOf(0));
        indexByCode.put(":-P", String.valueOf(5));
        indexByCode.put(":P", String.valueOf(5));
        indexByCode.put(";-)", String.valueOf(7));
        indexByCode.put(";)", String.valueOf(7));
    }

    /**
     * The enumeration follows the Hashtable's own order, not the order of the put calls.
     */
    public static Enumeration getCodes() {
        return indexByCode.keys();
    }

    /**
     * A code that was never registered makes get return null, and Integer.parseInt then throws
     * NumberFormatException.
     */
    public static Image getImage(String code) {
        return images[Integer.parseInt((String) indexByCode.get(code))];
    }
}
