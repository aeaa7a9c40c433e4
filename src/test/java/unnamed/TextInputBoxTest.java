package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;

import main.AppController;

public class TextInputBoxTest {

    /**
     * Job 10: the SMS typed for a contact goes as SENDSMSTOUSER to the gateway 10001 (an empty text is not sent);
     * the gateway's quota answer shows the SMS limit alert.
     */
    @Test
    public void smsGoesToTheGatewayAndTheQuotaAnswerShowsAnAlert() throws Exception {
        EmulatorContext.startAs("15550100001");
        LoopbackConnection connection = new LoopbackConnection().install();
        // as the contact list's "Send SMS" (id 59) opens it
        TextInputBox box = new TextInputBox(AppController.getHomeScreen(), new ArticleItem(Base64Codec.encodeNumber("15550100602")));
        Command ok = new Command("OK", Command.OK, 0);
        box.commandAction(ok, box);
        assertNull(connection.lastSent(48));

        box.setString("see you at 6");
        box.commandAction(ok, box);
        Packet sent = connection.lastSent(48);
        assertEquals(Base64Codec.encodeNumber("10001"), sent.args.elementAt(0));
        String xml = (String) sent.args.elementAt(1);
        assertTrue(xml, xml.indexOf("type = \"SENDSMSTOUSER\"") > 0 && xml.indexOf("userTo=\"15550100602\" text=\"see you at 6\"") > 0);
        assertSame(AppController.getHomeScreen(), EmulatorContext.current());

        new ServerActionThread("<messages xmlns=\"from_10001\"><message><action>smsexceded_day</action>\n</message></messages>").join();
        assertEquals("SMS limit", ((Alert) EmulatorContext.current()).getTitle());
    }
}
