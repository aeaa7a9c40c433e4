package unnamed;

import java.util.Vector;

public final class ArticleListScreen
        extends MessageScreen {

   public ArticleListScreen(int type, TextItem parent) {
      super(type, parent);
   }

   protected final void onResume() {
      super.onResume();
      addFooter();
   }

   public final void showScreen(MarkedList list) {
      String header = null;

      if (list == null || list.isMarked()) {
         header = Localizer.getString(430) + " ";
      } else {
         header = list.getLabel() + " ";
      }

      header += Localizer.getString(427);
      pushItem(new StatusMessage(this, header));
   }

   public static boolean isLoaded() {
      return currentData.isMarked();
   }

   public static MarkedList getCurrentData() {
      return currentData;
   }

   public final void refresh3() {
      TextItem item = null;

      if (currentData instanceof TextItem) {
         item = (TextItem) currentData;
      }

      if (item != null) {
         showArticles(item.getTitle(), item.getText());
      } else {
         showDefaultScreen();
      }

   }

   private void addFooter() {
      pushItem(new ChannelLimitItem(this));
   }

   public final void handleAction(int actionId, Object arg) {
      FormItem item = getCurrentItem();
      Article contact;

      switch (actionId) {
         case 75:{
            pendingAction = null;

            if (item instanceof RosterItemView) {
               contact = ((RosterItemView) item).getContact();

               if (contact != null && followArticle(contact, true)) {
                  updateView();
               }
            }

            navigator.reset();
            return;
         }
         case 76:
            pendingAction = null;

            if (item instanceof RosterItemView) {
               contact = ((RosterItemView) item).getContact();

               if (contact != null && followArticle(contact, false)) {
                  updateView();
               }
            }

            navigator.reset();
            return;

         default:
            super.handleAction(actionId, arg);
      }
   }

   public final void setItems(Vector items) {
      if (items == null) {
         return;
      }

      try {
         setBusy(false);
         controller.setLoading(false);

         if (items instanceof TextItem) {
            currentData = (TextItem) items;
         } else if (items instanceof MarkedList) {
            currentData = (MarkedList) items;
         }

         showScreen(currentData);

         for (int i = 0; i < currentData.size(); i++) {
            Article channel = (Article) currentData.elementAt(i);

            if (currentData.isMarked()) {
               channel.setRead(true);
            }

            if (channel != null) {
               pushItem(new RosterItemView(this, channel));

               if (i < currentData.size() - 1) {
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

      if ((currentItem = getCurrentItem()) != null && currentItem instanceof RosterItemView) {
         RosterItemView item = (RosterItemView) currentItem;
         setItems(item.getContact());
      }

   }
}
