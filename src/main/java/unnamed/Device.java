/*
 * Reads the platform, model and locale system properties once at class load and derives
 * device-specific values from them: soft key codes, language, capability probes and a PIM field
 * mask. Absent properties fall back to defaults instead of failing.
 */
package unnamed;

public final class Device {
    private static String platform = System.getProperty("microedition.platform");
    private static String model = System.getProperty("device.model");
    private static String locale = System.getProperty("microedition.locale");

    public static final String describe() {
        return (new StringBuffer()).append(platform != null ? platform : "").append(",").append(model != null ? model : "").toString();
    }

    public static final int getSieScreenCode() {
        return platform != null && platform.startsWith("SIE-") ? 21 : 480;
    }

    /**
     * A SIE- platform is checked first, then Jbed, then j2me with a non-empty model other than the
     * emulator; anything else, including no platform property, gives the default -6 here and -7
     * for the right key.
     */
    public static final int leftSoftKey() {
        if (platform != null) {
            if (platform.startsWith("SIE-")) {
                return -1;
            }

            if (platform.equals("Jbed")) {
                return -202;
            }

            if (platform.equals("j2me") && model != null && model.length() > 0 && !model.equals("wtk-emulator")) {
                return -21;
            }
        }

        return -6;
    }

    public static final int rightSoftKey() {
        if (platform != null) {
            if (platform.startsWith("SIE-")) {
                return -4;
            }

            if (platform.equals("Jbed")) {
                return -203;
            }

            if (platform.equals("j2me") && model != null && model.length() > 0 && !model.equals("wtk-emulator")) {
                return -22;
            }
        }

        return -7;
    }

    public static final int getSonyEricssonKey() {
        return platform != null && platform != null && platform.startsWith("SonyEricsson") ? -11 : -9999;
    }

    /**
     * True unless the platform starts with SIE-, SonyEricsson or Nokia, so an absent platform
     * property also gives true.
     */
    public static final boolean isRightToLeft() {
        return platform != null && (platform.startsWith("SIE-") || platform.startsWith("SonyEricsson") || platform.startsWith("Nokia")) ? false : true;
    }

    /**
     * Keeps the part before the first dash, so "en-US" gives "en"; an absent or empty locale gives
     * "en".
     */
    public static final String getLanguage() {
        if (locale != null && locale.length() != 0) {
            int dash;
            return (dash = locale.indexOf("-")) != -1 ? locale.substring(0, dash) : locale;
        } else {
            return "en";
        }
    }

    /**
     * Probes by class lookup; any exception, such as ClassNotFoundException, means the API is
     * absent.
     */
    public static boolean hasWirelessMessaging() {
        try {
            Class.forName("javax.wireless.messaging.MessageConnection");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isRim() {
        return platform != null && platform.startsWith("RIM") ? true : false;
    }

    public static boolean isJtePlatform() {
        return platform != null && platform.startsWith("intent JTE") ? true : false;
    }

    public static boolean supportsSnapshot() {
        return System.getProperty("video.snapshot.encodings") != null ? true : false;
    }

    public static String[] getCaptureUrls() {
        return platform != null && platform.startsWith("Nokia") ? new String[]{"capture://image", "capture://video"} : new String[]{"capture://video"};
    }

    /**
     * On j2me with no model property, clears bit 2097152 when it is set, so 2097153 becomes 1; the
     * check guards the subtraction, and other values pass unchanged.
     */
    public static int maskPimFlag(int fields) {
        if (platform != null && platform.equals("j2me") && model == null && (fields & 2097152) > 0) {
            fields -= 2097152;
        }

        return fields;
    }
}
