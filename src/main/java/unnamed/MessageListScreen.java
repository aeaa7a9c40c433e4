/*
 * Shows a home feed: a status row, a header, then one row per feed message with separators between
 * them. setBusy(true) fetches the user's status and news feed, or loads them from the cache after
 * the first load. Results arrive in setItems, which either refreshes only the status row or
 * rebuilds every row and collects messages for two ImageLoader runs. Soft keys, commands and
 * keypad presses either open the focused row or push a user menu onto the effects stack, and
 * handleAction runs the chosen menu action and closes the menu. The status row, commands,
 * first-load flag and opened video screen are static, so they are shared by every instance.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import main.AppController;
import main.CacheStore;
import main.Images;
import main.Settings;

public class MessageListScreen extends BaseScreen implements ItemListener, ActionHandler, FileSaver, ActivityListener, CommandListener {
   /**
    * Soft-key bar, created only for a non-zero type; while it is null onKey does nothing and LCDUI
    * commands drive the screen instead.
    */
   private AlignedLabel menu;
   /**
    * Multi-tap buffer; keyPressed moves focus only when a press changes it.
    */
   private MultiTapInput keyBuffer = new MultiTapInput();
   /**
    * Status row shared by all instances; startUpdateTask replaces it and setItems and
    * onSessionChanged update it.
    */
   private static DetailScreen3 updateTask;
   /**
    * Maps each message channel to its row; a repeated channel replaces the earlier row, and
    * setBusy only checks whether it is empty.
    */
   private Hashtable itemsById = new Hashtable();
   /**
    * Created lazily in removeRow, which attaches it for selectable message rows.
    */
   private static Command itemCommand;
   /**
    * Created lazily in removeRow, which attaches it while the status row is focused.
    */
   private static Command statusCommand;
   /**
    * The command currently attached, kept so it can be removed before another is added.
    */
   private static Command activeCommand = null;
   /**
    * True until the first feed fetch in setBusy; while true both fetches run without trying the
    * cache.
    */
   private static boolean initialLoad = true;
   /**
    * Messages with a payload, gathered during a rebuild for the loader started with argument 1;
    * created on first add and dropped by clearPendingItems.
    */
   private Vector pendingItems;
   /**
    * Messages with an author and no AUDIO or IMAGELINK sender, for the loader started with
    * argument 2.
    */
   private Vector otherItems;
   /**
    * Screen opened by action 60, kept so getDetailScreen can return it.
    */
   private static VideoScreen detailScreen;

   //--- init methods ---
   public MessageListScreen(int type) {
      // The superclass gets true only for type 1, while buildLayout adds the soft-key bar for any
      // non-zero type.
      super(type == 1);
      // The layout must exist first, because onResume pushes the status row and header into it.
      buildLayout(type);
      onResume();
   }

   protected void buildLayout(int type) {
      // background
      Style style = this.getStyle();
      style.background.fillColor = 16710629;

      // menu
      if (type != 0) {
         this.menu = new AlignedLabel(this);
         ViewStyle menuStyle = this.menu.getTheme();
         menuStyle.color = 16777215;
         menuStyle.background.backgroundImage = Images.getImage(8);
         menuStyle.background.fillColor = 542308;
         this.setSoftItem(this.menu);
      } else {
         this.setCommandListener(this);
      }

      // For type 0 this passes a null menu.
      this.effects.push(this, this.menu, Localizer.getString(183), "void");
      ScrollBar scrollBar = new ScrollBar(this);
      ViewStyle scrollStyle = scrollBar.getTheme();
      Backdrop sb = scrollStyle.background;
      Image image = Images.getImage(17);
      sb.backgroundImage = image;
      scrollBar.setThumbImage(Images.getImage(18));
      this.setDialog(scrollBar);
      this.contentView = new ThemedHeader(this);
      this.setHardItem(this.contentView);
      this.controller.setWrap(false);
   }

   /**
    * Repaint is held off while the status row and header are pushed, so both are drawn together;
    * finished then marks the screen as built.
    */
   protected void onResume() {
      this.setRepaintEnabled(false);
      this.startUpdateTask();
      this.addHeader();
      this.setRepaintEnabled(true);
      this.finished = true;
   }

   /**
    * The new row is bound to the current profile and appended at the end, so it comes first only
    * when the list is empty, as after clearRows.
    */
   private void startUpdateTask() {
      updateTask = null;
      updateTask = new DetailScreen3(this, currentEntry);
      this.pushItem(updateTask);
   }

   /**
    * Stores the new profile; an existing status row just flushes its pending state, and a missing
    * one is created.
    */
   public final void onSessionChanged(ArticleItem entry) {
      currentEntry = entry;
      if (updateTask != null) {
         updateTask.flushPending();
      } else {
         this.startUpdateTask();
      }

   }

   private void addHeader() {
      this.pushItem(new HeaderItem(null, this));
   }

   private static void fetchOwnStatus() {
      AppController.fetchStatusUpdates(currentEntry, 0, 1);
   }

   /**
    * On the first busy call both fetches always run. Later, status is fetched only when there is
    * no current group and the status cache fails to load, and the feed only when no rows are known
    * and the activity cache fails. For example, with rows known and initialLoad false,
    * loadActivities is never called and no feed fetch happens.
    */
   public void setBusy(boolean busy) {
      if (busy) {
         try {
            if ((initialLoad || DetailScreen3.getCurrentGroup() == null) && (initialLoad || !CacheStore.loadStatusUpdate())) {
               fetchOwnStatus();
            }

            if ((initialLoad || this.itemsById.isEmpty()) && (initialLoad || !CacheStore.loadActivities())) {
               AppController.fetchNewsFeed(0, 10);
               // Cleared only after the feed fetch, so if an earlier step throws, the next busy
               // call retries both fetches.
               initialLoad = false;
            }
         } catch (Exception exception) {
            System.out.println("Errore ...");
            exception.printStackTrace();
         }
      }

      // Runs whether or not the fetches threw.
      super.setBusy(busy);
   }

   /**
    * Most cases clear the navigator and dequeue the top effect to close the menu; unknown ids go
    * to the superclass.
    */
   public final void handleAction(int action, Object object) {
      switch (action) {
         case 3: {
            FormItem formItem;
            MessageScreen2 messageScreen2;
            // Opens the profile of the focused message's handler, looked up in the cache by the
            // Base64-encoded user id. Nothing opens if any link is null or the profile is not
            // cached.
            if ((formItem = this.getCurrentItem()) != null && formItem instanceof MessageScreen2 && (messageScreen2 = (MessageScreen2)formItem).getItem() != null && messageScreen2.getItem().getHandler() != null) {
               String handler = messageScreen2.getItem().getHandler().getUserId();
               if (handler != null) {
                  ArticleItem profile;
                  if ((profile = (ArticleItem)CacheStore.findEntry(Base64Codec.encodeNumber(handler))) != null) {
                     ConversationScreen profileScreen;
                     (profileScreen = AppController.openProfileScreen(profile, this)).setBusy(true);
                     AppController.showScreen(profileScreen);
                  }
               }
            }

            this.navigator = null;
            this.effects.dequeue();
            break;
         }
         case 56:
            // Refetches feed and status through updateView.
            this.updateView();
            this.navigator = null;
            this.effects.dequeue();
            break;
         case 60:
            this.navigator = null;
            detailScreen = new VideoScreen(1, this.contentView, true);
            AppController.getDisplay().setCurrent(detailScreen);
            this.effects.dequeue();
            break;
         // Closes the menu first, then runs DeferredScreenOpener on a new thread instead of the
         // calling one.
         case 61:
            this.navigator = null;
            this.effects.dequeue();

            try {
               (new Thread(new DeferredScreenOpener(this))).start();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case 62: {
            this.navigator = null;
            this.effects.dequeue();
            if (DetailScreen3.getCurrentGroup() != null) {
               ChatMessage status;
               if ((status = DetailScreen3.getCurrentGroup()) != null && status.getChannel() != null && status.getChannel().length() > 0) {
                  // The status row is cleared only when sendPacket reports success, but the screen
                  // repaints either way.
                  if (AppController.sendPacket("DELETESTATUSUPDATE#130BBR54TAI8UD#" + status.getChannel(), currentEntry) && updateTask != null) {
                     updateTask.setGroup((ChatMessage)null);
                  }

                  this.repaint();
               }
            }
            break;
         }
         case 63: {
            // Opens the focused row as the select key does.
            FormItem item = this.getCurrentItem();

            try {
               if (item != null) {
                  this.onRowChanged(item);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            this.navigator = null;
            this.effects.dequeue();
            break;
         }
         case 190:
            // Each of 190 to 193 builds a LanguageScreen with its own id, with Cancel and Ok
            // labels.
            this.effects.enqueue(new LanguageScreen(this, 190), "Cancel", "Ok");
            this.effects.dequeue();
            break;
         case 191:
            this.effects.enqueue(new LanguageScreen(this, 191), "Cancel", "Ok");
            this.effects.dequeue();
            break;
         case 192:
            this.effects.enqueue(new LanguageScreen(this, 192), "Cancel", "Ok");
            this.effects.dequeue();
            break;
         case 193:
            this.effects.enqueue(new LanguageScreen(this, 193), "Cancel", "Ok");
            this.effects.dequeue();
            break;
         case 194:
            // This case and 195 open fixed web pages and leave the effects stack as it is.
            AppController.openUrl("http://m.tunecircle.example/help");
            break;
         case 195:
            AppController.openUrl("http://d.tunecircle.example/");
            break;
         default:
            super.handleAction(action, object);
            break;
      }

   }

   public static ArticleItem getCurrentProfile() {
      return currentEntry;
   }

   /**
    * The same close step handleAction uses after most actions.
    */
   public final void popScreen() {
      this.effects.dequeue();
      this.navigator = null;
   }

   /**
    * Passing true opens the focused row. Passing false pushes a UserMenuScreen for the focused
    * item onto the effects stack, first detaching the active command. Exceptions are printed and
    * swallowed.
    */
   public void openItemOrMenu(boolean openItem) {
      try {
         if (openItem) {
            FormItem item;
            if ((item = this.getCurrentItem()) != null) {
               this.onRowChanged(item);
            }
         } else {
            Vector imageSets = new Vector();
            // The image set list starts empty; cards come from the static map in CardBrowser.
            this.navigator = new UserMenuScreen(this, this.getCurrentItem(), currentEntry, CardBrowser.cardsByKey, imageSets);
            this.navigator.setSelectionListener(this);
            if (activeCommand != null) {
               this.removeCommand(activeCommand);
            }

            this.effects.enqueue(this.navigator, Localizer.getString(176), Localizer.getString(186));
            this.setRepaintEnabled(true);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * A message row not yet loaded opens the feed item for its handler's cached user, but only when
    * its current part is selectable. A loaded message row, such as the trailing row from setItems,
    * opens notifications and refreshes them if they already exist. Status and entry rows open an
    * InputTextBox, a StatusInputField opens an empty TextInputScreen, and other rows are ignored.
    */
   public final void onRowChanged(FormItem formItem) {
      if (formItem instanceof MessageScreen2) {
         MessageScreen2 row;
         if (!(row = (MessageScreen2)formItem).isLoaded()) {
            try {
               ChatMessage message = row.getItem();
               if (row.isCurrentSelectable()) {
                  ArticleItem article = null;
                  if (message != null && message.getHandler() != null && message.getHandler().getCachedUser() != null) {
                     article = message.getHandler().getCachedUser();
                  }

                  CommentsTab feedScreen;
                  if (article != null && message != null && (feedScreen = AppController.openFeedItem(article, message, this)) != null) {
                     AppController.showScreen(feedScreen);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Returning here keeps a not-loaded row from reaching the notifications screen.
            return;
         }

         HomeNewsScreen notifications;
         if (AppController.getNotifications() != null) {
            notifications = AppController.getNotifications();
            notifications.updateView();
         } else {
            notifications = AppController.openNotifications();
         }

         if (notifications != null) {
            AppController.showScreen(notifications);
         }
      } else if (!(formItem instanceof DetailScreen3) && !(formItem instanceof EntryRow)) {
         if (formItem instanceof StatusInputField) {
            AppController.getDisplay().setCurrent(new TextInputScreen(this, ""));
         }
      } else {
         AppController.getDisplay().setCurrent(new InputTextBox(this));
      }

   }

   /**
    * Ignored while the keypad is locked. Type 4 is Command.OK: with an active effect it becomes
    * key 51 and any other type becomes 49, matching onKey's right and left soft keys; without an
    * effect OK opens the row and others open the menu.
    */
   public void commandAction(Command command, Displayable displayable) {
      if (!AppController.isKeypadLocked()) {
         if (this.effects.isActive()) {
            this.effects.current().handleKeyReleased(command.getCommandType() == 4 ? 51 : 49);
         } else {
            this.openItemOrMenu(command.getCommandType() == 4);
         }

      }
   }

   /**
    * Acts only when shown and the soft-key bar exists. The Sony Ericsson key closes an open
    * navigator. With an active effect, left and right send 49 and 51 to it; otherwise left opens
    * the menu and right opens the focused row.
    */
   public final void onKey(int keyCode) {
      if (this.isShown()) {
         if (this.menu != null) {
            if (keyCode == Device.getSonyEricssonKey()) {
               if (this.navigator != null) {
                  this.navigator = null;
                  this.effects.dequeue();
               }
            } else if (this.effects.isActive()) {
               if (AlignedLabel.isLeftSoftKey(keyCode)) {
                  this.effects.current().handleKeyReleased(49);
                  return;
               }

               if (this.menu.isRightSoftKey(keyCode)) {
                  this.effects.current().handleKeyReleased(51);
               }
            } else if (AlignedLabel.isLeftSoftKey(keyCode)) {
               this.openItemOrMenu(false);
            } else if (this.menu.isRightSoftKey(keyCode)) {
               this.openItemOrMenu(true);
            }
         }

      }
   }

   /**
    * Keys AppController handles are consumed first. 50 and 56 are Canvas.KEY_NUM2 and KEY_NUM8,
    * and 52 and 54 are KEY_NUM4 and KEY_NUM6.
    */
   public void keyPressed(int keyCode) {
      if (!AppController.handleKey(keyCode)) {
         boolean isVertical = false;
         boolean isHorizontal = false;
         if (keyCode == 50 || keyCode == 56) {
            isVertical = true;
         }

         if (keyCode == 52 || keyCode == 54) {
            isHorizontal = true;
         }

         if (!this.effects.isActive()) {
            // key 0 hides or shows the offline contacts
            if (keyCode == 48) {
               Settings.setOfflineHidden(!Settings.isOfflineHidden());
               this.relayoutContacts();
               return;
            }

            // The first selectable row after the current one wins, and the current row is never
            // picked. For example, with 5 items and current 3 the tries are indices 4, 0, 1, 2.
            if (!isVertical && !isHorizontal && this.keyBuffer.pressKey(keyCode)) {
               String text = this.keyBuffer.getText();

               for(int charIndex = 0; charIndex < text.length(); ++charIndex) {
                  int current = this.indexOf(this.getCurrentItem());

                  // focus the next selectable item after the current one, wrapping around
                  for(int offset = 1; offset < this.getItemCount(); ++offset) {
                     int index;
                     if ((index = offset + current) >= this.getItemCount()) {
                        index -= this.getItemCount();
                     }

                     if (this.getItem(index) != null && this.getItem(index).isSelectable()) {
                        this.setIndex(index);
                        return;
                     }
                  }
               }

               // The key is consumed even when no selectable row is found.
               return;
            }
         }

         // Navigation keys, and every key while an effect is active, reach the superclass.
         super.keyPressed(keyCode);
      }
   }

   /**
    * Swaps the attached LCDUI command to match the given row. The status row gets statusCommand,
    * left alone if already active. A message row gets itemCommand only when its current part is
    * selectable. Any other row just loses the active command. Exceptions are ignored.
    */
   public void removeRow(FormItem formItem) {
      try {
         if (formItem != null && formItem instanceof DetailScreen3) {
            if (statusCommand == null) {
               statusCommand = new Command(Localizer.getString(342), 4, 0);
            }

            if (activeCommand != null && activeCommand.equals(statusCommand)) {
               return;
            }

            this.removeCommand(activeCommand);
            this.addCommand(statusCommand);
            activeCommand = statusCommand;
         } else if (formItem != null && formItem instanceof MessageScreen2) {
            if (itemCommand == null) {
               itemCommand = new Command(Localizer.getString(337), 4, 0);
            }

            if (activeCommand != null) {
               this.removeCommand(activeCommand);
            }

            if (((MessageScreen2)formItem).isCurrentSelectable()) {
               this.addCommand(itemCommand);
               activeCommand = itemCommand;
            }
         } else if (activeCommand != null) {
            this.removeCommand(activeCommand);
         }

         this.setRepaintEnabled(true);
      } catch (Exception e) {
      }

   }

   /**
    * Synchronized so two deliveries cannot rebuild the rows at the same time.
    */
   public final synchronized void setItems(Vector items, String rawData, boolean lastStatus) {
      if (items != null) {
         try {
            // A ContactEntry whose label parses as an integer gets a trailing loaded row; for
            // example "20" adds it, while "next" or an empty label does not.
            boolean addTrailingRow = false;
            String label;
            if (items != null && items instanceof ContactEntry && (label = ((ContactEntry)items).getLabel()) != null && label.length() > 0) {
               try {
                  Integer.parseInt(label);
                  addTrailingRow = true;
               } catch (NumberFormatException e) {
               }
            }

            // An empty result clears the status row and caches the raw data only when lastStatus
            // is set; otherwise it changes nothing.
            if (items.size() <= 0) {
               if (lastStatus) {
                  updateTask.setGroup((ChatMessage)null);
                  CacheStore.pingTimer();
                  CacheStore.saveStatusUpdate(rawData);
                  this.setRepaintEnabled(true);
               }

            } else {
               ChatMessage first;
               // a single status update of the current user only refreshes the status row
               if (lastStatus && items.size() == 1 && (first = (ChatMessage)items.elementAt(0)) != null && first.getType().equals("STATUS_UPDATE") && first.getBody().equals(currentEntry.getCode())) {
                  updateTask.setGroup(first);
                  CacheStore.pingTimer();
                  CacheStore.saveStatusUpdate(rawData);
               } else {
                  // A full rebuild clears rows and recreates the status row and header, holding
                  // repaints off until the cache is saved.
                  this.controller.wrapFocus(false);
                  this.clearRows();
                  this.startUpdateTask();
                  this.addHeader();
                  this.setRepaintEnabled(false);
                  if (items != null && !items.isEmpty()) {
                     for(int index = 0; index < items.size(); ++index) {
                        ChatMessage message;
                        if ((message = (ChatMessage)items.elementAt(index)) != null && message.getType() != null) {
                           MessageScreen2 row = new MessageScreen2(this, message, true);
                           this.itemsById.put(message.getChannel(), row);
                           this.pushItem(row);
                           // Payload messages queue for the first loader. AUDIO and IMAGELINK
                           // senders get a built-in icon at once, and other messages with an
                           // author queue for the second loader.
                           if (message.hasPayload()) {
                              this.addPending(message);
                           }

                           if (message.getSender() != null) {
                              if (message.getSender().trim().equals("AUDIO")) {
                                 this.setItemImage(message, Images.getImage(29));
                              } else if (message.getSender().trim().equals("IMAGELINK")) {
                                 this.setItemImage(message, Images.getImage(30));
                              } else if (message.getAuthor() != null) {
                                 this.addOther(message);
                              }
                           }

                           // Separators go only between messages; the trailing row adds its own
                           // before it.
                           if (index < items.size() - 1) {
                              this.pushItem(new SeparatorItem(this));
                           }
                        }
                     }

                     if (addTrailingRow) {
                        this.pushItem(new SeparatorItem(this));
                        MessageScreen2 trailingRow;
                        (trailingRow = new MessageScreen2(this, (ChatMessage)null, true)).markLoaded(true);
                        this.pushItem(trailingRow);
                     }
                  }

                  // Only full rebuilds write the activity cache; status-only results go to the
                  // status cache.
                  CacheStore.pingClock();
                  CacheStore.saveActivities(rawData);
                  this.setRepaintEnabled(true);
                  // Each loader starts only when its list has work.
                  if (pendingItems != null && pendingItems.size() > 0) {
                     ImageLoader pendingLoader;
                     (pendingLoader = new ImageLoader("home", 1, this)).start();
                  }

                  if (otherItems != null && otherItems.size() > 0) {
                     ImageLoader otherLoader;
                     (otherLoader = new ImageLoader("home", 2, this)).start();
                  }

               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * The list is created on first use.
    */
   protected final void addPending(ChatMessage message) {
      if (pendingItems == null) {
         pendingItems = new Vector();
      }

      pendingItems.addElement(message);
   }

   protected final void addOther(ChatMessage message) {
      if (this.otherItems == null) {
         this.otherItems = new Vector();
      }

      this.otherItems.addElement(message);
   }

   public final Vector getOtherItems() {
      return this.otherItems;
   }

   /**
    * Drops the whole list, so the next addOther starts a new one.
    */
   public final void clearOtherItems(Vector items) {
      this.otherItems = null;
   }

   public final Vector getPendingItems() {
      return pendingItems;
   }

   public final void clearPendingItems(Vector items) {
      pendingItems = null;
   }

   /**
    * Searches the rows for the message's channel and returns that row's payload reference. It
    * returns null when nothing matches or any exception, such as from a row without a message,
    * ends the search.
    */
   public final ImageSet findItemDetails(ChatMessage message) {
      try {
         for(int index = 0; index < this.getItemCount(); ++index) {
            FormItem item;
            MessageScreen2 row;
            if ((item = this.getItem(index)) != null && item instanceof MessageScreen2 && (row = (MessageScreen2)item).getItem().getChannel().equals(message.getChannel())) {
               return row.getItem().getPayloadRef();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Matches the entry title against row channels and stores the entry on the first match. The row
    * image and repaint change only when a "medium" image exists.
    */
   public final void applyUpdate(ImageEntry entry) {
      try {
         for(int index = 0; index < this.getItemCount(); ++index) {
            FormItem item;
            MessageScreen2 row;
            if ((item = this.getItem(index)) != null && item instanceof MessageScreen2 && (row = (MessageScreen2)item).getItem().getChannel().equals(entry.getTitle())) {
               row.getItem().getPayloadRef().putEntry(entry);
               if (entry.getImage("medium") != null) {
                  row.showImage(entry.getImage("medium"));
                  this.refresh();
               }

               return;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns the icon stored on the matching message, or null.
    */
   public final Image findItemImage(ChatMessage message) {
      try {
         for(int index = 0; index < this.getItemCount(); ++index) {
            FormItem item;
            MessageScreen2 row;
            if ((item = this.getItem(index)) != null && item instanceof MessageScreen2 && (row = (MessageScreen2)item).getItem().getChannel().equals(message.getChannel())) {
               return row.getItem().getIcon();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * A null image is ignored. Otherwise the image is shown and also stored as the message icon, so
    * findItemImage returns it later.
    */
   public final void setItemImage(ChatMessage message, Image image) {
      if (image != null) {
         try {
            for(int index = 0; index < this.getItemCount(); ++index) {
               FormItem item;
               MessageScreen2 row;
               if ((item = this.getItem(index)) != null && item instanceof MessageScreen2 && (row = (MessageScreen2)item).getItem().getChannel().equals(message.getChannel())) {
                  row.showImage(image);
                  row.getItem().setIcon(image);
                  this.refresh();
                  return;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Refetches the first 10 feed items and the own status without checking the cache.
    */
   public void updateView() {
      AppController.fetchNewsFeed(0, 10);
      fetchOwnStatus();
   }

   public final ScreenLayout getListModel() {
      return this.controller;
   }

   /**
    * Hands the selected file to ImageDownloadTask on a new thread.
    */
   public final void fileSelected(FileConnection connection) {
      (new Thread(new ImageDownloadTask(this, connection))).start();
   }

   public void showNotify() {
      this.effects.removeDisplayable(this);
   }

   static VideoScreen getDetailScreen() {
      return detailScreen;
   }

   /**
    * Returns the given screen's content view.
    */
   static AbstractPanel getNavigator(MessageListScreen screen) {
      return screen.contentView;
   }
}
