package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import main.AppController;

public class ComposeScreenTest {

    @BeforeClass
    public static void startEmulatorContext() {
        EmulatorContext.startAs("15550100001");
    }

    /** Opens the add-contact screen as the contact list does, types the number and presses Add. */
    private static void addNumber(String number) throws Exception {
        AppController.openSearchFor(null);
        ComposeScreen compose = (ComposeScreen) EmulatorContext.current();
        TextFieldItem numberField = null;
        for (int i = 0; i < compose.getItemCount(); i++) {
            if (compose.getItem(i) instanceof TextFieldItem) {
                numberField = (TextFieldItem) compose.getItem(i);
            }
        }
        numberField.onKey(compose.getKeyCode(Canvas.FIRE));
        TextBox box = (TextBox) EmulatorContext.current();
        box.setString(number);
        numberField.commandAction(new Command("Ok", Command.OK, 0), box);
        assertSame(compose, EmulatorContext.current());
        compose.commandAction(new Command("Add", Command.OK, 0), compose);
    }

    /** Job 7: a typed number is added to the roster and asked for its presence. */
    @Test
    public void typedNumberIsAddedAndAskedForPresence() throws Exception {
        LoopbackConnection connection = new LoopbackConnection().install();
        addNumber("+254700000101");
        String key = Base64Codec.encodeNumber("254700000101");
        assertEquals(LoopbackConnection.args(new Object[] {key, "254700000101", null}), connection.lastSent(18).args);
        assertEquals(LoopbackConnection.args(new Object[] {key}), connection.lastSent(82).args);
        assertSame(AppController.getHomeScreen(), EmulatorContext.current());
    }

    /** A number without the country code is refused with an alert; nothing is sent. */
    @Test
    public void numberWithoutPlusIsRefused() throws Exception {
        LoopbackConnection connection = new LoopbackConnection().install();
        addNumber("0700000101");
        assertNull(connection.lastSent(18));
        assertTrue(EmulatorContext.current() instanceof Alert);
    }
}
