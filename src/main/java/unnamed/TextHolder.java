/*
 * Wraps one string, set at construction and returned by getText.
 */
package unnamed;

public final class TextHolder {
   private String text = null;

   public TextHolder(String text, int index) {
      this.text = text;
   }

   public final String getText() {
      return this.text;
   }
}
