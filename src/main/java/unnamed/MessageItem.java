/*
 * Builds one chat message as a row of wrapped text. It shows the sender's name, which is the
 * account's first name or a fallback string when the request has no name, and the cached entry's
 * display name otherwise. Then comes the time in parentheses. When size is 2, each chunk is
 * decoded as an image scaled to the content width minus 2. Finally the body is added, with every
 * emoticon code turned into its image.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class MessageItem extends FormContainer
{
	public MessageItem(GameHost host, ItemData request, boolean showResponses)
	{
		super(host, 5392456);
		setWidth(host.getContentWidth());

		if (request.name == null)
		{
			addWrappedText((main.Account.getFirstName().length() > 0 ? main.Account.getFirstName() : Localizer.getString(20)), 0, Fonts.body, 97960, false);
		}
		else
		{
			addWrappedText(main.CacheStore.findEntry(request.name).getDisplayName(), 0, Fonts.body, 16750848, false);
		}
		addWrappedText(" (" + Clock.formatTime(request.time) + "): ", 0, Fonts.body, 10066329, false);

		if (request.size == 2)
		{
			addText("\n");
			for (int i = 0; i < request.chunks.length; i++)
			{
				// Chunks must be encoded image data; Image.createImage throws on bytes it cannot
				// decode.
				Image img = Image.createImage(request.chunks[i], 0, request.chunks[i].length);
				int width = host.getContentWidth() - 2;
				add(new ImageItem3(host, ImageUtils.scaleImage(img, width, -1), 1), false);
			}
		}

		String requestText = request.body;
		Enumeration et = main.Emoticons.getCodes();
		// the code found first in the text is replaced, then the codes are looked for again in the rest
		String first = null;
		int firstIndex = -1;
		// One pass over all codes finds the earliest match in an upper-cased copy, while output
		// keeps the original text. After the last code, the text before the match and the emoticon
		// image are emitted, the text is cut after the code, and the scan restarts. For example,
		// "hi :) ok" emits "hi ", the image, then " ok". The loop ends after a pass with no match.
		while (et.hasMoreElements())
		{
			String code = (String)et.nextElement();
			int index;
			if ((index = requestText.toUpperCase().indexOf(code)) != -1 && (first == null || index < firstIndex))
			{
				first = code;
				firstIndex = index;
			}
			if (!et.hasMoreElements() && first != null)
			{
				addWrappedText(requestText.substring(0, firstIndex), 0, Fonts.body, 5392456, false);
				add(new ImageItem3(host, main.Emoticons.getImage(first), 1), false);
				requestText = requestText.substring(firstIndex + first.length());
				first = null;
				et = main.Emoticons.getCodes();
			}
		}
		if (requestText.length() > 0)
		{
			addWrappedText(requestText, 0, Fonts.body, 5392456, false);
		}
	}
}
