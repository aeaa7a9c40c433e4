package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class BaseScreenTest {
    private LoopbackConnection connection;
    private CardBrowser contacts;

    private void openContactList() throws Exception {
        EmulatorContext.start();
        connection = new LoopbackConnection().install();
        EmulatorContext.signIn("447700900001");
        main.IconSet.loadIcons();
        main.Images.load();
        contacts = connection.installWithContactList();
    }

    private void openMenu() {
        while (contacts.getEffects().isActive()) {
            contacts.popScreen();
        }
        contacts.commandAction(new Command("Options", Command.SCREEN, 1), contacts);
    }

    @Test
    public void presenceMenuSendsTheChosenStateAndStaysOpen() throws Exception {
        openContactList();
        openMenu();
        MenuScreen menu = contacts.navigator;

        contacts.handleAction(29, null);
        assertEquals(LoopbackConnection.args(new Object[] {"5"}), connection.lastSent(80).args);
        contacts.handleAction(13, null);
        assertEquals(0, connection.lastSent(80).args.size());
        assertSame(menu, contacts.navigator);
    }

    @Test
    public void hideOfflineMenuItemFlipsTheSettingAndItsTick() throws Exception {
        openContactList();
        main.Settings.setOfflineHidden(false);
        openMenu();
        MenuScreen menu = contacts.navigator;

        contacts.handleAction(21, null);
        assertTrue(main.Settings.isOfflineHidden());
        assertSame(main.Images.getImage(3), menu.toggleItem.icon);
        contacts.handleAction(21, null);
        assertFalse(main.Settings.isOfflineHidden());
        assertSame(main.Images.getImage(2), menu.toggleItem.icon);
    }

    /** Job 30: Options on a contact row offers each group; picking one moves the contact there and tells the server. */
    @Test
    public void groupSubmenuMovesTheContactAndSendsItsNewGroup() throws Exception {
        openContactList();
        String ann = Base64Codec.encodeNumber("447700900002");
        Vector roster = new Vector();
        roster.addElement(LoopbackConnection.args(new Object[] {Base64Codec.encodeNumber("447700900003"), "0", "Bo", "Cousins", "", ""}));
        roster.addElement(LoopbackConnection.args(new Object[] {ann, "0", "Ann", "", "", ""}));
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        for (int i = 0; i < contacts.getItemCount(); i++) {
            if (contacts.getItem(i) instanceof TrackItem && ((TrackItem) contacts.getItem(i)).getTrack().address.equals(ann)) {
                contacts.setIndex(i);
            }
        }
        openMenu();
        ListItem groups = null;
        for (int i = 0; i < contacts.navigator.items.size(); i++) {
            Object item = contacts.navigator.items.elementAt(i);
            if (item instanceof ListItem && ((ListItem) item).action != null && ((ListItem) ((ListItem) item).action.getTopItem()).itemType == 50) {
                groups = (ListItem) item;
            }
        }
        contacts.navigator.onRowChanged(groups);
        while (!"Cousins".equals(((ListItem) groups.action.getTopItem()).tag)) {
            groups.action.moveFocus(true);
        }
        groups.action.onRowChanged(groups.action.getTopItem());

        Packet sent = connection.lastSent(18);
        assertEquals(ann, sent.args.elementAt(0));
        assertEquals("Cousins", sent.args.elementAt(2));
        assertEquals("Cousins", ((ArticleItem) main.CacheStore.findEntry(ann)).group);
    }

    @Test
    public void clearingAGroupSendsItsMembersWithoutTheGroup() throws Exception {
        openContactList();
        String ann = Base64Codec.encodeNumber("447700900002");
        Vector roster = new Vector();
        roster.addElement(LoopbackConnection.args(new Object[] {ann, "0", "Ann", "Cousins", "", ""}));
        connection.receive(17, LoopbackConnection.args(new Object[] {roster}));
        for (int i = 0; i < contacts.getItemCount(); i++) {
            if (contacts.getItem(i) instanceof TextLineItem && ((TextLineItem) contacts.getItem(i)).text.equals("Cousins")) {
                contacts.setIndex(i);
            }
        }
        openMenu();
        contacts.handleAction(52, null);
        contacts.getEffects().current().onKey(51);

        Vector entry = (Vector) ((Vector) connection.lastSent(18).args.elementAt(0)).elementAt(0);
        assertEquals(ann, entry.elementAt(0));
        assertNull(entry.elementAt(2));
        assertNull(((ArticleItem) main.CacheStore.findEntry(ann)).group);
    }
}
