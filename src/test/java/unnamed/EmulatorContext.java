package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.MIDletBridge;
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
    }
}
