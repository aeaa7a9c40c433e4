package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;


public class ConfirmScreenTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.startAs("15550100001");
    }

    private static int rowOf(CardBrowser screen, String key) {
        for (int i = 0; i < screen.getItemCount(); i++) {
            if (screen.getItem(i) instanceof TrackItem && ((TrackItem) screen.getItem(i)).getTrack().address.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Job 9: "Remove contact" on the selected row asks first; '3' (Yes) removes it from the roster (19).
     * The server's answer (20, status 4) takes the row away, also for an unselected contact the other side removed.
     */
    @Test
    public void removeAsksThenTheServersAnswerTakesTheRowsAway() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        CardBrowser home = connection.installWithContactList();
        String mine = Base64Codec.encodeNumber("15550100501");
        String theirs = Base64Codec.encodeNumber("15550100502");
        Vector roster = new Vector();
        roster.addElement(LoopbackConnection.args(new Object[] {mine, "0", "Mary", ""}));
        roster.addElement(LoopbackConnection.args(new Object[] {theirs, "0", "Peter", ""}));
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        if (home.getEffects().isActive()) {
            // the first-run hint
            home.getEffects().dequeue();
        }

        home.setIndex(rowOf(home, mine));
        home.commandAction(new Command("Options", Command.SCREEN, 1), home);
        home.handleAction(5, null);
        assertTrue(home.getEffects().current() instanceof ConfirmScreen);
        home.getEffects().current().handleKeyReleased(Canvas.KEY_NUM3);
        assertEquals(LoopbackConnection.args(new Object[] {mine}), connection.lastSent(19).args);

        connection.receive(20, LoopbackConnection.args(new Object[] {theirs, "4"}));
        connection.receive(20, LoopbackConnection.args(new Object[] {mine, "4"}));
        assertEquals(-1, rowOf(home, mine));
        assertEquals(-1, rowOf(home, theirs));
    }
}
