package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextInputScreenTest {

    /** The caption of a picked or taken photo: OK posts it with the photo as SENDSTATUS; an empty caption posts nothing. */
    @Test
    public void captionPostsThePhotoAsStatus() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        main.Account.setUsername("15550100001");
        ArticleItem me = new ArticleItem(Base64Codec.encodeNumber("15550100001"));
        main.CacheStore.putEntry(me);
        main.AppController.getFeedScreen().onSessionChanged(me);
        TextInputScreen caption = new TextInputScreen(new ImagePickerScreen(1, null, Image.createImage(4, 4), "QUJD", false, true), "QUJD");

        caption.commandAction(new Command("", Command.OK, 0), caption);
        Thread.sleep(500);
        assertNull(sentStatus(connection));

        caption.setString("At the beach & sea");
        caption.commandAction(new Command("", Command.OK, 0), caption);
        Thread.sleep(1000);
        String xml = sentStatus(connection);
        assertTrue(xml, xml.indexOf("<message type = \"SENDSTATUS\"") > 0);
        assertTrue(xml, xml.indexOf("status_text =\"At the beach &amp; sea\" img64=\"QUJD\"") > 0);
    }

    static String sentStatus(LoopbackConnection connection) {
        for (int i = 0; i < connection.sent.size(); i++) {
            Packet packet = (Packet) connection.sent.elementAt(i);
            if (packet.type == 48 && ((String) packet.args.elementAt(1)).indexOf("SENDSTATUS") > 0) {
                return (String) packet.args.elementAt(1);
            }
        }
        return null;
    }
}
