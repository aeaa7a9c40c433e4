package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Holds ImageEntry objects addressed by position, with lookup by index and size name, plain
 * append, and a put that merges by subtitle. capacity is only the Vector's initial size and is
 * reported by getCapacity; it does not limit how many entries are stored.
 */
public final class ImageSet {
    private int capacity = 0;
    /** List of images. */
    private Vector entries = null;


    public ImageSet(int capacity) {
        this.capacity=capacity;
        entries = new Vector(capacity);   
    }
  
    public final Image getImage(int key,String size) {
        Image img = null;
        // An index at or past the size gives null; a negative key makes Vector.elementAt throw.
        if (entries == null || entries.size() <= key) {
            return null;
        }
        ImageEntry me = (ImageEntry) entries.elementAt(key);
        img = me.getImage(size);
        return img;
    } 
    
    public final String getEntryName(int key) {
        if (entries == null || entries.size() <= key) {
            return null;
        }
        ImageEntry me = (ImageEntry) entries.elementAt(key);

        return me.getSubtitle();
    }
    
    public final ImageEntry getEntry(int key) {
        if (entries == null || entries.size() <= key) {
            return null;
        }
        ImageEntry me = (ImageEntry) entries.elementAt(key);
        return me;
    }
      
    public final void addEntry(ImageEntry entry) {
        // A null entry is silently ignored.
        if(entry==null){
           return;
        }
        if (entries == null) {
            entries = new Vector();
        }
        entries.addElement(entry);
    }
    public final void putEntry(ImageEntry entry) {
        
        // Every stored entry whose subtitle equals the new one is replaced by it. Before that, the
        // new entry takes the old "default" and "medium" images it lacks, so an old entry with
        // only default and a new one with only medium end up as one entry holding both.
        if (entries != null && entries.size() > 0) {
            boolean found = false;
            for (int i = 0; i < entries.size(); i++) {
                ImageEntry current = (ImageEntry) entries.elementAt(i);
                // Stored entries need non-null subtitles, and entry must be non-null here, or this
                // throws NullPointerException.
                if(current.getSubtitle().equals(entry.getSubtitle())){
                    if(current.getImage("default") != null && entry.getImage("default") == null){
                        entry.setImage("default",current.getImage("default"));
                    }
                    if(current.getImage("medium") != null && entry.getImage("medium") == null){
                        entry.setImage("medium",current.getImage("medium"));
                    }
                    if(current.getImage("default") != null && entry.getImage("default") == null){
                        entry.setImage("default",current.getImage("default"));
                    }
               entries.setElementAt(entry,i);
               // The loop goes on after a match, so several entries with the same subtitle are all
               // replaced by the same object.
               found = true;
                }
               
            }
            if (!found) {
                addEntry(entry);
            }
        }else{
          // Reached when the list is null or empty; a fresh Vector is made before appending.
          entries = new Vector(); 
          addEntry(entry);
        }
    }
    public final int getCapacity() {
        return capacity;
    }
}
