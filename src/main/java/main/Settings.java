/*
 * Holds the user's preferences in static fields and persists them as a single record in the RMS
 * record store named "settings". load fills the fields from that record when it exists. save
 * rewrites the whole store from the current fields once a setter has changed something. Both
 * methods handle the fields in the same fixed order, so a field added to one must be added to the
 * other at the same position.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class Settings {

    /**
     * The initial values below are the defaults that stay in force when no saved record is found.
     */
    private static int softKeyMode;

    private static int chatScreenMode;

    private static boolean offlineHidden;

    private static boolean vibrationEnabled = true;

    private static int messageSound = 1;

    private static int onlineSound = 2;

    private static int contactStorage = 1;

    // Set whenever a value changes so that save() only writes when needed
    private static boolean dirty = false;

    public static int getSoftKeyMode() {
        return softKeyMode;
    }

    public static void setSoftKeyMode(int value) {
        softKeyMode = value;
        dirty = true;
    }

    public static int getChatScreenMode() {
        return chatScreenMode;
    }

    public static void setChatScreenMode(int value) {
        chatScreenMode = value;
        dirty = true;
    }

    public static boolean isOfflineHidden() {
        return offlineHidden;
    }

    public static void setOfflineHidden(boolean value) {
        offlineHidden = value;
        dirty = true;
    }

    public static boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public static void setVibrationEnabled(boolean value) {
        vibrationEnabled = value;
        dirty = true;
    }

    public static int getMessageSound() {
        return messageSound;
    }

    public static void setMessageSound(int value) {
        messageSound = value;
        dirty = true;
    }

    public static int getOnlineSound() {
        return onlineSound;
    }

    public static void setOnlineSound(int value) {
        onlineSound = value;
        dirty = true;
    }

    public static int getContactStorage() {
        return contactStorage;
    }

    public static void setContactStorage(int value) {
        contactStorage = value;
        dirty = true;
    }

    /**
     * Returns true only when the store holds exactly one record and all seven values decode; the
     * store is closed on every path.
     */
    public static boolean load() {
        RecordStore store = null;
        DataInputStream input;
        byte[] buffer;

        try {
            store = RecordStore.openRecordStore("settings", true);

            // Record IDs in a new store start at 1, and save recreates the store before adding its
            // one record, so that record is read back as ID 1.
            if (store.getNumRecords() == 1) {
                buffer = store.getRecord(1);

                input = new DataInputStream(new ByteArrayInputStream(buffer));

                softKeyMode = input.readInt();
                chatScreenMode = input.readInt();
                offlineHidden = input.readBoolean();
                vibrationEnabled = input.readBoolean();
                messageSound = input.readInt();
                onlineSound = input.readInt();
                contactStorage = input.readInt();

                store.closeRecordStore();

                return true;
            }

            // Zero records, or more than one, marks the defaults dirty so the next save writes
            // them out; an exception thrown earlier skips this.
            dirty = true;
        } catch (Exception exception) {
        }

        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception exception) {
            }
        }

        return false;
    }

    /**
     * Returns false both when nothing has changed and when writing fails, and true only after the
     * record is added and the store is closed.
     */
    public static boolean save() {
        if (!dirty) {
            return false;
        }

        RecordStore store = null;
        DataOutputStream output;
        ByteArrayOutputStream byteOut;
        byte[] buffer;

        try {
            try {
                // Deleting the store first drops any old records so the new record gets ID 1; a
                // failed delete, as when no store exists yet, is ignored.
                RecordStore.deleteRecordStore("settings");
            } catch (Exception exception) {
            }

            store = RecordStore.openRecordStore("settings", true);

            byteOut = new ByteArrayOutputStream();
            output = new DataOutputStream(byteOut);

            // The layout is two ints, two booleans, then three ints, matching the read order in
            // load.
            output.writeInt(softKeyMode);
            output.writeInt(chatScreenMode);
            output.writeBoolean(offlineHidden);
            output.writeBoolean(vibrationEnabled);
            output.writeInt(messageSound);
            output.writeInt(onlineSound);
            output.writeInt(contactStorage);

            buffer = byteOut.toByteArray();

            store.addRecord(buffer, 0, buffer.length);
            store.closeRecordStore();

            return true;
        } catch (Exception exception) {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e2) {
                }
            }
        }

        return false;
    }
}
