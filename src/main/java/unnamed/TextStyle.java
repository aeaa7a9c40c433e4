package unnamed;

import javax.microedition.lcdui.Font;

public final class TextStyle extends Style {

  public Font font = Fonts.plain;

  public Backdrop headerStyle = new Backdrop();
  public Backdrop bodyStyle   = new Backdrop();

  public int alignment = 0;
  public int paddingTop = Colors.colorWhite;
  public int paddingLeft = Colors.colorGray;
  public int paddingRight = Colors.colorLightGray;

  public Backdrop subStyle = new Backdrop();

  public int spacing = Colors.colorSlate;

  public TextStyle() {

    textSize = 4;
    paddings = new int[] { 2, 2, 2, 2 };
    margins = new int[] { 2, 2, 2, 2 };
    textColor = 0x00000000; // default to black

    background.fillColor = Colors.colorPaleCyan;
    headerStyle.fillColor = Colors.colorBlue;

  }

  public TextStyle(final TextStyle restyle) {
    super(restyle);
    paddings = new int[] { 2, 2, 2, 2 };
    margins = new int[] { 2, 2, 2, 2 };
    font = restyle.font;
    headerStyle = restyle.headerStyle;
    bodyStyle = restyle.bodyStyle;
    alignment = restyle.alignment;
    paddingTop = restyle.paddingTop;
    paddingLeft = restyle.paddingLeft;
    paddingRight = restyle.paddingRight;
    subStyle = restyle.subStyle;
    spacing = restyle.spacing;
  }

}
