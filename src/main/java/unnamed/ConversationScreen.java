/*
 * Shows one conversation's profile: a preview cell, a follow-hint header, the message list panel
 * and, once status updates arrive, one detail row per chat message. The constructor registers the
 * screen as a connection listener and calls onResume, which pushes the first rows and requests the
 * first ten updates. populate later clears and rebuilds the rows, and onItem swaps in a newer
 * model for the same address. Menu choices arrive in handleAction as numeric codes, soft keys
 * arrive in commandAction, and row selections go to onRowChanged, which opens a profile or feed
 * item screen. The preview cell is static, so it is shared by all instances.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class ConversationScreen extends BaseScreen implements ActionHandler, CommandListener {

  /**
   * Static, so getPreviewImage can reach the last created cell without an instance; each
   * initPreview call replaces it.
   */
  protected static ArticleCell preview;
  protected ArticleItem conversation;

  protected BaseCanvas channel;

  private FollowHintItem headerItem = null;
  /**
   * When true, initPreview clears the cell's icon and requests the profile image.
   */
  protected static boolean previewEnabled = true;
  private InfoPanel messageList = null;
  private PlaceholderItem footerItem = null;

  public ConversationScreen(final ArticleItem model, final BaseCanvas prev) {

    super(false);

    this.channel = prev;
    this.conversation = model;

    // initialize style
    Style style = getStyle();
    style.background.fillColor = 16710629;

    setCommandListener(this);

    // Registered before onResume so that replies to the requests it sends reach onItem.
    main.AppController.getConnection().addListener(this);

    ScrollBar scroller = new ScrollBar(this);
    scroller.getTheme().background.backgroundImage = main.Images.getImage(17);
    scroller.setThumbImage(main.Images.getImage(18));
    this.setDialog(scroller);

    contentView = new TitleBar2(this);
    this.setHardItem(contentView);

    controller.setWrap(false);

    onResume();

  }


  /**
   * Called by the base class to build the row container; this screen acts as both its host and its
   * handler.
   */
  protected final ScreenLayout createController() {
    return new ListPanel(this, this, getWidth(), getHeight(), new Style());
  }

  /**
   * Rows are pushed in display order (preview, header, message list), then updates are requested
   * and the screen is marked finished.
   */
  protected void onResume() {
    effects.push(this, null, Localizer.getString(183), Localizer.getString(176));

    initPreview();

    headerItem = new FollowHintItem(this, this.conversation);
    this.pushItem(headerItem);

    initMessageList();

    showConversation(0, 10);

    finished = true;

  }

  protected final void openMedia() {
    main.AppController.fetchProfileImage(ArticleItem.normalizeKey(conversation.address));
  }


  public final void applyChannelName(final Article channel) {

    if (channel == null) {
      return;
    }

    conversation.displayName = channel.getTitle();

  }

  public final void loadInThread(Vector images) {
    try {
      new Thread(new ImageLoadTask2(this, images)).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Synchronized with populate. setIcon returns the height the icon adds, and the screen grows by
   * that much: a 48-pixel icon on a 320-high screen asks for 368. A null image changes nothing.
   */
  final synchronized void resizeForImage(final Image image) {
    if (image == null) {
      return;
    }

    int h = preview.setIcon(image);
    this.sizeChanged(this.getWidth(), this.getHeight() + h);
  }

  /**
   * The old static cell is dropped and a new one is pushed; user info is requested only when the
   * model and its address are both non-null.
   */
  protected void initPreview() {

    preview = null;
    preview = new ArticleCell(this, conversation);
    this.pushItem(preview);

    if (previewEnabled) {
      preview.setIcon(null);
      openMedia();
    }

    if (conversation != null) {
      if ((conversation.address != null)) {
        main.AppController.getConnection().requestUserInfo(conversation.address);
      }
    }

  }


  private void initMessageList() {
    messageList = new InfoPanel(this, conversation);

    this.pushItem(messageList);

  }


  /**
   * Only element type 5 carrying a model with the same address is used. If the current model is
   * premium, the premium mark and display name are copied onto the update before it replaces the
   * model, so they survive the refresh.
   */
  public void onItem(final Element command) {


    if (command.type == 5) {

      ArticleItem update = (ArticleItem) command.data;

      if (update != null) {
        if (update != null && update.address.equals(this.conversation.address)) {

          if (this.conversation.checkPremium()) {
            update.markPremium(true);
            update.displayName = this.conversation.displayName;
          }

          this.conversation = update;

          if (messageList != null) {
            messageList.setEntry(conversation);
          }

          this.refresh();

        }
      }

    }
  }


  /**
   * Each handled code clears navigator and dequeues the current effect before returning; unknown
   * codes go to the base class.
   */
  public void handleAction(final int command, final Object context) {

    switch (command) {

      case 53:
        // For the user's own profile the preview image is reused; for anyone else the cached entry
        // keyed by the encoded account username is opened without an image. If that lookup misses,
        // the switch breaks out with no dequeue.
        Image image = null;
        ArticleItem model;
        if (this.conversation.isCurrentUser()) {
          image = getPreviewImage();
          model = this.conversation;

        } else {
          model = (ArticleItem) main.CacheStore.findEntry(Base64Codec.encodeNumber(main.Account.getUsername()));
        }
        if (model != null) {
          main.AppController.showScreen(main.AppController.openPhotoScreen(model, this, image));
          navigator = null;
          effects.dequeue();
          return;
        }
        break;

      case 57:
        AppControllerlessOpen: {
          main.AppController.openConversation(conversation);
        }
        navigator = null;
        effects.dequeue();
        return;

      case 58:
        // The dial URL is built from the model's code, so code 39123 gives tel:+39123.
        String phoneNumber = "tel:+" + this.conversation.getCode();
        main.AppController.openUrlQuietly(phoneNumber);
        navigator = null;
        effects.dequeue();
        return;

      case 63:
        FormItem row = null;
        row = getCurrentItem();
        if (row != null) {
          if (row instanceof DetailRowItem) {

            ChatMessage chat = ((DetailRowItem) row).getItem();
            if (chat != null) {
              onRowChanged(row);
            }
          }

        }
        navigator = null;
        effects.dequeue();
        return;

      // Follow and unfollow are sent only for premium models. Unfollow also stops listening,
      // returns to the channel screen and refreshes it, which requires channel to be a
      // MessageScreen.
      case 75:
        navigator = null;
        if (conversation != null) {
          if (conversation.checkPremium()) {
            ArticleListScreen.sendFollowChannel(ArticleItem.normalizeKey(
                conversation.address), true);
          }
        }
        effects.dequeue();
        return;
      case 76:
        navigator = null;

        if (conversation != null) {
          if (conversation.checkPremium()) {
            ArticleListScreen.sendFollowChannel(ArticleItem.normalizeKey(
                conversation.address), false);
            main.AppController.getConnection().removeListener(this);
            main.AppController.showWithoutProfile(this.channel);
            ((MessageScreen) this.channel).updateView();
          }
        }
        effects.dequeue();
        return;
      default:
        super.handleAction(command, context);

    }

  }

  public void onKey(final int key) {

    if (!(this.isShown())) {
      return;
    }

  }


  /**
   * A row without a message opens the profile screen; a row with one opens the feed item together
   * with the user's own cached profile. Exceptions are printed and swallowed.
   */
  public void onRowChanged(final FormItem row) {
    if (row instanceof DetailRowItem) {

      try {
        DetailRowItem detailRow = (DetailRowItem) row;
        ChatMessage chat = detailRow.getItem();

        if (chat == null) {
          ConversationScreen screen = main.AppController.openProfileScreen(this.conversation, this);
          if (screen != null) {
            main.AppController.showScreen(screen);
          }
          return;
        }

        ArticleItem ownProfile = (ArticleItem) main.CacheStore
            .findEntry(Base64Codec.encodeNumber(main.Account.getUsername()));
        if (chat != null) {
          CommentsTab screen = main.AppController.openFeedItem(ownProfile, chat, this);
          if (screen != null) {
            main.AppController.showScreen(screen);
          }
        }

      } catch (Exception ex) {

        ex.printStackTrace();

      }

    }
  }


  /*
   * (non-Javadoc)
   * 
   * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui
   * .Command, javax.microedition.lcdui.Displayable)
   */
  public void commandAction(final Command command, final Displayable displayable) {

    if (main.AppController.isKeypadLocked()) {
      return;
    }

    // While an effect is showing, OK is forwarded to it as KEY_NUM3 and any other command as
    // KEY_NUM1.
    if (effects.isActive()) {
      effects.current().handleKeyReleased(
          command.getCommandType() == Command.OK ? Canvas.KEY_NUM3 : Canvas.KEY_NUM1);
      return;
    }

    // An OK command leaves this screen: it stops listening and shows the channel screen.
    if ((command.getCommandType() == Command.OK) && (command.getCommandType() != 256)) {
      main.AppController.getConnection().removeListener(this);
      main.AppController.showWithoutProfile(this.channel);
      return;

    }

    final boolean isClick = (command.getCommandType() == Command.OK);

    try {

      if (isClick) {
        final FormItem row = getCurrentItem();
        if (row != null) {
          onRowChanged(row);
        }
        return;
      }

      // Other commands open the main menu over the current row, with this screen as selection
      // listener, and mark the screen busy.
      this.navigator = new MainMenuScreen(this, getCurrentItem(), conversation, null, null);

      navigator.setSelectionListener(this);

      effects.enqueue(this.navigator, Localizer.getString(176), Localizer
          .getString(186));

      setBusy(true);

    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Returns null until a preview cell exists; otherwise it returns the icon from ArticleCell's
   * static getter.
   */
  public static Image getPreviewImage() {
    Image icon = null;

    if (preview != null) {
      icon = ArticleCell.getIcon();
    }

    return icon;
  }


  private void showConversation(final int start, final int limit) {

    // Requests updates from offset 0, 10 at a time, for the current model.
    main.AppController.fetchStatusUpdates(conversation, 0, 10);

  }


  /**
   * Synchronized with resizeForImage. A different model discards the static preview so it is
   * rebuilt for the new one; null items stop here.
   */
  public final synchronized void populate(ArticleItem model, final Vector items) {


    if (!this.conversation.equals(model)) {
      preview = null;
      this.conversation = model;

    }

    if (items == null) {
      return;
    }

    try {

      boolean moreComments = false;

      ChatMessage comment = null;

      // Only a non-empty ContactEntry rebuilds the rows. A non-numeric count text throws, and the
      // outer catch leaves the rows as they were, because clearing happens later.
      if ((items != null) && (items.size() > 0) && (items instanceof ContactEntry)) {
        ContactEntry feed = (ContactEntry) items;
        String text = feed.getCountText();

        if ((text != null) && (text.length() > 0)) {
          int count = Integer.parseInt(text);
          // A count above 10 means the shown list is partial, so a footer placeholder is added.
          if (count > 10) {
            moreComments = true;
          }
        }

        if (items.size() > 0) {

          clearRows();

          if (preview != null) {
            this.pushItem(preview);
          } else {
            initPreview();
          }

          if (headerItem != null) {
            this.pushItem(headerItem);
          }

          setBusy(false);

          if (items.size() > 0) {
            // Separators go between rows only, never after the last. With 3 messages and a count
            // of 25 the rows are preview, header, message, separator, message, separator, message,
            // separator, footer, message list.
            for (int i = 0; i < items.size(); i++) {
              comment = (ChatMessage) items.elementAt(i);
              if (comment != null) {
                DetailRowItem row = new DetailRowItem(this, comment, true);
                this.pushItem(row);
                if (i < (items.size() - 1)) {
                  BoxItem separator = new BoxItem(this);
                  this.pushItem(separator);
                }
              }
            }

            if (moreComments) {
              // add line separator
              BoxItem separator = new BoxItem(this);
              this.pushItem(separator);

              footerItem = new PlaceholderItem(this, null, true);
              this.pushItem(footerItem);

            }

          }

          if (messageList == null) {
            initMessageList();
          } else {
            this.pushItem(messageList);
          }

          setBusy(true);

        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }


  /**
   * Updates the cell and the message list in place when both a cell and a model exist; otherwise a
   * fresh cell is pushed.
   */
  final void updatePreview(final ArticleItem model) {

    if ((preview != null) && (model != null)) {
      preview.setItem(model);
      messageList.setEntry(model);
    } else {
      initPreview();

    }

  }

  public final void updateView() {
    showConversation(0, 10);
  }

  public final ArticleItem getConversation() {
    return conversation;
  }


}
