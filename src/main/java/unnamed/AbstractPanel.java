/*
 * Paints a non-selectable header bar as a row of labelled gradient cells laid out left to right.
 * paintItem picks the cells and the highlighted one from the host screen's type and
 * AppController's open-state flags. It chains drawCell and ItemRow.drawItem calls, each returning
 * the x where the next cell starts. drawCell paints one cell and asks iconFor for an image matched
 * by label text. Labels, the running flag and the repaint timer are static, so all instances share
 * them; a constructor must run before setRefreshing can start the timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.AppController;
import main.Images;

/**
 * An implementation of FormItem for displaying a top menubar and status display.
 */
public abstract class AbstractPanel extends FormItem {

 /**
  * Shared by all panels; setRefreshing and setRunning write it, isRunning reads it.
  */
 protected static boolean running = false;
 
 /**
  * Only its non-null state matters to setRefreshing; the task actually scheduled is a fresh
  * RepaintTask created there.
  */
 private static TimerTask refreshTask = null;
 private static Timer refreshTimer;
 
 /**
  * Static labels are reloaded by every constructor, so the most recently built panel sets the text
  * all panels draw, and iconFor matches against the same values.
  */
 private static String unreadLabel = null;
 private static String pendingLabel = null;
 private static String statusLabel = null;
 private static String historyLabel = null;
 private static String warningLabel = null;
 private static String lockedLabel = null;
 private static String offlineLabel = null;
 private static String busyLabel;
 private static String hiddenLabel = null;

 /**
  * Loads the shared labels from Localizer and stores a RepaintTask, which makes setRefreshing able
  * to start the timer from now on.
  */
 public AbstractPanel(BaseScreen host) {
  super(host);
  
  unreadLabel =  Localizer.getString(349);
  
  pendingLabel = Localizer.getString(355);
  statusLabel =  Localizer.getString(350);
  warningLabel = Localizer.getString(351);
  lockedLabel =  Localizer.getString(355);
  offlineLabel = Localizer.getString(336);
  busyLabel =    Localizer.getString(389);
  historyLabel = Localizer.getString(427);
  hiddenLabel =  Localizer.getString(428);
  
  // This task is only kept as a marker; setRefreshing replaces refreshTask with a task built with
  // a null argument before scheduling.
  TimerTask sendTask = new RepaintTask(this);
  refreshTask = sendTask;
 }

 /**
  * this is called when the displayable's paintItem method is called
  * 
  * @param g is the graphics context for the application
  * @param screen controlling the item
  * @param focus is whether the item is currently in focus
  */
 public final void paintItem(Graphics g, BaseScreen screen, boolean focus) {
	 AbstractPanel panel = this;
  int topOffest = top;
  Graphics g2 = g;
  // Clears the whole clip area to white before the null-screen check, so even with no screen the
  // area is blanked.
  g2.setColor(0xffffff);
  g2.fillRect(g2.getClipX(), g2.getClipY(), g2.getClipWidth(), g2.getClipHeight());
  
  int x = 0, y = 0;
  g2.setFont(Fonts.title);
  g2.setColor(0x524848);
  
  // leftEdge is padding added to label widths for compact cells; rightEdge is the fixed width used
  // for stretched cells and extra state cells.
  int leftEdge = theme.size;
  int rightEdge = theme.currentSize;
  int cellHeight = panel.getHeight2();
  
  boolean drawRight = false;
  
  // With no screen only the white fill is painted; the bar gradient and bottom strip are skipped.
  if(screen == null)
   return;
  
		
		// Full-width background gradient; unselected cells later reuse these two colors, so their
		// top halves blend into it.
		GradientRenderer.drawGradientBar(g,
				0x48C2F3, 0x27B8EE, 0, 0, panel.getWidth2(), panel.getHeight2(),
				0);
		
  // ----------------------------------------------- draw post message cell
  if(screen instanceof MessageListScreen  && !(screen instanceof HomeNewsScreen) && focus){
   // When any of these AppController states is open, the following fixed cells stretch to
   // rightEdge and lose their icons, since drawIcons is passed as !drawRight; otherwise each is
   // sized to its label plus leftEdge. HomeNewsScreen instances are kept out of this branch and
   // handled further down.
   drawRight =  (AppController.isNotificationsOpen() || 
     AppController.isProfileOpen()	|| 
     AppController.isProfileOpen() || 
     AppController.isFeedItemOpen()	|| 
     AppController.isCommentsOpen() || 
     AppController.isSearchOpen());
      
   // Here the unread cell is the highlighted one and is always sized to its label. Each call
   // returns the next cell's x, so reordering these calls reorders the bar.
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, true, true, topOffest, x, y, leftEdge + Fonts.title.stringWidth(unreadLabel) + 2 , cellHeight);
   g2.setColor(0xFEFBE5);
   // The status cell comes from ItemRow.drawItem, which also returns the next x; it starts 3
   // pixels after the unread cell.
   x = ItemRow.drawItem(g2, statusLabel, false, !drawRight, topOffest, x + 3, y,  drawRight ? rightEdge : leftEdge + Fonts.title.stringWidth(statusLabel) , cellHeight);
   
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, !drawRight, topOffest, x, y, drawRight ? rightEdge : leftEdge + Fonts.title.stringWidth(historyLabel), cellHeight);
   
