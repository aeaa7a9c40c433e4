/*
 * A holder for a page's flags, margins, padding, text fields, URL and line count. It is built
 * either empty or as a copy of another instance. The package constructors delegate to private ones
 * that take an extra byte, and that byte is not used.
 */
package unnamed;

final class RenderSettings {
   public boolean enabled;
   public boolean visible;
   public boolean selected;
   public int marginLeft = 0;
   public int marginTop = 0;
   public int padding = 0;
   public String title;
   public String subtitle;
   public String summary;
   public String url;
   public int lineCount = 0;

   /**
    * A new instance has every flag false, the numeric fields 0, and the string fields null.
    */
   private RenderSettings(BrowserPage page, byte marker) {
   }

   // Copies the settings of source; title and lineCount are not copied.
   private RenderSettings(BrowserPage page, RenderSettings source, byte marker) {
      this.enabled = source.enabled;
      this.visible = source.visible;
      this.selected = source.selected;
      this.marginLeft = source.marginLeft;
      this.marginTop = source.marginTop;
      this.padding = source.padding;
      this.subtitle = source.subtitle;
      this.summary = source.summary;
      this.url = source.url;
   }

   RenderSettings(BrowserPage page, RenderSettings source) {
      this(page, source, (byte) 0);
   }

   RenderSettings(BrowserPage page) {
      this(page, (byte) 0);
   }
}
