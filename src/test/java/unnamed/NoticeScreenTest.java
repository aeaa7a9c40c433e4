package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import java.lang.reflect.Field;

import org.junit.Test;

import main.Account;
import main.AppController;

public class NoticeScreenTest {

    @Test
    public void retryAfterAFailedConnectGoesBackToTheDefaultTransportAndReconnects() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        LoopbackConnection connection = new LoopbackConnection().install();
        connection.connected = false;
        Account.setUsername("15550100001");
        Account.setCountryId(1);

        new NoticeScreen(0, "Connection refused").commandAction(new Command("Retry", Command.OK, 1), null);
        assertEquals(-1, Account.getCountryId());
        assertTrue(connection.isConnecting());
        assertEquals("155", connection.getStatus());
        assertTrue(EmulatorContext.current() instanceof ProgressScreen);
    }

    @Test
    public void aFailedFirstConnectOverTheSocketTriesHttpBeforeAnyNotice() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        LoopbackConnection connection = new LoopbackConnection().install();
        connection.connected = false;
        Account.setCountryId(-1);
        Field instance = AppController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        connection.addListener((ItemListener) instance.get(null));
        Field homeScreen = AppController.class.getDeclaredField("homeScreen");
        homeScreen.setAccessible(true);
        homeScreen.set(null, null); // first run: no contact list yet

        Element failure = new Element(1002);
        failure.data = "Connection refused";
        connection.dispatchEvent(failure);
        try {
            assertTrue(AppController.getConnection() instanceof HttpPacketConnection);
            assertTrue(AppController.getConnection().isConnecting());
            assertFalse(EmulatorContext.current() instanceof NoticeScreen);
        } finally {
            AppController.getConnection().disconnect();
        }
    }
}
