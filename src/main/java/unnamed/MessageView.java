package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class MessageView extends BrowserPage {

    /**
     * Holds the markup of every message appended so far; each append reloads the whole page from
     * it.
     */
    private StringBuffer html;

    private Vector attachments;

    private DisplayStack listener;

    public MessageView(final GameHost host, final ItemData item, final boolean clickable, final DisplayStack listener) {
        super(host);

        html = new StringBuffer();

        attachments = new Vector();

        setLinkListener(this);
        appendMessage(item);

        this.listener = listener;
    }

    private void appendMessage(ItemData item) {
        StringBuffer buffer;
        String text;
        Enumeration keysEnum;
        String key;
        int index;

        buffer = new StringBuffer();

        // A null name labels the message with the account's first name, or with localized string
        // 20 when that name is empty; otherwise the cache entry's display name is used.
        if (item.name == null) {
            buffer.append(new StringBuffer("<span style='color:#").append(Integer.toHexString(97960)).append("'>").toString());
            buffer.append((main.Account.getFirstName().length() > 0) ? main.Account.getFirstName() : Localizer.getString(20));
        } else {
            buffer.append(new StringBuffer("<span style='color:#").append(Integer.toHexString(16750848)).append("'>").toString());
            buffer.append(main.CacheStore.findEntry(item.name).getDisplayName());
        }

        buffer.append("</span>");
        buffer.append(new StringBuffer("<span style='color:#").append(Integer.toHexString(10066329)).append("'>").toString());
        buffer.append(new StringBuffer(" (").append(Clock.formatTime(item.time)).append("): ").toString());

        buffer.append("</span>");

        // When size is not 1, < and > in the body are escaped so its text cannot form tags; when
        // size is 1, the body is passed through as markup.
        text = (item.size == 1) ? item.body : Base64Codec.replace(Base64Codec.replace(item.body, "<", "&lt;"), ">", "&gt;");

        keysEnum = main.Emoticons.getCodes();

        // Replace the first occurrence of each emoticon code with its image
        while (keysEnum.hasMoreElements()) {
            key = (String) keysEnum.nextElement();

            // The search runs on an upper-cased copy, so ":p" matches ":P". Text before a match is
            // emitted unchanged and the search goes on after the code, so each code is replaced at
            // most once. For "hi :) ok :P", visiting ":)" first gives two images, but visiting
            // ":P" first emits ":)" as plain text.
            index = text.toUpperCase().indexOf(key);

            if (index != -1) {
                buffer.append(text.substring(0, index));
                buffer.append(new StringBuffer("<img src='emoticon://").append(key).append("' />").toString());

                text = text.substring(index + key.length());
            }
        }

        if (text.length() > 0) {
            buffer.append(text);
        }

        buffer.append("<br/>");

        String markup = buffer.toString();
        int cursor = 0;

        // Shift cid:// numbers so they point past the attachments already stored
        if (item.chunks != null) {
            int index3 = -1;

            while ((index3 = markup.indexOf("cid://", index3 + 1)) != -1) {
                int index2;

                // A reference ends at the next double quote or, if there is none, the next single
                // quote; a reference with neither is left untouched.
                if ((index2 = markup.indexOf("\"", index3)) == -1) {
                    index2 = markup.indexOf("'", index3);
                }

                if (index2 > index3) {
                    String number = Integer.toString(Integer.parseInt(markup.substring(index3 + 6, index2)) + attachments.size());

                    buffer.delete(index3 + cursor + 6, index2 + cursor);
                    buffer.insert(index3 + cursor + 6, number);
                    cursor += number.length() - (index2 - index3 - 6);
                }
            }

            for (int i = 0; i < item.chunks.length; i++) {
                attachments.addElement(item.chunks[i]);
            }
        }

        html.append(buffer.toString());
        loadPage(new StringBuffer("<html>").append(html.toString()).append("</html>").toString(), false);
    }

    public final Image loadImage(final String url) {
        String protocol;
        String host;
        byte[] bytes;

        protocol = getProtocolPrefix(url);

        if (protocol.equals("emoticon://")) {
            return main.Emoticons.getImage(getHostAndPath(url));
        }

        if (protocol.equals("cid://") && (host = getHostAndPath(url)) != null && host.length() > 0) {
            int intValue = Integer.parseInt(getHostAndPath(url));

            bytes = (byte[]) attachments.elementAt(intValue);

            return Image.createImage(bytes, 0, bytes.length);
        }

        return null;
    }

    public final void onLink(final String url) {
        String protocol;

        protocol = getProtocolPrefix(url);

        if (protocol == null) {
            return;
        }

        if (protocol.equals("bing://")) {
            final Hashtable params = parseQuery(url);

            // An "m" parameter is sent as a chat message only when the page's host is a
            // ThreadScreen.
            if (params.containsKey("m")) {
                if (host instanceof ThreadScreen) {
                    ((ThreadScreen) host).sendText((String) params.get("m"));
                    return;
                }
            } else if (params.containsKey("i")) {
                String groupKey = Base64Codec.decodeNumber(getHostAndPath(url));
                main.AppController.getHomeScreenInstance();
                CardBrowser.groupsByKey.containsKey(groupKey);
            }

            return;
        }

        if (protocol.equals("sms://")) {
            final Hashtable params;
            final String phoneNumber;
            final String message;
            final String name;

            phoneNumber = getHostAndPath(url);

            params = parseQuery(url);

            message = (String) params.get("m");

            name = (String) params.get("p");

            // The SMS goes out only when both the number and the "m" text are present; "p" may be
            // null.
            if (phoneNumber != null && message != null) {
                Share.sendSms(phoneNumber, message, name);
            }

            return;
        }

        if (protocol.equals("http://")) {
            main.AppController.openUrl(url);
        }
    }
}
