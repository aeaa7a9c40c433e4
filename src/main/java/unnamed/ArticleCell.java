/*
 * A list row that paints a fill, an optional icon shared by every cell, a status icon taken from
 * the article, and a one-line label. Icons and text go left to right: each one drawn moves the x
 * position on before the label is centred vertically in the cell. setIcon can make the cell
 * taller, and it returns the number of pixels added so the caller can rearrange the layout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Account;
import main.Images;

public final class ArticleCell
        extends FormItem {
   private ArticleItem item;
   /**
    * This field is static, so one call to setIcon changes the icon in every ArticleCell, and
    * setting null removes it from all of them.
    */
   private static Image icon = null;

   public ArticleCell(GameHost parent, ArticleItem contact) {
      super(parent);
      theme.background.fillColor = 15002868;
      height = 40;
      item = contact;
   }

   public final void paint(Graphics g, boolean isSelected) {
      if (isSelected) {
         g.setColor(16706759);
      } else {
         g.setColor(15002868);
      }

      g.fillRect(left, top, getWidth2(), getHeight2());
      int textTop = top + 1;
      int x = 1;
      Contact contact;
      String label;
      // If the item's address matches Account.userKey, the label is the account's first and last
      // name joined by a space. Otherwise the label is the article's short title. With no item,
      // the label is null and no text is drawn.
      if ((contact = this.item) != null && contact.address.equals(Account.userKey)) {
         String firstName = Account.getFirstName();
         String lastName = Account.getLastName();
         label = firstName + " " + lastName;
      } else {
         label = contact == null ? null : ((ArticleItem) contact).getShortTitle();
      }

      if (icon != null) {
         int iconTop = top + (this.getHeight2() - icon.getHeight()) / 2;
         g.drawImage(icon, 1, iconTop, Graphics.TOP | Graphics.LEFT);
         // The space kept for the shared icon is a fixed 35 pixels, whatever the icon's actual
         // width is.
         x += 35;
      }

      if (contact instanceof ArticleItem) {
         ArticleItem article;
         Image statusIcon;
         // The status icon comes from the item's imageIndex. When Images returns null, nothing is
         // drawn and x stays where it was.
         if ((statusIcon = Images.getStatusIcon((article = (ArticleItem) contact).imageIndex)) != null) {
            g.drawImage(statusIcon, x, top + (this.getHeight2() - statusIcon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            x += statusIcon.getWidth() + 5;
         }
      }

      if (label != null) {
         g.setFont(Fonts.body);
         g.setColor(5392456);
         // The text top is the cell top plus one, then shifted down by half the cell height minus
         // half the font height. For example, a 40-pixel cell with a 14-pixel font gives top + 1 +
         // 13.
         g.drawString(label, x, textTop + (this.getHeight2() / 2 - g.getFont().getHeight() / 2), Graphics.TOP | Graphics.LEFT);
      }

   }

   public final boolean isSelectable() {
      Contact contact = null;
      if (this.item != null) {
         contact = this.item;
      }

      // The address is compared with the same item's own address, so in practice the only test is
      // whether an item is set.
      return contact != null && contact.address.equals(this.item.address);
   }

   public final void setItem(ArticleItem contact) {
      item = contact;
   }

   /**
    * An image taller than 30 pixels is first scaled to fit within 30 by 30, keeping its
    * proportions.
    */
   public final int setIcon(Image image) {
      int extraHeight = 0;
      if (image != null && image.getHeight() > 30) {
         image = ImageUtils.scaleImage(image, 30, 30);
      }

      // Height is added only when the icon is more than 3 pixels taller than the cell. For
      // example, a 20-pixel cell with a 30-pixel icon gets 30 - 20 + 3 = 13 extra pixels. With the
      // default 40-pixel height, a scaled icon never triggers this.
      if (image != null && image.getHeight() > this.getHeight2() + 3) {
         extraHeight = image.getHeight() - this.getHeight2() + 3;
      }

      icon = image;
      if (extraHeight > 0) {
         this.setHeight(this.getHeight2() + extraHeight);
         this.height = this.getHeight2() + extraHeight;
      }

      // The result is 0 when the cell was not resized.
      return extraHeight;
   }

   public static Image getIcon() {
      return icon;
   }
}
