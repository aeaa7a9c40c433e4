package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class ShareFormTest {

    /** Job 11: "Invite" (id 54) sends the edited invitation with the download link by SMS to the contact's number. */
    @Test
    public void invitationIsSentBySmsWithTheLink() throws Exception {
        EmulatorContext.start();
        File log = File.createTempFile("sms", ".log");
        log.deleteOnExit();
        System.setProperty("kulemba.sms.log", log.getPath());
        ArticleItem contact = new ArticleItem(Base64Codec.encodeNumber("15550100702"));
        contact.displayName = "Mary";
        ShareForm form = new ShareForm(contact);
        Field share = ShareForm.class.getDeclaredField("shareCommand");
        share.setAccessible(true);
        form.commandAction((Command) share.get(form), form);

        byte[] text = new byte[(int) log.length()];
        FileInputStream in = new FileInputStream(log);
        in.read(text);
        in.close();
        String sent = new String(text, "UTF-8");
        assertTrue(sent, sent.indexOf("sent to +15550100702: Hi Mary,") >= 0 && sent.indexOf("\nhttp://app.example") > 0);
    }
}
