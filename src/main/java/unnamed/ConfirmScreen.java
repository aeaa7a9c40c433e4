/*
 * Asks the user to confirm removing a contact. The constructor picks one of two localized prompts
 * into a header container, and onKey handles the reply. Key 3 or FIRE confirms and key 1 cancels;
 * both close the screen. Any other key is passed on to the host.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import main.AppController;

/**
 * Generic confirm/close screen.
 * 
 */
public final class ConfirmScreen extends ForwardingScreen {

    private Contact target;

    /**
     * Creates a new confirm screen to delete a contact from client.
     *
     * @param controller the host <code>GameHost</code>.
     * @param contact the contact the screen refers to.
     */
    public ConfirmScreen(GameHost controller, Contact contact) {
        super(controller, false);
        target = contact;

        FormContainer head = new FormContainer(this, 0x524848);
        // Only an ArticleItem that is not numeric gets message 40. Every other contact, including
        // a numeric ArticleItem, gets message 38.
        if ((target instanceof ArticleItem) && !target.isNumeric()) {
            String desc = Localizer.getFormattedString(40, new Object[]{target.getDisplayName()});
            head.addText(desc);
        } else {
            String desc = Localizer.getFormattedString(38, new Object[]{target.getDisplayName()});
            head.addText(desc);
        }
        push(head);
    }

    public final void onRowChanged(FormItem item) {        
        // nothing to do here
    }

    public final void onKey(int key) {
        if (key == Canvas.KEY_NUM3 || parent.getGameAction(key) == Canvas.FIRE) {
            // Confirming a contact that is not an ArticleItem sends nothing and only closes the
            // screen.
            if (target instanceof ArticleItem) {
                ArticleItem contact = (ArticleItem) target;
                // The state is set to 4 before the roster removal is sent. A "pending_user" item
                // is also passed to AppController.deletePendingUser first.
                contact.state = 4;
                if (contact.kind != null && contact.kind.equals("pending_user")) {
                    AppController.deletePendingUser(contact);
                }
                AppController.getConnection().removeRosterItem(target.address);
            }                    
            parent.popScreen();
            return;
        }
        if (key == Canvas.KEY_NUM1) {
            parent.popScreen();
            return;
        }
        // Keys this screen does not handle go to the host so its own navigation still works.
        parent.onKey(key);
    }
    
  
}
