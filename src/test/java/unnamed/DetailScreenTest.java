package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import main.AppController;

public class DetailScreenTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.startAs("15550100001");
    }

    /** The server asks for the user's consent (82); the user info it then sends (22) brings up the dialog. */
    private static ForwardingScreen request(LoopbackConnection connection, String key) {
        connection.receive(82, LoopbackConnection.args(new Object[] {key}));
        assertEquals(LoopbackConnection.args(new Object[] {key}), connection.lastSent(22).args);
        connection.receive(22, LoopbackConnection.args(new Object[] {key, "Ann", "19900101", "Otieno"}));
        return AppController.getCurrentScreen().getEffects().current();
    }

    /**
     * Job 8: a contact request is accepted with '3' (right soft key): the contact is added and allowed (82 status 1).
     * With 20 contacts the request first asks which one to drop: '8' selects the first, '3' drops it and accepts.
     */
    @Test
    public void requestIsAcceptedAndAFullListDropsAContactFirst() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        connection.installWithContactList();
        // an add-contact screen opened and closed before must not answer the request by itself
        AppController.openSearchFor(null);
        AppController.closeSearch();
        String key = Base64Codec.encodeNumber("15550100302");
        ForwardingScreen dialog = request(connection, key);
        assertTrue(dialog instanceof DetailScreen);
        assertNull(connection.lastSent(82));
        dialog.handleKeyReleased(Canvas.KEY_NUM3);
        assertEquals(key, connection.lastSent(18).args.elementAt(0));
        assertEquals(LoopbackConnection.args(new Object[] {key, "1"}), connection.lastSent(82).args);
        // the server confirms the contact (20); its profile loaded later asks nothing
        connection.receive(20, LoopbackConnection.args(new Object[] {key, "0", "Ann", ""}));
        connection.receive(22, LoopbackConnection.args(new Object[] {key, "Ann", "19900101", "Otieno"}));
        while (AppController.getCurrentScreen().getEffects().isActive()) {
            assertFalse(AppController.getCurrentScreen().getEffects().current() instanceof DetailScreen);
            AppController.getCurrentScreen().getEffects().dequeue();
        }

        Vector roster = new Vector();
        for (int i = 0; i < 20; i++) {
            roster.addElement(LoopbackConnection.args(new Object[] {Base64Codec.encodeNumber("155501004" + (10 + i)), "0", "C" + (10 + i), ""}));
        }
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        key = Base64Codec.encodeNumber("15550100303");
        dialog = request(connection, key);
        assertTrue(dialog instanceof UpdateScreen);
        dialog.handleKeyReleased(Canvas.KEY_NUM8);
        dialog.handleKeyReleased(Canvas.KEY_NUM3);
        assertNotNull(connection.lastSent(19));
        assertEquals(LoopbackConnection.args(new Object[] {key, "1"}), connection.lastSent(82).args);
    }
}
