/*
 * Loads five icon strips from one resource file into tile arrays, and maps program codes and
 * strings to single tiles. loadIcons must run before any getter, since the arrays are null until
 * then. Each strip's height is kept as the size of its icons.
 */
package main;

import javax.microedition.lcdui.Image;

import unnamed.ImageUtils;
import unnamed.ResourceReader;

public final class IconSet {

    private static int headerIconSize;
    private static int protocolIconSize;
    private static int actionIconSize;
    private static int numberedIconSize;
    private static int statusIconSize;

    private static Image[] protocolIcons;
    private static Image[] actionIcons;
    private static Image[] numberedIcons;
    private static Image[] statusIcons;

    public static void loadIcons() {
        // The five blocks are read in a fixed order (header, protocol, action, numbered, status),
        // so the resource file must hold them in that order.
        ResourceReader.open("/icons.dat");

        byte[] bytes = ResourceReader.readBytes();
        Image sprite = Image.createImage(bytes, 0, bytes.length);
        headerIconSize= sprite.getHeight();
        // Only the height of the first strip is kept; its split result is not stored.
        ImageUtils.splitImage(sprite, headerIconSize);

        bytes = ResourceReader.readBytes();
        sprite = Image.createImage(bytes, 0, bytes.length);
        protocolIconSize = sprite.getHeight();
        protocolIcons = ImageUtils.splitImage(sprite, protocolIconSize);

        bytes = ResourceReader.readBytes();
        sprite = Image.createImage(bytes, 0, bytes.length);
        actionIconSize = sprite.getHeight();
        actionIcons = ImageUtils.splitImage(sprite, actionIconSize);

        bytes = ResourceReader.readBytes();
        sprite = Image.createImage(bytes, 0, bytes.length);
        numberedIconSize = sprite.getHeight();
        numberedIcons = ImageUtils.splitImage(sprite, numberedIconSize);

        bytes = ResourceReader.readBytes();
        sprite = Image.createImage(bytes, 0, bytes.length);
        statusIconSize = sprite.getHeight();
        statusIcons = ImageUtils.splitImage(sprite, statusIconSize);

        ResourceReader.close();
    }
    
    public static int getHeaderIconSize() {
        return headerIconSize;
    }
    
    public static int getProtocolIconSize() {
        return protocolIconSize;
    }
    
    public static int getStatusIconSize() {
        return statusIconSize;
    }

    public static int getActionIconSize() {
        return actionIconSize;
    }

    public static int getNumberedIconSize() {
        return numberedIconSize;
    }
    
    /**
     * Action codes 1 to 6 map to tiles 1, 3, 5, 6, 4 and 2. Any other code, including 0, falls
     * back to tile 0.
     */
    public static Image getActionIcon(int action) {
        switch (action) {
	        case 2:
	        	return actionIcons[3];
	        case 3:
	            return actionIcons[5];
	        case 4:
	            return actionIcons[6];
	        case 1:
	            return actionIcons[1];
	        case 5:
	            return actionIcons[4];
	        case 6:
	            return actionIcons[2];
	        default:
	            return actionIcons[0];
        }        
    }
    
    /**
     * Codes 3 and 4 share tile 3, and code 6 and any unknown code share tile 4.
     */
    public static Image getStatusIcon(int status) {
        switch (status) {
            case 0:
                return statusIcons[0];
            case 5:
                return statusIcons[1];
            case 2:
                return statusIcons[2];
            case 3:
                return statusIcons[3];
            case 4:
                return statusIcons[3];
            case 6:
                return statusIcons[4];
            default:
                return statusIcons[4];
        }
    }
    
    public static Image getNumberedIcon(int index) {
    	// index must be at least 1. Index 1 gives tile 0, and an index past the end is clamped:
    	// with 9 tiles, index 12 gives tile 8. An index of 0 or below gives a negative array index
    	// and throws.
    	return numberedIcons[Math.min(index, numberedIcons.length) - 1];
    }
    
    public static Image getPlaceholderIcon() {
        // The status strip must hold at least 11 tiles, since tiles up to 10 are used here and
        // below.
        return statusIcons[5];
    }
    
    public static Image getProfileIcon(String label) {
    	if ("111".equals(label)) {
    		return statusIcons[8];
    	} else {
    		return statusIcons[7];
    	}
    }

    /**
     * address must not be null; only its first character is checked.
     */
    public static Image getPrefixIcon(String address) {
        if (address.startsWith("1")) {
            return statusIcons[9];
        } else if (address.startsWith("2")) {
            return statusIcons[10];
        } else {
            return statusIcons[0];
        }
    }
    
    /**
     * Four fixed lowercase protocol names map to tiles 0 to 3. Anything else, including null, gets
     * tile 4.
     */
    public static Image getProtocolIcon(String address) {
        if ("icq".equals(address)) {
            return protocolIcons[0];
        } else if ("yahoo".equals(address)) {
            return protocolIcons[1];
        } else if ("msn".equals(address)) {
            return protocolIcons[2];
        } else if ("aim".equals(address)) {
            return protocolIcons[3];
        } else {
            return protocolIcons[4];
        }
    }    
    
}
