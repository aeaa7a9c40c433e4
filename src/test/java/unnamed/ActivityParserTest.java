package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ActivityParserTest {

    private static String activity(String id, String type, String body, String person) {
        return "<Activity type=\"" + type + "\">\n<IdActivity>" + id + "</IdActivity>\n<userId>447700900123</userId>\n"
                + "<title>T" + id + "</title>\n<body>" + body + "</body>\n<postedTime>1765432100</postedTime>\n"
                + "<totalRelated>1</totalRelated>\n<person>\n<id>447700900123</id>\n<name>\n<givenName>" + person
                + "</givenName>\n<familyName>Smith</familyName>\n</name>\n</person>\n</Activity>\n";
    }

    @Test
    public void newsFeedGivesOneItemPerActivityWithItsPerson() {
        ActivityParser parser = new ActivityParser();
        ContactEntry feed = parser.parse("<ActivityCollection>\n<typeReturn>NEWS_FEED</typeReturn>\n<startIndex>0</startIndex>\n"
                + "<totalResults>2</totalResults>\n" + activity("501", "NEWS", "Hello", "Ann")
                + "<Activity type=\"NEWS\">\n<IdActivity>502</IdActivity>\n<mediaItems TotalItemsImage=\"1\">\n<type>IMAGE</type>\n"
                + "<MediaId>77</MediaId>\n</mediaItems>\n</Activity>\n</ActivityCollection>");
        assertTrue(parser.isNewsFeed());
        assertEquals("2", feed.getLabel());
        assertEquals(2, feed.size());
        ChatMessage first = (ChatMessage) feed.elementAt(0);
        assertEquals("NEWS", first.getType());
        assertEquals("501", first.getChannel());
        assertEquals("Hello", first.getRoomName());
        assertEquals("1765432100", first.getStatus());
        assertEquals(1, first.getPosition());
        assertEquals("Ann", first.getHandler().getAvatarUrl());
        assertEquals("447700900123", first.getHandler().getUserId());
        ChatMessage second = (ChatMessage) feed.elementAt(1);
        assertTrue(second.hasPayload());
        assertEquals("77", second.getPayloadRef().getEntryName(0));
    }

    @Test
    public void commentsOnFeedStartWithTheCommentedActivity() {
        ActivityParser parser = new ActivityParser();
        ContactEntry comments = parser.parse("<ActivityCollection>\n<typeReturn>COMMENTS_ON_FEED</typeReturn>\n"
                + activity("501", "NEWS", "Hello", "Ann") + activity("601", "COMMENT", "Nice", "Bob") + "</ActivityCollection>");
        assertTrue(parser.isCommentsOnFeed());
        assertEquals(2, comments.size());
        assertEquals("501", ((ChatMessage) comments.elementAt(0)).getChannel());
        assertEquals("Nice", ((ChatMessage) comments.elementAt(1)).getRoomName());
    }
}
