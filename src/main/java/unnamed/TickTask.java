package unnamed;

import java.util.TimerTask;

/**
 *Timer task that calls the connection's idle handler.
 */
public final class TickTask extends TimerTask {
    private Connection owner;

    public TickTask(Connection owner) {
        this.owner = owner;
    }

    /**
     * Runs on the Timer's background thread, not the UI thread.
     */
    public void run() {
        owner.onIdle();
    }
}
