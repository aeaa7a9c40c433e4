package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

public class PimContactReaderTest {

    @Test
    public void checkedPhoneContactsAreAskedToBecomeContacts() throws Exception {
        File book = File.createTempFile("contacts", ".txt");
        book.deleteOnExit();
        FileWriter out = new FileWriter(book);
        out.write("Otieno;Grace;+254 700 000 101\nMwangi;Peter;+254 (733) 000 102\n");
        out.close();
        System.setProperty("kulemba.contacts", book.getPath());
        EmulatorContext.startAs("15550100001");
        LoopbackConnection connection = new LoopbackConnection().install();
        ComposeScreen compose = new ComposeScreen();
        // as ComposeScreen opens it; the reader runs here instead of on its own thread
        Navigator navigator = new Navigator(compose, CardBrowser.remainingSlots());
        new PimContactReader(navigator).run();

        // check Otieno Grace's row, then OK (left soft key)
        ResultItem row = (ResultItem) navigator.getItem(0);
        assertEquals("Otieno Grace", row.getHeader());
        row.onKey(navigator.getKeyCode(Canvas.FIRE));
        navigator.commandAction(new Command("OK", Command.BACK, 1), navigator);
        compose.commandAction(new Command("Add", Command.OK, 0), compose);

        Packet add = connection.lastSent(18);
        assertEquals(Base64Codec.encodeNumber("254700000101"), add.args.elementAt(0));
        assertEquals("Otieno Grace", add.args.elementAt(1));
        assertEquals(Base64Codec.encodeNumber("254700000101"), connection.lastSent(82).args.elementAt(0));
        int adds = 0;
        for (int i = 0; i < connection.sent.size(); i++) {
            adds += ((Packet) connection.sent.elementAt(i)).type == 18 ? 1 : 0;
        }
        assertEquals("only the checked number", 1, adds);
    }
}
