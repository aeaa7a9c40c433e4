package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CardBrowser;
import unnamed.EmulatorContext;
import unnamed.LoopbackConnection;

public class AppControllerTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.startAs("447700900400");
    }

    /** Job 33: '*' locks the keypad (other keys are then held back, with the lock alert on the contact list), '#' toggles silent mode. */
    @Test
    public void starLocksTheKeypadAndHashTogglesSilentMode() throws Exception {
        CardBrowser contacts = new LoopbackConnection().installWithContactList();
        boolean hideOffline = Settings.isOfflineHidden();

        contacts.keyPressed(Canvas.KEY_STAR);
        assertTrue(AppController.isKeypadLocked());
        assertTrue(contacts.getEffects().isActive());
        contacts.keyPressed(Canvas.KEY_NUM0);
        assertEquals(hideOffline, Settings.isOfflineHidden());
        contacts.keyPressed(Canvas.KEY_STAR);
        assertFalse(AppController.isKeypadLocked());

        boolean silent = AppController.isSilentMode();
        contacts.keyPressed(Canvas.KEY_POUND);
        assertEquals(!silent, AppController.isSilentMode());
        contacts.keyPressed(Canvas.KEY_POUND);
        assertEquals(silent, AppController.isSilentMode());
    }
}
