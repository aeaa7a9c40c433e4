package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import main.Images;

public class LocalizerTest {

    @BeforeClass
    public static void startEmulatorContext() {
        // what a MIDlet has in MicroEmulator: the default device (for Image) and a record store (for the language record)
        System.setProperty("java.awt.headless", "true");
        new Headless();
        ((Common) MIDletBridge.getMicroEmulator()).initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory"})),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        System.setProperty("microedition.locale", "en");
    }

    @Test
    public void stringsAndImagesComeFromTheResourceFiles() {
        assertEquals("Connecting...", Localizer.getString(21));
        assertEquals("Goodbye Ann!", Localizer.getFormattedString(165, new Object[] {"Ann"}));
        Images.load();
        assertEquals(160, Images.getImage(24).getWidth());
    }
}
