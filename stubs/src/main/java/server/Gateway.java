/*
 * Part of the stand-in for the chat.example server (see ChatServer): the gateway 10001. The client sends it
 * '#'-separated commands and <messages xmlns="to_10001"> XML in messages; it answers with messages from 10001
 * whose text is the XML the client's parsers read (ActivityCollection, ChannelsCollection, from_10001).
 * The news feed is built from what users posted; comments are kept per post; images are kept as they were
 * sent and served by URL; the channels and their categories are data of this stand-in.
 */
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Gateway {
    /** Categories: id, name. */
    private static final String[][] CATEGORIES = {{"1", "News"}, {"2", "Sport"}, {"3", "Music"}};
    /** Channels: number (the client takes 100001-199999 for a channel), first name, surname, category id. */
    private static final String[][] CHANNELS = {
        {"100101", "Kulemba", "News", "1"},
        {"100102", "World", "Headlines", "1"},
        {"100201", "Football", "Scores", "2"},
        {"100301", "Top", "Charts", "3"},
    };

    private Gateway() {
    }

    /** Gives every channel an account the first time, with a first post saying what it is about. */
    static void seedChannels() {
        for (String[] channel : CHANNELS) {
            if (!ChatServer.store.accounts.containsKey(channel[0])) {
                Store.Account account = ChatServer.newAccount(channel[0], ChatServer.store.newId() + ChatServer.store.newId());
                account.firstName = channel[1];
                account.lastName = channel[2];
                String id = ChatServer.store.newId();
                ChatServer.store.posts.put(id, new Store.Post(id, channel[0], "Welcome to the " + channel[1] + " " + channel[2] + " channel.",
                        null, null, System.currentTimeMillis() / 1000));
            }
        }
    }

    static void command(ChatServer.Session session, Store.Account user, String body) {
        if (body.trim().startsWith("<")) {
            xmlCommand(session, user, body);
            return;
        }
        String[] f = body.split("#", -1);
        String name = f[0].trim();
        if (name.equals("GETMYNEWSFEED") && f.length >= 6) {
            List<Store.Post> posts = new ArrayList<>();
            for (Store.Post post : ChatServer.store.posts.values()) {
                if (post.parentId == null && inFeedOf(user, post.userId)) {
                    posts.add(post);
                }
            }
            reply(session, activities("NEWS_FEED", "STATUS_UPDATE", newestFirst(posts), number(f[4]), number(f[5]), user.number));
        } else if (name.equals("GETSTATUSUPDATE") && f.length >= 5) {
            String profile = ChatServer.number(f[4]);
            List<Store.Post> posts = new ArrayList<>();
            for (Store.Post post : ChatServer.store.posts.values()) {
                if (post.parentId == null && post.userId.equals(profile)) {
                    posts.add(post);
                }
            }
            int min = number(f[2]), max = number(f[3]);
            String kind = profile.equals(user.number) && max - min <= 1 ? "LAST_STATUS_UPDATE" : "STATUS_UPDATE";
            reply(session, activities(kind, "STATUS_UPDATE", newestFirst(posts), min, max, profile));
        } else if (name.equals("POSTSTATUSUPDATE") && f.length >= 3) {
            post(user, join(f, 2, f.length), null, null);
            sendStatusAndFeed(session, user);
        } else if (name.equals("DELETESTATUSUPDATE") && f.length >= 3) {
            Store.Post post = ChatServer.store.posts.get(f[2].trim());
            if (post != null && post.userId.equals(user.number)) {
                ChatServer.store.posts.remove(post.id);
                for (String comment : post.comments) {
                    ChatServer.store.posts.remove(comment);
                }
            }
            sendStatusAndFeed(session, user);
        } else if (name.equals("GETTHECOMMENTSOFAFEED") && f.length >= 3) {
            sendComments(session, f[2].trim());
        } else if (name.equals("POSTACOMMENT") && f.length >= 5) {
            // POSTACOMMENT#KEY#<text>#<activity id>#<activity user id>; the text may itself hold '#'
            Store.Post parent = ChatServer.store.posts.get(f[f.length - 2].trim());
            if (parent != null && parent.parentId != null) {
                parent = ChatServer.store.posts.get(parent.parentId);
            }
            if (parent != null) {
                post(user, join(f, 2, f.length - 2), parent, null);
                sendComments(session, parent.id);
            }
        } else if (name.equals("GETIMAGE") && f.length >= 4 && f[2].equals("profile")) {
            String profile = ChatServer.number(f[3]);
            String image = latestImage(profile);
            StringBuilder xml = new StringBuilder("<ActivityCollection>\n<typeReturn>RETRIEVE_IMAGE_PROFILE</typeReturn>\n");
            xml.append("<Activity type=\"RETRIEVE_IMAGE_PROFILE\">\n").append(element("userId", profile));
            if (image != null) {
                xml.append(element("image", base64(image)));
            }
            reply(session, xml.append("</Activity>\n</ActivityCollection>").toString());
        } else if (name.equals("GETIMAGE") && f.length >= 10) {
            // GETIMAGE#KEY#status#<user id>#<activity id>#<size>#<height>#<width>#<media ref>#<target>
            Store.Post post = ChatServer.store.posts.get(f[4].trim());
            String image = mediaId(f[8]);
            if (image == null && post != null) {
                image = post.imageId;
            }
            if (image == null || ChatServer.store.image(image) == null) {
                return;
            }
            reply(session, "<ActivityCollection>\n<typeReturn>RETRIEVE_IMAGE_STATUS</typeReturn>\n<Activity type=\"RETRIEVE_IMAGE_STATUS\">\n"
                    + element("IdActivity", f[4].trim()) + element("IdMediaItem", image) + element("fileFormat", f[5])
                    + element("image", base64(image)) + element("callback", f[9]) + "</Activity>\n</ActivityCollection>");
        } else {
            System.out.println("gateway: unknown command " + name);
        }
    }

    /** After the user's own status changed: the user's last status (the client's own row) and the first page of the feed. */
    private static void sendStatusAndFeed(ChatServer.Session session, Store.Account user) {
        command(session, user, "GETSTATUSUPDATE#KEY#0#1#" + user.number);
        command(session, user, "GETMYNEWSFEED#KEY###0#10#" + user.number);
    }

    private static void xmlCommand(ChatServer.Session session, Store.Account user, String body) {
        String type = attribute(body, "type");
        if (type.equals("SENDSTATUS")) {
            String image = null;
            String img64 = attribute(body, "img64");
            if (img64.length() > 0) {
                try {
                    image = ChatServer.store.saveImage(Base64.getMimeDecoder().decode(img64));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String text = attribute(body, "status_text");
            if (text.length() == 0 && image != null) {
                user.photo = image; // the client's profile photo upload: a picture with no text
            } else {
                post(user, text, null, image);
            }
        } else if (type.equals("GETCATEGORIES")) {
            StringBuilder xml = new StringBuilder("<ChannelsCollection>\n<typeReturn>CATEGORIES</typeReturn>\n");
            xml.append(element("numbersFollowsChannels", Integer.toString(user.followedChannels.size())));
            for (String[] category : CATEGORIES) {
                xml.append("<category>\n").append(element("id", category[0])).append(element("name", category[1])).append("</category>\n");
            }
            reply(session, xml.append("</ChannelsCollection>").toString());
        } else if (type.equals("GETCHANNELSBYCATEGORY")) {
            String id = attribute(body, "id");
            for (String[] category : CATEGORIES) {
                if (category[0].equals(id) || category[1].equals(id)) {
                    StringBuilder xml = new StringBuilder("<ChannelsCollection>\n<typeReturn>CHANNELSBYCATEGORIES</typeReturn>\n<category>\n");
                    xml.append(element("id", category[0])).append(element("name", category[1]));
                    for (String[] channel : CHANNELS) {
                        if (channel[3].equals(category[0])) {
                            xml.append(channel(user, channel));
                        }
                    }
                    reply(session, xml.append("</category>\n</ChannelsCollection>").toString());
                }
            }
        } else if (type.equals("GETMYCHANNELS")) {
            StringBuilder xml = new StringBuilder("<ChannelsCollection>\n<typeReturn>MYCHANNELS</typeReturn>\n");
            for (String[] channel : CHANNELS) {
                if (user.followedChannels.contains(channel[0])) {
                    xml.append(channel(user, channel));
                }
            }
            reply(session, xml.append("</ChannelsCollection>").toString());
        } else if (type.equals("GESTSTATUSUPDATEFORCATEGORY")) {
            String id = attribute(body, "id");
            List<Store.Post> posts = new ArrayList<>();
            for (Store.Post post : ChatServer.store.posts.values()) {
                for (String[] channel : CHANNELS) {
                    if (post.parentId == null && channel[0].equals(post.userId) && channel[3].equals(id)) {
                        posts.add(post);
                    }
                }
            }
            String xml = activities("STATUSUPDATEBYCATEGORY", "STATUS_UPDATE", newestFirst(posts),
                    number(attribute(body, "fromRow")), number(attribute(body, "toRow")), user.number);
            // a post of a channel the user follows says so (the client then offers Unfollow)
            for (String followed : user.followedChannels) {
                xml = xml.replace(element("userId", followed), element("userId", followed) + element("isFollowedFromRequest", "true"));
            }
            reply(session, xml);
        } else if (type.equals("FOLLOWCHANNEL")) {
            String channel = ChatServer.number(attribute(body, "channel_msisdn"));
            boolean known = false;
            for (String[] each : CHANNELS) {
                known |= each[0].equals(channel);
            }
            if (known && attribute(body, "follow").equals("true")) {
                user.followedChannels.add(channel);
            } else if (known) {
                user.followedChannels.remove(channel);
            }
            reply(session, "<messages xmlns=\"from_10001\"><message>" + element("action", "follow") + element("channelId", channel)
                    + element("result", known ? "successfull" : "failed") + "</message></messages>");
        } else if (type.equals("SENDSMSTOUSER")) {
            sendSms(session, user, ChatServer.number(attribute(body, "userTo")), attribute(body, "text"));
        } else if (type.equals("INVITEPENDING")) {
            String invited = ChatServer.number(attribute(body, "userIdPending"));
            if (invited.matches("[0-9]+") && !ChatServer.store.accounts.containsKey(invited)) {
                ChatServer.store.invitations.computeIfAbsent(invited, k -> new java.util.LinkedHashSet<>()).add(user.number);
                ChatServer.store.log("sms-out.txt", ChatServer.now() + " " + user.number + " -> " + invited + ": "
                        + user.displayName() + " invites " + attribute(body, "name") + " " + attribute(body, "surname")
                        + " to Kulemba: http://app.example");
            }
        } else if (type.equals("DELETEPENDINGUSER")) {
            String pending = ChatServer.number(attribute(body, "userIdPending"));
            java.util.Set<String> inviters = ChatServer.store.invitations.get(pending);
            if (inviters != null) {
                inviters.remove(user.number);
                if (inviters.isEmpty()) {
                    ChatServer.store.invitations.remove(pending);
                }
            }
            reply(session, "<messages xmlns=\"from_10001\"><message>" + element("action", "removed")
                    + element("userId", ChatServer.address(pending)) + element("result", "successfull") + "</message></messages>");
        } else {
            System.out.println("gateway: unknown command " + type);
        }
    }

    /** Sends an SMS for the user within the day's and the month's quota, to the carrier's outbox (sms-out.txt). */
    private static void sendSms(ChatServer.Session session, Store.Account user, String to, String text) {
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String month = day.substring(0, 6);
        int sentToday = user.smsCount.getOrDefault(day, 0), sentThisMonth = user.smsCount.getOrDefault(month, 0);
        if (sentToday >= Integer.getInteger("chat.smsPerDay", 5)) {
            reply(session, "<messages xmlns=\"from_10001\"><message>" + element("action", "smsexceded_day") + "</message></messages>");
        } else if (sentThisMonth >= Integer.getInteger("chat.smsPerMonth", 50)) {
            reply(session, "<messages xmlns=\"from_10001\"><message>" + element("action", "smsexceded_month") + "</message></messages>");
        } else {
            user.smsCount.keySet().removeIf(key -> !key.equals(day) && !key.equals(month));
            user.smsCount.put(day, sentToday + 1);
            user.smsCount.put(month, sentThisMonth + 1);
            ChatServer.store.log("sms-out.txt", ChatServer.now() + " " + user.number + " -> " + to + ": " + text);
        }
    }

    private static boolean inFeedOf(Store.Account user, String author) {
        Store.RosterItem item = user.roster.get(author);
        return author.equals(user.number) || (item != null && item.status == 0) || user.followedChannels.contains(author);
    }

    private static Store.Post post(Store.Account user, String text, Store.Post parent, String image) {
        String id = ChatServer.store.newId();
        Store.Post post = new Store.Post(id, user.number, text, parent == null ? null : parent.id, image, System.currentTimeMillis() / 1000);
        ChatServer.store.posts.put(id, post);
        if (parent != null) {
            parent.comments.add(id);
        }
        return post;
    }

    /** The commented activity first, then its comments, as COMMENTS_ON_FEED. */
    private static void sendComments(ChatServer.Session session, String id) {
        Store.Post post = ChatServer.store.posts.get(id);
        if (post == null) {
            return;
        }
        if (post.parentId != null && ChatServer.store.posts.containsKey(post.parentId)) {
            post = ChatServer.store.posts.get(post.parentId);
        }
        List<Store.Post> posts = new ArrayList<>();
        posts.add(post);
        for (String comment : post.comments) {
            if (ChatServer.store.posts.containsKey(comment)) {
                posts.add(ChatServer.store.posts.get(comment));
            }
        }
        StringBuilder xml = new StringBuilder("<ActivityCollection>\n<typeReturn>COMMENTS_ON_FEED</typeReturn>\n");
        xml.append(element("startIndex", "0")).append(element("itemsPerPage", Integer.toString(posts.size())))
                .append(element("totalResults", Integer.toString(post.comments.size())));
        for (Store.Post each : posts) {
            xml.append(activity(each, each == post ? "STATUS_UPDATE" : "COMMENT"));
        }
        reply(session, xml.append("</ActivityCollection>").toString());
    }

    private static List<Store.Post> newestFirst(List<Store.Post> posts) {
        Collections.reverse(posts);
        return posts;
    }

    private static String activities(String typeReturn, String type, List<Store.Post> posts, int min, int max, String viewed) {
        min = Math.max(0, Math.min(min, posts.size()));
        max = Math.max(min, Math.min(max, posts.size()));
        StringBuilder xml = new StringBuilder("<ActivityCollection>\n");
        xml.append(element("typeReturn", typeReturn)).append(element("startIndex", Integer.toString(min)))
                .append(element("itemsPerPage", Integer.toString(max - min))).append(element("totalResults", Integer.toString(posts.size())))
                .append(element("userIdViewed", viewed));
        for (Store.Post post : posts.subList(min, max)) {
            xml.append(activity(post, type));
        }
        return xml.append("</ActivityCollection>").toString();
    }

    private static String activity(Store.Post post, String type) {
        StringBuilder xml = new StringBuilder("<Activity type=\"" + type + "\">\n");
        String time = Long.toString(post.time);
        xml.append(element("IdActivity", post.id)).append(element("userId", post.userId)).append(element("title", time))
                .append(element("body", post.text)).append(element("postedTime", time))
                .append(element("totalRelated", Integer.toString(post.comments.size())));
        if (post.parentId != null) {
            Store.Post parent = ChatServer.store.posts.get(post.parentId);
            xml.append(element("parentActivityId", post.parentId));
            if (parent != null) {
                xml.append(element("OwnerParentActivityId", parent.userId));
            }
        }
        if (post.imageId != null) {
            String url = "http://" + ChatServer.host + (ChatServer.httpPort == 80 ? "" : ":" + ChatServer.httpPort) + "/image/" + post.imageId;
            xml.append("<mediaItems TotalItemsImage=\"1\">\n").append(element("type", "IMAGE")).append(element("url", url))
                    .append(element("urlPreview", url)).append(element("MediaId", post.imageId)).append("</mediaItems>\n");
        }
        Store.Account author = ChatServer.store.accounts.get(post.userId);
        if (author != null) {
            xml.append("<person>\n").append(element("id", author.number)).append("<name>\n")
                    .append(element("givenName", author.firstName.length() > 0 ? author.firstName : author.displayName()))
                    .append(element("familyName", author.lastName)).append("</name>\n");
            Store.Post status = latest(author.number);
            if (status != null) {
                xml.append(element("thumbnailUrl", status.text));
            }
            xml.append("</person>\n");
        }
        return xml.append("</Activity>\n").toString();
    }

    private static String channel(Store.Account user, String[] channel) {
        return "<channel>\n" + element("msisdn", channel[0]) + element("firstName", channel[1]) + element("surName", channel[2])
                + element("isFollowedFromRequest", Boolean.toString(user.followedChannels.contains(channel[0]))) + "</channel>\n";
    }

    /** The user's newest status update, or null. */
    private static Store.Post latest(String number) {
        Store.Post latest = null;
        for (Store.Post post : ChatServer.store.posts.values()) {
            if (post.parentId == null && post.userId.equals(number)) {
                latest = post;
            }
        }
        return latest;
    }

    /** The profile picture: the user's photo, else the newest image the user posted. */
    private static String latestImage(String number) {
        Store.Account account = ChatServer.store.accounts.get(number);
        if (account != null && account.photo != null) {
            return account.photo;
        }
        String image = null;
        for (Store.Post post : ChatServer.store.posts.values()) {
            if (post.imageId != null && post.userId.equals(number)) {
                image = post.imageId;
            }
        }
        return image;
    }

    /** The image a media reference names: its MediaId or its URL; null when it names none. */
    private static String mediaId(String reference) {
        Matcher matcher = Pattern.compile("([0-9]+)\\s*$").matcher(reference == null ? "" : reference);
        return matcher.find() && ChatServer.store.image(matcher.group(1)) != null ? matcher.group(1) : null;
    }

    private static String base64(String image) {
        return Base64.getEncoder().encodeToString(ChatServer.store.image(image));
    }

    private static void reply(ChatServer.Session session, String xml) {
        session.send(new WirePacket(48, ChatServer.address(ChatServer.GATEWAY), xml, ChatServer.now()));
    }

    /** A leaf element, or nothing for an empty value (the parsers would take the end tag for its text). */
    private static String element(String name, String value) {
        return value == null || value.length() == 0 ? "" : "<" + name + ">" + escape(value) + "</" + name + ">\n";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An attribute of the command's XML (spaces around '=' allowed), with &amp; &lt; &gt; &quot; undone. */
    private static String attribute(String xml, String name) {
        Matcher matcher = Pattern.compile("[\\s<]" + Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        if (!matcher.find()) {
            return "";
        }
        return matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static String join(String[] fields, int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < to; i++) {
            text.append(i > from ? "#" : "").append(fields[i]);
        }
        return text.toString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
