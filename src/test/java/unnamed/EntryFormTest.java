package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Account;

public class EntryFormTest {
    private static LoopbackConnection connection;

    @BeforeClass
    public static void startEmulatorContext() throws Exception {
        EmulatorContext.startAs("15550100001");
        connection = new LoopbackConnection().install();
    }

    private static Object field(EntryForm form, String name) throws Exception {
        Field field = EntryForm.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(form);
    }

    @Test
    public void savedPersonalDataGoesToTheAccountAndTheServer() throws Exception {
        Account.setBirthDate(19800521);
        EntryForm form = new EntryForm();
        ((CheckListItem) field(form, "genderList")).setChecked(1, true);
        ((TextFieldItem) field(form, "cityField")).text = "Lyon";
        form.commandAction(new Command("OK", Command.OK, 0), form);

        Packet sent = connection.lastSent(23);
        assertEquals("15550100001", sent.args.elementAt(0));
        assertEquals("2", sent.args.elementAt(2));
        assertEquals("19800521", sent.args.elementAt(3));
        assertEquals("Lyon", sent.args.elementAt(4));
        assertEquals(2, Account.getGender());
        assertEquals("Lyon", Account.getCity());
    }
}
