/*
 * Renders markup into a scrolling form and acts on it. loadPage passes the markup as UTF-8 bytes
 * to MarkupParser with an HtmlTagHandler for this page. The static add helpers append labels,
 * images, inputs and breaks according to a RenderSettings. On FIRE, onKey either follows the
 * focused item's href, or, for a submit button, gathers the fields of that button's form into a
 * query and passes the resulting URL to the link listener, which also supplies images. The
 * remaining static methods split and code URLs.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import main.Images;

public class BrowserPage extends FormContainer {
    /**
     * Receives followed links and form submissions and loads images; while it is null, links and
     * submits do nothing and no images are added.
     */
    private MessageView linkListener;

    public BrowserPage(GameHost gameHost) {
        super(gameHost);
    }

    public final void onKey(int keyCode) {
        switch(host.getGameAction(keyCode)) {
        // Game action 8 is Canvas.FIRE. Items with an href act as links and items with formAction
        // act as submit buttons. Any other focused item handles the key itself, and with nothing
        // focused the host is told the row changed.
        case 8:
            if (focusedItem != null) {
                if (focusedItem.hasProperty("href")) {
                    String link = (String)focusedItem.getProperty("href");
                    try {
                        if (link != null && linkListener != null) {
                            linkListener.onLink(link);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (focusedItem.hasProperty("formAction")) {
                    try {
                        String form = (String)focusedItem.getProperty("form");
                        String action = (String)focusedItem.getProperty("formAction");
                        StringBuffer query = new StringBuffer();

                        // Scans every cell of every row and keeps only cells whose form property
                        // matches the button's, so separate forms on one page do not mix.
                        for(int rowIndex = 0; rowIndex < items.size(); ++rowIndex) {
                            Row row = (Row)items.elementAt(rowIndex);

                            for(int cellIndex = 0; cellIndex < row.items.size(); ++cellIndex) {
                                FormItem cell;
                                String cellForm;
                                if ((cellForm = (String)(cell = (FormItem)row.items.elementAt(cellIndex)).getProperty("form")) != null && form.equals(cellForm)) {
                                    String name = (String)cell.getProperty("name");
                                    String value = "";
                                    // Text fields give their text and checkboxes give their value
                                    // property only when their single entry is checked; every
                                    // other cell gives an empty value, which is skipped below.
                                    if (cell instanceof TextFieldItem) {
                                        value = ((TextFieldItem)cell).getText();
                                    } else if (cell instanceof CheckListItem && ((CheckListItem)cell).isChecked(0)) {
                                        value = (String)cell.getProperty("value");
                                    }

                                    if (value.length() > 0) {
                                        if (query.length() > 0) {
                                            query.append("&");
                                        }

                                        // A nameless field contributes its value unencoded. A
                                        // field q holding "a b" and a checked box c with value 1
                                        // produce "q=a%20b&c=1".
                                        if (name.length() > 0) {
                                            query.append(encodeUrl(name));
                                            query.append("=");
                                            query.append(encodeUrl(value));
                                        } else {
                                            query.append(value);
                                        }
                                    }
                                }
                            }
                        }

                        System.out.println("test: " + query.toString());
                        if (linkListener != null) {
                            // The query is appended to the action string as it stands, with no '?'
                            // inserted between them.
                            action = action.concat(query.toString());
                            linkListener.onLink(action);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    focusedItem.onKey(keyCode);
                }
            } else {
                host.onRowChanged(this);
            }
        default:
        }
    }

    public static String getProtocolPrefix(String url) {
        int separator;
        if ((separator = url.indexOf("://")) != -1) {
            return url.substring(0, separator + 3);
        } else {
            return null;
        }
    }

    public static String getHostAndPath(String url) {
        int index;
        int start = (index = url.indexOf("://")) == -1 ? 0 : index + 3;
        return (index = url.indexOf("?")) != -1 ? url.substring(start, index) : url.substring(start);
    }

    /**
     * Splits the text after the first '?' into &-separated name=value pairs and decodes both
     * parts. "x?a=1&b=c%20d" yields a=1 and b="c d", and a repeated name keeps its last value.
     * Without a '?' the table is empty.
     */
    public static Hashtable parseQuery(String url) {
        Hashtable parameters = new Hashtable();
        int queryStart;
        if ((queryStart = url.indexOf("?")) != -1) {
            String[] pairs;
            for(int i = 0; i < (pairs = Base64Codec.split(url.substring(queryStart + 1), "&")).length; ++i) {
                String[] pair = Base64Codec.split(pairs[i], "=");
                parameters.put(decodeUrl(pair[0]), decodeUrl(pair[1]));
            }
        }

        return parameters;
    }

    private static String decodeUrl(String text) {
        if (text == null) {
            return null;
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int pos = 0;
            char current = 0;

            // Each "%XX" becomes one byte built from the two hex digits, and a '%' without two hex
            // digits after it throws. Other characters go through ByteArrayOutputStream.write,
            // which keeps only their low eight bits, and '+' is left unchanged.
            while(pos < text.length()) {
                if ((current = text.charAt(pos++)) == '%') {
                    int decoded = Integer.parseInt(text.substring(pos, pos + 2), 16);
                    pos += 2;
                    bytes.write(decoded);
                } else {
                    bytes.write(current);
                }
            }

            try {
                // The collected bytes are read as UTF-8, so "%c3%a9" becomes one character; an
                // encoding failure yields null.
                return new String(bytes.toByteArray(), "UTF-8");
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static String encodeUrl(String text) throws UnsupportedEncodingException {
        if (text == null) {
            return null;
        } else {
            StringBuffer encoded = new StringBuffer();
            byte[] bytes = text.getBytes("UTF-8");
            int pos = 0;
            char current = 0;

            while(pos < bytes.length) {
                // Only ASCII letters and digits pass through. Every other UTF-8 byte, including
                // '-', '.', '_' and space, becomes '%' plus lowercase hex.
                if ((current = (char)(bytes[pos++] & 255)) >= '0' && current <= '9' || current >= 'A' && current <= 'Z' || current >= 'a' && current <= 'z') {
                    encoded.append(current);
                } else {
                    encoded.append("%");
                    // Integer.toHexString adds no leading zero, so bytes up to 15 are padded: a
                    // newline, 10, becomes "%0a" instead of "%a".
                    if (current <= 15) {
                        encoded.append("0");
                    }

                    encoded.append(Integer.toHexString(current));
                }
            }

            return encoded.toString();
        }
    }

    public final void setLinkListener(MessageView listener) {
        linkListener = listener;
    }

    /**
     * Synchronized so two loads cannot append to the page at once. A parse failure is printed, and
     * the page keeps whatever items were added before it.
     */
    public final synchronized void loadPage(String html, boolean refresh) {
        super.clear(false);
        int pendingRefresh = 0;

        try {
            RenderSettings settings;
            (settings = new RenderSettings(this)).marginLeft = theme.color;
            settings.padding = Fonts.body.getSize();
            MarkupParser.parse(new HtmlTagHandler(this, settings), new ByteArrayInputStream(html.getBytes("UTF-8")));
            if (pendingRefresh != 0) {
                host.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
    }

    /**
     * Any exception or null image means no item is added.
     */
    static void addImage(BrowserPage page, RenderSettings settings, String source) {
        Image image = null;
        if (page.linkListener != null) {
            try {
                image = page.linkListener.loadImage(source);
            } catch (Exception e) {
            }
        }

        if (image != null) {
            page.add(new ImageItem3(page.host, image, settings.lineCount), false);
        }

    }

    static void addBreak(BrowserPage page, RenderSettings settings) {
        // Face 0 is the system face. The style bits give bold for enabled, italic for visible and
        // underlined for selected, so all three together give style 7.
        Font font = Font.getFont(0, (settings.enabled ? 1 : 0) | (settings.visible ? 2 : 0) | (settings.selected ? 4 : 0), settings.padding);
        Label label;
        (label = new Label(page.host, "", font, settings.marginLeft)).setSpacing(settings.marginTop);
        page.add(label, true);
    }

    static void addParagraph(BrowserPage page) {
        ((Row)page.items.lastElement()).breakAfter = true;
    }

    static void addInput(BrowserPage page, RenderSettings settings, Hashtable attributes) {
        String type = (String)attributes.get("type");
        String name = (String)attributes.get("name");
        // Inputs count only inside a form, where settings.summary is set, and need both type and
        // name; unknown types are ignored.
        if (settings.summary != null && type != null && name != null) {
            TextFieldItem textField;
            if (type.equals("text")) {
                // size and maxlength are parsed as decimal integers, and a non-numeric value
                // throws NumberFormatException to the caller.
                if (attributes.containsKey("size")) {
                    textField = new TextFieldItem(page.host, (String)attributes.get("title"), (String)attributes.get("value"), Integer.parseInt((String)attributes.get("size")));
                } else {
                    textField = new TextFieldItem(page.host, (String)attributes.get("title"), (String)attributes.get("value"));
                }

                if (attributes.containsKey("maxlength")) {
                    textField.setMaxLength(Integer.parseInt((String)attributes.get("maxlength")));
                }

                textField.setProperty("name", name);
                textField.setProperty("form", settings.summary);
                page.add(textField, false);
            } else if (type.equals("submit")) {
                BorderedLabel button = new BorderedLabel(page.host, (String)attributes.get("value"));
                button.setProperty("name", name);
                button.setProperty("form", settings.summary);
                // The button carries the form's action URL, which onKey reads when it submits.
                button.setProperty("formAction", settings.url);
                page.add(button, false);
            } else if (type.equals("checkbox")) {
                CheckListItem checkBox;
                (checkBox = new CheckListItem(page.host, Images.getImage(2), Images.getImage(3), new String[]{""})).setProperty("name", name);
                checkBox.setProperty("value", (String)attributes.get("value"));
                checkBox.setProperty("form", settings.summary);
                page.add(checkBox, false);
            }

        }
    }

    static void addText(BrowserPage page, String text, RenderSettings settings) {
        if (text.length() != 0 && !settings.title.equals("form")) {
            Font font = Font.getFont(0, (settings.enabled ? 1 : 0) | (settings.visible ? 2 : 0) | (settings.selected ? 4 : 0), settings.padding);
            // Each wrapped line becomes its own Label. When settings.subtitle is set, every line
            // becomes a focusable link to it, so a wrapped link can be followed from any of its
            // lines.
            String[] lines = page.wrapText(text, font);
            Label label;

            for(int i = 0; i < lines.length; ++i) {
                (label = new Label(page.host, lines[i], font, settings.marginLeft)).setSpacing(settings.marginTop);
                if (settings.subtitle != null) {
                    label.setFocusable(true);
                    label.setProperty("href", settings.subtitle);
                }

                // The third argument is true only for the first wrapped line.
                page.addItem(label, false, i == 0);
            }

        }
    }
}
