package unnamed;

/**
 * A parse event for a closing tag that keeps its owning Tag, a text (null becomes ""), and the tag
 * name, which it uses as its summary and in toString, e.g. "EndTag </item>".
 */
public class EndTag extends ParseEvent {
  
  Tag owner;
  String text2;
  String tagName;
  
  public EndTag(int id, Tag owner, String text2, String tagName) {
    super(id, null);
    this.owner = owner;
    this.text2 = (text2 == null) ? "" : text2;
    this.tagName = tagName;
  }

  public final String getSummary() {
    return tagName;
  }
  
  public String toString() {
    return "EndTag </" + tagName + '>';
  }
}
