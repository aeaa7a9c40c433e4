/*
 * Keeps an in-memory table of contact entries keyed by address and a history list of ItemData
 * items, and persists the history, a user list and two text blobs in record stores. findEntry and
 * putEntry create or merge entries, and the history code calls findEntry, so handling history can
 * add entries to the table. addToHistory trims the list by count, by per-name limits and by free
 * memory, then saves it when the last load or save is over 15 minutes old. saveHistory and
 * loadHistory walk the list in opposite orders, so the list keeps its order across a round trip.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.ArticleItem;
import unnamed.Clock;
import unnamed.Contact;
import unnamed.ItemData;
import unnamed.UpdateParser;

public final class CacheStore {

    private static Hashtable entries = new Hashtable();
    
    /**
     * Ordered oldest first: new items are appended, and the trimming code treats the end as the
     * newest.
     */
    private static Vector history = new Vector();
    private static int lastStoreTime = 0;
    
    /**
     * Set by markSync and written as the first record of the users store.
     */
    private static int lastSyncTime = 0;
	
    /**
     * Never returns null. An unknown address gets a new ArticleItem registered through putEntry,
     * which gives it the defaults set there.
     */
    public static Contact findEntry(String address) {
        if (entries.containsKey(address)) {
            return ((ArticleItem)entries.get(address));
        }
        return (putEntry(new ArticleItem(address)));
    }
    
    /**
     * Merges into an existing entry or registers a new one, and returns the object now in the
     * table. On a merge, an incoming field overwrites the stored one only when it is set: non-null
     * for strings, not -1 for numbers.
     */
    public static Contact putEntry(ArticleItem item) {
        if (entries.containsKey(item.address)) {
            ArticleItem stored = (ArticleItem)entries.get(item.address);
            if (item.displayName != null) {
                stored.displayName = item.displayName;
            }
            if (item.group != null) {
                stored.group = item.group;
            }
            if (item.imageIndex != 0xFFFFFFFF) { // -1
                stored.imageIndex = item.imageIndex;
            }
            if (item.rank != -1) {
                stored.rank = item.rank;
            }
            if (item.refreshCount != -1) {
                stored.refreshCount = item.refreshCount;
            }
            return stored;
        } else {
            // Only new entries are checked. One exact display name, compared case-insensitively
            // after trimming, is swapped for another fixed name.
            if (item.displayName != null && item.displayName.toLowerCase().trim().equals("ask joe!")) {
                item.displayName = "Ask Tunebox!";
            }
            
            entries.put(item.address, item);
            // Defaults replace -1 after the put, on the same object: image index 8, rank 0 and
            // refresh count 0.
            if (item.imageIndex == -1) {
                item.imageIndex = 8;
            }
            if (item.rank == -1) {
                item.rank = 0;
            }
            if (item.refreshCount == -1) {
                item.refreshCount = 0;
            }
            
            return item;
        }
    }
    
    public static void removeEntry(String address) {
        entries.remove(address);
    }
    
    /**
     * Every entry gets image index 1, and ArticleItem entries also have their refresh count reset
     * to 0.
     */
    public static void setAllOffline() {
        Enumeration e = entries.elements();
        while (e.hasMoreElements()) {
            Contact entry = (Contact)e.nextElement();
            entry.imageIndex = 1;
            if (entry instanceof ArticleItem) {
                ((ArticleItem)entry).refreshCount = 0;
            }
        }
    }
    
    
    /**
     * Synchronized on the class, so two calls to this method cannot interleave; the other history
     * methods are not synchronized. A zero time is filled with the current Clock seconds.
     */
    public static synchronized void addToHistory(ItemData fileInfo) {
        
        if (fileInfo.time == 0) {
            fileInfo.time = Clock.currentTimeSeconds();
        }
        
        history.addElement(fileInfo);
        
        // cap history size
        Hashtable counts = new Hashtable();
        int maxItems = 200;
        // Walks from newest to oldest. maxItems drops for every item visited, disabled ones
        // included, so after 200 newer items each further enabled item is removed while disabled
        // ones stay. Inside that window, an enabled item is also removed once its name (text, or
        // else name) already has its limit of newer items: 2 when isThreeDigit or isFourDigit
        // holds for its entry, 20 otherwise. For example, the third newest enabled item under such
        // a name is removed.
        for (int i = history.size() - 1; i >= 0; i--) {
            ItemData info = (ItemData)history.elementAt(i);
            if (info.enabled) {
                if (maxItems <= 0) {
                    history.removeElementAt(i);
                } else {
                    String name = info.text == null ? info.name : info.text;
                    int count = 0;
                    if (counts.containsKey(name)) {
                        count = ((Integer)counts.get(name)).intValue();
                    }
                    // findEntry adds an entry for a name that has none yet.
                    Contact entry = CacheStore.findEntry(name);
                    int limit;
                    if (entry.isThreeDigit() || entry.isFourDigit()) {
                        limit = 2;
                    } else {
                        limit = 20;
                    }
                    if (count >= limit) {
                        history.removeElementAt(i);
                    } else {
                        counts.put(name, new Integer(count + 1));
                    }
                }
            }
            maxItems--;
        }
        
        // drop entries while free memory is low
        int index = 0;
        long freeMem = 0;
        // Next, removes items from the oldest end while free memory is under 100000 bytes. Enabled
        // items are removed first; a disabled item is removed only below 40000 bytes, and
        // otherwise index steps past it. The loop stops when index reaches the last item, so the
        // newest item is never removed here. Garbage collection is requested after each removal so
        // that the next reading can reflect the freed item.
        while (history.size() - 1 > index && ((freeMem = Runtime.getRuntime().freeMemory()) < 100000L)) {
            ItemData info = (ItemData)history.elementAt(index);
            if (info.enabled || freeMem < 40000L) {
                history.removeElementAt(index);
                Runtime.getRuntime().gc();
            } else {
                index++;
            }
        }
        
        history.trimToSize();
        // Saves once more than 900 seconds have passed since the last loadHistory or saveHistory.
        if (Clock.currentTimeSeconds() - lastStoreTime > 15*60) {
            saveHistory();
        }
    }
    
    /**
     * A null argument gives an empty array. Text is compared before name.
     */
    public static ItemData[] findHistory(String text) {
        Vector matches = new Vector();
        for (int i = 0; i < history.size(); i++) {
            ItemData info = (ItemData)history.elementAt(i);
            if (text != null && info.text != null && info.text.equals(text)) {
                matches.addElement(info);
            } else if (text != null && info.name != null && info.name.equals(text)) {
                matches.addElement(info);
            }
        }
        ItemData[] infos = new ItemData[matches.size()];
        matches.copyInto(infos);
        return infos;
    }
    
    /**
     * localName must not be null, since equals is called on it.
     */
    public static void removeFromHistory(String localName) {
        for (int i = history.size() - 1; i >= 0; i--) {
            ItemData info = (ItemData)history.elementAt(i);
            if (localName.equals(info.text) || localName.equals(info.name)) {
                history.removeElementAt(i);
            }
        }
    }
    
    /**
     * Returns how many loaded items were both disabled and named, or -1 on any failure. Records
     * are read from ID 1 upward and each is inserted at the front. Because saveHistory writes
     * newest first, the list ends up oldest first again, ahead of any items it already held.
     */
    public static int loadHistory() {
        lastStoreTime = Clock.currentTimeSeconds();
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("history", true);
            int pendingContacts = 0;
            for (int i = 1; i <= store.getNumRecords(); i++) {
                byte[] bytes = store.getRecord(i);
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes));
                ItemData fileInfo = new ItemData();
                fileInfo.name = stream.readUTF();
                if (fileInfo.name.length() == 0) {
                    fileInfo.name = null;
                }
                fileInfo.text = stream.readUTF();
                if (fileInfo.text.length() == 0) {
                    fileInfo.text = null;
                }
                fileInfo.body = stream.readUTF();
                fileInfo.enabled = stream.readBoolean();
                fileInfo.time = stream.readInt();
                // Size and chunks are read in their own try, so a record that ends after the time
                // field still loads, with those fields left unchanged.
                try {
                    fileInfo.size = stream.readInt();
                    Vector chunks = new Vector();
                    // Chunks are length-prefixed blocks repeated to the end of the record. The
                    // read that fails at the end of the data is what ends the loop, and the array
                    // is set only when at least one block was read.
                    while (true) {
                        try {
                            int size = stream.readInt();
                            byte[] data = new byte[size];
                            stream.read(data);
                            chunks.addElement(data);
                        } catch (Exception e) {
                            if (chunks.size() > 0) {
                                fileInfo.chunks = new byte[chunks.size()][];
                                for (int ii = 0; ii < chunks.size(); ii++) {
                                    fileInfo.chunks[ii] = (byte[])chunks.elementAt(ii);
                                }
                            }
                            break;
                        }
                    }
                } catch (Exception e) { }
                history.insertElementAt(fileInfo, 0);
                // Each such item increments the flags of its name's entry, creating the entry if
                // needed.
                if (!fileInfo.enabled && fileInfo.name != null) {
                    Contact entry = CacheStore.findEntry(fileInfo.name);
                    entry.flags++;
                    pendingContacts++;
                }
                stream.close();
            }
            store.closeRecordStore();
            return pendingContacts;
            
        } catch (Exception e) {
            e.printStackTrace();
            try { store.closeRecordStore(); } catch (Exception e2) { }
        }
        return -1;
    }
    
    /**
     * Rewrites the store from scratch, newest item first, one record per item. Chunks are kept up
     * to the first one that would not fit. Once a whole record would not fit, it and all older
     * items are left out, and both cases still return true.
     */
    public static boolean saveHistory() {
        lastStoreTime = Clock.currentTimeSeconds();
        RecordStore store = null;
        try {
            try { RecordStore.deleteRecordStore("history"); } catch (Exception e) { }
            store = RecordStore.openRecordStore("history", true);
            for (int i = history.size() - 1; i >= 0; i--) {
                ItemData fileInfo = (ItemData)history.elementAt(i);
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream stream = new DataOutputStream(byteStream);
                stream.writeUTF(fileInfo.name == null ? "" :  fileInfo.name);
                stream.writeUTF(fileInfo.text == null ? "" : fileInfo.text);
                stream.writeUTF(fileInfo.body);
                stream.writeBoolean(fileInfo.enabled);
                stream.writeInt(fileInfo.time);
                stream.writeInt(fileInfo.size);
                if (fileInfo.chunks != null) {
                    for (int ii = 0; ii < fileInfo.chunks.length; ii++) {
                        if (byteStream.size() + 2 + fileInfo.chunks[ii].length < store.getSizeAvailable()) {
                            stream.writeInt(fileInfo.chunks[ii].length);
                            stream.write(fileInfo.chunks[ii]);
                        } else {
                            break;
                        }
                    }
                }
                byte[] bytes = byteStream.toByteArray();
                if (bytes.length >= store.getSizeAvailable()) {
                    break;
                }
                store.addRecord(bytes, 0, bytes.length);
                stream.close();
                byteStream.close();
            }
            store.closeRecordStore();
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            try { store.closeRecordStore(); } catch (Exception e) { }
        }
        return false;
    }
    
    public static void markSync() {
        lastSyncTime = Clock.currentTimeSeconds();
    }
    
    public static void pingClock() {
        Clock.currentTimeSeconds();
    }    
    
    public static void pingTimer() {
        Clock.currentTimeSeconds();
    }  
    
    /**
     * Replaces the users store with a record holding lastSyncTime, then one record per user with
     * address, display name, group (empty for null) and rank. If a user record would not fit or
     * any error occurs, the store is deleted and false is returned, so no partial list remains.
     */
    public static boolean saveUsers(ArticleItem[] newUsers) {
        boolean success = true;
        RecordStore store = null;
        try {
            try { RecordStore.deleteRecordStore("users"); } catch (Exception e) { }
            store = RecordStore.openRecordStore("users", true);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream stream = new DataOutputStream(byteStream);
            stream.writeInt(lastSyncTime);
            byte[] bytes = byteStream.toByteArray();
            if (bytes.length < store.getSizeAvailable()) {
                store.addRecord(bytes, 0, bytes.length);
            }
            stream.close();
            byteStream.close();
            
            for (int i = 0; i < newUsers.length; i++) {
                byteStream = new ByteArrayOutputStream();
                stream = new DataOutputStream(byteStream);
                stream.writeUTF(newUsers[i].address);
                stream.writeUTF(newUsers[i].displayName != null ? newUsers[i].displayName : "");
                stream.writeUTF(newUsers[i].group != null ? newUsers[i].group : "");
                stream.writeInt(newUsers[i].rank);
                bytes = byteStream.toByteArray();
                if (bytes.length >= store.getSizeAvailable()) {
                    success = false;
                    break;
                }
                store.addRecord(bytes, 0, bytes.length);
                stream.close();
                byteStream.close();
            }
            
        } catch (Exception e2) {
            e2.printStackTrace();
            success = false;
        }
        if (store != null) {
            try { store.closeRecordStore(); } catch (Exception e) { }
        }
        if (!success) {
            try { RecordStore.deleteRecordStore("users"); } catch (Exception e) { }
        }
        return success;
    }	
    
    public static boolean saveActivities(String xml) {
        return saveTextRecord(xml, "activities");
    }
    
    /**
     * The stored text is handed to a new UpdateParser that is not kept. True only reports that
     * non-empty text was found and passed on; loadStatusUpdate does the same for its own store.
     */
    public static boolean loadActivities() {
        boolean success = false;
        String xml;
        if ((xml = readTextRecord("activities")) != null && xml.length() > 0) {
            new UpdateParser(xml);
            success = true;
        }
        return success;
    }
    
    public static boolean saveStatusUpdate(String xml) {
        return saveTextRecord(xml, "statusupdate");
    }
    
    public static boolean loadStatusUpdate() {
        boolean success = false;
        String xml;
        if ((xml = readTextRecord("statusupdate")) != null && xml.length() > 0) {
            new UpdateParser(xml);
            success = true;
        }
        return success;
    }
    
    /**
     * Stores one string as the only record of the named store. A missing store on delete is
     * silent. A null string leaves an empty store and returns true. A string that does not fit, or
     * that writeUTF rejects for encoding to over 65535 bytes, returns false and deletes the store.
     */
    public static boolean saveTextRecord(String xml, String store) {
        boolean success = true;
        RecordStore recStore = null;
        try {
            try { RecordStore.deleteRecordStore(store); } catch (RecordStoreNotFoundException e) { } catch (Exception e) { e.printStackTrace(); }
            recStore = RecordStore.openRecordStore(store, true);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream stream = new DataOutputStream(byteStream);
            if (xml != null) {
                stream.writeUTF(xml);
                byte[] bytes = byteStream.toByteArray();
                if (bytes.length < recStore.getSizeAvailable()) {
                    recStore.addRecord(bytes, 0, bytes.length);
                } else {
                    success = false;
                }
                stream.close();
                byteStream.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            success = false;
        }
        if (recStore != null) {
            try { recStore.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
        }
        if (!success) {
            try { RecordStore.deleteRecordStore(store); } catch (Exception e) { e.printStackTrace(); }
        }
        return success;
    }
    
    /**
     * Returns record 1 as a string, or null for an empty name, an empty store or any error.
     * Because create is set to true, a missing store is created empty.
     */
    public static String readTextRecord(String store) {
        if (store.length() <= 0) {
            return null;
        }
        String result = null;
        RecordStore recStore = null;
        try {
            recStore = RecordStore.openRecordStore(store, true);
            DataInputStream stream = null;
            if (recStore.getNumRecords() > 0) {
                byte[] bytes = recStore.getRecord(1);
                stream = new DataInputStream(new ByteArrayInputStream(bytes));
                result = stream.readUTF();
                stream.close();
            } else {
                System.out.println("Cache.loadXml(recordstore " + store + ") vuoto");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recStore != null) {
            try { recStore.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
        }
        return result;
    }	
    
    /**
     * Unlike findEntry, this never creates an entry.
     */
    public static boolean hasEntry(String address) {
        if (address == null || address.length() <= 0) {
            return false;
        }
        
        if (entries.containsKey(address)) {
            return true;
        }
        
        return false;
    }    
}
