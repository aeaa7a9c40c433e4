package unnamed;

import javax.microedition.lcdui.Canvas;
import main.AppController;

public final class MenuScreen2 extends ForwardingScreen {

	public MenuScreen2(GameHost parent) {
		super(parent, false);
		FormContainer tooltip = new FormContainer(this, 0x524848);
		tooltip.addText(Localizer.getString(391));
		push(tooltip);
	}

	public void onKey(int i) {
		if (i == Canvas.KEY_NUM3 || parent.getGameAction(i) == Canvas.FIRE) {
			parent.popScreen();
			AppController.openSearchFor(null);
		} else if (i == Canvas.KEY_NUM1) {
			parent.popScreen();
		} else {
			parent.onKey(i);
		}
	}

	public void onRowChanged(FormItem item) {
	}

}
