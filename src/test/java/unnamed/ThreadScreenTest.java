package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

import main.AppController;
import main.CacheStore;

public class ThreadScreenTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.startAs("447700900300");
    }

    /** Job 6: the reply box sends packet 48 to the contact and keeps it in the history; the contact's answer joins the open chat. */
    @Test
    public void replySendsPacket48AndTheAnswerJoinsTheOpenChat() throws Exception {
        LoopbackConnection connection = new LoopbackConnection().install();
        String address = Base64Codec.encodeNumber("447700900301");
        ArticleItem contact = (ArticleItem) CacheStore.putEntry(new ArticleItem(address));
        AppController.openConversation(contact);
        ThreadScreen chat = (ThreadScreen) EmulatorContext.current();

        SearchTextBox reply = new SearchTextBox(chat);
        reply.setString("hello");
        reply.commandAction(new Command("Send", Command.OK, 0), reply);
        assertEquals(address, connection.lastSent(48).args.elementAt(0));
        assertEquals("hello", connection.lastSent(48).args.elementAt(1));

        connection.receiveInProgram(48, LoopbackConnection.args(new Object[] {address, "hi", "1700000000"}));
        ItemData[] history = CacheStore.findHistory(address);
        assertEquals(2, history.length);
        assertEquals("hi", history[1].body);
        assertEquals(2, chat.getItemCount());
    }

    /** Job 6: every emoticon of a message shows as its picture, the same one twice and in any order. */
    @Test
    public void everyEmoticonOfAMessageShowsAsItsPicture() throws Exception {
        main.Emoticons.load();
        new LoopbackConnection().install();
        ArticleItem contact = (ArticleItem) CacheStore.putEntry(new ArticleItem(Base64Codec.encodeNumber("447700900302")));
        ThreadScreen chat = new ThreadScreen(contact, 0);
        ItemData message = new ItemData();
        message.name = contact.address;
        message.body = "hi :) and ;) then :( and :)";
        chat.addMessage(message);
        MessageItem shown = (MessageItem) chat.getItem(chat.getItemCount() - 1);
        int pictures = 0;
        for (int i = 0; i < shown.items.size(); i++) {
            for (int j = 0; j < ((Row) shown.items.elementAt(i)).items.size(); j++) {
                pictures += ((Row) shown.items.elementAt(i)).items.elementAt(j) instanceof ImageItem3 ? 1 : 0;
            }
        }
        assertEquals(4, pictures);
    }

    /** A service number (three digits) with no history is asked "?" when its chat opens. */
    @Test
    public void serviceNumberWithoutHistoryIsAskedOnOpening() throws Exception {
        LoopbackConnection connection = new LoopbackConnection().install();
        ArticleItem service = (ArticleItem) CacheStore.putEntry(new ArticleItem(Base64Codec.encodeNumber("123")));
        assertTrue(service.isThreeDigit());
        new ThreadScreen(service, 0);
        assertEquals("?", connection.lastSent(48).args.elementAt(1));
    }
    /** An HTML service message (size 1) in the chat: FIRE on its bing://?m= link sends that text as the reply. */
    @Test
    public void quickReplyLinkOfAServiceMessageSendsItsText() throws Exception {
        LoopbackConnection connection = new LoopbackConnection().install();
        ArticleItem service = (ArticleItem) CacheStore.putEntry(new ArticleItem(Base64Codec.encodeNumber("4567")));
        CacheStore.removeFromHistory(service.address);
        ThreadScreen chat = new ThreadScreen(service, 0);
        ItemData message = serviceMessage(service, "Vote: <a href='bing://4567?m=yes'>yes</a>");
        chat.addMessage(message);

        chat.keyPressed(chat.getKeyCode(javax.microedition.lcdui.Canvas.DOWN));
        chat.paint(javax.microedition.lcdui.Image.createImage(chat.getWidth(), chat.getHeight()).getGraphics()); // rows find their focused link while painted
        chat.keyPressed(chat.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
        assertEquals(LoopbackConnection.args(new Object[] {service.address, "yes"}), connection.lastSent(48).args);
    }

    /** A service message's form: the typed field and the checked box go to the form's action as one query, its text in UTF-8. */
    @Test
    public void formOfAServiceMessageSendsItsFields() throws Exception {
        LoopbackConnection connection = new LoopbackConnection().install();
        ArticleItem service = (ArticleItem) CacheStore.putEntry(new ArticleItem(Base64Codec.encodeNumber("4568")));
        CacheStore.removeFromHistory(service.address);
        ThreadScreen chat = new ThreadScreen(service, 0);
        ItemData message = serviceMessage(service, "<form name='f' action='bing://4568?'><input type='text' name='n' value='1'/>"
                + "<input type='checkbox' name='m' value='Oui, caf\u00e9'/><input type='submit' name='s' value='Send'/></form>");
        chat.addMessage(message);

        javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(chat.getWidth(), chat.getHeight()).getGraphics();
        int down = chat.getKeyCode(javax.microedition.lcdui.Canvas.DOWN), fire = chat.getKeyCode(javax.microedition.lcdui.Canvas.FIRE);
        chat.keyPressed(down);
        chat.paint(g); // rows find their focused item while painted
        chat.keyPressed(down);
        chat.paint(g);
        chat.keyPressed(fire); // the box checked
        chat.keyPressed(down);
        chat.paint(g);
        chat.keyPressed(fire); // Send
        assertEquals(LoopbackConnection.args(new Object[] {service.address, "Oui, caf\u00e9"}), connection.lastSent(48).args);
    }

    /** Styles of a service message as services write them (colour names, "#rgb", a closing "; ") keep the text and take the colours they can. */
    @Test
    public void serviceMessageStylesKeepItsText() throws Exception {
        ArticleItem service = (ArticleItem) CacheStore.putEntry(new ArticleItem(Base64Codec.encodeNumber("4569")));
        ItemData message = serviceMessage(service, "<body style='background-color:white'><span style='color:blue; font-weight:bold; '>Hi</span><span style='color:#f00'>there</span></body>");
        MessageView view = new MessageView(new ThreadScreen(service, 0), message, false, null);
        String shown = "";
        for (int r = 0; r < view.items.size(); r++) {
            java.util.Vector row = ((Row) view.items.elementAt(r)).items;
            for (int i = 0; i < row.size(); i++) {
                Label label = (Label) row.elementAt(i);
                shown += label.text + (label.text.equals("there") ? Integer.toHexString(label.theme.color) : "") + "|";
            }
        }
        assertTrue(shown, shown.indexOf("|Hi|thereff0000|") > 0);
    }

    /** An HTML message (size 1) from the service number of the given contact. */
    private static ItemData serviceMessage(ArticleItem service, String html) {
        ItemData message = new ItemData();
        message.name = service.address;
        message.body = html;
        message.size = 1;
        return message;
    }
}
