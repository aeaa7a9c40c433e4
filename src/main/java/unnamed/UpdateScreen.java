package unnamed;

import javax.microedition.lcdui.Canvas;

import main.AppController;

/**
 * Shows optional text about the model, then pages through every CardBrowser entry with a
 * PageBrowser. Confirming removes the selected entry from the roster and subscribes to the model's
 * presence. Key 1 removes the model instead. items and progressList are static, so every instance
 * shares the list built by the latest buildLayout.
 */
public final class UpdateScreen extends DetailScreen {

    private  static ArticleItem[] items = null;
    private  static PageBrowser progressList = null;
 

    /**
     * Creates a new UpdateScreen.
     *
     */
    public UpdateScreen(GameHost controller,ArticleItem entry) {
        super(controller, entry, false);
    }
    
    protected final void buildLayout() {

        FormContainer topText = new FormContainer(this, 0x524848);
        if (model != null) {
           // The model text and its separator appear only when a model is set.
           topText.addText(Localizer.getFormattedString(45, new Object[]{model.getDisplayName()}) + ".\n ");
           push(topText);
           push(new SeparatorItem(this));

        }

        AppController.getHomeScreenInstance();
        
        
        items = CardBrowser.getAllEntries();
        
        
        FormContainer listTitle = new FormContainer(this, 0x524848);
        listTitle.addText(Localizer.getString(344));
        push(listTitle);
        if (items.length < 0) {
            return;
        }
        // PageBrowser takes the whole array; paging is handled by its previous and next methods.
        progressList = new PageBrowser(this, items);
        push(progressList);
        push(new SeparatorItem(this));


        FormContainer bottomText = new FormContainer(this, 0x524848);
        bottomText.addText(Localizer.getString(345));
        push(bottomText);
    }

   
 
    
   public final void handleKeyReleased(int key) {
       boolean prev = false;
       boolean next = false;
        // Key 2 or UP pages back and key 8 or DOWN pages forward. Other keys reach onKey only
        // after a list has been built.
        if (key == Canvas.KEY_NUM2 || getGameAction(key) == Canvas.UP) {
            prev = true;
        } else if (key == Canvas.KEY_NUM8 || getGameAction(key) == Canvas.DOWN) {
            next = true;
        }
        if (progressList != null) {
            if (prev) {
                progressList.previous();
                return;
            }
            if (next) {
                progressList.next();
                return;
            }
            onKey(key);
        }
    }
   
    
    public final void onKey(int key) {
        if (key == Canvas.KEY_NUM3 || parent.getGameAction(key) == Canvas.FIRE) {
            // progressList must already be built. With no current entry, confirming does nothing.
            if(progressList.getCurrent()==null){
                return;
            }
            ArticleItem ctry = progressList.getCurrent();
            // The selected entry's state is set to 4 and it is removed. The model, if any, is
            // subscribed with 1, then the screen pops and flush is called last.
            ctry.state = 4;
            AppController.getConnection().removeRosterItem(ctry.address);
            if (model != null) {
                AppController.getConnection().subscribePresence(model.address,1);
            }
            parent.popScreen();
            AppController.getConnection().flush();
            return;
        }
        if (key == Canvas.KEY_NUM1) {
            // Key 1 acts on the model, not the selection. A ComposeScreen parent also gets its
            // search closed after the pop.
            if (model != null) {
                model.state = 4;
                AppController.getConnection().removeRosterItem(model.address);
                AppController.getConnection().flush();
            }
            parent.popScreen();
            if (parent instanceof ComposeScreen) {
                AppController.closeSearch();
            }
            return;
        }
        parent.onKey(key);
   }
}
