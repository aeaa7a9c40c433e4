/*
 * Holds the app's UI palette as public static ints in packed 0xRRGGBB form for the drawing code.
 * The fields are not final, so any code can reassign a color at runtime. Several names share one
 * value, such as colorGray and colorSmoke, so changing one leaves its twin as it was.
 */
package unnamed;

// UI colors

public final class Colors
{
    public static int colorBlack = 0;
    public static int colorTransparent = 0;
    public static int colorWhite = 0xffffff;
    public static int colorGray = 0x999999;
    public static int colorLightGray = 0xcccccc;
    public static int colorPaleCyan = 0xe0fcfe;
    public static int colorBlue = 0xff;
    public static int colorNone = 0;
    public static int colorSkyBlue = 0x75d5f6;
    public static int colorSalmon = 0xff9086;
    public static int colorSilver = 0xcccccc;
    public static int colorPaleYellow = 0xfbf4b8;
    public static int colorAmber = 0xffa800;
    public static int colorSlate = 0x56adc9;
    public static int colorMist = 0xccf0f2;
    /**
     * Unlike the other entries, this value sets bits above the 24 RGB bits.
     */
    public static int colorShade = 0x40333333;
    public static int colorDarkGray = 0x333333;
    public static int colorSmoke = 0x999999;
    public static int colorCharcoal = 0x333333;
    public static int colorDeepBlue = 0xff;
    public static int colorOrange = 0xe45e26;
    public static int colorPaleGreen = 0xeaf8d7;
    public static int colorSage = 0xc9cfc3;
    public static int colorCream = 0xfbf4b8;

}
