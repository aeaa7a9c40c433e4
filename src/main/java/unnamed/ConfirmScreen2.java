/*
 * Asks to confirm removing a thread from history, showing the thread's display name. Key 3 or FIRE
 * removes its address from CacheStore history, reloads the owner's history and closes; key 1 only
 * closes; other keys pass to the parent.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import main.CacheStore;

final class ConfirmScreen2 extends ForwardingScreen {
    private final ThreadScreen owner;

    private ConfirmScreen2(ThreadScreen owner, GameHost host, byte marker) {
        super(host, false);
        this.owner = owner;
        FormContainer container;
        (container = new FormContainer(this, 5392456)).addText(Localizer.getFormattedString(286, new Object[]{ThreadScreen.getThread(owner).getDisplayName()}));
        this.push(container);
    }

    public final void onKey(int keyCode) {
        if (keyCode != Canvas.KEY_NUM3 && this.parent.getGameAction(keyCode) != Canvas.FIRE) {
            if (keyCode == Canvas.KEY_NUM1) {
                this.parent.popScreen();
            } else {
                this.parent.onKey(keyCode);
            }
        } else {
            // Removal comes before the reload so the refreshed list no longer shows the thread.
            CacheStore.removeFromHistory(ThreadScreen.getThread(this.owner).address);
            ThreadScreen.reloadHistory(this.owner);
            this.parent.popScreen();
        }
    }

    public final void onRowChanged(FormItem item) {
    }

    ConfirmScreen2(ThreadScreen owner, GameHost host) {
        this(owner, host, (byte)0);
    }
}
