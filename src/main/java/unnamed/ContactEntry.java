/*
 * A Vector that also carries a count held as text, a label, a user id and an active flag derived
 * from that id. setUserId compares the id with the current account's key as returned by
 * Base64Codec.decodeNumber, so the entry is active only when the ids match. A new entry starts
 * active until an id is set.
 */
package unnamed;

import java.util.Vector;

import main.Account;

public final class ContactEntry extends Vector {
    private String countText;
    private String label;
    private boolean active;
    private String userId;

    public ContactEntry() {
        countText = null;
        label = null;
        active = true;
        userId = null;
    }

    /**
     * Parses countText on each call. Null or non-integer text gives 0; for example "12" gives 12
     * and "12a" gives 0.
     */
    public final int getCount() {
        int i = 0;
        if (countText != null) {
            try {
                i = Integer.parseInt(countText);
            } catch (NumberFormatException numberformatexception) {
                numberformatexception.printStackTrace();
                i = 0;
            }
        }
        return i;
    }

    public final String getCountText() {
        return countText;
    }

    public final void setCountText(String s) {
        countText = s;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String s) {
        label = s;
    }

    public final boolean isActive() {
        return active;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String s) {
        // The key is fetched and converted on every call, so the comparison uses the account key
        // current at the time the id is set.
        String userKey = Base64Codec.decodeNumber(Account.getUserKey());
        // A null id always leaves the entry inactive.
        if (s != null && s.equals(userKey)) {
            active = true;
        } else {
            active = false;
        }
        userId = s;
    }
}
