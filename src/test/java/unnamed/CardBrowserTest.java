package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Settings;

public class CardBrowserTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.startAs("447700900200");
    }

    private static Vector contact(String number, String state, String name) {
        return LoopbackConnection.args(new Object[] {Base64Codec.encodeNumber(number), state, name, "Friends"});
    }

    private static TrackItem rowOf(CardBrowser screen, String number) {
        for (int i = 0; i < screen.getItemCount(); i++) {
            if (screen.getItem(i) instanceof TrackItem
                    && ((TrackItem) screen.getItem(i)).getTrack().address.equals(Base64Codec.encodeNumber(number))) {
                return (TrackItem) screen.getItem(i);
            }
        }
        return null;
    }

    /** Job 5: the roster asked for on start fills the rows, presence shows them, '0' hides the offline ones, FIRE opens a chat. */
    @Test
    public void rosterFillsRowsZeroHidesOfflineAndFireOpensTheChat() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        CardBrowser screen = connection.installWithContactList();
        screen.updateView();
        assertNotNull(connection.lastSent(17));

        Vector roster = new Vector();
        roster.addElement(contact("447700900201", "5", "Ann"));
        roster.addElement(contact("447700900202", "5", "Bob"));
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        connection.receiveInProgram(80, LoopbackConnection.args(new Object[] {Base64Codec.encodeNumber("447700900201"), "0"}));
        screen.relayout(null);
        while (screen.getEffects().isActive()) {
            screen.popScreen(); // the first-run hint, as "No thanks" closes it
        }
        assertNotNull(rowOf(screen, "447700900201"));
        assertNotNull(rowOf(screen, "447700900202"));

        Settings.setSoundEnabled(false);
        screen.keyPressed(Canvas.KEY_NUM0);
        assertTrue(Settings.isSoundEnabled());
        assertNotNull(rowOf(screen, "447700900201"));
        assertNull(rowOf(screen, "447700900202"));
        screen.keyPressed(Canvas.KEY_NUM0);
        assertNotNull(rowOf(screen, "447700900202"));

        screen.setIndex(screen.indexOf(rowOf(screen, "447700900202")));
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        assertTrue(((ThreadScreen) EmulatorContext.current()).isNamed(Base64Codec.encodeNumber("447700900202")));
    }

    /** Job 5: the roster reply focuses the first contact, not the hidden header of the ungrouped ones, so Options and the right soft key act on it. */
    @Test
    public void rosterReplyFocusesTheFirstContactRow() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        CardBrowser screen = connection.installWithContactList();
        Vector roster = new Vector();
        roster.addElement(LoopbackConnection.args(new Object[] {Base64Codec.encodeNumber("447700900203"), "0", "Cy"}));
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        assertSame(rowOf(screen, "447700900203"), screen.getCurrentItem());
    }
}
