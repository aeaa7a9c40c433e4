package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/** What a MIDlet has in MicroEmulator, for the tests: the default device (for Image and Canvas) and a record store in memory. */
public final class EmulatorContext {
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        System.setProperty("java.awt.headless", "true");
        new Headless();
        ((Common) MIDletBridge.getMicroEmulator()).initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory"})),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        System.setProperty("microedition.locale", "en");
        // the program's MIDlet, so that AppController.getDisplay() works; startApp is not called
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        new main.AppController(new main.Loader());
    }

    /** The user signed in as the given number, as after the login: own entry cached, the feed's profile set; returns the entry. */
    public static ArticleItem signIn(String number) {
        main.Account.setUsername(number);
        ArticleItem me = new ArticleItem(Base64Codec.encodeNumber(number));
        main.Account.setUserKey(me.address);
        main.CacheStore.putEntry(me);
        main.AppController.getFeedScreen().onSessionChanged(me);
        return me;
    }

    /** start(), signed in as the given number (Account username only), with the images and icons the screens draw. */
    public static void startAs(String number) {
        start();
        main.Account.setUsername(number);
        main.Images.load();
        main.IconSet.loadIcons();
    }

    /** Waits, up to 5 s, until the condition holds: for what the program does on its own threads. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    /** What the display shows once the screen changes asked for so far are done (MicroEmulator makes them on its event thread). */
    public static javax.microedition.lcdui.Displayable current() throws InterruptedException {
        final Object done = new Object();
        synchronized (done) {
            main.AppController.getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(2000);
        }
        return main.AppController.getDisplay().getCurrent();
    }
}
