/*
 * Holds a contact with media metadata and provides key normalization, display names and an
 * ordering for contact lists. compareByPriority combines an image-index group, a one-hour recency
 * window stamped by markRecent, and the display name. Equality and the current-user check both
 * compare the contact code.
 */
package unnamed;

import main.Account;
import main.AppController;

public final class ArticleItem extends Contact {
    public String title = null;
    public String artist = null;
    public String sourceUrl = null;
    public String thumbnailUrl = null;
    public String description = null;
    public String author = null;
    public String duration = null;
    public String releaseDate = null;
    public String category = null;
    /**
     * -1 until set; the three-argument constructor sets 0, and ActionMenu treats 5 specially.
     */
    public int mediaType = -1;
    public int status = -1;
    /**
     * Clock seconds of the last markRecent call; 0 means never used, so a first call normally
     * counts as not recent.
     */
    private int lastUsedTime = 0;
    public String kind = null;
    public String subtitle = null;
    public int flags2 = 0;

    public ArticleItem(String address) {
        super(address);
    }

    public ArticleItem(String address, int type, String name) {
        super(address, name);
        this.mediaType = 0;
    }

    /**
     * Maps a raw key to a plain form by its suffix, cutting at the first "@": "x@c/abc" gives
     * "abc", "ab%c@m" gives "ab@c", "123@a" gives "123". A key without "@" goes to decodeNumber
     * whole, and an unknown suffix is reported to the connection before the prefix is returned. A
     * null key throws NullPointerException.
     */
    public static String normalizeKey(String key) {
        int prefixIndex;
        if ((prefixIndex = key.indexOf("@c/")) != -1) {
            return key.substring(prefixIndex + 3);
        } else {
            int atIndex = key.indexOf("@");
            if (key.endsWith("@i")) {
                return Base64Codec.decodeNumber(key.substring(0, atIndex));
            } else if (key.endsWith("@m")) {
                return Base64Codec.replace(key.substring(0, atIndex), "%", "@");
            } else if (key.endsWith("@a")) {
                return key.substring(0, atIndex);
            } else if (key.endsWith("@y")) {
                return key.substring(0, atIndex);
            } else if (key.endsWith("@g")) {
                return Base64Codec.replace(key.substring(0, atIndex), "%", "@");
            } else if (atIndex == -1) {
                return Base64Codec.decodeNumber(key);
            } else {
                AppController.getConnection().reportFormat(key);
                return key.substring(0, atIndex);
            }
        }
    }

    /**
     * Calls protocolOf, and when it returns non-null, appends its upper-cased form in parentheses
     * after the short title.
     */
    public final String getDisplayName() {
        String suffix = protocolOf(this.address) != null ? " (" + protocolOf(this.address).toUpperCase() + ")" : "";
        return this.getShortTitle() + suffix;
    }

    public final String getShortTitle() {
        // The strings "null" and " " count as missing, so the fallback runs title, then
        // displayName, then the decoded address.
        if (this.title != null && this.title.length() > 0 && !this.title.equals("null") && !this.title.equals(" ")) {
            return this.title;
        } else {
            return this.displayName != null && this.displayName.length() > 0 && !this.displayName.equals("null") && !this.displayName.equals(" ") ? this.displayName : (this.isNumeric() ? Base64Codec.decodeNumber(this.address) : Base64Codec.decodeNumber(this.address));
        }
    }

    /**
     * Recent items sort first; otherwise equal groups sort by lower-cased display name. For
     * differing groups, traced: group 0 comes before everything, group 1 after everything, other
     * indices ascend, so with none recent, image indices 0, 7, 3 and 1 order as 0, 3, 7, 1.
     */
    public final int compareByPriority(ArticleItem other) {
        // 0: lowest group, 1: default group, anything else keeps its own index
        int priority = this.imageIndex != 0 && this.imageIndex != 5 && !this.isFourDigit() ? (this.imageIndex != 1 && this.imageIndex != 8 && this.imageIndex != -1 ? this.imageIndex : 1) : 0;
        int otherPriority = other.imageIndex != 0 && other.imageIndex != 5 && !other.isFourDigit() ? (other.imageIndex != 1 && other.imageIndex != 8 && other.imageIndex != -1 ? other.imageIndex : 1) : 0;
        int now = Clock.currentTimeSeconds();
        // Group 1 never counts as recent, so recency cannot lift it ahead of other groups.
        boolean recent = isRecent(now, this.lastUsedTime) && priority != 1;
        boolean otherRecent = isRecent(now, other.lastUsedTime) && otherPriority != 1;
        if (recent && !otherRecent) {
            return -1;
        } else if (!recent && otherRecent) {
            return 1;
        } else {
            return priority == otherPriority ? this.getDisplayName().toLowerCase().compareTo(other.getDisplayName().toLowerCase()) : priority != 0 && otherPriority != 1 ? (priority != 1 && otherPriority != 0 ? (priority < otherPriority ? -1 : 1) : 1) : -1;
        }
    }

    /**
     * Returns true when the previous use was an hour or more ago, and stamps the current time in
     * every case.
     */
    public final boolean markRecent() {
        int now = Clock.currentTimeSeconds();
        boolean recent = isRecent(now, this.lastUsedTime);
        this.lastUsedTime = now;
        return recent ? false : true;
    }

    /**
     * A time in the future gives a negative difference and so counts as recent.
     */
    private static boolean isRecent(int now, int time) {
        return now - time < 3600 ? true : false;
    }

    public final boolean isCurrentUser() {
        String code = this.getCode();
        String userCode = Base64Codec.decodeNumber(Account.getUserKey());
        return code != null && Account.getUserKey() != null && code.equals(userCode) ? true : false;
    }

    /**
     * Two items are equal only when both codes are non-null and match; an item with a null code is
     * unequal even to itself.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof ArticleItem) {
            ArticleItem other = (ArticleItem)obj;
            String code = this.getCode();
            if (other.getCode() == null) {
                return false;
            } else {
                return code != null && code.equals(other.getCode()) ? true : false;
            }
        } else {
            return false;
        }
    }
}
