package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

/**
 * Tracks two lists. screens holds one SoftKeyManager per pushed host; pending is a
 * first-in-first-out queue of popup screens with their soft-key labels. Whenever the head of the
 * queue changes, showNext looks for a manager to bind that head to, or clears the binding once the
 * queue is empty. active tells title and menu updates not to repaint while a popup is bound.
 */
public final class DisplayStack {
    private Vector screens,pending;
    /**
     * Set only by showAt: true when it last found pending non-empty.
     */
    private boolean active;

    public DisplayStack() {
        screens = new Vector();
        pending = new Vector();
        active = false;
    }

    public final void enqueue(ForwardingScreen screen, String l, String r) {
        pending.addElement(new TaggedItem(screen, l, r));
        // Only an enqueue while idle triggers display; later entries wait for dequeue.
        if (!active) {
            showNext();
        }
    }

    public final ForwardingScreen current() {
        // Vector.firstElement throws NoSuchElementException when pending is empty, so callers need
        // a pending entry.
        return ((TaggedItem) pending.firstElement()).item;
    }

    public final boolean isActive() {
        return active;
    }

    public final void dequeue() {
        // Needs a pending entry, otherwise removeElementAt throws. showNext then binds the next
        // entry or clears the binding.
        pending.removeElementAt(0);
        showNext();
    }

    public final void push(GameHost host, AlignedLabel titleLabel, String left, String right) {
        screens.addElement(new SoftKeyManager(host, titleLabel, left, right, null));
        // Showing the new manager rebinds any pending popup to it.
        showAt(screens.size() - 1);
    }

    /**
     * Finds the first manager holding screen and reruns showAt on it; nothing is removed from
     * screens.
     */
    public final void removeDisplayable(Displayable screen) {
        for (int i = 0; i < screens.size(); ++i) {
            SoftKeyManager manager = (SoftKeyManager) screens.elementAt(i);
            if (SoftKeyManager.getDisplayable(manager).equals(screen)) {
                showAt(i);
                break;
            }
        }
    }

    public final void removeFor(GameHost controller) {
        for (int i = 0; i < screens.size(); ++i) {
            SoftKeyManager manager = (SoftKeyManager) screens.elementAt(i);
            if (SoftKeyManager.isOwnedBy(manager, controller)) {
                // Only the first manager of this controller is removed; breaking right away avoids
                // skipping the element shifted into slot i.
                screens.removeElementAt(i);
                break;
            }
        }
    }

    public final void setTitle(GameHost controller, String title) {
        for (int i = 0; i < screens.size(); ++i) {
            SoftKeyManager manager = (SoftKeyManager) screens.elementAt(i);
            if (SoftKeyManager.isOwnedBy(manager, controller)) {
                // Repaints only when the screen is shown and no popup is bound, so a bound popup
                // is not drawn over.
                boolean repaint = SoftKeyManager.getDisplayable(manager).isShown() && !active;
                SoftKeyManager.applyOkLabel(manager, title, repaint);
                return;
            }
        }
    }

    public final void setMenu(GameHost controller, String title) {
        for (int i = 0; i < screens.size(); ++i) {
            SoftKeyManager manager = (SoftKeyManager) screens.elementAt(i);
            if (SoftKeyManager.isOwnedBy(manager, controller)) {
                boolean repaint = SoftKeyManager.getDisplayable(manager).isShown() && !active;
                SoftKeyManager.applyBackLabel(manager, title, repaint);
                return;
            }
        }
    }

    private void showNext() {
        // A ComposeScreen qualifies only when isReady(); other displayables qualify when
        // isShown(). If none qualify, nothing is bound and active keeps its value.
        for (int i = 0; i < screens.size(); i++) {
            if (SoftKeyManager.getDisplayable((SoftKeyManager) screens.elementAt(i)) instanceof ComposeScreen) {
                if (((ComposeScreen) SoftKeyManager.getDisplayable((SoftKeyManager) screens.elementAt(i))).isReady()) {
                    showAt(i);
                    break;
                }
            } else if (SoftKeyManager.getDisplayable((SoftKeyManager) screens.elementAt(i)).isShown()) {
                showAt(i);
                break;
            }
        }
    }

    private void showAt(int index) {
        if (pending.size() > 0) {
            TaggedItem pe = (TaggedItem) pending.firstElement();
            if (index >= 0) {
                SoftKeyManager.applyBinding((SoftKeyManager) screens.elementAt(index), pe);
            }
            // The selected flag makes onShow run once per entry, even if it is rebound to several
            // managers.
            if (!pe.selected) {
                pe.item.onShow();
                pe.selected = true;
            }
            active = true;
        } else {
            if (index >= 0) {
                SoftKeyManager.applyBinding((SoftKeyManager) screens.elementAt(index), (TaggedItem) null);
            }
            active = false;
        }
    }
}
