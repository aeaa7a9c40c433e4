/*
 * Selectable profile panel that shows a header item followed by wrapped text lines summarising an
 * entry. The first line, in subhead font, holds age, a gender letter and the postal address; the
 * city follows in micro font. appendInfo builds this text only when the host is a
 * ConversationScreen and an entry is given. addWrappedText splits it into labels grouped into
 * PagingState lines, growing the panel's height and width as it goes. paint lays out the header
 * and then each line's labels from top to bottom; setEntry resets lines and height before
 * rebuilding.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoPanel extends FormItem {
    private MenuItem header;
    /**
     * Each element is a PagingState whose entries are the labels of one line and whose page is
     * that line's height.
     */
    private Vector lines = new Vector();

    public InfoPanel(ConversationScreen screen, ArticleItem item) {
        super(screen);
        header = null;
        Localizer.getString(356);
        header = new MenuItem(screen);
        header.setWidth(screen.getWidth());
        appendInfo(item);
    }

    public final boolean isSelectable() {
        return true;
    }

    private void appendInfo(ArticleItem item) {
        // Height starts with the header's height; each label added by addWrappedText then adds one
        // micro-font height.
        height += header.getHeight2();
        if (host != null) {
            if (host instanceof ConversationScreen && item != null) {
                int age = Clock.getAge(item);
                String prefix = "";
                // Gender "1" gives "f", "2" gives "m", and anything else gives no letter. Example:
                // age 30, gender "2", address "Main St" builds "30,m,Main St", which is shown as "
                // 30,m,Main St".
                String text2 = (item.gender != null && item.gender.equals("1")) ? "f" : ((item.gender != null && item.gender.equals("2")) ? "m" : null);
                String text1 = "";

                if (text2 != null) {
                    text1 = new StringBuffer().append(text2).append(",").toString();
                }
                text2 = "";
                // The literal strings "NULL" and "null" are treated as absent.
                if (item.postalAddress != null && !item.postalAddress.equals("NULL") && !item.postalAddress.equals("null")) {
                    text2 = item.postalAddress;
                }

                // An age of 0 or below is left out entirely.
                if (age > 0) {
                    prefix = new StringBuffer().append(String.valueOf(age)).append(",").toString();
                }

                String s = new StringBuffer().append(prefix).append(text1).append(text2).toString();

                if (s == null || s.equals("null")) {
                    s = "";
                }

                String city = " " + s;

                addWrappedText(city, 0, Fonts.subhead, 0);

                // The city gets its own micro-font line only when present and not a null
                // placeholder.
                if ((city = item.city) == null || city.equals("null") || city.equals("NULL")) {
                    city = "";
                }

                if (city != null && city.length() > 0) {
                    addWrappedText(" " + city, 0, Fonts.micro, 0);
                }
            }
        }
    }

    /**
     * Fills the panel, then places each item by setting its top and left before painting it
     * clipped to its own bounds. Here x holds the top offset and y the left edge. Every label but
     * the last in a line advances x by the line height, and the line then advances it once more.
     */
    public final void paint(Graphics g, boolean paintFocus) {
        g.setColor(16777215);
        g.fillRect(left, top, width, height);

        int x = top;
        int y = left;

        if (header != null) {
            header.setTop(x);
            header.setLeft(y);
            // The clip is set per item, so after paint returns it is left at the last item's
            // bounds.
            g.setClip(header.getLeft(), header.getTop(), header.getWidth2(), header.getHeight2());
            header.paint(g, paintFocus);
            x += header.getHeight2();
        }

        g.setColor(5392456);
        host.getMargins();

        for (int i = 0; i < lines.size(); i++) {
            PagingState block = (PagingState) lines.elementAt(i);

            for (int j = 0; j < block.entries.size(); j++) {
                FormItem item = (FormItem) block.entries.elementAt(j);

                item.setTop(x);
                item.setLeft(y);
                g.setClip(item.getLeft(), item.getTop(), item.getWidth2(), item.getHeight2());
                item.paint(g, false);
                if (j != block.entries.size() - 1) {
                    x += block.page;
                }
            }
            x += block.page;
        }
    }

    /**
     * Splits text on newlines, then greedily breaks each part into chunks that fit the host's
     * content width, preferring the last space seen. Each chunk becomes a StyledLabel, appended to
     * the current line or to a new PagingState line.
     */
    private void addWrappedText(String text, int lineIndex, Font font, int style) {
        String[] parts = Base64Codec.split(text, "\n");

        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            Font f = font;
            String text2 = part;
            InfoPanel panel = this;
            int lineWidth = host.getContentWidth();

            Vector chunks = new Vector();

            if (panel.lines.size() > 0) {
                panel.lines.lastElement();
            }

            int remaining = lineWidth;
            String chunk;

            while (text2 != null && text2.length() > 0) {
                int breakAt = 0;

                // When the remaining text fits, it becomes the final chunk. Otherwise characters
                // are measured one at a time until the width passes the limit, keeping the index
                // of the last space in breakAt.
                if (f.stringWidth(text2) > remaining) {
                    boolean hasSpace = false;
                    int charOffset = 0;
                    int widthAccum = 0;

                    while (widthAccum <= remaining) {
                        String ch = text2.substring(charOffset, charOffset + 1);
                        widthAccum += f.stringWidth(ch);

                        if (ch.equals(" ")) {
                            breakAt = charOffset;
                        }
                        charOffset++;
                        if (charOffset == text2.length()) {
                            break;
                        }
                    }

                    if (breakAt == 0) {
                        int scanOffset = charOffset - 1;
                        while (widthAccum <= lineWidth) {
                            String ch2 = text2.substring(scanOffset, scanOffset + 1);
                            widthAccum += f.stringWidth(ch2);
                            if (ch2.equals(" ")) {
                                breakAt = scanOffset;
                            }
                            scanOffset++;
                            if (scanOffset == text2.length()) {
                                breakAt = scanOffset;
                                break;
                            }
                        }

                        if (breakAt > 0) {
                            if (breakAt < text2.length()) {
                                hasSpace = true;
                            }
                        } else {
                            // With no usable space, the cut falls one character before where
                            // measuring stopped, but never below one character, so the loop always
                            // makes progress. Example: measuring stopped at charOffset 12, so the
                            // chunk is the first 11 characters.
                            breakAt = Math.max(1, charOffset - 1);
                        }
                    } else {
                        hasSpace = true;
                    }
                    chunk = text2.substring(0, breakAt);
                    // A break at a space drops that space from the remainder; a hard break keeps
                    // every character.
                    text2 = text2.substring(hasSpace ? (breakAt + 1) : breakAt);
                } else {
                    chunk = text2;
                    text2 = "";
                }

                chunks.addElement(chunk);
                remaining = lineWidth;
            }

            String[] elements = new String[chunks.size()];
            chunks.copyInto(elements);
            String[] parts2 = elements;

            for (int j = 0; j < parts2.length; j++) {
                StyledLabel label = new StyledLabel(panel, host, parts2[j], f, style);
                FormItem item = label;

                label.setMargin(0);
                InfoPanel panel2 = panel;
                int padding = host.getContentWidth();

                PagingState block = null;
                if (panel2.lines.size() > 0) {
                    block = (PagingState) panel2.lines.lastElement();
                }
                // Start a new line when the current one is closed or the label no longer fits
                if (block == null || block.loaded || item.getWidth2() > padding - block.total) {
                    block = new PagingState(panel2);
                    // A new line takes its height from the first label placed on it.
                    block.page = ((Label) item).getHeight2();
                    panel2.lines.addElement(block);
                }

                block.total += item.getWidth2();
                block.entries.addElement(item);
                // Panel width grows to match the widest line's total label width.
                if (block.total > panel2.width) {
                    panel2.setWidth(block.total);
                }
                // Height grows by one micro-font height per label, whatever font the label uses.
                panel2.height += Fonts.micro.getHeight();
                panel2.host.refresh();
            }
        }
        host.refresh();
    }

    /**
     * Discards the old lines and height so appendInfo rebuilds from zero. Width is not reset, so
     * it never shrinks here.
     */
    public final void setEntry(ArticleItem entry) {
        lines = new Vector();
        height = 0;
        appendInfo(entry);
    }
}
