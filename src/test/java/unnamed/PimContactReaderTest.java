package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;

public class PimContactReaderTest {

    @Test
    public void readsTheNumbersOfTheAddressBookEntries() throws Exception {
        File book = File.createTempFile("contacts", ".txt");
        book.deleteOnExit();
        FileWriter out = new FileWriter(book);
        out.write("Otieno;Grace;+254 700 000 101\nMwangi;Peter;+254 (733) 000 102\n");
        out.close();
        System.setProperty("kulemba.contacts", book.getPath());
        Class unsafeClass = Class.forName("sun.misc.Unsafe");
        Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
        // the screens are MIDP canvases that need a running emulator: stand them up without their constructors
        Field home = main.AppController.class.getDeclaredField("homeScreen");
        home.setAccessible(true);
        home.set(null, allocate.invoke(unsafe, CardBrowser.class));
        PimContactReader reader = new PimContactReader((Navigator) allocate.invoke(unsafe, Navigator.class));
        try {
            reader.run();
        } catch (NullPointerException e) {
            // showing the results on the bare Navigator
        }
        Field contacts = PimContactReader.class.getDeclaredField("contacts");
        contacts.setAccessible(true);
        Vector found = (Vector) contacts.get(reader);
        assertEquals(2, found.size());
        assertEquals("Mwangi Peter", ((SessionInfo) found.elementAt(0)).getName());
        assertEquals("+254733000102", ((TextHolder) ((SessionInfo) found.elementAt(0)).getEntries().elementAt(0)).getText());
        assertEquals("+254700000101", ((TextHolder) ((SessionInfo) found.elementAt(1)).getEntries().elementAt(0)).getText());
    }
}
