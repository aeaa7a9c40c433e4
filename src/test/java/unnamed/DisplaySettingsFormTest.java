package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

import main.AppController;
import main.Settings;

public class DisplaySettingsFormTest {

    @BeforeClass
    public static void startEmulatorContext() throws Exception {
        EmulatorContext.startAs("15550100001");
        new LoopbackConnection().install();
    }

    private static Command command(Object form, String name) throws Exception {
        Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(form);
    }

    @Test
    public void savedChoicesAreStoredAndOnlySaveStoresThem() throws Exception {
        DisplaySettingsForm form = new DisplaySettingsForm();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        form.commandAction(command(form, "saveCommand"), form);

        form = new DisplaySettingsForm();
        assertEquals(1, ((ChoiceGroup) form.get(0)).getSelectedIndex());
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        form.commandAction(command(form, "cancelCommand"), form);

        // next start: read back from the record store
        Settings.setSoftKeyMode(0);
        Settings.setChatScreenMode(0);
        assertTrue(Settings.load());
        assertEquals(1, Settings.getSoftKeyMode());
        assertEquals(1, Settings.getChatScreenMode());

        // a chat opened now is built full-screen
        AppController.openConversation(new ArticleItem(Base64Codec.encodeNumber("15550100002")));
        assertTrue(((BaseCanvas) EmulatorContext.current()).fullScreen);
    }
}
