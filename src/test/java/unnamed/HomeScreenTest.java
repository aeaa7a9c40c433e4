package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import main.Account;
import main.AppController;

public class HomeScreenTest {

    @Test
    public void continueConnectsForTheNumberCheck() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        connection.connected = false;
        Account.setUsername("");
        String locale = (String) System.getProperties().remove("microedition.locale"); // a device that sets no locale
        HomeScreen home;
        try {
            home = new HomeScreen();
        } finally {
            System.setProperty("microedition.locale", locale);
        }
        AppController.showScreen(home);
        EmulatorContext.current();

        home.onKey(home.getKeyCode(Canvas.FIRE));
        assertTrue(connection.isConnecting());
        assertEquals("998", connection.getStatus());
        assertTrue(EmulatorContext.current() instanceof ProgressScreen);
    }
}
