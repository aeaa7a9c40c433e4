/*
 * Stand-in for the phone's camera (JSR-135 capture), which MicroEmulator 2.0.4 lacks: the player that
 * Manager.createPlayer gives for a "capture://" locator. Its VideoControl shows a generated picture over
 * the canvas (USE_DIRECT_VIDEO) and its getSnapshot returns that picture as PNG.
 */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VideoControl;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class CapturePlayer implements Player, VideoControl, InvocationHandler, Runnable {
    private static final int SOURCE_WIDTH = 320;
    private static final int SOURCE_HEIGHT = 240;

    private int state = UNREALIZED;
    private boolean visible;
    private int x, y, width = SOURCE_WIDTH, height = SOURCE_HEIGHT;
    private MIDletAccess midlet;
    private volatile DisplayAccess display; // MicroEmulator's own, while the preview is drawn over it

    /** The camera's picture: a sky, a hill and a sun that moves with the time. */
    static int[] picture(int w, int h) {
        int[] rgb = new int[w * h];
        int sunX = (int) (System.currentTimeMillis() / 50 % w), sunY = h / 4, r = h / 8;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int hill = h * 2 / 3 - (int) (h / 8 * Math.sin(i * Math.PI / w));
                int color = j > hill ? 0x2e8b3a + (j - hill) * 0x40 / h * 0x100 : 0x3070d0 + j * 0x80 / h * 0x10100;
                if ((i - sunX) * (i - sunX) + (j - sunY) * (j - sunY) < r * r) {
                    color = 0xffd830;
                }
                rgb[j * w + i] = 0xff000000 | color;
            }
        }
        return rgb;
    }

    public void realize() {
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() {
        realize();
        state = Math.max(state, PREFETCHED);
    }

    public void start() {
        prefetch();
        state = STARTED;
        showPreview(true);
    }

    public void stop() {
        state = PREFETCHED;
        showPreview(false);
    }

    public void deallocate() {
    }

    public void close() {
        showPreview(false);
        state = CLOSED;
    }

    // puts this player between MicroEmulator and the MIDlet's display, to draw the preview after each paint
    private synchronized void showPreview(boolean show) {
        if (show && display == null) {
            midlet = MIDletBridge.getMIDletAccess();
            display = midlet.getDisplayAccess();
            midlet.setDisplayAccess((DisplayAccess) Proxy.newProxyInstance(DisplayAccess.class.getClassLoader(),
                    new Class[] {DisplayAccess.class}, this));
            new Thread(this).start();
        } else if (!show && display != null) {
            midlet.setDisplayAccess(display);
            display = null;
            midlet.getDisplayAccess().repaint();
        }
    }

    /** A live picture: repaints while the preview shows, as a camera's frames would. */
    public void run() {
        for (DisplayAccess shown; (shown = display) != null; ) {
            shown.repaint();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        DisplayAccess target = display;
        Object result;
        try {
            result = method.invoke(target != null ? target : midlet.getDisplayAccess(), args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (method.getName().equals("paint") && visible && state == STARTED) {
            Graphics g = (Graphics) args[0];
            g.setClip(x, y, width, height);
            g.drawImage(Image.createRGBImage(picture(width, height), width, height, false), x, y, Graphics.TOP | Graphics.LEFT);
        }
        return result;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "video/x-capture";
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public Control getControl(String type) {
        return type.equals("VideoControl") || type.equals("javax.microedition.media.control.VideoControl") ? this : null;
    }

    public Object initDisplayMode(int mode, Object container) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getDisplayX() {
        return x;
    }

    public int getDisplayY() {
        return y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getSourceWidth() {
        return SOURCE_WIDTH;
    }

    public int getSourceHeight() {
        return SOURCE_HEIGHT;
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        BufferedImage image = new BufferedImage(SOURCE_WIDTH, SOURCE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, SOURCE_WIDTH, SOURCE_HEIGHT, picture(SOURCE_WIDTH, SOURCE_HEIGHT), 0, SOURCE_WIDTH);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
        return png.toByteArray();
    }
}
