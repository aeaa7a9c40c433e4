package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConversationScreenTest {

    static String updates(String number, String body) {
        return "<ActivityCollection>\n<typeReturn>STATUS_UPDATE</typeReturn>\n<startIndex>0</startIndex>\n<itemsPerPage>1</itemsPerPage>\n"
                + "<totalResults>1</totalResults>\n<userIdViewed>" + number + "</userIdViewed>\n<Activity type=\"STATUS_UPDATE\">\n<IdActivity>1016</IdActivity>\n"
                + "<userId>" + number + "</userId>\n<title>1796972599</title>\n<body>" + body + "</body>\n<postedTime>1796972599</postedTime>\n"
                + "<totalRelated>0</totalRelated>\n<person>\n<id>" + number + "</id>\n<name>\n<givenName>Bob</givenName>\n</name>\n<thumbnailUrl>" + body + "</thumbnailUrl>\n</person>\n</Activity>\n</ActivityCollection>";
    }

    /** A profile asks for its picture, the user's data and the last updates; each reply of updates rebuilds the list once. */
    @Test
    public void profileShowsPictureDataAndUpdates() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("15550100001");
        ArticleItem bob = new ArticleItem(Base64Codec.encodeNumber("15550100002"));

        ConversationScreen profile = main.AppController.openProfileScreen(bob, main.AppController.getFeedScreen());
        connection.receive(22, LoopbackConnection.args(new Object[] {bob.address, "Bob", "19900101", "Otieno"}));
        assertNotNull(connection.sentText("GETIMAGE#YOUR_API_KEY#profile#15550100002#"));
        assertEquals(bob.address, connection.lastSent(22).args.elementAt(0));
        assertNotNull(connection.sentText("GETSTATUSUPDATE#YOUR_API_KEY#0#10#15550100002"));

        FormItem picture = profile.getItem(0);
        new UpdateParser(updates("15550100002", "Hello")).join();
        new UpdateParser(updates("15550100002", "Hello")).join();
        assertEquals(4, profile.getItemCount()); // picture and name, hint, one update, data
        assertSame(picture, profile.getItem(0)); // the same person: the picture row stays
        assertEquals("Hello", ((DetailRowItem) profile.getItem(2)).getItem().getRoomName());
        profile.controller.layout();
        assertEquals(profile.getContentWidth(), profile.getItem(0).getWidth2()); // the picture row, which sets no width of its own
        assertTrue(textOf(profile.getItem(3)).startsWith(" " + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990) + ","));
        assertEquals(Localizer.getString(381), hintOf(profile));

        ConversationScreen own = main.AppController.openProfileScreen((ArticleItem) main.CacheStore.findEntry(main.Account.getUserKey()), main.AppController.getFeedScreen());
        assertEquals(Localizer.getString(352), hintOf(own));
    }

    /** The profile's data line: the age counts this year's birthday only once it has come, dates with a one-digit day or month are read, and an address wider than the screen wraps within the row. */
    @Test
    public void profileDataLineCountsTheBirthdayOfThisYearAndWraps() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("15550100001");
        ArticleItem bob = new ArticleItem(Base64Codec.encodeNumber("15550100002"));
        ConversationScreen profile = main.AppController.openProfileScreen(bob, main.AppController.getFeedScreen());
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.YEAR, -30);
        day.add(java.util.Calendar.DATE, 1);
        assertEquals(" 29,", dataLineFor(profile, connection, day)); // 30 tomorrow
        day.add(java.util.Calendar.DATE, -2);
        assertEquals(" 30,", dataLineFor(profile, connection, day)); // 30 since yesterday
        int years = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990;
        assertEquals(" " + years + ",", dataLineFor(profile, connection, "1990-1-1"));
        assertEquals(" " + years + ",", dataLineFor(profile, connection, "1/1/1990"));

        connection.receive(22, LoopbackConnection.args(new Object[] {bob.address, "Bob", "", "Otieno", null, null, null,
                "plot 12 kenyatta avenue westlands nairobi kenya"}));
        FormItem data = profile.getItem(profile.getItemCount() - 1);
        assertTrue(data instanceof InfoPanel);
        assertTrue(data.getWidth2() <= profile.getContentWidth());
    }

    private static String dataLineFor(ConversationScreen profile, LoopbackConnection connection, java.util.Calendar day) throws Exception {
        return dataLineFor(profile, connection, String.valueOf(day.get(java.util.Calendar.YEAR) * 10000
                + (day.get(java.util.Calendar.MONTH) + 1) * 100 + day.get(java.util.Calendar.DATE)));
    }

    /** The profile's data line once the server sends the given birth date. */
    private static String dataLineFor(ConversationScreen profile, LoopbackConnection connection, String birthDate) throws Exception {
        connection.receive(22, LoopbackConnection.args(new Object[] {profile.getConversation().address, "Bob", birthDate, "Otieno"}));
        return textOf(profile.getItem(profile.getItemCount() - 1));
    }

    /** The first line of the profile's data row (age, gender, address). */
    private static String textOf(FormItem data) throws Exception {
        java.lang.reflect.Field lines = InfoPanel.class.getDeclaredField("lines");
        lines.setAccessible(true);
        StringBuffer text = new StringBuffer();
        java.util.Vector labels = ((PagingState) ((java.util.Vector) lines.get(data)).elementAt(0)).entries;
        for (int i = 0; i < labels.size(); i++) {
            text.append(((Label) labels.elementAt(i)).text);
        }
        return text.toString();
    }

    private static String hintOf(ConversationScreen profile) throws Exception {
        java.lang.reflect.Field text = FollowHintItem.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(profile.getItem(1));
    }
}
