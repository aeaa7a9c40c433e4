/*
 * Style with a font, header, body and sub backdrops, label colours for focused and disabled
 * states, and a divider colour. The default constructor sets flags 4, two-pixel paddings and
 * margins, black text, and the background and header fills.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class TextStyle extends Style {

  public Font font = Fonts.plain;

  public Backdrop headerStyle = new Backdrop();
  public Backdrop bodyStyle   = new Backdrop();

  public int labelColor = 0;
  public int focusedLabelColor = Colors.colorWhite;
  public int disabledLabelColor = Colors.colorGray;
  public int focusedDisabledLabelColor = Colors.colorLightGray;

  public Backdrop subStyle = new Backdrop();

  public int dividerColor = Colors.colorSlate;

  public TextStyle() {

    flags = 4;
    paddings = new int[] { 2, 2, 2, 2 };
    margins = new int[] { 2, 2, 2, 2 };
    textColor = 0x00000000; // default to black

    background.fillColor = Colors.colorPaleCyan;
    headerStyle.fillColor = Colors.colorBlue;

  }

  /**
   * The font and the three backdrops are shared with the source, so changing one style's backdrop
   * changes the other's; paddings and margins get fresh arrays of 2.
   */
  public TextStyle(final TextStyle restyle) {
    super(restyle);
    paddings = new int[] { 2, 2, 2, 2 };
    margins = new int[] { 2, 2, 2, 2 };
    font = restyle.font;
    headerStyle = restyle.headerStyle;
    bodyStyle = restyle.bodyStyle;
    labelColor = restyle.labelColor;
    focusedLabelColor = restyle.focusedLabelColor;
    disabledLabelColor = restyle.disabledLabelColor;
    focusedDisabledLabelColor = restyle.focusedDisabledLabelColor;
    subStyle = restyle.subStyle;
    dividerColor = restyle.dividerColor;
  }

}
