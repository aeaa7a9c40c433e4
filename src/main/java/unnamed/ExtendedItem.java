/*
 * Message row that always passes true as its flag. prepareCanvas reuses the message's handler when
 * it is already an Article, wraps it otherwise, and copies the lock state into the Article's
 * followed flag.
 */
package unnamed;

public final class ExtendedItem extends MessageScreen2
{
	public ExtendedItem(GameHost parent, ChatMessage item, boolean useScalingHint)
	{
		super(parent, item, true);
	}

	public final Article prepareCanvas()
	{
		Article render;
		if (getItem().getHandler() instanceof Article)
		{
			render = (Article)getItem().getHandler();
		}
		else
		{
			render = new Article(getItem().getHandler());
		}
		render.setFollowed(item.isLocked());
		return render;
	}
}
