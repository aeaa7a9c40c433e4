/*
 * Builds a BrowserPage from parser callbacks: onResponse for an opening tag, onNotice for text,
 * onError for a closing tag. It keeps a stack of RenderSettings, beginning with the default style.
 * Each opening tag pushes a copy of the top style, adjusted by the tag and its inline style
 * attribute, and each closing tag pops one, so text is drawn with the innermost open style.
 * Images, breaks, paragraphs and inputs are handed to BrowserPage's static adders along with the
 * style just pushed.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

final class HtmlTagHandler implements ResponseListener
{
	private Vector tagStack;
	private final BrowserPage owner;

	public HtmlTagHandler(final BrowserPage owner, final RenderSettings defaultStyle)
	{
		this.owner = owner;

		this.tagStack = new Vector();
		final RenderSettings bodyStyle = defaultStyle;
		tagStack.addElement(bodyStyle);
	}

	// closing tag
	public final void onError(final String tagName)
	{
		// Paragraphs and divs add a paragraph both when opened and when closed, so their content
		// is separated from the text on both sides.
		if (tagName.equals("p") || tagName.equals("div")) { BrowserPage.addParagraph(owner); }
		tagStack.removeElementAt(tagStack.size() - 1);
	}

	// text between tags
	public final void onNotice(final String text)
	{
		// Newlines in the source are dropped, so line breaks come only from br, p and div.
		String txt = Base64Codec.replace(text, "\n", "");
		BrowserPage.addText(owner, txt, (RenderSettings)tagStack.lastElement());
	}

	// opening tag
	public final void onResponse(final String tagName, final Hashtable attrs)
	{
		RenderSettings newStyle = new RenderSettings(owner, (RenderSettings)tagStack.lastElement());
		tagStack.addElement(newStyle);
		// The fields are used as follows: selected marks underline, enabled marks bold, visible
		// marks italic, marginLeft holds the colour, marginTop the alignment (0 left, 1 center, 2
		// right), padding the font size and lineCount the padding in pixels.
		newStyle.title = tagName;

		if (tagName.equals("a"))
		{
			newStyle.selected = true;
			newStyle.subtitle = (String)attrs.get("href");
			newStyle.marginLeft = Colors.colorSkyBlue;
		}
		else if (tagName.equals("b") || tagName.equals("strong")) { newStyle.enabled = true; }
		else if (tagName.equals("i")) { newStyle.visible = true; }
		else if (tagName.equals("u")) { newStyle.selected = true; }

		if (attrs.containsKey("style"))
		{
			// The style is split on semicolons, then on colons, with key and value trimmed. For
			// example, "color:#f00; text-align:center" sets the colour from "#f00" and alignment
			// 1.
			String[] stylePairs = Base64Codec.split((String)attrs.get("style"), ";");
			for (int i = 0; i < stylePairs.length; i++)
			{
				String[] pair = Base64Codec.split(stylePairs[i], ":");
				for (int j = 1; j < pair.length; j++)
				{
					String key = pair[0].trim();
					String value = pair[1].trim();

					if (key.equals("color"))
					{
						newStyle.marginLeft = parseColor(value, newStyle.marginLeft);
					}
					else if (key.equals("text-align"))
					{
						if (value.equals("center")) { newStyle.marginTop = 1; }
						else if (value.equals("left")) { newStyle.marginTop = 0; }
						else if (value.equals("right")) { newStyle.marginTop = 2; }
					}
					else if (key.equals("font-style"))
					{
						if (value.equals("italic")) { newStyle.visible = true; }
						else if (value.equals("normal")) { newStyle.visible = false; }
					}
					else if (key.equals("font-weight"))
					{
						if (value.equals("bold")) { newStyle.enabled = true; }
						else if (value.equals("normal")) { newStyle.enabled = false; }
					}

					else if (key.equals("font-size"))
					{
						if (value.equals("small")) { newStyle.padding = 8; }
						else if (value.equals("medium")) { newStyle.padding = 0; }
						else if (value.equals("large")) { newStyle.padding = 16; }
						else if (value.endsWith("px")) { newStyle.padding = Fonts.getFont(Integer.parseInt(value.substring(0, value.length()-2))).getSize(); }
					}

					else if (key.equals("text-decoration"))
					{
						if (value.equals("underline")) { newStyle.selected = true; }
						else if (value.equals("normal")) { newStyle.selected = false; }
					}

					else if (key.equals("padding"))
					{
						if (value.endsWith("px")) { newStyle.lineCount = Integer.parseInt(value.substring(0, value.length()-2)); }
					}

					else if (key.equals("background-color") && tagName.equals("body"))
					{
						// A background colour changes the page theme, and only on the body tag.
						owner.theme.background.fillColor = parseColor(value, owner.theme.background.fillColor);
					}
				}
			}
		}

		if (tagName.equals("img"))
		{
			BrowserPage.addImage(owner, newStyle, (String)attrs.get("src"));
		}
		else if (tagName.equals("br"))
		{
			BrowserPage.addBreak(owner, newStyle);
		}
		else if (tagName.equals("p") || tagName.equals("div"))
		{
			BrowserPage.addParagraph(owner);
		}
		else if (tagName.equals("input"))
		{
			BrowserPage.addInput(owner, newStyle, attrs);
		}
		else if (tagName.equals("form"))
		{
			// A form is named by its name attribute, falling back to id, and its action becomes
			// the style's url.
			newStyle.summary = (attrs.containsKey("name") ? (String)attrs.get("name") : (String)attrs.get("id"));
			newStyle.url = (String)attrs.get("action");
		}
	}

	// "#rrggbb" or "#rgb"; any other value (a colour name) keeps the given colour
	private static int parseColor(String value, final int color)
	{
		if (value.length() == 4)
		{
			value = new StringBuffer("#").append(value.charAt(1)).append(value.charAt(1)).append(value.charAt(2)).append(value.charAt(2)).append(value.charAt(3)).append(value.charAt(3)).toString();
		}
		try
		{
			return value.startsWith("#") ? Integer.parseInt(value.substring(1), 16) : color;
		}
		catch (NumberFormatException e)
		{
			return color;
		}
	}
}
