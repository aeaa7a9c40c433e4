package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import main.Account;
import main.AppController;

public class VerificationScreenTest {

    @Test
    public void aNewPhoneSendsItsCodeAndTheServersAnswerBecomesTheAccount() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        LoopbackConnection connection = new LoopbackConnection().install();
        Field instance = AppController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        connection.addListener((ItemListener) instance.get(null));
        Account.setUsername("");
        Field loggedIn = Account.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        loggedIn.setBoolean(null, false);
        VerificationScreen.enabled = true; // as in a freshly started program
        VerificationScreen.getStartTime().setTime(System.currentTimeMillis() - 120000); // the screen opens two minutes after the class loaded

        connection.receive(112, LoopbackConnection.args(new Object[] {"1"}));
        assertTrue(EmulatorContext.current() instanceof VerificationScreen);
        EmulatorContext.await(() -> connection.lastSent(48) != null);
        Packet code = connection.lastSent(48);
        assertEquals("MSISDN_VERIFICATION@c1", code.args.elementAt(0));
        assertTrue(((String) code.args.elementAt(1)).startsWith("MSISDN_VERIFICATION|998"));

        connection.receive(48, LoopbackConnection.args(new Object[] {"c1", "VERIFICATION_SUCESSFULL:15550100001|201945", "1796972255"}));
        assertEquals("15550100001", Account.getUsername());
        assertEquals("201945", Account.getPassword());
        assertTrue(Account.isLoggedIn());
        assertNotNull(connection.lastSent(115));
    }
}
