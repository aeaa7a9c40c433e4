package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class Settings {

    private static int fontSize;

    private static int colorIndex;

    private static boolean soundEnabled;

    private static boolean vibrationEnabled = true;

    private static int startMode = 1;

    private static int pageSize = 2;

    private static int language = 1;

    // Set whenever a value changes so that save() only writes when needed
    private static boolean dirty = false;

    public static int getFontSize() {
        return fontSize;
    }

    public static void setFontSize(int value) {
        fontSize = value;
        dirty = true;
    }

    public static int getColorIndex() {
        return colorIndex;
    }

    public static void setColorIndex(int value) {
        colorIndex = value;
        dirty = true;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static void setSoundEnabled(boolean value) {
        soundEnabled = value;
        dirty = true;
    }

    public static boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public static void setVibrationEnabled(boolean value) {
        vibrationEnabled = value;
        dirty = true;
    }

    public static int getStartMode() {
        return startMode;
    }

    public static void setStartMode(int value) {
        startMode = value;
        dirty = true;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int value) {
        pageSize = value;
        dirty = true;
    }

    public static int getLanguage() {
        return language;
    }

    public static void setLanguage(int value) {
        language = value;
        dirty = true;
    }

    public static boolean load() {
        RecordStore store = null;
        DataInputStream input;
        byte[] buffer;

        try {
            store = RecordStore.openRecordStore("settings", true);

            if (store.getNumRecords() == 1) {
                buffer = store.getRecord(1);

                input = new DataInputStream(new ByteArrayInputStream(buffer));

                fontSize = input.readInt();
                colorIndex = input.readInt();
                soundEnabled = input.readBoolean();
                vibrationEnabled = input.readBoolean();
                startMode = input.readInt();
                pageSize = input.readInt();
                language = input.readInt();

                store.closeRecordStore();

                return true;
            }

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
                RecordStore.deleteRecordStore("settings");
            } catch (Exception exception) {
            }

            store = RecordStore.openRecordStore("settings", true);

            byteOut = new ByteArrayOutputStream();
            output = new DataOutputStream(byteOut);

            output.writeInt(fontSize);
            output.writeInt(colorIndex);
            output.writeBoolean(soundEnabled);
            output.writeBoolean(vibrationEnabled);
            output.writeInt(startMode);
            output.writeInt(pageSize);
            output.writeInt(language);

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
