package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import main.Account;

public class AccountFormTest {

    @Test
    public void loginChecksThePasswordThenConnectsAndLogsInWithNumberAndPassword() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        connection.connected = false;
        Account.setUsername("");
        Account.setPassword("");
        AccountForm form = new AccountForm(AccountForm.MODE_NEW);
        Field field = AccountForm.class.getDeclaredField("okCommand");
        field.setAccessible(true);
        Command login = (Command) field.get(form);
        ((TextField) form.get(0)).setString("+15550100002");

        ((TextField) form.get(1)).setString("123");
        form.commandAction(login, form);
        assertNull(connection.lastSent(16));
        assertFalse(connection.isConnecting()); // a refused password neither starts connecting
        assertEquals("", Account.getUsername()); // nor takes the number

        ((TextField) form.get(1)).setString("547031");
        form.commandAction(login, form);
        assertTrue(connection.isConnecting());
        connection.sent.removeAllElements();
        connection.connected = true;
        connection.receive(112, LoopbackConnection.args(new Object[] {"1"}));
        Packet packet = connection.lastSent(16);
        assertEquals("15550100002", packet.args.elementAt(0));
        assertEquals("547031", packet.args.elementAt(1));
    }

    /** Job 3: a number check answered without a password opens the registration form; OK registers the chosen password, then sends the first name. */
    @Test
    public void numberCheckWithoutPasswordRegistersThePasswordAndNameTheUserTypes() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        Field instance = main.AppController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        connection.addListener((ItemListener) instance.get(null));
        Account.setUsername("");
        Account.setPassword("");
        main.AppController.setVerifying(true);

        connection.receive(48, LoopbackConnection.args(new Object[] {"c1", "VERIFICATION_SUCESSFULL:15550100009|", "1796972255"}));
        AccountForm form = (AccountForm) EmulatorContext.current();
        connection.addListener(form); // as AppController.connectClient does on the reconnect
        ((TextField) form.get(1)).setString("4444");
        ((TextField) form.get(2)).setString("Ann");
        ((TextField) form.get(3)).setString("Lee");
        Field field = AccountForm.class.getDeclaredField("okCommand");
        field.setAccessible(true);
        form.commandAction((Command) field.get(form), form);
        assertEquals(LoopbackConnection.args(new Object[] {"15550100009", "4444"}), connection.lastSent(27).args);

        connection.receive(27, new java.util.Vector());
        assertEquals("Ann", connection.lastSent(21).args.elementAt(0));
        assertEquals("Ann", Account.getFirstName());
    }
}