   // Each open AppController state appends an unhighlighted cell rightEdge + 2 wide. With none
   // open, the bar ends after the history cell.
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel,			false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, 		false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, 	false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
  }
  // ----------------------------------------------- draw card cell
  else if(screen instanceof CardBrowser && focus){
	   
   // Same open-state test as the message list branch. Here the status cell is the one drawn with
   // both flags true and no gap, while the unread and history cells stay unhighlighted.
   drawRight =  (AppController.isNotificationsOpen() || 
     AppController.isProfileOpen()	|| 
     AppController.isProfileOpen() || 
     AppController.isFeedItemOpen()	|| 
     AppController.isCommentsOpen() || 
     AppController.isSearchOpen());
      
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, !drawRight, topOffest, x, y, drawRight ? rightEdge : leftEdge + Fonts.title.stringWidth(unreadLabel) + 2  , cellHeight);
   x = ItemRow.drawItem(g2, statusLabel, true, true, topOffest, x, y,  leftEdge + Fonts.title.stringWidth(statusLabel) + 2, cellHeight);
   
   g2.setColor(0xFEFBE5);
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, !drawRight, topOffest, x, y, drawRight ? rightEdge : leftEdge + Fonts.title.stringWidth(historyLabel), cellHeight);
   
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel,			false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   // Unlike the other extra cells, the locked cell here is sized to its own label plus 2 rather
   // than to rightEdge.
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, 		false, false, topOffest, x, y, Fonts.title.stringWidth(lockedLabel) + 2, cellHeight);
   
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, 	false, false, topOffest, x, y, rightEdge + 2,cellHeight);
   
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, 	false, false, topOffest, x, y, rightEdge + 2,cellHeight);

  }
  // ----------------------------------------------- draw message screen cell
  else if(screen instanceof MessageScreen && focus){

   // Same open-state test as above. The unread cell starts at x 0 explicitly, and the history cell
   // is the highlighted one, sized to its label plus leftEdge + 2.
   drawRight =  (AppController.isNotificationsOpen() || 
     AppController.isProfileOpen()	|| 
     AppController.isProfileOpen() || 
     AppController.isFeedItemOpen()	|| 
     AppController.isCommentsOpen() || 
     AppController.isSearchOpen());
      
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, !drawRight, topOffest, 0, y, drawRight ? rightEdge : leftEdge + Fonts.title.stringWidth(unreadLabel) + 2  , cellHeight);
   x = ItemRow.drawItem(g2, statusLabel, false, !drawRight, topOffest, x + 3, y, drawRight ? rightEdge : leftEdge + Fonts.title.stringWidth(statusLabel) , cellHeight);
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, true, !drawRight, topOffest, x, y, leftEdge + Fonts.title.stringWidth(historyLabel) + 2, cellHeight);
   
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel, 			false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, 		false, false, topOffest, x, y, Fonts.title.stringWidth(lockedLabel) + 2, cellHeight);
   
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, 	false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, 	false, false, topOffest, x, y, rightEdge + 2, cellHeight);

  }
  // ----------------------------------------------- draw post message cell
  else if(screen instanceof HomeNewsScreen && focus){
   // No open-state test here. The three fixed cells are drawn at rightEdge widths without icons.
   // The pending cell is always drawn and highlighted, so isNotificationsOpen is not consulted.
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, false, topOffest, 0, y, rightEdge, cellHeight);
   g2.setColor(0xFEFBE5);
   x = ItemRow.drawItem(g2, statusLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, false, topOffest, x, y, rightEdge, cellHeight);
   x = drawCell(g2, null, null, pendingLabel,   true, true, topOffest, x, y, Fonts.title.stringWidth(pendingLabel) + 2, cellHeight);
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, 	false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, 	false, false, topOffest, x, y, rightEdge + 2, cellHeight);
  }
  // ----------------------------------------------- draw compose message cell
  else if(screen instanceof ComposeScreen && focus){
   // Compose layout: the busy cell is always present and highlighted, sitting between the profile
   // and comments cells, so isSearchOpen is not consulted.
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, false, topOffest, 0, y, rightEdge, cellHeight);
   g2.setColor(0xFEFBE5);
   x = ItemRow.drawItem(g2, statusLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, false, topOffest, x, y, rightEdge, cellHeight);
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel, false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   x = drawCell(g2, null, null, busyLabel, true, true, topOffest, x, y, Fonts.title.stringWidth(busyLabel) + 2, cellHeight);
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
  } 
  // ----------------------------------------------- draw conversation cell
  else if(screen instanceof ConversationScreen && focus){
   // Conversation layout: the warning cell is always present and highlighted in place of the
   // isProfileOpen check.
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, false, topOffest, 0, y, rightEdge, cellHeight);
   g2.setColor(0xFEFBE5);
   x = ItemRow.drawItem(g2, statusLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, false, topOffest, x, y, rightEdge, cellHeight);
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel, false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   x = drawCell(g2, null, null, warningLabel, true, true, topOffest, x, y, Fonts.title.stringWidth(warningLabel) + 2, cellHeight);
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, 		false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
  }
  // ----------------------------------------------- draw plain cell
  else if(screen instanceof ContactActionScreen && focus){
   // Contact action layout: the locked cell is always present and highlighted in place of the
   // isCommentsOpen check.
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, false, topOffest, 0, y, rightEdge, cellHeight);
   g2.setColor(0xFEFBE5);
   x = ItemRow.drawItem(g2, statusLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, false, topOffest, x, y, rightEdge, cellHeight);
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel, false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   x = drawCell(g2, null, null, lockedLabel, true, true, topOffest, x, y, Fonts.title.stringWidth(lockedLabel) + 2, cellHeight);
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
  }
  // ----------------------------------------------- draw comment cell
  else if(screen instanceof CommentsTab && focus){
   // Comments layout: the highlighted cell shows the offline label with the current comment count,
   // replacing the isFeedItemOpen check.
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, false, topOffest, 0, y, rightEdge, cellHeight);
   g2.setColor(0xFEFBE5);
   x = ItemRow.drawItem(g2, statusLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, false, topOffest, x, y, rightEdge, cellHeight);
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel, false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   
   // Example: with a count of 3 the label is offlineLabel followed by "(3)". The cell width below
   // is measured on this combined string, so the count stays inside the cell.
   String pendingCommentsLabel = offlineLabel + "(" + CommentsTab.getCommentCount() +")" ;
   
   x = drawCell(g2, null, null, pendingCommentsLabel, true, true, topOffest, x , y,  Fonts.title.stringWidth(pendingCommentsLabel) + 2 , cellHeight);
   
   if(AppController.isFeedDetailOpen())
    x = drawCell(g2, null, null, hiddenLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
  
  }
  // ----------------------------------------------- draw picture cell
  else if(screen instanceof PictureBrowser && focus){
   // Picture layout: every state cell is conditional except the hidden cell, which is always drawn
   // last and highlighted.
   x = drawCell(g2, Images.getImage(22), Images.getImage(7), unreadLabel, false, false, topOffest, 0, y, rightEdge, cellHeight);
   g2.setColor(0xFEFBE5);
   x = ItemRow.drawItem(g2, statusLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   x = drawCell(g2, Images.getImage(32), Images.getImage(31), historyLabel, false, false, topOffest, x, y, rightEdge, cellHeight);
   if(AppController.isNotificationsOpen())
    x = drawCell(g2, null, null, pendingLabel, false, false, topOffest, x + 1, y, rightEdge + 2, cellHeight);
   if(AppController.isProfileOpen())
    x = drawCell(g2, null, null, warningLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isSearchOpen())
    x = drawCell(g2, null, null, busyLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isCommentsOpen())
    x = drawCell(g2, null, null, lockedLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   if(AppController.isFeedItemOpen())
    x = drawCell(g2, null, null, offlineLabel, false, false, topOffest, x, y, rightEdge + 2, cellHeight);
   x = drawCell(g2, null, null, hiddenLabel, true, true, topOffest, x, y, Fonts.title.stringWidth(hiddenLabel) + 2, cellHeight);
  }
  
  // Reached for every non-null screen, including unfocused ones, where only the background
  // gradient was painted.
  Graphics g3 = g2;
  AbstractPanel p3 = panel;
  g3.setColor(0x05142B);
  // Dark strip starting 2 pixels above the item's bottom edge; its color matches the darker stop
  // of the highlighted-cell gradient.
  g3.fillRect(0, p3.getHeight2() - 2, p3.getWidth2(), p3.getHeight2());
 } 

 // draws one cell of the bar and returns the x position right after it
 private int drawCell(Graphics g2, Image icon, Image icon2,
			String string, boolean selected, boolean drawIcons, int top2,
			int x, int y, int lineWidth, int cellHeight) {

		// Text is centered by default. Example: x 10, lineWidth 60, label width 40 gives
		// stringOffset 10 + (60 - 40) / 2 = 20.
		Graphics g = g2;
		String item = string;

		// center text
		int stringOffset = x + (lineWidth - Fonts.title.stringWidth(string)) / 2;
		
		if (icon != null && selected) {
			// A highlighted cell with an icon puts the text right after that icon instead of
			// centering it.
			stringOffset = icon.getWidth() + x;
		}else if(icon2 != null && drawIcons){
			// Unhighlighted cells that show icons use icon2's width for the text offset, although
			// the image actually drawn comes from iconFor.
			stringOffset =   x + icon2.getWidth();
		}
		
		// Highlighted cells are painted at full cell height from y 0; unhighlighted cells only
		// fill their lower half.
		if (selected) {
			
			GradientRenderer.drawGradientBar(g2,
					0x0B2E42, 0x05142B, x, 0, lineWidth, cellHeight,
					0);
			
			g.setColor(0xffffff);
			
			if (icon != null)
				g.drawImage(icon, x, top2 , Graphics.TOP | Graphics.LEFT);
			
			// Vertical centering uses the item's own height field, not cellHeight, plus a 1-pixel
			// drop below top2.
			g.drawString(item, stringOffset, top2 + 1 + (height - Fonts.title.getHeight()) / 2 
					,Graphics.TOP | Graphics.LEFT);
			
		}
		else {

			// Starts half way down the cell, leaving the upper half as painted by the bar's
			// background gradient in paintItem.
			GradientRenderer.drawGradientBar(g2,
					0x48C2F3, 0x27B8EE, x, cellHeight/2, lineWidth, cellHeight,
					0);
			

			g.setColor(0xFFFFFF);
			// Without icons, a label that iconFor maps to an image shows only that image at the
			// cell's left edge; any other label shows only its text.
			if(!drawIcons){
				if (iconFor(string, selected) != null){
					g.drawImage(iconFor(string, selected), x, top2 , Graphics.TOP | Graphics.LEFT);
				}else
					g.drawString(item, stringOffset, top2 + 1 + (height - Fonts.title.getHeight()) / 2 
							,Graphics.TOP | Graphics.LEFT);
			}else{
				g.setColor(0xFFFFFF);
				// With icons, the mapped image, if any, is drawn at the left edge, and the text is
				// always drawn at the offset computed above.
				if (iconFor(string, selected) != null){
					g.drawImage(iconFor(string, selected), x, top2 , Graphics.TOP | Graphics.LEFT);
				}
				g.drawString(item, stringOffset, top2 + 1 + (height - Fonts.title.getHeight()) / 2
						,Graphics.TOP | Graphics.LEFT);
				
			}	
		}
	
	// The returned value is the left edge of the next cell, which is how paintItem chains cells.
	x += lineWidth;
		
	return x;
	
}
/**
  * this is called when the displayable's isSelectable method is called
  * @return returns true is the cell is selectable
  */
 public boolean isSelectable() {
  // The bar never takes selection focus.
  return false;
 }

 /**
  * Always cancels any existing timer first, so repeated calls never leave two timers running. A
  * false argument only stops it.
  */
 public static void setRefreshing(boolean val) {
  running = val;
  if(refreshTimer != null) {
   refreshTimer.cancel();
   refreshTimer = null;
  }
  if(val == true) {
   if(refreshTask != null) {
    // Repaints start after 100 ms and repeat every 2000 ms. Nothing is scheduled if no panel has
    // been constructed, because refreshTask is still null.
    refreshTimer = new Timer();
    // a task is scheduled once only, so each enable takes a new one
    refreshTimer.schedule(refreshTask = new RepaintTask(null), 100, 2000);
   }
  }
 }

 /**
  * Changes the flag without touching the timer, unlike setRefreshing.
  */
 public static void setRunning(boolean running2) {
  running = running2;
 }
 
 public static boolean isRunning() {
  return running;
 }
 
 /**
  * refresh the content in the item
  */
 public final void refresh() {
  // Delegates to the host, passing this item and false.
  host.setRowFocus(this, false);
 }

 // ----------------------------------------------- get icon from text
 private static Image iconFor(String item, boolean selected) {
	// drawCell calls this only from its unselected path, so selected is false there. A null label
	// yields no icon.
	if(item == null)
		  return null;
  
  // Labels are compared by content against the shared static labels. The first matching branch
  // wins, and any text not listed returns null, so the cell shows text instead.
  if (item.equals(unreadLabel))
   if(selected)
    return Images.getImage(22);
   else return Images.getImage(7);
  else if (item.equals(statusLabel))
   if(selected)
    return Images.getImage(22);
   else return Images.getImage(7);
  else if (item.equals(historyLabel))
   if(selected)
    return Images.getImage(32);
   else
    return Images.getImage(31);
  else if (item.equals(warningLabel))
   if(selected)
    return null;
   else
    return Images.getImage(14);
  else if (item.equals(lockedLabel))
   if(selected)
    return null;
   else
    return Images.getImage(10);
  else if (item.equals(offlineLabel))
   if(selected)
    return null;
   else
    return Images.getImage(20);
  
  else if (item.equals(busyLabel))
   if(selected)
    return null;
   else
    return Images.getImage(25);
  else if (item.equals(hiddenLabel))
   if(selected)
    return null;
   else
    return Images.getImage(20);
  else return null;
 }
}
