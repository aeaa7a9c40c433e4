/*
 * Draws one activity row: the constructor takes the person from the activity's handler, and paint
 * fills a background that depends on selection, then draws an optional status icon and that
 * person's name. The activity itself sits in a static field that getActivity exposes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ActivityItem extends Bar {

	private UserInfo currentPerson = null;
	/**
	 * Static, so all instances share it; it holds the activity given to the most recently
	 * constructed item.
	 */
	private static ChatMessage currentActivity = null;
	private static Image defaultAvatar = null;
	private static boolean hasPerson = false;
	
	/**
	 * Constructor
	 * 
	 * @param host
	 *            GameHost
	 */
	public ActivityItem(GameHost host, ChatMessage activity) {
		super(host);
		currentActivity = activity;
		// Height is the taller of the bold font and the status icon, plus 2; a 14-pixel font with
		// a 16-pixel icon gives 18.
		setHeight(Math.max(Fonts.bold.getHeight(),
				main.IconSet.getStatusIconSize())
				+ 2);
		setWidth(host.getContentWidth());

		if (currentActivity != null && currentActivity.getHandler() != null) {
			currentPerson = currentActivity.getHandler();
			if (currentPerson.getAvatarUrl() != null) 
				hasPerson = true;
		}
		
		super.setHeight(height);
	}

	/**
	 * Paint an instance of this FormItem at the specified Graphics context,
	 * indicating whether or not the item is currently selected
	 * 
	 * @param g
	 *            Graphics object to draw with
	 * @param selected
	 *            whether the item is currently selected
	 */

	public final void paint(Graphics g, boolean selected) {
		if (selected) {
			theme.background.fillColor = 16706759;
		} else {
			theme.background.fillColor = 16777215;
		}
		theme.background.paint(g);

		g.fillRect(left, top, getWidth2(), getHeight2());

		int iX = left + 3;

		Image status = null;
		String caption = " ";
		ArticleItem cachedUser = null;
		if (currentPerson != null) {

			String imageUrl = currentPerson.getFirstName();
			String displayName;
			if (currentPerson.getDisplayName() == null)
				displayName = "";
			else
				displayName = currentPerson.getDisplayName();

			// The caption is the first name, a space, then the display name; a null display name
			// becomes empty, so the caption then ends with the space.
			caption = new StringBuffer().append(imageUrl).append(" ").append(
					displayName).toString();

			if (currentPerson.getCachedUser() != null)
				cachedUser = currentPerson.getCachedUser();

		} else {
			caption = " ";
		}

		int iY = top + 2;

		// The icon is drawn only for a cached user that is not the current user; the caption then
		// moves right by the icon width plus 5, so a 16-pixel icon at left 0 moves iX from 3 to
		// 24.
		if (cachedUser != null && !cachedUser.isCurrentUser()) {
			status = main.Images.getStatusIcon(cachedUser.imageIndex);

			// draw status
			if (status != null) {
				g.drawImage(status, iX, iY, Graphics.TOP | Graphics.LEFT);
				iX += status.getWidth() + 5;
			}
		}

		// draw caption text
		if (caption != null) {
			g.setFont(Fonts.bold);
			g.setColor(5392456);
			g.drawString(caption, iX, iY, Graphics.TOP | Graphics.LEFT);
		}

		g.setColor(1584962);

	}

	/**
	 * Returns the activity of the last item constructed, not of any particular instance.
	 */
	public static ChatMessage getActivity() {
		return currentActivity;
	}
}
