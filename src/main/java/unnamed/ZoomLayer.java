package unnamed;

public final class ZoomLayer extends NavigableScreen {

	private int depth = 0;

	public ZoomLayer(GameHost parent) {
		super(parent, new TextStyle((TextStyle) parent.getStyle()));
		if (parent instanceof ZoomLayer) {
			depth = ((ZoomLayer) parent).depth + 1;
		}
		TextStyle layout = (TextStyle) getStyle();
		layout.paddings[0] += 13 * (depth + 1);
		layout.paddings[3] += 13 * (depth + 1);
	}

}
