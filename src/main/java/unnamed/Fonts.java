package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts 
{
	/**
	 * Each font is the system font nearest the given pixel height, limited by the size argument;
	 * SIZE_SMALL always gives the small font.
	 */
	public static final Font body = findFont(16, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font small = findFont(9, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font title = findFont(16, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static final Font heading = findFont(19, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static final Font plain = findFont(16, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font fine = findFont(11, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font note;
	public static final Font strong;
	public static final Font detail;
	public static final Font emphasis;
	public static final Font tiny;
	public static final Font micro;
	public static final Font subhead;
	public static final Font regular;
	public static final Font bold;

	static
	{
		findFont(11, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		note = findFont(11, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		strong = findFont(16, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		detail = findFont(14, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		emphasis = findFont(16, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		tiny = findFont(9, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		micro = findFont(11, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		subhead = findFont(12, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		regular = findFont(16, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		findFont(16, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		bold = findFont(16, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	/**
	 * SIZE_LARGE lets any of the three system sizes win, whichever is closest.
	 */
	public static Font getFont(int height) 
	{
		// Return the plain system font closest to the specified height.
		return findFont(height, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	}

	public static Font getBoldFont(int height, int face) 
	{
		// Return the bold system font closest to the specified height.
		return findFont(height, Font.STYLE_BOLD, Font.SIZE_LARGE);
	}

	// Picks the small, medium or large system font whose height is closest to the given one;
	// a size of SIZE_SMALL always gives the small font, SIZE_MEDIUM never gives the large one.
	private static Font findFont(int height, int style, int size)
	{
		Font initial = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);

		// Once the small font is at least as tall as requested, no larger one is considered.
		if (initial.getHeight() >= height || size == Font.SIZE_SMALL)
		{
			return initial;
		}
		else
		{
			Font medium = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);

			// Ties go to the smaller font. For example, with small 12 px and medium 16 px, a
			// height of 14 gives small.
			if (Math.abs(height - initial.getHeight()) <= Math.abs(height - medium.getHeight()))
			{
				return initial;
			}
			else
			{
				Font large = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_LARGE);

				// Large wins only when it is strictly closer than medium, and never when the cap
				// is SIZE_MEDIUM.
				if (Math.abs(height - medium.getHeight()) > Math.abs(height - large.getHeight()) && size != Font.SIZE_MEDIUM)
				{
					return large;
				}
				else
				{
					return medium;
				}
			}
		}
	}
}
