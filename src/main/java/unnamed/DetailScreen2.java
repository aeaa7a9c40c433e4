package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An implementation of FormContainer for showing the details of a thread/message/conversation
 *
 */
public final class DetailScreen2 extends FormContainer {

 /**
  * Static, so every instance and getCurrent share the last message set.
  */
 private static ChatMessage current = null;

 /**
  * constructor
  *
  * @param host is the controlling instance
  * @param data is the message to show
  */
 public DetailScreen2(GameHost host, ChatMessage data) {
  super(host);
  theme.background.fillColor = 0xffffff;
		current = data;
		buildContent();
	}

 private void buildContent() {
   super.clear(true);
   
   Image thumbnail = null;
   // current must be non-null, because it is dereferenced here before the checks below.
   ImageSet imageSet = current.getPayloadRef();
	  if (imageSet != null && (imageSet.getImage(0,	"minimal")) != null)
			 thumbnail =  current.getPayloadRef().getImage(0, "minimal");
   
   if (current != null && thumbnail != null) {
		   
	      ImageItem2 firstItem = new ImageItem2(host, thumbnail, 2);
	      firstItem.setGroupId(1);
	      firstItem.hide(false);
	      add(firstItem, true);
		}
   // The count line appears only when the set holds more than one image.
   if(imageSet != null && imageSet.getCapacity() > 1)
	addTextAligned(current.getPayloadRef().getCapacity() + " " + Localizer.getString(413), 1);
   if (current != null && current.getIcon() != null) {     			
       ImageItem3 secondItem = new ImageItem3(host, current.getIcon());
       secondItem.setGroupId(1);
       secondItem.unfocus(false);
       add(secondItem, true);
	  } 
   if (current.getRoomName() != null) {
    super.addWrappedText(current.getRoomName(), groupId, Fonts.emphasis, theme.color, true);
   }
   if(current != null && current.getStatus() != null){  
    // The status must hold an integer; any other text throws NumberFormatException.
    super.addWrappedText(Clock.timeAgo(Integer.parseInt(current.getStatus())) , 0,
      Fonts.note, 0x96917A, true);
   }
   
 }

 /**
  * this is called when the displayable's isSelectable method is called
  * @return returns true is the cell is selectable
  */
 public final boolean isSelectable() { return true; }

 /**
  * getter for the message contents
  * @return the message shown
  */
 public static ChatMessage getCurrent() {
  return current;
 }
 
 /**
  * setter for the data contained in the preview
  * @param data the message to show
  */
 public final void setData(ChatMessage data) {
  super.clear(false);

  current = data;
  buildContent();
 }
 
 /**
  * this is called when the displayable's paintItem method is called
  * 
  * @param g is the graphics context for the application
  * @param focus is whether the item is currently in focus
  */
 public final void paint(Graphics g, boolean focus) {
	 // The fill is chosen on every paint, so focus changes show without rebuilding the content.
	 if(focus)
			theme.background.fillColor = 0xFEECC7;
	 else 
			theme.background.fillColor = 0xffffff;
	 
  super.paint(g, focus);
 }
}
