package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import main.AppController;
import main.Account;
import main.CacheStore;
import main.Images;

public final class ContactActionScreen extends BaseScreen implements ActionHandler, CommandListener
{
    private BaseCanvas parentScreen;
    private ArticleItem phoneNumber;

    public ContactActionScreen(ArticleItem item, BaseCanvas outerScreen)
    {
        super(false);

        parentScreen = outerScreen;
        phoneNumber = item;

        Style style = getStyle();
		Backdrop back = style.background;
		back.fillColor = 16710629;
		
		this.setCommandListener(this);

		ScrollBar scrollbar = new ScrollBar( this );
		scrollbar.getTheme().background.backgroundImage = Images.getImage( 17 );
		scrollbar.setThumbImage( Images.getImage( 18 ) );
		setDialog( scrollbar );
		
		contentView = new IconItem(this);
		setHardItem(contentView);
        controller.setWrap(false);

        onResume();
    }

  protected final void onResume() {
    AppController.getConnection().addListener(this);
    effects.push(this, null, Localizer.getString(183), Localizer.getString(176));
    
    requestStatusUpdates(10, 40);
    finished = true;
  }


    public final void handleAction(int cmd, Object params)
    {
        switch (cmd)
        {
            //-- Override the Photo Viewer actions only for ConversationScreen
            case 53:
                if (parentScreen instanceof ConversationScreen)
                {
                    Image prevImage = null;
                    ArticleItem profile = null;
                    if (phoneNumber.isCurrentUser()) {
                        prevImage = ConversationScreen.getPreviewImage();
                        profile = phoneNumber;
                    } else {
                        String username = Base64Codec.encodeNumber(Account.getUsername());
                        profile = (ArticleItem)CacheStore.findEntry(username);
                    }

                    if (profile != null) {
                        AppController.showScreen(AppController.openPhotoScreen(profile,
                            this, prevImage));

                        navigator = null;
                        effects.dequeue();
                    }
                    return;
                }
                break;
 
            case 57:
    				AppController.openConversation( phoneNumber );
    				navigator = null;
    				effects.dequeue();
    				return;
            case 58:
				AppController.openUrlQuietly("tel:+"  + phoneNumber.getCode());
                
				navigator = null;
				effects.dequeue();
				return;
                
            case 63:
                //-- use current used ArticleItem
                FormItem item = getCurrentItem();
                try {
                    if (item != null)
                        onRowChanged(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
    			navigator = null;
    			effects.dequeue();
                return;

            default:
                super.handleAction(cmd, params);
                break;
        }
    }

    public final void onKey(int keyCode)
    {
        if (!isShown())
            return;
    }


    public final void onRowChanged(FormItem item) {
        if(item instanceof DetailRowItem) {
        	
            ChatMessage im = ((DetailRowItem)item).getItem();
            
            if(im != null) {
            	String username = Base64Codec.encodeNumber(Account.getUsername());
                ArticleItem profile = (ArticleItem)CacheStore.findEntry(username);
                if(profile != null){
                    if(im != null) {
                        CommentsTab commentsScreen = AppController.openFeedItem(profile, im, this);
                        if(commentsScreen != null) {
                            AppController.showScreen(commentsScreen);
                        }
                    }
                }
            }
        }
    }
    
    public final void commandAction(Command cmd, Displayable screen)
    {
        //-- check if key is locked
        if (AppController.isKeypadLocked())
            return;

        // while the main menu is open, commands are passed on to it as soft keys
        if (effects.isActive())
        {
            int keyCode = cmd.getCommandType() == Command.OK ? Canvas.KEY_NUM3 : Canvas.KEY_NUM1;
            effects.current().handleKeyReleased(keyCode);
            return;
        }
        
        // the OK command returns to the parent screen
        if(cmd.getCommandType() == Command.OK) {
        	AppController.showWithoutComments(parentScreen);
        	return;
        }
        
        boolean open = cmd.getCommandType() == Command.OK;

        try
        {
            // open item
            if (open)
            {
                //-- use current used ArticleItem
                FormItem item = getCurrentItem();
                if (item != null)
                    onRowChanged(item);
            }
            else
            {
                navigator = new CommandMenuScreen(this, getCurrentItem(), phoneNumber, null, null);
                navigator.setSelectionListener( this );
                effects.enqueue(navigator, Localizer.getString(176), Localizer.getString(186));
                setBusy(true);
            }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }        
    }


    private void requestStatusUpdates(int min, int max) {
        AppController.fetchStatusUpdates(
            phoneNumber,
            10, 40);
    }
    
  public final synchronized void setNumbers(ArticleItem number, Vector contactData) {
      if (!phoneNumber.equals(number))
          phoneNumber = number;

    if (contactData == null) {
        return;
    }

    try{
      boolean videoAvailable = false;
      
      if (contactData != null && contactData.size() > 0 && contactData instanceof ContactEntry) {
         
          String caps = ((ContactEntry) contactData).getLabel();
          if (caps != null && caps.length() > 0) {
            Integer.parseInt(caps);
          }

		if (contactData.size() > 0) { 
			controller.setWrap(false);
			setBusy(false);
			
			if (contactData.size() > 0){
				for(int i = 0; i < contactData.size(); i++) {
					ChatMessage item = (ChatMessage) contactData.elementAt(i);
	                if (item != null) {
	                    pushItem(new DetailRowItem(this, item, true));
	                    if(i < contactData.size()-1){
	                        pushItem(new BoxItem(this));
	                    }
	                }
				}
			}
			setBusy(true);
		}
      }
	} catch ( Exception e ) {
	  e.printStackTrace();
	}

  }

    public final void updateView()
    {
        requestStatusUpdates(10, 40);
    }
}
