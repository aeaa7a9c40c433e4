/*
 * Wraps an MIDP Canvas around a ScreenLayout that holds the rows, style and focus. Key, pointer,
 * resize and paint events go to the layout, and the row operations reach it through final
 * delegating methods. The canvas keeps its own repaint switches: refresh and setRowFocus request
 * repaints only while repainting is enabled, and paint can alternate drawn and skipped passes. A
 * DisplayStack of effects is kept alongside, and popScreen calls dequeue on it before clearing the
 * layout's pushed screen. Subclasses supply key handling, the Display and the row-changed
 * callback.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas extends Canvas implements GameHost {
    /**
     * Gates refresh and setRowFocus: while false, their repaint requests are dropped, and turning
     * it back on redraws the whole canvas once.
     */
    private boolean repaintEnabled = true;
    /**
     * clearOnPaint turns on the alternating paint cycle, and skipPaint marks that the next paint
     * call is the skipped half of it.
     */
    private boolean clearOnPaint = false;
    private boolean skipPaint = false;
    protected ScreenLayout controller;
    protected boolean fullScreen = false;
    protected DisplayStack effects;

    public BaseCanvas(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if(fullScreen) {
            this.setFullScreenMode(true);
        }
        // The layout is built after full-screen mode is switched on, so getWidth and getHeight are
        // read in the new mode. createController is overridable and runs inside this constructor,
        // so an override sees its subclass's fields before their initializers have run.
        this.controller = this.createController();
        this.effects = new DisplayStack();
    }

    protected ScreenLayout createController() {
        return new ScreenLayout(this, this.getWidth(), this.getHeight(), new Style());
    }

    public final void pushItem(FormItem item) {
        this.controller.push(item);
    }

    public final void insertItem(FormItem item, int index) {
        this.controller.insert(item, index);
    }

    public final void addRow(FormItem item) {
        this.controller.push(item);
    }

    public void removeRow(FormItem item) {
    }

    public final void addAnimated(FormItem item) {
        this.controller.animate(item);
    }

    public final FormItem getItem(int position) {
        return this.controller.get(position);
    }

    public final FormItem getCurrentItem() {
        return this.controller.current();
    }

    public final int[] getMargins() {
        return this.controller.margins();
    }

    public final int[] getPaddings() {
        return this.controller.paddings();
    }

    public final int getContentWidth() {
        return this.controller.rowWidth();
    }

    public final Style getStyle() {
        return this.controller.getStyle();
    }

    public final int indexOf(FormItem item) {
        return this.controller.indexOf(item);
    }

    public abstract void onKey(int keyCode);

    public void popScreen() {
        this.effects.dequeue();
        this.pushScreen(null);
    }

    public void keyPressed(int keyCode) {
        this.controller.onKeyPressed(keyCode);
    }

    /**
     * Held keys act as repeated presses and go through the same layout handler as keyPressed.
     */
    public final void keyRepeated(int keyCode) {
        this.controller.onKeyPressed(keyCode);
    }

    public final void paint(Graphics g) {
        // with clearOnPaint set, every other paint is skipped and a new repaint is requested
        if(!this.skipPaint) {
            this.controller.paint(g);
            if(this.clearOnPaint) {
                // The skipped pass that follows does not ask for another repaint, so the cycle
                // stops there until something else repaints. The empty clip keeps any further
                // drawing through g in this call off the screen.
                this.skipPaint = true;
                g.setClip(0, 0, 0, 0);
                this.repaint();
            }
        } else {
            // Clearing the flag lets the next call draw again: with clearOnPaint true, call one
            // draws and sets the flag, call two only clears it, and call three draws.
            this.skipPaint = false;
        }
    }

    public final void pointerPressed(int x, int y) {
        this.controller.pointer(x, y);
    }

    public final boolean activate(boolean forward) {
        return this.controller.moveFocus(forward);
    }

    /**
     * Only repaints. When repainting is enabled and the layout reports the item visible, just the
     * item's rectangle is invalidated, and postCheck then calls serviceRepaints so the paint
     * finishes before this returns.
     */
    public final void setRowFocus(FormItem item, boolean postCheck) {
        if(this.repaintEnabled) {
            if(this.controller.isVisible(item)) {
                this.repaint(item.getLeft(), item.getTop(), item.getWidth2(), item.getHeight2());
                if(postCheck) {
                    this.serviceRepaints();
                }
            }
        }
    }

    public final void refresh() {
        if(this.repaintEnabled) {
            this.repaint();
        }
    }

    public final void handleKeyReleased(int keyCode) {
        this.controller.keyReleased(0);
    }

    public final void setSoftItem(FormItem item) {
        this.controller.setSoft(item);
    }

    public final void showRow(FormItem item) {
        this.controller.show(item);
    }

    public final void hideRow(FormItem item) {
        this.controller.hide(item);
    }

    public final void setHardItem(FormItem item) {
        this.controller.setHard(item);
    }

    public abstract Display getDisplay();

    public final void setIndex(int index) {
        this.controller.setIndex(index);
    }

    public final void clearRows() {
        this.controller.clear();
    }

    public final void removeIndex(int index) {
        this.controller.removeIndex(index);
    }

    public final void moveRow(int from, int to) {
        this.controller.move(from, to);
    }

    public final void pushScreen(ForwardingScreen screen) {
        this.controller.pushScreen(screen);
    }

    public final void setDialog(ScrollBar dialog) {
        this.controller.setScrollBar(dialog);
    }

    public final void setRepaintEnabled(boolean enabled) {
        // Re-enabling repaints the whole canvas at once, so changes made while repainting was off
        // show up.
        this.repaintEnabled = enabled;
        if(enabled) {
            this.refresh();
        }
    }

    public final void setClearOnPaint(boolean clear) {
        this.clearOnPaint = clear;
    }

    public final int getItemCount() {
        return this.controller.count();
    }

    public final void sizeChanged(int w, int h) {
        // The new canvas size is handed to the layout.
        this.controller.resize(w, h);
    }

    public abstract void onRowChanged(FormItem formitem);

    public final DisplayStack getEffects() {
        return this.effects;
    }
}
