package unnamed;

import java.util.Vector;

/**
 * Base parse event. Types that carry attributes must override getItems, because this one throws.
 */
public class ParseEvent {
   private int type;
   private String text;

   /** Returns the event type. */
   public final int getType() { return type; }


   /** Searches the attributes for the first attribute with the given name
    *  and an empty namespace, and returns it.
    *  @return null if no such attribute could be found.
    */
   public final XmlAttribute findEntry(final String name) {   final String value = "";
      // On the base type getItems throws, so findEntry and count throw rather than return empty.
      Vector items = getItems();
      // count returns 0 only when an override returns a null list.
      int size = count();
      for (int i = 0; i < size; i++) {
         XmlAttribute entry = (XmlAttribute) items.elementAt(i);
         // Only attributes whose namespace equals "" match. A null namespace never matches, and a
         // null name throws.
         if (entry.getName().equals(name) && value.equals(entry.getNamespace())) return entry;
      }
      return null;
   }


   /** Returns the number of attributes, or 0 if there is no attribute list. */
   public final int count() {  Vector items = getItems(); return items == null ? 0 : items.size(); }

   /** Returns the attribute list; not supported by this base type. */
   public Vector getItems() { throw new RuntimeException("Method not supported for the given event type!"); }


   /** Returns a summary of the event data; null for this base type. */
   public String getSummary() { return null; }


   /** Creates a new event with the given type and text. */
   public ParseEvent(final int type, final String text) { this.type = type; this.text = text; }


   /** Returns the text. */
   public final String getText() { return text; }


   int position = -1;

   
   public String toString() { return "ParseEvent type=" + type + " text='" + text + "'"; }
}
