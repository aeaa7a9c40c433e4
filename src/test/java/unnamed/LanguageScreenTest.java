package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import main.CacheStore;

public class LanguageScreenTest {

    @BeforeClass
    public static void startEmulatorContext() throws Exception {
        EmulatorContext.startAs("15550100001");
        new LoopbackConnection().install();
    }

    @Test
    public void languageChosenFromTheMenuIsStoredForTheNextStart() throws Exception {
        MessageListScreen feed = new MessageListScreen(1);
        feed.openItemOrMenu(false);
        feed.handleAction(193, null);
        ForwardingScreen confirm = feed.getEffects().current();
        assertTrue(confirm instanceof LanguageScreen);
        confirm.onKey(Canvas.KEY_NUM3);
        assertEquals("fr-FR", CacheStore.readTextRecord("language"));

        // next start: the strings are read again with the stored choice
        Field strings = Localizer.class.getDeclaredField("strings");
        strings.setAccessible(true);
        strings.set(null, null);
        assertEquals("Connexion...", Localizer.getString(21));
        assertEquals("Au revoir Ann !", Localizer.getFormattedString(165, new Object[] {"Ann"}));

        Localizer.selectLanguage(191); // en-US: English again
        strings.set(null, null);
        assertEquals("Connecting...", Localizer.getString(21));
    }
}
