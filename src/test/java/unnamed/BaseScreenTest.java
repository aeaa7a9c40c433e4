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
        contacts = main.AppController.getHomeScreen();
        connection.removeListener(contacts); // the contact list may be older than this connection
        connection.addListener(contacts);
        main.AppController.showScreen(contacts);
        EmulatorContext.current();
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
        main.Settings.setSoundEnabled(false);
        openMenu();
        MenuScreen menu = contacts.navigator;

        contacts.handleAction(21, null);
        assertTrue(main.Settings.isSoundEnabled());
        assertSame(main.Images.getImage(3), menu.toggleItem.icon);
        contacts.handleAction(21, null);
        assertFalse(main.Settings.isSoundEnabled());
        assertSame(main.Images.getImage(2), menu.toggleItem.icon);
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
