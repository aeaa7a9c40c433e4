/*
 * A news feed screen. On resume it registers with the connection, pushes a soft-key effect, and
 * requests the feed. setNews later turns the returned messages into rows. Each message becomes a
 * MessageScreen2 row, with BoxItem separators between rows. Messages with payloads or authors are
 * collected, and background ImageLoader threads are started to fill in their images. The soft-key
 * mode picks between a drawn label (menu2) and native commands handled by commandAction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import main.AppController;
import main.Images;
import main.Settings;

public final class HomeNewsScreen
        extends MessageListScreen
        implements ActionHandler, CommandListener {
   private AlignedLabel menu2;

   public HomeNewsScreen() {
      super(Settings.getSoftKeyMode());
   }

   /**
    * A non-zero mode creates the styled menu2 label as the soft-key item. Mode 0 uses native
    * commands instead and leaves menu2 null, and that null is what onResume later passes to
    * effects.push.
    */
   protected final void buildLayout(int mode) {
      Style layoutStyle;
      (layoutStyle = this.getStyle()).background.fillColor = 16710629;
      if (mode != 0) {
         this.menu2 = new AlignedLabel(this);
         ViewStyle titleStyle;
         (titleStyle = this.menu2.getTheme()).color = 16777215;
         titleStyle.background.backgroundImage = Images.getImage(8);
         titleStyle.background.fillColor = 542308;
         this.setSoftItem(this.menu2);
      } else {
         this.setCommandListener(this);
      }

      ScrollBar scrollBar;
      ViewStyle scrollStyle = (scrollBar = new ScrollBar(this)).getTheme();
      Image trackImage = Images.getImage(17);
      scrollStyle.background.backgroundImage = trackImage;
      scrollBar.setThumbImage(Images.getImage(18));
      this.setDialog(scrollBar);
      // The content view is added as the first row, before any news rows that setNews appends.
      this.contentView = new ImageItem(this);
      this.addRow(this.contentView);
      this.controller.setWrap(false);
   }

   protected final void onResume() {
      AppController.getConnection().addListener(this);
      this.effects.push(this, this.menu2, Localizer.getString(183), Localizer.getString(176));
      // The feed is requested on every resume, with the arguments 10 and 20. The rows arrive later
      // through setNews.
      AppController.fetchNewsFeed(10, 20);
      this.finished = true;
   }

   /**
    * This override is empty, so rows on this screen are never removed through removeRow.
    */
   public final void removeRow(FormItem row) {
   }

   /**
    * true forwards the current row to onRowChanged. false opens a UserMenuScreen for the current
    * row and currentEntry, registers this screen as its selection listener, and enqueues it as an
    * effect.
    */
   public final void openItemOrMenu(boolean showCurrent) {
      try {
         if (showCurrent) {
            FormItem current;
            if ((current = this.getCurrentItem()) != null) {
               this.onRowChanged(current);
            }

            return;
         }

         this.navigator = new UserMenuScreen(this, this.getCurrentItem(), currentEntry, null, null);
         this.navigator.setSelectionListener(this);
         this.effects.enqueue(this.navigator, Localizer.getString(176), Localizer.getString(186));
         this.setBusy(true);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void commandAction(Command command, Displayable displayable) {
      if (AppController.isKeypadLocked()) {
         return;
      }

      // While an effect is active, commands become key releases for that effect: command type 4
      // sends 51 and any other type sends 49.
      if (this.effects.isActive()) {
         short keyCode;
         if (command.getCommandType() == 4) {
            keyCode = 51;
         } else {
            keyCode = 49;
         }

         this.effects.current().handleKeyReleased(keyCode);
         return;
      }

      // Command type 4 returns here, so the openItemOrMenu call below always gets false and always
      // opens the menu.
      if (command.getCommandType() == 4) {
         AppController.showWithoutNotifications(AppController.getFeedScreen());
         return;
      }

      this.openItemOrMenu(command.getCommandType() == 4);
   }

   /**
    * Rows are appended without clearing earlier ones. Only a non-empty ContactEntry is processed.
    */
   public final synchronized void setNews(Vector news) {
      if (news == null) {
         return;
      }

      try {
         if (news != null && news.size() > 0 && news instanceof ContactEntry) {
            String label;
            if ((label = ((ContactEntry) news).getLabel()) != null && label.length() > 0) {
               // The parsed value is discarded. A non-numeric label throws NumberFormatException,
               // the catch below handles it, and no rows are added.
               Integer.parseInt(label);
            }

            if (news.size() > 0) {
               this.controller.setWrap(false);
               this.setBusy(false);
               if (news.size() > 0) {
                  for (int i = 0; i < news.size(); ++i) {
                     ChatMessage message;
                     if ((message = (ChatMessage) news.elementAt(i)) != null) {
                        this.pushItem(new MessageScreen2(this, message, true));
                        if (i < news.size() - 1) {
                           this.pushItem(new BoxItem(this));
                        }

                        if (message.hasPayload()) {
                           this.addPending(message);
                        }

                        // The sender is trimmed and compared exactly. "AUDIO" and "IMAGELINK" get
                        // fixed images 29 and 30. Any other sender is queued only if the message
                        // has an author.
                        if (message.getSender() != null) {
                           if (message.getSender().trim().equals("AUDIO")) {
                              this.setItemImage(message, Images.getImage(29));
                           } else if (message.getSender().trim().equals("IMAGELINK")) {
                              this.setItemImage(message, Images.getImage(30));
                           } else if (message.getAuthor() != null) {
                              this.addOther(message);
                           }
                        }
                     }
                  }
               }

               this.setBusy(true);
               // Loader mode 1 handles items with payloads and mode 2 handles the other items.
               // Each loader starts its own thread, and only when its list is non-empty.
               if (this.getPendingItems() != null && this.getPendingItems().size() > 0) {
                  new ImageLoader("homenews", 1, this).start();
               }

               if (this.getOtherItems() != null && this.getOtherItems().size() > 0) {
                  new ImageLoader("homenews", 2, this).start();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * A refresh repeats the same feed request as onResume. The results come back through setNews.
    */
   public final void updateView() {
      AppController.fetchNewsFeed(10, 20);
   }

   public final void setBusyState(boolean busy) {
      this.busy = busy;
      this.repaint();
   }
}
