package unnamed;

import java.util.TimerTask;

import main.AppController;

/**
 * Timer task that toggles the running flag of <code>AbstractPanel</code>
 * and repaints the current screen.
 *
 */
final class RepaintTask extends TimerTask {

    RepaintTask(AbstractPanel panel) {
        // do nothing
    }

    /**
     * Each tick flips the shared static running flag, so successive runs alternate it. Then the
     * current screen is repainted.
     */
    public final void run() {
        AbstractPanel.setRunning(!AbstractPanel.isRunning());
        AppController.getCurrentScreen().repaint();
    }
}
