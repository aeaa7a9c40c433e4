package unnamed;

import static org.junit.Assert.assertEquals;


import org.junit.BeforeClass;
import org.junit.Test;

import main.Images;

public class LocalizerTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.start();
    }

    @Test
    public void stringsAndImagesComeFromTheResourceFiles() {
        assertEquals("Connecting...", Localizer.getString(21));
        assertEquals("Goodbye Ann!", Localizer.getFormattedString(165, new Object[] {"Ann"}));
        Images.load();
        assertEquals(160, Images.getImage(24).getWidth());
    }
}
