/*
 * Confirmation screen for a contact: it shows a formatted prompt with the model's display name,
 * and its key handling accepts or rejects the contact before closing itself.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;

public class DetailScreen extends ForwardingScreen {

  protected ArticleItem model;
  private boolean silent;

  public DetailScreen(final GameHost parent, final ArticleItem model) {
    super(parent, false);
    this.model = model;
    buildLayout();
  }

  public DetailScreen(final GameHost parent, final ArticleItem model, final boolean silent) {
    super(parent, false);
    this.model = model;
    this.silent = silent;
    buildLayout();
  }

  protected void buildLayout() {
    FormContainer layout = new FormContainer(this, 5392456);

    layout.addText(Localizer.getFormattedString(45, new Object[] { model.getDisplayName() }));

    push(layout);
  }

  /**
   * Key 51 (KEY_NUM3) or FIRE adds the roster entry unless the model is non-numeric with no
   * display name, always requests a presence subscription, then closes the screen. Key 49
   * (KEY_NUM1) sets state 4 and removes the entry. Other keys go to the parent.
   */
  public void onKey(final int key) {
    if (key == 51 || parent.getGameAction(key) == Canvas.FIRE) {
      if (model.isNumeric()) {
        main.AppController.getConnection().addRosterItem(model.address, model.displayName, model.group);
      } else if (model.displayName != null) {
        main.AppController.getConnection().addRosterItem(model.address, model.displayName, model.group);
      }

      main.AppController.getConnection().subscribePresence(model.address, 1);
      parent.popScreen();
    } else if (key == 49) {
      model.state = 4;
      main.AppController.getConnection().removeRosterItem(model.address);
      parent.popScreen();
    } else {
      parent.onKey(key);
    }
  }

  /**
   * Plays the confirmation sound unless this screen or the app is in silent mode.
   */
  public final void onShow() {

    if (!silent && !main.AppController.isSilentMode()) {
      AlertType.CONFIRMATION.playSound(main.AppController.getDisplay());
    }

  }

  public final void onRowChanged(final FormItem row) {
  }

}
