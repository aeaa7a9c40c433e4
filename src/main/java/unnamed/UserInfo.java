/*
 * Holds a user's identity and relationship flags as plain fields, filled either by setters or by
 * applyProperty from key/value pairs. getCachedUser turns the id into an ArticleItem, preferring
 * the one already in CacheStore and otherwise building a new one from the stored names.
 */
package unnamed;

import main.CacheStore;

public class UserInfo {
    private String userId = null;
    private String displayName = null;
    private String firstName = null;
    private String avatarUrl = null;
    private boolean friend = false;
    private boolean pendingFriendship = false;
    private boolean privateProfile = false;

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String name) {
        this.displayName = name;
    }

    public final boolean isFriend() {
        return this.friend;
    }

    public final void setFriend(boolean isFriend) {
        this.friend = isFriend;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String name) {
        this.firstName = name;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final ArticleItem getCachedUser() {
        // Returns null when no id is set. The id goes through Base64Codec.encodeNumber to form the
        // cache key, both for the lookup and for a new item. A new item is not added to CacheStore
        // here, so each call for an uncached id builds a fresh object.
        ArticleItem user = null;
        if(null != this.userId) {
            boolean exists = CacheStore.hasEntry(Base64Codec.encodeNumber(this.userId));
            if(!exists) {
                user = new ArticleItem(Base64Codec.encodeNumber(this.userId), 0, this.firstName);
                user.displayName = this.displayName;
            } else {
                user = (ArticleItem)CacheStore.findEntry(Base64Codec.encodeNumber(this.userId));
            }
        }
        return user;
    }

    public final void setUserId(String id) {
        this.userId = id;
    }

    /** The name as the lists show it: first name and, when there is one, last name. */
    public final String getTitle() {
        return getDisplayName() == null ? getFirstName() : getFirstName() + " " + getDisplayName();
    }

    public final void applyProperty(String key, String value) {
        // Only the exact string "true" sets a flag, and any other value, "TRUE" included, clears
        // it. Keys other than the three below are ignored, and a null value throws
        // NullPointerException.
        boolean enabled = false;
        if(value.equals("true")) {
            enabled = true;
        }
        if(key.equals("FRIEND")) {
            this.friend = enabled;
        }
        if(key.equals("PENDING_FRIENDSHIP")) {
            this.pendingFriendship = enabled;
        }
        if(key.equals("PRIVATE_PROFILE")) {
            this.privateProfile = enabled;
        }
    }

    public final void setPendingFriendship(boolean pending) {
        this.pendingFriendship = pending;
    }

    public final boolean isPrivateProfile() {
        return this.privateProfile;
    }

    public final void setPrivateProfile(boolean isPrivate) {
        this.privateProfile = isPrivate;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    public final boolean isPendingFriendship() {
        return this.pendingFriendship;
    }
}
