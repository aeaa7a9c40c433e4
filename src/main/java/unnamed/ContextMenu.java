/*
 * Fills a context menu whose entries depend on the parent screen type and on the focused item,
 * then appends a shared tail of entries. Each entry is a ListItem holding an action id and a
 * localized label. The nested ZoomLayer becomes a submenu attached to the entry with id 0.
 * buildMenu collects everything in items and calls commitItems once at the end.
 */
package unnamed;

final class ContextMenu extends MenuScreen {
   public ContextMenu(MessageScreen screen, FormItem item) {
      // The profile comes from MessageListScreen's static current entry, so the menu uses
      // whichever profile that screen last stored.
      super(screen, item, MessageListScreen.getCurrentProfile());
   }

   protected final void buildMenu() {
      // Stays null unless the focused item is a RosterItemView; only the not-loaded
      // ArticleListScreen branch reads it.
      RosterItemView rosterItem = null;
      if (this.currentItem != null && this.currentItem instanceof RosterItemView) {
         rosterItem = (RosterItemView)this.currentItem;
      }

      if (this.parent instanceof ResultList) {
         this.items.addElement(new ListItem(this, 70, Localizer.getString(431), true, null, null));
         this.items.addElement(new ListItem(this, 71, Localizer.getString(430) + " " + Localizer.getString(427), true, null, null));
      } else if (this.parent instanceof ArticleListScreen) {
         ArticleListScreen screen = (ArticleListScreen)this.parent;
         // With missing or empty data, only entry 72 is offered.
         if (screen.getCurrentData() != null && screen.getCurrentData().size() != 0) {
            // A loaded screen always shows 76 as its first entry. The other branch picks 76 or 75
            // from the contact's followed state, and skips both when there is no contact.
            if (screen.isLoaded()) {
               this.items.addElement(new ListItem(this, 76, Localizer.getString(433), true, null, null));
               this.items.addElement(new ListItem(this, 72, Localizer.getString(434), true, null, null));
               this.items.addElement(new ListItem(this, 74, Localizer.getString(435), true, null, null));
            } else {
               if (rosterItem != null && rosterItem.getContact() != null) {
                  if (rosterItem.getContact().isFollowed()) {
                     this.items.addElement(new ListItem(this, 76, Localizer.getString(433), true, null, null));
                  } else {
                     this.items.addElement(new ListItem(this, 75, Localizer.getString(432), true, null, null));
                  }
               }

               this.items.addElement(new ListItem(this, 72, Localizer.getString(434), true, null, null));
               this.items.addElement(new ListItem(this, 71, Localizer.getString(430) + " " + Localizer.getString(427), true, null, null));
               this.items.addElement(new ListItem(this, 74, Localizer.getString(435), true, null, null));
            }
         } else {
            this.items.addElement(new ListItem(this, 72, Localizer.getString(434), true, null, null));
         }
      } else if (this.parent instanceof ActivityListScreen) {
         this.items.addElement(new ListItem(this, 72, Localizer.getString(434), true, null, null));
         this.items.addElement(new ListItem(this, 71, Localizer.getString(430) + " " + Localizer.getString(427), true, null, null));
         this.items.addElement(new ListItem(this, 73, Localizer.getString(439), true, null, null));
         this.items.addElement(new ListItem(this, 74, Localizer.getString(435), true, null, null));
         ExtendedItem extendedItem;
         // The assignment inside the condition binds extendedItem. The follow entry, the optional
         // 63 entry and the divider appear only when the focused item is an ExtendedItem.
         if (this.currentItem != null && this.currentItem instanceof ExtendedItem && (extendedItem = (ExtendedItem)this.currentItem) != null) {
            if (extendedItem.prepareCanvas().isFollowed()) {
               this.items.addElement(new ListItem(this, 76, Localizer.getString(433), true, null, null));
            } else {
               this.items.addElement(new ListItem(this, 75, Localizer.getString(432), true, null, null));
            }

            if (extendedItem.isCurrentSelectable()) {
               this.items.addElement(new ListItem(this, 63, Localizer.getString(388), true, null, null));
            }

            this.items.addElement(new DividerItem(this));
         }
      }

      ZoomLayer zoomLayer = new ZoomLayer(this);
      // On the JTE platform id 11 is left out, so the submenu holds four entries instead of five.
      if (!Device.isJtePlatform()) {
         zoomLayer.push(new ListItem(zoomLayer, 11, Localizer.getString(260), true, null, null));
      }

      zoomLayer.push(new ListItem(zoomLayer, 20, Localizer.getString(198), true, null, null));
      zoomLayer.push(new ListItem(zoomLayer, 51, Localizer.getString(257), true, null, null));
      zoomLayer.push(new ListItem(zoomLayer, 23, Localizer.getString(261), true, null, null));
      zoomLayer.push(new ListItem(zoomLayer, 22, Localizer.getString(196), true, null, null));
      // The entry with id 0 carries the zoom layer as its submenu; the divider and entry 10 follow
      // after every branch.
      this.items.addElement(new ListItem(this, 0, Localizer.getString(258), true, zoomLayer, null));
      this.items.addElement(new DividerItem(this));
      this.items.addElement(new ListItem(this, 10, Localizer.getString(255), true, null, null));
      this.commitItems();
   }
}
