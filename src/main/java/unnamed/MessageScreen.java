/*
 * Abstract base for list screens that show a MarkedList with a scroll bar and banner. Subclasses
 * supply showScreen, refresh3 and onRowChanged, which onResume and commandAction call. An OK
 * command sends the focused row to onRowChanged, and any other command opens a ContextMenu whose
 * choices return through handleAction. Static helpers build XML request bodies for channel
 * operations, escape the text values and send them with AppController.sendPacket under the current
 * profile.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

import main.AppController;
import main.Images;
import main.Settings;

/**
 *  Base screen for channel lists with a context menu; also builds the channel requests.
 */
public abstract class MessageScreen extends BaseScreen implements ItemSelectionHandler, ItemListener, ActionHandler, 
        CommandListener {
    // The list shown by this screen
    protected MarkedList list=null;
      public MessageScreen(int type,MarkedList objectlist) {
        // Only type 1 passes true to BaseScreen.
        super(type==1);
      
        list=objectlist;
        
        // Because onResume runs inside this constructor, subclass versions of showScreen and
        // refresh3 run before the subclass's own constructor body and field initializers.
        onResume();
          
    }
    
    protected void onResume() {
        getStyle().background.fillColor = 0xFEFBE5;
        
          this.setCommandListener(this);    
        
         effects.push(this, null, Localizer.getString( 183), "void");
        // scroll bar with its images
        final ScrollBar bar = new ScrollBar(this);
       
        bar.getTheme().background.backgroundImage = Images.getImage(17);
        bar.setThumbImage(Images.getImage(18));
        setDialog(bar);

        contentView = new BannerItem(this);
        setHardItem(contentView);
        controller.setWrap(false);
         
        // Repainting is off while showScreen and refresh3 fill the screen, so the list is shown
        // once it is fully built; finished is set only after repainting is back on.
        setRepaintEnabled(false);
        showScreen(list);     
        refresh3();
        setRepaintEnabled(true);
        finished = true;
    }

    // Escapes characters that would break the XML request.
    private static String escapeXml(final String value) {
        // Null comes back as null, and the builders then append it as the text "null". Apostrophes
        // pass unchanged, which is enough here because every value goes into a double-quoted
        // attribute; for example, Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;.
        if (value == null) {
            return null;
        }
        final StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Sends a follow / unfollow request for the channel of the given article.
     * @param alert the article.
	 * @param follow true to follow, false to unfollow.
     * @return true if the request was sent, false otherwise
     */
    public static boolean followChannel(final Article alert, final boolean follow) {
        // The article's user id serves as the channel name; a null article or id returns false
        // without sending anything.
        if (alert == null || alert.getUserId() == null) {
            return false;
        }
        return sendFollowChannel(alert.getUserId(), follow);
    }

    /**
     * A null or empty name returns false. Otherwise it builds a FOLLOWCHANNEL message with the
     * Base64Codec-encoded profile code as userId and the escaped name and "true" or "false" as
     * attributes, and returns what sendPacket returns. It needs a current profile, because getCode
     * is called on it directly.
     */
    public static boolean sendFollowChannel(final String channelName, final boolean follow) {
        if (channelName == null || channelName.length() <= 0) {
            return false;
        }
        final String followString = follow ? "true" : "false";
        final ArticleItem profile = MessageListScreen.getCurrentProfile();

        StringBuffer payload = new StringBuffer("<messages xmlns=\"to_10001\">");
        // Build the request body.
        payload.append("<message  type = \"FOLLOWCHANNEL\" key=\"YOUR_API_KEY\">");
        payload.append("<userId>");
        payload.append(Base64Codec.encodeNumber(profile.getCode()));
        payload.append("</userId>");
        payload.append("<parameters channel_msisdn =\"");
        payload.append(escapeXml(channelName));
        payload.append("\"  follow =\"");
        payload.append(followString);
        payload.append("\"/>");
        payload.append("</message>");
        payload.append("</messages>");
        final String data = payload.toString();

        // send out the command for processing
        if (AppController.sendPacket(data, profile)) {
            return true;
        }
        return false;
    }
    /**
     * Only categoryId is checked, so a null categoryName still produces a request, carrying "null"
     * as its name.
     */
    public static boolean sendChannelsByCategory(final String categoryName,final String categoryId) {
        if (categoryId == null || categoryId.length() <= 0) {
            return false;
        }
        final ArticleItem profile = MessageListScreen.getCurrentProfile();

        StringBuffer payload = new StringBuffer("<messages xmlns=\"to_10001\">");
        // Build the request body.
        payload.append("<message  type = \"GETCHANNELSBYCATEGORY\" key= \"YOUR_API_KEY\">");
        payload.append("<userId>");
        payload.append(Base64Codec.encodeNumber(profile.getCode()));
        payload.append("</userId>");
        payload.append("<parameters   name =\"");
        payload.append(escapeXml(categoryName));
        payload.append("\"  id =\"");
        payload.append(escapeXml(categoryId));
        payload.append("\" />");
        payload.append("</message>");
        payload.append("</messages>");
        final String data = payload.toString();

        // send out the command for processing
        if (AppController.sendPacket(data, profile)) {
            return true;
        }
        return false;
    }
    
    /**
     * Takes no arguments: the body carries only the user id and an empty parameters element.
     */
    public static boolean sendGetMyChannels() {
        
        final ArticleItem profile = MessageListScreen.getCurrentProfile();

        StringBuffer payload = new StringBuffer("<messages xmlns=\"to_10001\">");
        // Build the request body.
        payload.append("<message  type = \"GETMYCHANNELS\" key= \"YOUR_API_KEY\">");
        payload.append("<userId>");
        payload.append(Base64Codec.encodeNumber(profile.getCode()));
        payload.append("</userId>");
        payload.append("<parameters />");
        payload.append("</message>");
        payload.append("</messages>");
        final String data = payload.toString();

        // send out the command for processing
        if (AppController.sendPacket(data, profile)) {
            return true;
        }
        return false;
    }
    /**
     * Same shape as sendGetMyChannels, differing only in the message type.
     */
    public static boolean sendGetCategories() {
        
       final ArticleItem profile = MessageListScreen.getCurrentProfile();

        StringBuffer payload = new StringBuffer("<messages xmlns=\"to_10001\">");
        // Build the request body.
        payload.append("<message  type = \"GETCATEGORIES\" key= \"YOUR_API_KEY\">");
        payload.append("<userId>");
        payload.append(Base64Codec.encodeNumber(profile.getCode()));
        payload.append("</userId>");
        payload.append("<parameters/>");
        payload.append("</message>");
        payload.append("</messages>");
        final String data = payload.toString();

        // send out the command for processing
        if (AppController.sendPacket(data, profile)) {
            return true;
        }
        return false;
    }
    
       /**
        * A null item or item text returns false; the item's text is sent as the category id.
        */
       public static boolean sendStatusUpdateForCategory(TextItem id,int FromRow,int ToRow) {
        if (id == null || id.getText() == null) {
            return false;
        }
        final ArticleItem profile = MessageListScreen.getCurrentProfile();

        StringBuffer payload = new StringBuffer("<messages xmlns=\"to_10001\">");
        // Build the request body; always asks for rows 0 to 10.
        payload.append("<message  type =");
        payload.append("\"GESTSTATUSUPDATEFORCATEGORY\" key=\"YOUR_API_KEY\">");
        payload.append("<userId>");
        payload.append(Base64Codec.encodeNumber(profile.getCode()));
        payload.append("</userId>");
        payload.append("<parameters id =\"");
        payload.append(escapeXml(id.getText()));
        payload.append("\"");
        payload.append(" fromRow=\"");
        payload.append(0);
        payload.append("\" toRow=\"");
        payload.append(10);
        payload.append("\"/>");
        payload.append("</message>");
        payload.append("</messages>");
        final String data = payload.toString();

        // send out the command for processing
        if (AppController.sendPacket(data, profile)) {
            return true;
        }
        return false;
    }
       /**
        * Called from onResume with the list given to the constructor.
        */
       public abstract void showScreen(MarkedList list);
       /**
        * Also called by updateView to rebuild the contents.
        */
       public abstract void refresh3();
       /**
        * Receives the focused row when an OK command arrives.
        */
       public abstract void onRowChanged(FormItem row);

       public void updateView() {
              refresh3();
        }
       
    // Handles actions dispatched from the context menu
    public void handleAction(final int action,final Object data) {
        // Each handled case clears navigator and dequeues the popup before returning. Case 71
        // installs a new ArticleListScreen as the list screen, case 72 shows the alternate list
        // screen, and case 74 opens the channel page of the focused RosterItemView, if there is
        // one. Other codes go to BaseScreen.
        switch (action) {
            case 71:
                
                    navigator=null;
                   final ArticleListScreen newscreen = new ArticleListScreen(Settings.getSoftKeyMode(),null);
                   AppController.setListScreen(newscreen);
                   effects.dequeue();              
                return;
            case 72:
                
                navigator=null;
                AppController.showListScreen(AppController.getAlternateListScreen());
                effects.dequeue();
                return;
                // Open channel profile
            case 74:
                navigator=null;
                final FormItem item = getCurrentItem();
                if (item != null && item instanceof RosterItemView) {
                    final RosterItemView medialChannelItem = (RosterItemView)item;
                     openChannelPage(medialChannelItem.getContact());
                }
                effects.dequeue();
                return;
            default:
                super.handleAction(action,data);
                return;
        }
    }

    /** open the People Profile screen with the user profile data and set the busy flag. */
    final protected void openChannelPage(final Article laertItem) {
        // A null article returns with nothing changed. Otherwise the cached user goes to
        // AppController.openProfileScreen, and the page is marked busy before it is shown.
        if (laertItem == null)
        {
              return;
        }
         
        final ArticleItem item = laertItem.getCachedUser();
        final ConversationScreen newPage = AppController.openProfileScreen(item, this);
        newPage.setBusy(true);
        AppController.showScreen(newPage);
    }

    /**
     * Final, so subclasses cannot take over raw keys; it only checks visibility and handles no
     * key.
     */
    public final void onKey(final int keyCode) {
        if (!isShown())
        {
              return;
        }
    }
    
    
    
    // Handle softbutton commands
    public void commandAction(javax.microedition.lcdui.Command command, javax.microedition.lcdui.Displayable displayable) {
        // Does nothing while the keypad is locked. With a popup active, the command is forwarded
        // as 51 for OK and 49 otherwise. An OK command with a focused row calls onRowChanged and
        // returns even when no row is focused.
        if (AppController.isKeypadLocked())
                return;

        if (effects.isActive()) {
            effects.current().handleKeyReleased(command.getCommandType() == Command.OK ? 51 : 49);
            return;
        }
         boolean cycleItem = (command.getCommandType() == Command.OK);
         MessageScreen scr=this;
          if (cycleItem) {
              
                FormItem item = scr.getCurrentItem();
                if (item != null) {
                    scr.onRowChanged(item);
                }
                 
                 
                return;
        }
                // create a context menu for the current item
        scr.navigator=  new ContextMenu(scr, scr.getCurrentItem());
        scr.navigator.setSelectionListener(this);
       
        scr.effects.enqueue(scr.navigator, Localizer.getString(176), Localizer.getString(186));
        // Repainting is switched back on after the menu is enqueued.
        scr.setRepaintEnabled(true);
   
         
    }
}
