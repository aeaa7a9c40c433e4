package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Feeds a (well-formed) HTML page to a ResponseListener: onResponse(tag, attributes) for each
 * start tag, onNotice(text) for the text between tags, onError(tag) for each end tag.
 */
final class MarkupParser {
    static void parse(ResponseListener handler, InputStream in) throws IOException {
        TokenReader reader = new TokenReader(new InputStreamReader(in, "UTF-8"));
        ParseEvent event;
        while ((event = reader.nextEvent()).getType() != 8) {
            if (event.getType() == 64) {
                Hashtable attributes = new Hashtable();
                Vector items = event.getItems();
                for (int i = 0; i < items.size(); i++) {
                    XmlAttribute attribute = (XmlAttribute) items.elementAt(i);
                    attributes.put(attribute.getName(), attribute.getValue());
                }
                handler.onResponse(event.getSummary(), attributes);
            } else if (event.getType() == 16) {
                handler.onError(event.getSummary());
            } else {
                handler.onNotice(event.getText());
            }
        }
    }
}
