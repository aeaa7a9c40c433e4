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

        Settings.setOfflineHidden(false);
        screen.keyPressed(Canvas.KEY_NUM0);
        assertTrue(Settings.isOfflineHidden());
        assertNotNull(rowOf(screen, "447700900201"));
        assertNull(rowOf(screen, "447700900202"));
        screen.keyPressed(Canvas.KEY_NUM0);
        assertNotNull(rowOf(screen, "447700900202"));

        screen.setIndex(screen.indexOf(rowOf(screen, "447700900202")));
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        assertTrue(((ThreadScreen) EmulatorContext.current()).isNamed(Base64Codec.encodeNumber("447700900202")));
    }

    /** Job 7: the row under the contacts says the list is full at 20 contacts, and counts the free places again once some are removed. */
    @Test
    public void counterRowCountsAgainAfterTheListWasFull() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        CardBrowser screen = connection.installWithContactList();
        Vector roster = new Vector();
        for (int i = 0; i < 20; i++) {
            roster.addElement(contact("4477009003" + (10 + i), "0", "D" + i));
        }
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        CounterRow counter = null;
        for (int i = 0; i < screen.getItemCount(); i++) {
            counter = screen.getItem(i) instanceof CounterRow ? (CounterRow) screen.getItem(i) : counter;
        }
        javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 40).getGraphics();
        counter.paint(g, false); // "Your contact list is full."
        ArticleItem[] all = CardBrowser.getAllEntries();
        for (int i = 0; i < all.length; i++) {
            screen.deleteCard(all[i]);
        }
        counter.paint(g, false);
        java.lang.reflect.Field label = CounterRow.class.getDeclaredField("label");
        label.setAccessible(true);
        assertEquals(Localizer.getString(392), label.get(counter)); // "You can add", then the count
    }

    /** Job 9: a contact of a closed group who is removed (20, state 4) leaves the list, as a shown one does. */
    @Test
    public void removalReachesAContactOfAClosedGroup() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        CardBrowser screen = connection.installWithContactList();
        Vector roster = new Vector();
        roster.addElement(LoopbackConnection.args(new Object[] {Base64Codec.encodeNumber("447700900204"), "0", "Di", "Work"}));
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        for (int i = 0; i < screen.getItemCount(); i++) {
            if (screen.getItem(i) instanceof TextLineItem && ((TextLineItem) screen.getItem(i)).text.equals("Work")) {
                screen.onRowChanged(screen.getItem(i)); // FIRE on the group's heading closes it
            }
        }
        assertNull(rowOf(screen, "447700900204"));
        connection.receive(20, LoopbackConnection.args(new Object[] {Base64Codec.encodeNumber("447700900204"), "4"}));
        assertFalse(BaseScreen.isCached(new ArticleItem(Base64Codec.encodeNumber("447700900204"))));
    }

    /** Job 6: a second message from a contact whose chat is not open, on the contact list, is taken like the first (the unread blink starts again). */
    @Test
    public void secondMessageFromAContactIsTakenLikeTheFirst() throws Exception {
        LoopbackConnection connection = new LoopbackConnection();
        connection.installWithContactList();
        Vector roster = new Vector();
        roster.addElement(contact("447700900204", "0", "Di"));
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        String address = Base64Codec.encodeNumber("447700900204");
        connection.receiveInProgram(48, LoopbackConnection.args(new Object[] {address, "hi", "1700000000"}));
        connection.receiveInProgram(48, LoopbackConnection.args(new Object[] {address, "there", "1700000001"}));
        assertEquals(2, main.CacheStore.findHistory(address).length);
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
