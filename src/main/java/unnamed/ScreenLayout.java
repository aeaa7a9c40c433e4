package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Lays out and paints the rows of a screen (BaseCanvas) or of a popup screen (ForwardingScreen):
 * a header row on top, a soft key row at the bottom, a scroll bar on the right, the rows in between
 * in a scrolled viewport, and an optional popup screen over them. Moves the focus with the keys.
 * A popup's rows stand at the bottom of its host's area.
 */
public class ScreenLayout {
    protected GameHost host;
    private int width;
    private int height;
    private Style style;
    private Vector items = new Vector();
    private int focus = -1;
    private int scroll = 0;
    private FormItem headerItem;
    private FormItem softItem;
    private ScrollBar scrollBar;
    private ForwardingScreen screen;
    private boolean wrap = true;
    private Vector animated = new Vector();
    private Timer ticker;

    public ScreenLayout(GameHost host, int width, int height, Style style) {
        this.host = host;
        this.width = width;
        this.height = height;
        this.style = style;
    }

    public final void push(FormItem item) {
        insert(item, items.size());
    }

    public final void pushAll(FormItem[] rows) {
        for (int i = 0; i < rows.length; i++) {
            insert(rows[i], items.size());
        }
    }

    public final void insert(FormItem item, int index) {
        items.insertElementAt(item, Math.min(index, items.size()));
        if (focus >= 0 && focus >= index) {
            focus++;
        }
        // rows open (or are rebuilt) with their first selectable row focused
        if (focus < 0 && item.isSelectable()) {
            focus = items.indexOf(item);
        }
        host.refresh();
    }

    public final FormItem get(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return (FormItem) items.elementAt(index);
    }

    public final FormItem current() {
        return get(focus);
    }

    /** The row under the focus. */
    protected final FormItem getFocusedItem() {
        return current();
    }

    public final int indexOf(FormItem item) {
        return items.indexOf(item);
    }

    public final int count() {
        return items.size();
    }

    /** Ticks the row (its onAttach) every 100 ms while it is in the layout, for its animation. */
    public final synchronized void animate(FormItem item) {
        if (!animated.contains(item)) {
            animated.addElement(item);
        }
        if (ticker == null) {
            ticker = new Timer();
            ticker.schedule(new TimerTask() {
                public void run() {
                    tick();
                }
            }, 100, 100);
        }
    }

    private synchronized void tick() {
        for (int i = animated.size() - 1; i >= 0; i--) {
            FormItem item = (FormItem) animated.elementAt(i);
            if (items.contains(item)) {
                item.onAttach();
            } else {
                animated.removeElementAt(i);
            }
        }
        if (animated.isEmpty()) {
            ticker.cancel();
            ticker = null;
        }
    }

    public final void clear() {
        items.removeAllElements();
        focus = -1;
        scroll = 0;
        host.refresh();
    }

    public final void removeIndex(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.removeElementAt(index);
        if (focus > index || focus >= items.size()) {
            focus--;
        }
        if (focus >= 0 && !current().isSelectable()) {
            focus = nextSelectable(focus, true);
        }
        host.refresh();
    }

    /** Moves the row at index from to index to; the focus stays on its row. */
    public final void move(int from, int to) {
        FormItem item = get(from);
        if (item == null) {
            return;
        }
        FormItem focused = current();
        items.removeElementAt(from);
        items.insertElementAt(item, Math.min(to, items.size()));
        focus = items.indexOf(focused);
        host.refresh();
    }

    public final void hide(FormItem item) {
        removeIndex(items.indexOf(item));
    }

    public final void setIndex(int index) {
        if (index >= 0 && index < items.size()) {
            // a row that can't take the focus (a group's hidden header) hands it to the next one that can
            focus = get(index).isSelectable() || nextSelectable(index, true) < 0 ? index : nextSelectable(index, true);
            layout();
            show(current());
            host.refresh();
        }
    }

    public final void setHard(FormItem item) {
        headerItem = item;
        host.refresh();
    }

    public final void setSoft(FormItem item) {
        softItem = item;
        host.refresh();
    }

    public final void setScrollBar(ScrollBar bar) {
        scrollBar = bar;
        host.refresh();
    }

    public final void pushScreen(ForwardingScreen popup) {
        screen = popup;
        host.refresh();
    }

    /** With wrap set, moving the focus past the last row goes on at the first, and back. */
    public final void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public final void resize(int width, int height) {
        this.width = width;
        this.height = height;
        host.refresh();
    }

    public final Style getStyle() {
        return style;
    }

    private int headerHeight() {
        return headerItem == null ? 0 : headerItem.getHeight2();
    }

