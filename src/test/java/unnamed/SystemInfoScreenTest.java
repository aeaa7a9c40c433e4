package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class SystemInfoScreenTest {
    private static LoopbackConnection connection;

    @BeforeClass
    public static void startEmulatorContext() throws Exception {
        EmulatorContext.startAs("15550100001");
        connection = new LoopbackConnection().install();
    }

    @Test
    public void menuEntryShowsTheBytesTheConnectionCounted() throws Exception {
        connection.bytesSent = 2560;
        connection.bytesReceived = 1024;
        MessageListScreen feed = new MessageListScreen(1);
        feed.openItemOrMenu(false);
        feed.handleAction(23, null);
        ForwardingScreen info = feed.getEffects().current();
        assertTrue(info instanceof SystemInfoScreen);

        Field layout = ForwardingScreen.class.getDeclaredField("navigator");
        layout.setAccessible(true);
        StringBuffer text = new StringBuffer();
        FormContainer container = (FormContainer) ((ScreenLayout) layout.get(info)).get(0);
        for (int i = 0; i < container.items.size(); i++) {
            Row row = (Row) container.items.elementAt(i);
            for (int j = 0; j < row.items.size(); j++) {
                text.append(((Label) row.items.elementAt(j)).text).append('|');
            }
        }
        assertTrue(text.toString(), text.toString().indexOf("Sent: 2,5|Received: 1,0|Connection: Socket|") >= 0);
    }
}
