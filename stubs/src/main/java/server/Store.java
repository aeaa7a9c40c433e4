/*
 * Part of the stand-in for the chat.example server (see ChatServer): what it keeps, in its data directory:
 * accounts with their rosters, profiles, messages kept for them while offline and subscription requests;
 * the posts and comments of the news feed; which channels each user follows; images as files.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store implements Serializable {
    private static final long serialVersionUID = 1L;

    static final class Account implements Serializable {
        private static final long serialVersionUID = 1L;
        final String number;
        String password;
        String nick = "", firstName = "", lastName = "", birthDate = "", gender = "";
        String city = "", province = "", region = "", email = "", mobile = "";
        /** Contact number -> entry, in the order they were added. */
        final Map<String, RosterItem> roster = new LinkedHashMap<>();
        /** Packets (type and arguments) kept while the user is offline. */
        final List<List<Object>> offline = new ArrayList<>();
        /** Numbers that asked to add this user and have no answer yet. */
        final Set<String> requests = new LinkedHashSet<>();
        final Set<String> followedChannels = new LinkedHashSet<>();
        /** The profile photo (an image id): an image sent with no status text. */
        String photo;
        /** "yyyyMMdd" and "yyyyMM" -> SMS sent in that day or month. */
        final Map<String, Integer> smsCount = new HashMap<>();

        Account(String number, String password) {
            this.number = number;
            this.password = password;
        }

        String displayName() {
            if (nick.length() > 0) {
                return nick;
            }
            String name = (firstName + " " + lastName).trim();
            return name.length() > 0 ? name : number;
        }
    }

    static final class RosterItem implements Serializable {
        private static final long serialVersionUID = 1L;
        String name, group;
        /** 0 both sides agreed, 5 asked and waiting for the other's answer. */
        int status;

        RosterItem(String name, String group, int status) {
            this.name = name;
            this.group = group;
            this.status = status;
        }
    }

    /** A status update, or a comment on one (parentId set). */
    static final class Post implements Serializable {
        private static final long serialVersionUID = 1L;
        final String id, userId, text, parentId;
        final long time;
        /** The stored image, or null. */
        final String imageId;
        final List<String> comments = new ArrayList<>();

        Post(String id, String userId, String text, String parentId, String imageId, long time) {
            this.id = id;
            this.userId = userId;
            this.text = text;
            this.parentId = parentId;
            this.imageId = imageId;
            this.time = time;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** All posts and comments by id, in posting order. */
    final Map<String, Post> posts = new LinkedHashMap<>();
    /** Numbers invited by a user (INVITEPENDING) -> the users who invited them. */
    final Map<String, Set<String>> invitations = new HashMap<>();
    long nextId = 1000;

    private transient File directory;

    static Store load(File directory) throws IOException {
        Store store = new Store();
        File file = new File(directory, "store.ser");
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                store = (Store) in.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
        store.directory = directory;
        new File(directory, "images").mkdirs();
        return store;
    }

    void save() {
        File temporary = new File(directory, "store.ser.tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temporary))) {
            out.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        temporary.renameTo(new File(directory, "store.ser"));
    }

    String newId() {
        return Long.toString(++nextId);
    }

    String saveImage(byte[] data) throws IOException {
        String id = newId();
        Files.write(new File(new File(directory, "images"), id).toPath(), data);
        return id;
    }

    /** The image's bytes, or null when there is no such image. */
    byte[] image(String id) {
        if (id == null || !id.matches("[0-9]+")) {
            return null;
        }
        File file = new File(new File(directory, "images"), id);
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Appends a line to a log file of the data directory (the SMS the server would send through a carrier). */
    void log(String name, String line) {
        try {
            Files.write(new File(directory, name).toPath(), (line + "\n").getBytes("UTF-8"),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
