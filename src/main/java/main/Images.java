/*
 * Reads up to 33 images in sequence from "/images.dat" into a fixed table, then hands them out by
 * index or by status code. load must run first, and any slot it could not fill stays null.
 */
package main;

import javax.microedition.lcdui.Image;

import unnamed.ResourceReader;

public final class Images {

    private static Image[] images;

    static {
        images = new Image[33];
    }

    public static void load() {
        System.out.println("Loading images...");
        ResourceReader.open("/images.dat");

        int index = 0;

        try {
            while (index < images.length) {
                byte[] bytes = ResourceReader.readBytes();

                images[index] = Image.createImage(bytes, 0, bytes.length);

                System.out.println(new StringBuffer("Load:").append(index).append(":").append(images[index]).toString());

                ++index;
            }
        } catch (Exception exception) {
            System.out.println(new StringBuffer("Error while loading images:").append(exception.toString()).toString());
        }

        ResourceReader.close();
    }

    public static Image getImage(int index) {
        return images[index];
    }

    /**
     * Statuses 0, 3, 4 and 5 map to image 12; 2, 6 and every other value, including 1, map to
     * image 11.
     */
    public static Image getStatusIcon(int status) {
        switch (status) {
        case 0:
            return images[12];

        case 2:
            return images[11];

        case 3:
            return images[12];

        case 4:
            return images[12];

        case 5:
            return images[12];

        case 6:
            return images[11];

        default:
            return images[11];
        }
    }
}
