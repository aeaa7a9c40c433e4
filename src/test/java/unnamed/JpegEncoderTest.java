package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class JpegEncoderTest {

    @Test
    public void encodesAnImageThatDecodesToTheSameSizeAndColours() throws Exception {
        final int w = 21, h = 13; // not multiples of 8
        Image image = new Image() {
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public void getRGB(int[] rgb, int offset, int scan, int x, int y, int width, int height) {
                for (int row = 0; row < height; row++)
                    for (int col = 0; col < width; col++)
                        rgb[offset + row * scan + col] = col < w / 2 ? 0xff2060c0 : 0xfff0d020;
            }
        };
        byte[] jpeg = new JpegEncoder().encode(image, 90, null);
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(jpeg));
        assertEquals(w, decoded.getWidth());
        assertEquals(h, decoded.getHeight());
        assertNear(0x2060c0, decoded.getRGB(2, 6));
        assertNear(0xf0d020, decoded.getRGB(w - 3, 6));
    }

    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8)
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 48);
    }
}
