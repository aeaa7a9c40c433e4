/*
 * Displays a list of activity entries on a message screen. populateItems clears the rows, pushes a
 * status header, then pushes one row per ChatMessage with dividers between rows. While doing so it
 * sorts entries into two queues for later image work: attachmentItems for entries with a payload,
 * and linkItems for authored entries whose sender is neither AUDIO nor IMAGELINK. An ImageLoader
 * is started for each non-empty queue. The loader can reach the queues through the
 * ActivityListener getters and clear methods. handleAction maps menu ids to opening a row,
 * switching to an article list, opening a channel page, or following and unfollowing a channel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.AppController;
import main.Images;
import main.Settings;

public final class ActivityListScreen
	extends MessageScreen
    implements ActivityListener{
	
	/**
	 * Authored entries with a non-null sender other than AUDIO or IMAGELINK, gathered by
	 * populateItems. It is created on the first add and set back to null by clearOtherItems.
	 */
	private Vector linkItems;
	/**
	 * Entries whose hasPayload is true, gathered by populateItems. It is created on the first add
	 * and set back to null by clearPendingItems.
	 */
	private Vector attachmentItems;
	
	public ActivityListScreen(int mode, TextItem parent) {
		super(mode, parent);
	}
	
	/**
	 * The header text is the previous screen's label and a space, followed by a localized string.
	 * With a null lastScreen the prefix is empty.
	 */
	public final void showScreen(MarkedList lastScreen){  
		 String title = "";
		   if(lastScreen != null)title=lastScreen.getLabel()+" ";	    
		String message = title+Localizer.getString(427);
		StatusMessage item = new StatusMessage(this, message);
		pushItem(item);  
		           
	}  

	/**
	 * Passes the current list to sendStatusUpdateForCategory with 0 and 10, and does nothing while
	 * list is null.
	 */
	public final void refresh3(){
		if(list != null){ 
			this.sendStatusUpdateForCategory((TextItem)list, 0, 10);
		}
	}
	
	/**
	 * Only a non-empty ContactEntry, the type ActivityParser returns, is handled; null, an empty
	 * vector or any other Vector leaves the rows untouched. Every element must be a ChatMessage: a
	 * failed cast is caught, and the rows built up to that point stay on screen.
	 */
	public final void populateItems(Vector modelVector){
		if(modelVector == null) return;
		try{
			if(modelVector != null && modelVector.size() > 0 && modelVector instanceof ContactEntry){
				 ContactEntry response = (ContactEntry)modelVector;
				 String totalItems = response.getLabel();
				 if( totalItems != null && totalItems.length() > 0){
					 // throws if the total is not numeric
					 Integer.parseInt(totalItems);
				 }
				 if(modelVector.size() > 0){
					 // Old rows are removed before the header and new rows are pushed, so a repeat
					 // call replaces the list rather than appending to it.
					 clearRows();
					 setBusy(false);
					 showScreen(list);   
					 if(modelVector.size() > 0){
						 for(int i=0;i <modelVector.size(); i++){
							 ChatMessage item = (ChatMessage)modelVector.elementAt(i);
							 if(item != null){
								 ExtendedItem fr = new ExtendedItem(this, item, true);
								 pushItem(fr);  
								 
								// A divider follows every row except the last, so three messages
								// give row, divider, row, divider, row.
								if(i < modelVector.size()-1){
									BoxItem divider = new BoxItem(this);
									pushItem(divider);
								}
								// The payload check is independent of the sender checks below, so
								// one entry can be queued both as an attachment and as a link.
								if(item.hasPayload()){
									addAttachmentItem(item);
								}
								// AUDIO and IMAGELINK rows get a fixed image at once and are never
								// queued as links. Other rows are queued only when they have an
								// author, which the parser fills from urlPreview.
								if(item.getSender() != null){ 
									if(item.getSender().trim().equals("AUDIO")){
			    						setItemImage(item, Images.getImage(29));  
			    					}else if(item.getSender().trim().equals("IMAGELINK")){
			    						setItemImage(item, Images.getImage(30));  
			    					}else if(item.getAuthor() != null){
			    						addLinkItem(item);
			    					}
								}
							 }
						 }
					 } 
					
					 setBusy(true);
					 // Each non-empty queue gets its own loader, started with 1 for attachments
					 // and 2 for links, with this screen as the listener.
					 if(attachmentItems != null && attachmentItems.size() > 0){
						 ImageLoader loader = new ImageLoader("channel_list", 1, this);
	    				 loader.start();
					 };
					 if(linkItems != null && linkItems.size() > 0){
						 ImageLoader loader = new ImageLoader("channel_list", 2,  this);
						 loader.start();
					 }; 
				 }
			}   	 
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//UI interaction	

	
	public final void handleAction(int id, Object data)
    {
	   switch(id)
	   {   
	   	  // Every case clears navigator and dequeues effects. Here the focused row is opened
	   	  // through onRowChanged, and a failure is printed without skipping the dequeue.
	   	  case 63: 	 
	   		   navigator=null;
	   		   FormItem item = this.getCurrentItem();
	   		   try{
		   		   if(item != null && item instanceof FormItem){	   			   
		   			   onRowChanged(item);  
		   		   }
	   		   }catch(Exception e){
	   			   e.printStackTrace();
	   		   } 
	   		   effects.dequeue();
	   		   
	   		   break;	   			
	       // Replaces the current list screen with an article list built on the same list.
	       case 73:
	    	   navigator=null;
	    	   ArticleListScreen cf = new ArticleListScreen(Settings.getSoftKeyMode(),(TextItem)list);
	    	   AppController.setListScreen(cf);
	    	   effects.dequeue();
		       break; 
	       // Opens the channel page of the focused row; focused items that are not ExtendedItem
	       // are ignored.
	       case 74:
	    	   navigator=null;
	    	   item = this.getCurrentItem();
		   		if(item != null && item instanceof ExtendedItem){	
		   			ExtendedItem fr = (ExtendedItem)item;
		   			openChannelPage(fr.prepareCanvas());
		   		}
	    	   effects.dequeue();
		       break; 
	       // Follows the focused row's channel and reloads the list only when followChannel
	       // reports success. Case 76 does the same with false.
	       case 75: 
	    	   navigator=null;
	    	   item = this.getCurrentItem(); 
		   		if(item != null && item instanceof ExtendedItem){
		   			ExtendedItem fr = (ExtendedItem)item;
		   			if(followChannel(fr.prepareCanvas(), true)){  
		   				refresh3();	
		   			};
		   		}
	    	   effects.dequeue(); 
		       break; 
	       case 76: 
	    	   navigator=null;
	    	   item = this.getCurrentItem();  
		   		if(item != null && item instanceof ExtendedItem){
		   			ExtendedItem fr = (ExtendedItem)item;
		   			if(followChannel(fr.prepareCanvas(), false)){   
		   				refresh3();	
		   			};
		   		}
	    	   effects.dequeue();
		       break;
	       default:
	       super.handleAction(id, data);    
       }     
    }	
	
	/**
	 * Opens a row only if it is an ExtendedItem whose current part is selectable and which has
	 * both a cached user from prepareCanvas and a message. When openFeedItem returns null nothing
	 * is shown.
	 */
	public final void onRowChanged(FormItem selectedItem){
		try{
			if(! (selectedItem instanceof ExtendedItem)) return;
			ExtendedItem item = (ExtendedItem) selectedItem;
			ChatMessage message = item.getItem();
			if(item.isCurrentSelectable()){ 
				ArticleItem entry = null;
				if(item.prepareCanvas() != null && item.prepareCanvas().getCachedUser() != null) entry = item.prepareCanvas().getCachedUser();
				CommentsTab data;
				if(entry != null && message != null && (data = AppController.openFeedItem(entry, message, this)) != null){
					AppController.showScreen(data);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void addLinkItem(ChatMessage item){
		if(linkItems == null)linkItems = new Vector();
		linkItems.addElement(item);
	}
	
	private void addAttachmentItem(ChatMessage item){
		if(attachmentItems == null) attachmentItems = new Vector();
		attachmentItems.addElement(item);
	}

	
	/**
	 * Matches rows by their message's channel: only the first match gets the image, both on the
	 * row and on its message, and then the screen repaints. A null image returns at once.
	 */
	public final void setItemImage(ChatMessage item, Image image){
		if(image == null) return;
		try{
			for(int i=0; i < getItemCount(); i++){
				FormItem entry = getItem(i);
				if(entry == null || !(entry instanceof ExtendedItem)) continue;
				ExtendedItem fc = (ExtendedItem)entry;
				if(fc.getItem().getChannel().equals(item.getChannel())){
					fc.showImage(image);
					fc.getItem().setIcon(image);
					this.refresh();
					break;
				}
			}
		}catch(Exception e){
			 e.printStackTrace();
		}
	}

	public final void updateView() {
		this.refresh3();
	}

	/**
	 * Returns the queue itself, which may be null; both clear methods drop their whole queue
	 * whatever vector is passed.
	 */
	public final Vector getOtherItems() {
		return this.linkItems;
	}
	public final void clearOtherItems(Vector values) {
		this.linkItems = null;
	}

	public final Vector getPendingItems() {
		return this.attachmentItems;
	}

	public final void clearPendingItems(Vector values) {
		this.attachmentItems = null;
	}
   
}
