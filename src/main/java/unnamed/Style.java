package unnamed;

/**
 * This is just a container class for style properties.
 */
public class Style {
    /** Text color. */
    public int textColor;
    /** Layout flags. */
    public int flags;
    /** Elements Margins. */
    public int[] margins;
    /** Inner item padding. */
    public int[] paddings;
    /** Background appearance. */
    public Backdrop background;

    /** Creates a new Style. */
    public Style() {
        textColor = 0xFFFFFF;
        // The default flags value is 16. Margins and paddings start as four zeros.
        flags = 16;
        margins = new int[]{0,0,0,0};
        paddings = new int[]{0,0,0,0};
        background = new Backdrop();
        background.fillColor = 0xFFFFFF;
        
        
    }

    /**
     * Creates a new Style.
     *
     * @param style the style to inherit from.
     */
    public Style(Style style) {
        textColor = style.textColor;
        flags = style.flags;
        // The arrays and the Backdrop are shared with the source, not copied. Changing one style's
        // margins, paddings or background changes the other's.
        margins = style.margins;
        paddings = style.paddings;
        background = style.background;
    }

}
