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

        ((TextField) form.get(1)).setString("547031");
        form.commandAction(login, form);
        assertTrue(connection.isStopped());
        connection.sent.removeAllElements();
        connection.connected = true;
        connection.receive(112, LoopbackConnection.args(new Object[] {"1"}));
        Packet packet = connection.lastSent(16);
        assertEquals("15550100002", packet.args.elementAt(0));
        assertEquals("547031", packet.args.elementAt(1));
    }
}
