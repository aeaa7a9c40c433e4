package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Settings;

public class ColorSettingsFormTest {

    @BeforeClass
    public static void startEmulatorContext() throws Exception {
        EmulatorContext.startAs("15550100001");
        new LoopbackConnection().install();
    }

    @Test
    public void soundAndVibrationChoicesAreStored() throws Exception {
        ColorSettingsForm form = new ColorSettingsForm();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, false);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(2, true);
        ((ChoiceGroup) form.get(2)).setSelectedIndex(0, true);
        Field save = ColorSettingsForm.class.getDeclaredField("saveCommand");
        save.setAccessible(true);
        form.commandAction((Command) save.get(form), form);

        // next start: read back from the record store
        Settings.setVibrationEnabled(true);
        Settings.setMessageSound(0);
        Settings.setOnlineSound(2);
        assertTrue(Settings.load());
        assertFalse(Settings.isVibrationEnabled());
        assertEquals(2, Settings.getMessageSound());
        assertEquals(0, Settings.getOnlineSound());
    }
}
