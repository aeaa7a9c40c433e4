/*
 * A GameHost that passes size, key mapping, display and refresh to its parent and keeps its own
 * rows in a ScreenLayout. The lone flag decides whether margins and paddings come from its own
 * layout or from the parent. Row operations such as push, show, hide and clear go to the layout,
 * and paint lays out the rows before drawing them. Focus and refresh requests reach the parent
 * only while input is enabled. Subclasses supply key handling and row activation.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class ForwardingScreen implements GameHost  {
    protected GameHost parent;
    private ScreenLayout navigator;
    private boolean inputEnabled = true;
    private boolean lone;

    /**
     * The parent must be set before the layout is built, because getWidth and getHeight read it.
     */
    public ForwardingScreen(GameHost parent, boolean lone) {
        this.parent = parent;
        this.lone = lone;
        this.navigator = new ScreenLayout(this, this.getWidth(), this.getHeight(), new BorderStyle(lone));
    }

    public ForwardingScreen(GameHost parent, Style style) {
        this.parent = parent;
        // True when bit 16 of the flags is set: flags 0x13 gives 16, which is greater than 1.
        this.lone = (style.flags & 16) > 1;
        this.navigator = new ScreenLayout(this, this.getWidth(), this.getHeight(), style);
    }

    public final void push(FormItem hp1) {
        this.navigator.push(hp1);
    }

    public final void pushAll(FormItem[] model) {
        this.navigator.pushAll(model);
    }

    public final void addRow(FormItem hp1) {
        this.navigator.push(hp1);
    }

    public final void removeRow(FormItem hp1) {
    }

    public final void addAnimated(FormItem item) {
        this.navigator.animate(item);
    }

    public final FormItem getTopItem() {
        return this.navigator.current();
    }

    public final int getGameAction(int keyCode) {
        return this.parent.getGameAction(keyCode);
    }

    public final int getHeight() {
        return this.parent.getHeight();
    }

    public final int getWidth() {
        return this.parent.getWidth();
    }

    public final int[] getOffsets() {
        return this.navigator.getPaddingsOffsets();
    }

    /**
     * A lone screen uses its own layout's spacing; otherwise it inherits its parent's.
     */
    public final int[] getMargins() {
        return this.lone ? this.navigator.margins() : this.parent.getMargins();
    }

    public final int[] getPaddings() {
        return this.lone ? this.navigator.paddings() : this.parent.getPaddings();
    }

    public final int getContentWidth() {
        return this.navigator.rowWidth();
    }

    public final Style getStyle() {
        return this.navigator.getStyle();
    }

    public abstract void onKey(int state);

    public void popScreen() {
        this.pushScreen(null);
    }

    public void handleKeyReleased(int key) {
        this.navigator.onKeyPressed(key);
    }

    public final boolean moveFocus(boolean forward) {
        return this.navigator.moveFocus(forward);
    }

    public void onShow() {
    }

    /**
     * Layout runs before every paint, so row sizes are current when drawn.
     */
    public final void paint(Graphics col) {
        this.navigator.layout();
        this.navigator.paint(col);
    }

    /**
     * Focus passes up when the item is visible and input is on, and always for items whose host is
     * another ForwardingScreen.
     */
    public final void setRowFocus(FormItem hp1, boolean lastExpired) {
        if (this.inputEnabled && this.navigator.isVisible(hp1) || hp1.host instanceof ForwardingScreen) {
            this.parent.setRowFocus(hp1, lastExpired);
        }
    }

    public final void refresh() {
        if (this.inputEnabled) {
            this.parent.refresh();
        }
    }

    public final void setSoftItem(FormItem item) {
        this.navigator.setSoft(item);
    }

    public final void showRow(FormItem hp1) {
        this.navigator.show(hp1);
    }

    public final Display getDisplay() {
        return parent.getDisplay();
    }

    public final void setLocked(boolean enabled) {
        this.navigator.wrapFocus(enabled);
    }

    public final void clearRows() {
        this.navigator.clear();
    }

    public final void setMaxCount(int max) {
        this.navigator.setIndex(max);
    }

    public final void removeEntry(FormItem hp1) {
        this.navigator.hide(hp1);
    }

    /**
     * The layout is resized only when the host really changes, compared with equals.
     */
    public final void setParent(GameHost host) {
        if (!this.parent.equals(host)) {
            this.parent = host;
            this.navigator.resize(host.getWidth(), host.getHeight());
        }
    }

    public final void pushScreen(ForwardingScreen windowView) {
        this.navigator.pushScreen(windowView);
    }

    public final int getCount() {
        return this.navigator.count();
    }

    public abstract void onRowChanged(FormItem hp1);
}
