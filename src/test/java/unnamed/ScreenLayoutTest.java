package unnamed;

import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class ScreenLayoutTest {
    static class Line extends FormItem {
        private final boolean selectable;
        Line(GameHost host, boolean selectable) { super(host); this.selectable = selectable; setHeight(10); setWidth(50); }
        public boolean isSelectable() { return selectable; }
        public void paint(Graphics g, boolean focused) { }
    }

    static class Host implements GameHost {
        ScreenLayout layout = new ScreenLayout(this, 100, 100, new Style());
        public void addRow(FormItem item) { }
        public void removeRow(FormItem row) { }
        public Display getDisplay() { return null; }
        public int getGameAction(int keyCode) { return keyCode; }
        public int getLeftPadding() { return layout.leftPadding(); }
        public int[] getMargins() { return layout.margins(); }
        public int[] getPaddings() { return layout.paddings(); }
        public int getWidth() { return 100; }
        public int getHeight() { return 100; }
        public Style getProgressList() { return layout.progressStyle(); }
        public void onKey(int keyCode) { }
        public void popScreen() { }
        public void setRowFocus(FormItem item, boolean clear) { }
        public void refresh() { }
        public void showRow(FormItem item) { }
        public void clearRows() { }
        public void pushScreen(ForwardingScreen s) { }
        public void onRowChanged(FormItem item) { }
        public void addAnimated(FormItem item) { }
    }

    @Test
    public void downKeySkipsRowsWithoutFocusAndWrapsAtTheEnd() {
        Host host = new Host();
        Line first = new Line(host, true);
        Line label = new Line(host, false);
        Line last = new Line(host, true);
        host.layout.push(first);
        host.layout.push(label);
        host.layout.push(last);
        host.layout.onKeyPressed(6); // Canvas.DOWN
        assertSame(first, host.layout.current());
        host.layout.onKeyPressed(6);
        assertSame(last, host.layout.current());
        host.layout.onKeyPressed(6);
        assertSame(first, host.layout.current());
    }
}
