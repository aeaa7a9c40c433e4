package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class UserMenuScreenTest {

    @BeforeClass
    public static void startEmulatorContext() throws Exception {
        EmulatorContext.startAs("15550100001");
        new LoopbackConnection().install();
    }

    @Test(timeout = 5000)
    public void helpAndUpgradeHandTheirPagesToThePhone() throws Exception {
        final Vector requests = new Vector();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                requests.addElement(text.substring(text.indexOf("http")));
            }
        });
        MessageListScreen feed = new MessageListScreen(1);
        feed.openItemOrMenu(false);
        feed.handleAction(194, null);
        feed.handleAction(195, null);
        EmulatorContext.await(() -> requests.size() >= 2);
        assertTrue(requests.contains("http://m.tunecircle.example/help"));
        assertTrue(requests.contains("http://d.tunecircle.example/"));
    }
}
