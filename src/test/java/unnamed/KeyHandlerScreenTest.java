package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

public class KeyHandlerScreenTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.startAs("447700900500");
    }

    /** Job 34: the options menu's id 10 asks "exit?"; FIRE says yes: the session is closed (packet 115) and the goodbye screen is shown. */
    @Test
    public void exitEntryAsksAndFireClosesTheSession() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        CardBrowser contacts = connection.installWithContactList();

        contacts.commandAction(new Command("Options", Command.BACK, 1), contacts);
        contacts.handleAction(10, null);
        assertTrue(contacts.getEffects().current() instanceof KeyHandlerScreen);
        contacts.keyPressed(contacts.getKeyCode(Canvas.FIRE));
        assertNotNull(connection.lastSent(115));
        assertTrue(EmulatorContext.current() instanceof SplashScreen);
    }
}
