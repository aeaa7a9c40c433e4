/*
 * Shows a loading text, then starts a CameraPreviewTask on its own thread. Static accessors let
 * classes in this package read and set the player, photo bytes and flags. Once photo bytes are
 * present, updateMenu builds a popup menu whose choices come back through handleAction: 0 returns
 * to the feed screen, 1 opens a fresh screen, 3 encodes the photo for a text screen. Soft keys and
 * commands both lead into handleMenu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import main.AppController;
import main.Images;

public final class RecordScreen extends BaseCanvas implements ActionHandler,CommandListener {

   private Player player;
   private byte[] photoData;
   private boolean hasRecording;
   /**
    * position and maxLength start at 160; the reset methods always restore 160, whatever argument
    * they receive.
    */
   private int position = 160;
   private int maxLength = 160;

   private AlignedLabel list;
   private FormItem owner;

   private SpacerItem gauge;
   private FormContainer statusText;
   private CameraPreviewTask worker;

   /**
    * The mark* helpers below only ever set these flags to true.
    */
   private boolean finished = false;
   private boolean prepared = false;
   private boolean audioReady = false;

   private NavigableScreen menu;
   private Style style;
   private boolean menuOpen = false;

   public RecordScreen(CommandListener parent,int mode, FormItem parentItem) {
      // mode 1 or above gets a soft-key label bar; mode 0 relies on commands and FIRE only.
      super(mode >= 1);
      owner=parentItem;

      setCommandListener(this);

      if (parentItem != null) {
         addRow(parentItem);
      }

      style = this.getStyle();
      int[] margins = this.getMargins();

      statusText = new FormContainer(this, 0x524848);
      statusText.addTextAligned("Caricamento...", 1);

      // The spacer takes half the gap between margins[3] and the text height, e.g. 60 and 20 give
      // 20 pixels above the text.
      int gaugePadding = (margins[3] - statusText.getHeight2()) / 2;
      gauge = new SpacerItem(this, gaugePadding);

      pushItem(gauge);
      pushItem(statusText);


      if (mode >= 1) {

         list = new AlignedLabel(this);
         ViewStyle st = list.getTheme();
         st.color = 0xFFFFFF;
         st.background.backgroundImage = Images.getImage(8);
         st.background.fillColor = 0x084664;

         this.setSoftItem(list);

      } else {
         this.setCommandListener(this);
      }

      // Registers this screen with effects under title string 174; in mode 0 the label bar passed
      // is null.
      effects.push(this, list, Localizer.getString(174), null);
      worker = new CameraPreviewTask(this,this);
      // The worker starts at once. handleMenu can later start the same worker again on a new
      // thread.
      new Thread(worker).start();
   }   

   public final Display getDisplay() {
      return AppController.getDisplay();
   }

   public final void onKey(int keyCode) {

      // Keys are ignored while the screen is not shown.
      if (!isShown()) {
         return;
      }

      if (list != null) {
         // The left soft key takes the menu/cancel path and the right soft key the OK path;
         // without a label bar, only FIRE reaches the OK path.
         if (AlignedLabel.isLeftSoftKey(keyCode)) {
            handleMenu(false);
         } else if (list.isRightSoftKey(keyCode)) {
            handleMenu(true);
         }
      } else {
         int action = this.getGameAction(keyCode);
         if (action == Canvas.FIRE) {
            handleMenu(true);
         }
      }
   }   

   public final void onRowChanged(FormItem item) {
      // nothing to do here
   }

   public final byte[] getPhotoData() {
      return photoData;
   }

   public final void resetPosition(int pos){
      position=160;
   }

   public final void resetMaxLength(int len){
      maxLength=160;
   }

   public final void commandAction(Command command, Displayable disp) {
      // While the keypad is locked commands are dropped. An OK-type command takes the OK path; any
      // other type takes the menu path.
      if(AppController.isKeypadLocked()){
         return;
      }
      boolean ok = (command.getCommandType() == Command.OK);
      handleMenu(ok);
   }




   public final void handleAction(int actionId, Object data) {
      switch (actionId) {
         // Stops capture, clears the feed screen's busy state and switches back to it.
         case 0:
            worker.stop();
            AppController.getFeedScreen().setBusy(false);
            AppController.getFeedScreen().updateView();
            AppController.onScreenChanged((Displayable) AppController.getFeedScreen());
            break;
         case 1: {
               // Drops the photo, closes the menu popup and opens a new mode-1 screen with the
               // same owner item, which starts its own worker.
               photoData=null;
               controller.host.popScreen();
               RecordScreen recScreen= new RecordScreen(this,1,owner);
               recScreen.position=160;
               recScreen.maxLength=160;
               AppController.getDisplay().setCurrent(recScreen);
               break;
            }
         case 3:
            {
               // Needs photoData set. It is encoded before being cleared, and the Base64 text goes
               // to a TextInputScreen.
               String b64Img = Base64.encode(photoData);
               photoData=null;
               
               controller.host.popScreen();
               TextInputScreen widget = new TextInputScreen(this,b64Img);
               AppController.getDisplay().setCurrent(widget);
               break;
            }
         default:
            break;
      }
   }



   private void handleMenu(boolean ok) {
      if (ok) {

         System.out.println("@@@@@@@@@@@@@ HANDLE MENU OK");
         // OK does nothing until updateTitle has received a non-null title.
         if(!hasRecording){
            System.out.println("menuOkEnable == FALSE");
            return;
         }
         if(player!=null){
            System.out.println("Entro le caso in cui il player Ã¨ stato creato ... faccio partire il worker e aggiungo il tasto cancel");
            new Thread(worker).start();
         }else{
            System.out.println("Entro le caso in cui il player Ã¨ NULL ... e aggiungo il tasto CLOSE");
            effects.enqueue(menu, "Close", null);
         }
      } else {
         System.out.println("HANDLE MENU NON OK");
         if (menu != null) {

            System.out.println("Menu diverso da null aggiungo al popup il tasto OK" + menuOpen);

            // menuOpen toggles: the first press queues the menu popup, the second pops it through
            // the host.
            if (menuOpen) {
               controller.host.popScreen();
               menuOpen = false;
            } else {
               effects.enqueue(menu, "Menu", null);
               menuOpen = true;
            }
         } else {
            System.out.println("Il menu Ã¨ nullo stoppo il worker e aggiungo il tasto cancel");
            // With no menu (no photo yet) the left key cancels exactly as action 0 does.
            worker.stop();
            AppController.getFeedScreen().setBusy(false);
            AppController.getFeedScreen().updateView();
            AppController.onScreenChanged((Displayable) AppController.getFeedScreen());

         }
      }
   }

   static boolean isFinished(RecordScreen screen) {
      return screen.finished;
   }

   static boolean markFinished(RecordScreen screen, boolean value) {
      screen.finished = true;
      return true;
   }

   static Player playerOf(RecordScreen screen) {
      return screen.player;
   }

   static Player setPlayer(RecordScreen screen, Player player) {
      screen.player = player;
      return player;
   }

   static FormContainer statusTextOf(RecordScreen screen) {
      return screen.statusText;
   }

   static Style styleOf(RecordScreen screen) {
      return screen.style;
   }

   /** Enables the OK action when a title is given and shows that title. */
   static void updateTitle(RecordScreen screen, String title) {
      screen.hasRecording = title != null;
      screen.effects.setTitle(screen, title);
   }

   static byte[] setPhotoData(RecordScreen screen, byte[] data) {
      screen.photoData = data;
      return data;
   }

   static byte[] photoDataOf(RecordScreen screen) {
      return screen.photoData;
   }

   static boolean isPrepared(RecordScreen screen) {
      return screen.prepared;
   }

   static boolean markPrepared(RecordScreen screen, boolean value) {
      screen.prepared = true;
      return true;
   }

   static int positionOf(RecordScreen screen) {
      return screen.position;
   }

   static int maxLengthOf(RecordScreen screen) {
      return screen.maxLength;
   }

   static SpacerItem gaugeOf(RecordScreen screen) {
      return screen.gauge;
   }

   static boolean isAudioReady(RecordScreen screen) {
      return screen.audioReady;
   }

   static boolean markAudioReady(RecordScreen screen, boolean value) {
      screen.audioReady = true;
      return true;
   }

   static void updateMenu(RecordScreen screen) {
      // With photo bytes, builds a three-choice menu whose ids 3, 1 and 0 are the action ids
      // handleAction receives, and labels the left key "Menu". Without them the menu is dropped
      // and the key is labelled "CancellUp", so handleMenu(false) cancels.
      if (screen.photoData !=null) {
         System.out.println("UDATE MENU: immagine non nullla");
         screen.menu = new NavigableScreen(screen);
         screen.menu.setSelectionListener((ActionHandler) screen);

         TextStyle menuStyle = (TextStyle) screen.menu.getStyle();
         menuStyle.labelColor = 0x524848;               
         menuStyle.background.fillColor = 0xE0FCFE;
         menuStyle.textColor = 0x56ADC9;           
         menuStyle.headerStyle.fillColor = 0x0C6E8E;
         menuStyle.headerStyle.backgroundImage = Images.getImage(8);
         menuStyle.headerStyle.tileMode = 1;
         menuStyle.headerStyle.anchor = 6;           
         menuStyle.dividerColor = 0x75D5F6;

         ListItem item = new ListItem(screen.menu, 0x3, "Add comment", true, null, null);
         screen.menu.push(item);
         item = new ListItem(screen.menu, 0x1, "Retake", true, null, null);
         screen.menu.push(item);
         // The divider sets the last choice apart from the first two.
         DividerItem div = new DividerItem(screen.menu);
         screen.menu.push(div);
         item = new ListItem(screen.menu, 0x0, Localizer.getString(253), true, null, null);
         screen.menu.push(item);
         screen.effects.setMenu(screen, "Menu");       

      } else {
         System.out.println("UDATE MENU: immagine NULLLAAAA aggiungo tasto cancel ...");
         screen.menu = null;
         screen.effects.setMenu(screen, "CancellUp");
      }
   }

}
