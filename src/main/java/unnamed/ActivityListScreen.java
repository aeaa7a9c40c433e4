package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.AppController;
import main.Images;
import main.Settings;

public final class ActivityListScreen
	extends MessageScreen
    implements ActivityListener{
	
	private Vector linkItems;
	private Vector attachmentItems;
	
	public ActivityListScreen(int fontSize, TextItem parent) {
		super(fontSize, parent);
	}
	
	public final void showScreen(MarkedList lastScreen){  
		 String title = "";
		   if(lastScreen != null)title=lastScreen.getLabel()+" ";	    
		String message = title+Localizer.getString(427);
		StatusMessage item = new StatusMessage(this, message);
		pushItem(item);  
		           
	}  

	public final void refresh3(){
		if(lastScreen != null){ 
			this.sendStatusUpdateForCategory((TextItem)lastScreen, 0, 10);
		}
	}
	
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
					 controller.setListEnabled(false);
					 setLoading(false);
					 showScreen(lastScreen);   
					 if(modelVector.size() > 0){
						 for(int i=0;i <modelVector.size(); i++){
							 ChatMessage item = (ChatMessage)modelVector.elementAt(i);
							 if(item != null){
								 ExtendedItem fr = new ExtendedItem(this, item, true);
								 pushItem(fr);  
								 
								if(i < modelVector.size()-1){
									BoxItem actually = new BoxItem(this);
									pushItem(actually);
								}
								if(item.hasPayload()){
									addAttachmentItem(item);
								}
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
					
					 setLoading(true);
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
	   	  case 63: 	 
	   		   pendingAction=null;
	   		   FormItem item = this.getCurrentItem();
	   		   try{
		   		   if(item != null && item instanceof FormItem){	   			   
		   			   onRowChanged(item);  
		   		   }
	   		   }catch(Exception e){
	   			   e.printStackTrace();
	   		   } 
	   		   this.navigator.finish();
	   		   
	   		   break;	   			
	       case 73:
	    	   pendingAction=null;
	    	   ArticleListScreen cf = new ArticleListScreen(Settings.getFontSize(),(TextItem)lastScreen);
	    	   AppController.setListScreen(cf);
	    	   this.navigator.finish();
		       break; 
	       case 74:
	    	   pendingAction=null;
	    	   item = this.getCurrentItem();
		   		if(item != null && item instanceof ExtendedItem){	
		   			ExtendedItem fr = (ExtendedItem)item;
		   			openMessage(fr.prepareCanvas());
		   		}
	    	   this.navigator.finish();
		       break; 
	       case 75: 
	    	   pendingAction=null;
	    	   item = this.getCurrentItem(); 
		   		if(item != null && item instanceof ExtendedItem){
		   			ExtendedItem fr = (ExtendedItem)item;
		   			if(flagMessage(fr.prepareCanvas(), true)){  
		   				refresh3();	
		   			};
		   		}
	    	   this.navigator.finish(); 
		       break; 
	       case 76: 
	    	   pendingAction=null;
	    	   item = this.getCurrentItem();  
		   		if(item != null && item instanceof ExtendedItem){
		   			ExtendedItem fr = (ExtendedItem)item;
		   			if(flagMessage(fr.prepareCanvas(), false)){   
		   				refresh3();	
		   			};
		   		}
	    	   this.navigator.finish();
		       break;
	       default:
	       super.handleAction(id, data);    
       }     
    }	
	
	public final void onRowChanged(FormItem selectedItem){
		try{
			if(! (selectedItem instanceof ExtendedItem)) return;
			ExtendedItem item = (ExtendedItem) selectedItem;
			ChatMessage message = item.getMessage();
			if(item.isFeedItem()){ 
				ArticleItem entry = null;
				if(item.prepareCanvas() != null && item.prepareCanvas().getArticle() != null) entry = item.prepareCanvas().getArticle();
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

	
	public final void setItemImage(ChatMessage item, Image image){
		if(image == null) return;
		try{
			for(int i=0; i < controller.getItemCount(); i++){
				FormItem entry = controller.getItem(i);
				if(entry == null || !(entry instanceof ExtendedItem)) continue;
				ExtendedItem fc = (ExtendedItem)entry;
				if(fc.getMessage().getChannel().equals(item.getChannel())){
					fc.setImage(image);
					fc.getMessage().setIcon(image);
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

	public final Vector getLinkItems() {
		return this.linkItems;
	}
	public final void resetLinkItems(Vector values) {
		this.linkItems = null;
	}

	public final Vector getAttachmentItems() {
		return this.attachmentItems;
	}

	public final void resetAttachmentItems(Vector values) {
		this.attachmentItems = null;
	}
   
}
