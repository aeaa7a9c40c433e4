package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class InfoScreenTest {

    @BeforeClass
    public static void startEmulatorContext() throws Exception {
        EmulatorContext.startAs("15550100001");
        new LoopbackConnection().install();
    }

    @Test
    public void aboutOpensFromTheMenuAndClosesWithItsKey() {
        MessageListScreen feed = new MessageListScreen(1);
        feed.openItemOrMenu(false);
        feed.handleAction(22, null);
        assertTrue(feed.getEffects().current() instanceof InfoScreen);
        feed.getEffects().current().onKey(Canvas.KEY_NUM1);
        assertFalse(feed.getEffects().isActive());
    }
}
