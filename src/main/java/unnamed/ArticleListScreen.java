/*
 * A screen that lists channel entries from a MarkedList as rows. setItems rebuilds the rows in
 * this order: a header StatusMessage, one RosterItemView per entry with SpacerItem2 separators
 * between them, and a ChannelLimitItem footer. Actions 75 and 76 pass the highlighted row's entry
 * to followChannel with true or false. refresh3 sends a category request or a request for the
 * user's own channels, depending on what kind of list is held. Changing the row opens that row's
 * channel page.
 */
package unnamed;

import java.util.Vector;

public final class ArticleListScreen
        extends MessageScreen {

   public ArticleListScreen(int type, TextItem parent) {
      super(type, parent);
   }

   protected final void onResume() {
      super.onResume();
      // The footer is pushed again every time the screen resumes, after the base class's resume
      // work.
      addFooter();
   }

   public final void showScreen(MarkedList list) {
      String header = null;

      // A null or marked list gets the header from localized string 430. Any other list uses its
      // own label. Both then get string 427 appended after a space.
      if (list == null || list.isMarked()) {
         header = Localizer.getString(430) + " ";
      } else {
         header = list.getLabel() + " ";
      }

      header += Localizer.getString(427);
      pushItem(new StatusMessage(this, header));
   }

   public final boolean isLoaded() {
      return list.isMarked();
   }

   public final MarkedList getCurrentData() {
      return list;
   }

   public final void refresh3() {
      TextItem item = null;

      // When the held list is a TextItem, its label and text are sent as the category query. Any
      // other list, including null, falls back to sendGetMyChannels.
      if (list instanceof TextItem) {
         item = (TextItem) list;
      }

      if (item != null) {
         sendChannelsByCategory(item.getLabel(), item.getText());
      } else {
         sendGetMyChannels();
      }

   }

   private void addFooter() {
      pushItem(new ChannelLimitItem(this));
   }

   public final void handleAction(int actionId, Object arg) {
      FormItem item = getCurrentItem();
      Article contact;

      switch (actionId) {
         // The navigator is cleared and the effect dequeued even when the current row is not a
         // RosterItemView or followChannel returns false. The view is refreshed only when
         // followChannel returns true.
         case 75:{
            navigator = null;

            if (item instanceof RosterItemView) {
               contact = ((RosterItemView) item).getContact();

               if (contact != null && followChannel(contact, true)) {
                  updateView();
               }
            }

            effects.dequeue();
            return;
         }
         case 76:
            navigator = null;

            if (item instanceof RosterItemView) {
               contact = ((RosterItemView) item).getContact();

               if (contact != null && followChannel(contact, false)) {
                  updateView();
               }
            }

            effects.dequeue();
            return;

         default:
            super.handleAction(actionId, arg);
      }
   }

   /**
    * A null vector leaves the screen unchanged. A vector that is neither a TextItem nor a
    * MarkedList keeps the previous list, and that old list is redrawn.
    */
   public final void setItems(Vector items) {
      if (items == null) {
         return;
      }

      try {
         // setBusy(false) and setBusy(true) wrap the rebuild. If an exception is thrown partway
         // through, it is printed and the final setBusy(true) and footer are skipped.
         setBusy(false);
         clearRows();

         if (items instanceof TextItem) {
            list = (TextItem) items;
         } else if (items instanceof MarkedList) {
            list = (MarkedList) items;
         }

         showScreen(list);

         for (int i = 0; i < list.size(); i++) {
            Article channel = (Article) list.elementAt(i);

            // Every entry of a marked list is flagged as followed before its row is built.
            if (channel != null && list.isMarked()) {
               channel.setFollowed(true);
            }

            if (channel != null) {
               pushItem(new RosterItemView(this, channel));

               // Separators go only between entries. For example, three entries give row, spacer,
               // row, spacer, row. A null entry at the last index can leave a trailing spacer.
               if (i < list.size() - 1) {
                  pushItem(new SpacerItem2(this));
               }
            }
         }

         addFooter();
         setBusy(true);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void onRowChanged(FormItem row) {
      FormItem currentItem = null;

      // The row argument is ignored. The page opened is the one for the current item, and only if
      // that item is a RosterItemView.
      if ((currentItem = getCurrentItem()) != null && currentItem instanceof RosterItemView) {
         RosterItemView item = (RosterItemView) currentItem;
         openChannelPage(item.getContact());
      }

   }
}