    private int footerHeight() {
        return softItem == null ? 0 : softItem.getHeight2();
    }

    private int barWidth() {
        return scrollBar == null ? 0 : scrollBar.getWidth2();
    }

    private int contentHeight() {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += get(i).getHeight2();
        }
        return total;
    }

    /** Height the rows may use: the host's area less header, soft keys, margins and paddings. */
    private int availableHeight() {
        return bottom() - headerHeight() - footerHeight() - style.margins[1] - style.margins[3] - style.paddings[1] - style.paddings[3];
    }

    private int viewHeight() {
        if (host instanceof ForwardingScreen) {
            return Math.max(0, Math.min(contentHeight(), availableHeight()));
        }
        return Math.max(0, availableHeight());
    }

    /** Bottom of the area: a popup laid out in its host's viewport (not a lone one) ends above the host's soft keys. */
    private int bottom() {
        if (host instanceof ForwardingScreen && (style.flags & 16) == 0) {
            int[] view = host.getMargins();
            return view[1] + view[3];
        }
        return height;
    }

    /** Top of the box the rows stand in: below the header, or for a popup as far down as its rows allow. */
    private int boxTop() {
        if (host instanceof ForwardingScreen) {
            return bottom() - footerHeight() - style.margins[3] - style.paddings[3] - viewHeight() - style.paddings[1];
        }
        return headerHeight() + style.margins[1];
    }

    /** The viewport: x, y, width and height of the area the rows show in. */
    public final int[] margins() {
        return new int[] { style.margins[0] + style.paddings[0], boxTop() + style.paddings[1], rowWidth(), viewHeight() };
    }

    /** The box of the rows with their paddings: x, y, width and height. */
    public final int[] paddings() {
        return new int[] { style.margins[0], boxTop(), width - style.margins[0] - style.margins[2], viewHeight() + style.paddings[1] + style.paddings[3] };
    }

    /** Where the rows start: x, y, width and height of the rows in their scrolled place. */
    public final int[] getPaddingsOffsets() {
        int[] view = margins();
        return new int[] { view[0], view[1] - scroll, view[2], contentHeight() };
    }

    /** Width a row may use. */
    public final int rowWidth() {
        return width - style.margins[0] - style.margins[2] - style.paddings[0] - style.paddings[2] - barWidth();
    }

    /** Places the rows, the header, the soft keys and the scroll bar. */
    public final void layout() {
        int[] view = margins();
        int y = view[1] - scroll;
        for (int i = 0; i < items.size(); i++) {
            FormItem item = get(i);
            item.setLeft(view[0]);
            item.setTop(y);
            if (item.getWidth2() == 0) {
                item.setWidth(view[2]);
            }
            y += item.getHeight2();
        }
        if (headerItem != null) {
            headerItem.setLeft(0);
            headerItem.setTop(0);
        }
        if (softItem != null) {
            softItem.setLeft(0);
            softItem.setTop(height - softItem.getHeight2());
        }
        if (scrollBar != null) {
            scrollBar.setLeft(view[0] + view[2] + style.paddings[2]);
            scrollBar.setTop(view[1]);
            scrollBar.setHeight(view[3]);
            scrollBar.setMaxPosition(contentHeight() - view[3]);
            scrollBar.setPosition(scroll);
        }
    }

    public final boolean isVisible(FormItem item) {
        if (item == headerItem || item == softItem || item == scrollBar) {
            return true;
        }
        int[] view = margins();
        return item.getTop() + item.getHeight2() > view[1] && item.getTop() < view[1] + view[3];
    }

    /** Scrolls so that the row shows, its top first when it is taller than the viewport. */
    public final void show(FormItem item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        int[] view = margins();
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += get(i).getHeight2();
        }
        if (offset < scroll) {
            scroll = offset;
        } else if (offset + item.getHeight2() > scroll + view[3]) {
            scroll = Math.min(offset, offset + item.getHeight2() - view[3]);
        }
        limitScroll();
        layout();
        host.refresh();
    }

    private void limitScroll() {
        scroll = Math.max(0, Math.min(scroll, contentHeight() - viewHeight()));
    }

    private boolean scrollBy(int delta) {
        int old = scroll;
        scroll += delta;
        limitScroll();
        layout();
        return old != scroll;
    }

    private int nextSelectable(int from, boolean forward) {
        int i = from;
        while (true) {
            i += forward ? 1 : -1;
            if (i < 0 || i >= items.size()) {
                return -1;
            }
            if (get(i).isSelectable()) {
                return i;
            }
        }
    }

    /** Whether the focus may move on (a subclass may keep it on some rows). */
    protected boolean isActionAllowed(boolean forward, boolean moved, boolean scrolled) {
        return moved || scrolled;
    }

    /**
     * Moves the focus to the next (or previous) selectable row, or inside the focused row,
     * scrolling a row taller than the viewport first. Returns false at the end of the rows.
     */
    public final boolean moveFocus(boolean forward) {
        layout();
        int[] view = margins();
        int step = Math.max(view[3] / 3, 1);
        FormItem item = current();
        if (item != null && item.onNavigate(forward)) {
            host.refresh();
            return true;
        }
        if (item != null) {
            if (forward && item.getTop() + item.getHeight2() > view[1] + view[3]) {
                return isActionAllowed(forward, false, scrollBy(Math.min(step, item.getTop() + item.getHeight2() - view[1] - view[3])));
            }
            if (!forward && item.getTop() < view[1]) {
                return isActionAllowed(forward, false, scrollBy(-Math.min(step, view[1] - item.getTop())));
            }
        }
        int next = nextSelectable(focus, forward);
        if (next >= 0) {
            FormItem target = get(next);
            // a row beyond the next screenful is reached by scrolling first
            if (forward && target.getTop() > view[1] + view[3] + step) {
                return isActionAllowed(forward, false, scrollBy(step));
            }
            if (!forward && target.getTop() + target.getHeight2() < view[1] - step) {
                return isActionAllowed(forward, false, scrollBy(-step));
            }
            focus = next;
            show(target);
            return isActionAllowed(forward, true, false);
        }
        boolean scrolled = scrollBy(forward ? step : -step);
        host.refresh();
        return isActionAllowed(forward, false, scrolled);
    }

    /** Puts the focus on the first (forward) or last selectable row, if wrap is set. */
    public final void wrapFocus(boolean forward) {
        if (!wrap) {
            return;
        }
        int next = nextSelectable(forward ? -1 : items.size(), forward);
        if (next >= 0) {
            focus = next;
            scroll = forward ? 0 : contentHeight();
            limitScroll();
            layout();
            host.refresh();
        }
    }

    /** Up and down move the focus; other keys go to the focused row and then to the host. */
    public final void onKeyPressed(int keyCode) {
        if (screen != null) {
            screen.handleKeyReleased(keyCode);
            host.refresh();
            return;
        }
        int action = host.getGameAction(keyCode);
        if (action == 1 || action == 6) {
            if (!moveFocus(action == 6)) {
                wrapFocus(action == 6);
            }
            host.removeRow(current());
            return;
        }
        if ((action == 2 || action == 5) && host instanceof BaseScreen) {
            main.AppController.goBack(action == 2 ? 1 : 2);
            return;
        }
        FormItem item = current();
        if (item != null) {
            item.onKey(keyCode);
        }
        if (screen == null) { // a popup the row just opened with this key does not take it as its OK
            host.onKey(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
        if (screen != null) {
            screen.handleKeyReleased(keyCode);
        }
    }

    /** A tap on a row focuses it; a tap on the focused row selects it. */
    public final void pointer(int x, int y) {
        if (screen != null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            FormItem item = get(i);
            if (item.isSelectable() && isVisible(item) && x >= item.getLeft() && x < item.getLeft() + item.getWidth2()
                    && y >= item.getTop() && y < item.getTop() + item.getHeight2()) {
                if (i == focus) {
                    host.onRowChanged(item);
                } else {
                    focus = i;
                    host.refresh();
                }
                return;
            }
        }
    }

    public final void paint(Graphics g) {
        layout();
        int[] view = margins();
        int[] box = paddings();
        if (host instanceof ForwardingScreen) {
            g.setClip(box[0], box[1], box[2], box[3]);
        } else {
            g.setClip(0, 0, width, height);
        }
        style.background.paint(g);
        for (int i = 0; i < items.size(); i++) {
            FormItem item = get(i);
            if (isVisible(item)) {
                int top = Math.max(item.getTop(), view[1]);
                int bottom = Math.min(item.getTop() + item.getHeight2(), view[1] + view[3]);
                g.setClip(item.getLeft(), top, Math.min(item.getWidth2(), view[2]), bottom - top);
                item.paint(g, i == focus && screen == null);
            }
        }
        paintRow(g, headerItem);
        paintRow(g, softItem);
        paintRow(g, scrollBar);
        if (screen != null) {
            g.setClip(0, 0, width, height);
            screen.paint(g);
        }
    }

    private void paintRow(Graphics g, FormItem item) {
        if (item != null) {
            g.setClip(item.getLeft(), item.getTop(), item.getWidth2(), item.getHeight2());
            item.paint(g, false);
        }
    }
}
