package unnamed;

/**
 * One channel: from a ChannelsCollection reply (ChannelResponseParser) or the author of a channel's
 * activity (ExtendedItem). The channel is its owner's number and names, and whether the user follows it.
 */
public final class Article extends UserInfo {
    private boolean followed = false;

    public Article() {
    }

    /** The channel of the given author. */
    public Article(UserInfo person) {
        if (person != null) {
            setUserId(person.getUserId());
            setFirstName(person.getFirstName());
            setDisplayName(person.getDisplayName());
        }
    }

    public final boolean isFollowed() {
        return followed;
    }

    public final void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
