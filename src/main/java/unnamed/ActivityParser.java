/*
 * Turns an XML activity response into a ContactEntry of ChatMessage objects, reading events from a
 * TokenReader by recursion. Each start tag calls parseElements again for its children, and that
 * call ends at the tag's own end tag. The activity, person and media item under construction, the
 * last fileFormat and the mode flags live in fields shared by every level. On closing tags the
 * parser attaches a person to its activity and adds the activity to the result. For image-status
 * responses it also hands the finished media item to a screen chosen by its callback url. Only
 * result is renewed by parse; flags and current objects carry over if one instance parses twice.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import main.AppController;

public final class ActivityParser {
    // variables de estado primero

    private boolean mediaItemsFlag = true;
    /**
     * Set by an Activity type attribute or a typeReturn of RETRIEVE_IMAGE_STATUS. It makes
     * IdActivity start a media item and makes the Activity end tag dispatch that item.
     */
    private boolean statusImageFlag = false;
    /**
     * Set only by typeReturn STATUSUPDATEBYCATEGORY and read only through its getter, as are the
     * comments-on-feed, status-update and news-feed flags for their own values.
     */
    private boolean statusUpdateByCategoryFlag = false;
    private boolean commentsOnFeedFlag = false;
    /**
     * Set by typeReturn LAST_STATUS_UPDATE; while it is true, MediaId tags create no media items.
     */
    private boolean lastStatusUpdateFlag = false;
    private boolean statusUpdateFlag = false;
    /**
     * Set by an Activity type attribute of RETRIEVE_IMAGE_PROFILE; from then on image text becomes
     * the activity label instead of media item data.
     */
    private boolean profileImageFlag = false;
    private boolean newsFeedFlag = false;
    /**
     * Last fileFormat text read while an activity was open. It stays in use for every later image
     * tag until another fileFormat replaces it.
     */
    private String fileFormat = null;
    /**
     * Media item being filled. MediaId creates one and adds it to the activity payload; IdActivity
     * in image-status mode creates one without adding it. It is cleared when an Activity closes in
     * image-status mode.
     */
    private ImageEntry currentMediaItem = null;
    /**
     * Person element being read; attached to the open activity when the person tag closes.
     */
    private UserInfo currentPerson = null;
    /**
     * Activity being built from Activity start to Activity end.
     */
    private ChatMessage currentActivity = null;
    /**
     * Collects finished activities and the list totals; any exception caught in parseElements sets
     * it to null.
     */
    private ContactEntry result;

    /**
     * Parse the response containing an XML feed. Returns null in case of
     * errors.
     */

    public final ContactEntry parse(String response) {
        // agrupador raíz del resultado final
        ContactEntry parent = null;

        // Each call starts a fresh result. The response is turned into bytes in the platform
        // default encoding and wrapped in a reader; a null response throws here and yields null.
        try {
            result = new ContactEntry();
            // construir objeto reader para manipular la respuesta
            InputStreamReader in;
            ByteArrayInputStream is;
            byte[] incoming = response.getBytes();
            is = new ByteArrayInputStream(incoming);
            in = new InputStreamReader(is);

            // The top-level call reads until the end-of-input event or an end tag at its own
            // level.
            TokenReader reader = new TokenReader(in);
            parseElements(reader);

            // Read after parsing so that a null set by a failure inside parseElements reaches the
            // caller.
            parent = result;

        } catch (Exception e) {
            e.printStackTrace();
            parent = null; // devolver null en caso de error
        }

        return parent;

    }

    /**
     * Manipule o repasse a reader até o final do nível atual ou final da
     * estrutura atual.
     */
    private void parseElements(TokenReader reader) {
        // Each call handles one nesting level: it loops over events and stops on end of input or
        // an end tag. Every start tag recurses, so the children and that tag's end tag are
        // consumed below. For simple elements the text is first taken with an extra nextEvent,
        // leaving the end tag for the recursive call. A null event throws on getType, and the
        // catch nulls the result.
        try {
            ParseEvent event = null;
            ParseEvent nextEvent = null;
            boolean done = false;
            do {

                event = reader.nextEvent();
                nextEvent = null;
                // Only event types 8, 16 and 64 are handled; any other event, such as text between
                // tags, is skipped and the loop reads on.
                switch (event.getType()) {
                    case 8:
                        // fin de la entrada
                        done = true;
                        break;

                    case 16:
                        // etiqueta de cierre
                        if ("person".equals(event.getSummary())) {
                            // A person attaches only while an activity is open; otherwise it stays
                            // in currentPerson and can be attached at a later person end.
                            if (currentActivity != null && currentPerson != null) {
                                currentActivity.setHandler(currentPerson);
                                currentPerson = null;
                            }
                        } else if ("Activity".equals(event.getSummary())
                                && statusImageFlag && currentMediaItem != null) {
                            // In image-status mode the callback text picks the target. The target
                            // is the feed screen for home or the notifications for homenews. A
                            // picture goes to the feed detail screen if one exists, and a comment
                            // goes to the feed item. Any other value drops the item.
                            if (currentMediaItem.getUrl().equals("home")) {
                                AppController.getFeedScreen()
                                        .applyUpdate(currentMediaItem);
                            } else if (currentMediaItem.getUrl().equals(
                                    "homenews")) {
                                AppController.getNotifications()
                                        .applyUpdate(currentMediaItem);
                            } else if (currentMediaItem.getUrl().equals(
                                    "picture")) {
                                if (AppController.getFeedDetail() != null) {
                                    AppController.getFeedDetail()
                                            .setPicture(currentMediaItem);
                                }
                            } else if (currentMediaItem.getUrl().equals(
                                    "comment")) {
                                AppController.getFeedItem()
                                        .updateMedia(currentMediaItem);
                            }
                            // Cleared after dispatch so the next activity does not reuse this
                            // media item.
                            currentMediaItem = null;
                        }

                        // This check runs after the dispatch above, so an activity closing in
                        // image-status mode is both dispatched and added to the result.
                        if ("Activity".equals(event.getSummary())
                                && currentActivity != null) {
                            result.addElement(currentActivity);
                            currentActivity = null;
                        }

                        // Closing a media section makes later type, url and urlPreview tags be
                        // skipped until the next mediaItems start.
                        if ("mediaItems".equals(event.getSummary())) {
                            mediaItemsFlag = false;
                        }

                        // el cierre de una etiqueta termina el nivel que abrió
                        done = true;
                        break;

                    case 64:
                        // Most branches below follow one pattern. They read the next event as text
                        // and store it on the open activity or person, and skip it when none is
                        // open. Element and setter names differ: title goes to setTimestamp,
                        // userId to setBody, body to setRoomName, postedTime to setStatus, and
                        // parentActivityId to setUrl.
                        if ("Activity".equals(event.getSummary())) {
                            // A new activity replaces any activity that was never closed.
                            currentActivity = new ChatMessage();
                            // The event right after the Activity start tag is consumed before the
                            // recursion begins.
                            nextEvent = reader.nextEvent();

                            // verificar si se solicitó imagen de perfil
                            XmlAttribute nestedItem;
                            // The type attribute can switch on profile or status image mode, and
                            // the flag stays on for the rest of the parse. Any non-null value is
                            // also stored as the activity type.
                            if ((nestedItem = event
                                    .findEntry("type")) != null
                                    && nestedItem.getValue() != null) {
                                if (nestedItem.getValue().equals(
                                        "RETRIEVE_IMAGE_PROFILE")) {
                                    profileImageFlag = true;
                                }
                            }

                            if (nestedItem != null && nestedItem.getValue() != null) {
                                if (nestedItem.getValue().equals(
                                        "RETRIEVE_IMAGE_STATUS")) {
                                    statusImageFlag = true;
                                }
                            }

                            if (nestedItem != null
                                    && nestedItem.getValue() != null) {
                                if (currentActivity != null) {
                                    currentActivity
                                            .setType(nestedItem.getValue());

                                }
                            }

                        } else if ("person".equals(event.getSummary())) {
                            currentPerson = new UserInfo();
                        } else if ("isFollowedFromRequest".equals(event
                                .getSummary())) {
                            // ignorar etiqueta inicial

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                // Any text marks the activity as flagged; only the exact text true
                                // also locks it.
                                if (currentActivity != null) {
                                    currentActivity.flag(true);

                                    String status = nextEvent.getText();
                                    if (status.equals("true")) {
                                        currentActivity.lock(true);
                                    }
                                }
                            }
                        } else if ("title".equals(event.getSummary())) {
                            // ignorar etiqueta inicial

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (currentActivity != null) {
                                    currentActivity.setTimestamp(nextEvent
                                            .getText());

                                }

                            }

                        } else if ("userId".equals(event.getSummary())) {

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (currentActivity != null) {
                                    currentActivity
                                            .setBody(nextEvent.getText());
                                }
                            }

                        } else if ("mediaItems".equals(event.getSummary())) {
                            // Opens a media section and stores TotalItemsImage as the activity
                            // count. A non-numeric value throws NumberFormatException, which
                            // reaches the outer catch and nulls the whole result.
                            mediaItemsFlag = true;
                            nextEvent = reader.nextEvent();

                            // mediaItems atributes
                            XmlAttribute nestedItem;
                            if ((nestedItem = event
                                    .findEntry("TotalItemsImage")) != null
                                    && nestedItem.getValue() != null) {
                                if (currentActivity != null) {
                                    currentActivity.setCount(Integer
                                            .parseInt(nestedItem.getValue()));
                                }
                            }
                        } else if ("type".equals(event.getSummary())) {
                            // test in mediaItems flag

                            if (mediaItemsFlag) {
                                // mediaItemsFlag starts true, so type, url and urlPreview are also
                                // read before any mediaItems element. When the flag is off the
                                // text is not consumed here, and the recursive call skips it. The
                                // type text becomes the sender that ActivityListScreen compares
                                // with AUDIO and IMAGELINK.
                                nextEvent = reader.nextEvent();
                                // testear data
                                if (nextEvent != null
                                        && nextEvent.getText() != null) {
                                    if (currentActivity != null) {
                                        currentActivity.setSender(nextEvent
                                                .getText());
                                    }

                                }

                            }

                        } else if ("url".equals(event.getSummary())) {

                            // test in mediaItems flag
                            if (mediaItemsFlag) {

                                nextEvent = reader.nextEvent();
                                // testear data
                                if (nextEvent != null
                                        && nextEvent.getText() != null) {
                                    if (currentActivity != null) {
                                        currentActivity.setCaption(nextEvent
                                                .getText());
                                    }

                                }

                            }

                        } else if ("urlPreview".equals(event.getSummary())) {

                            // test in mediaItems flag
                            if (mediaItemsFlag) {

                                // The urlPreview text becomes the author, which makes
                                // ActivityListScreen queue the row as a link.
                                nextEvent = reader.nextEvent();
                                // testear data
                                if (nextEvent != null
                                        && nextEvent.getText() != null) {
                                    if (currentActivity != null) {
                                        currentActivity.setAuthor(nextEvent
                                                .getText());
                                    }

                                }

                            }

                        } else if ("MediaId".equals(event.getSummary())) {

                            // Each MediaId creates a media item keyed by the activity's current
                            // channel and adds it to the payload. For example, two MediaId tags
                            // give two payload entries, and currentMediaItem points at the second.
                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (currentActivity != null
                                        && !lastStatusUpdateFlag) {
                                    currentMediaItem = new ImageEntry(
                                            currentActivity.getChannel(),
                                            nextEvent.getText());
                                    currentActivity.getPayloadRef()
                                            .addEntry(currentMediaItem);
                                }
                            }

                        } else if ("IdActivity".equals(event.getSummary())) {
                            // ignorar etiqueta inicial

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                // Sets the channel; in image-status mode it also starts a media
                                // item from this id alone, to be dispatched when the Activity
                                // closes.
                                if (currentActivity != null) {
                                    currentActivity
                                            .setChannel(nextEvent.getText());
                                    if (statusImageFlag) {
                                        currentMediaItem = new ImageEntry(
                                                nextEvent.getText());
                                    }
                                }
                            }

                        } else if ("fileFormat".equals(event.getSummary())) {
                            // ignorar etiqueta inicial

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                // Stored only while an activity is open, for use by later image
                                // tags.
                                if (currentActivity != null) {
                                    fileFormat = nextEvent.getText();
                                }
                            }

                        } else if ("IdMediaItem".equals(event.getSummary())) {
                            // ignorar etiqueta inicial

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                // Applies to whichever media item is current, whether it came from
                                // MediaId or IdActivity.
                                if (currentActivity != null
                                        && currentMediaItem != null) {
                                    currentMediaItem.setSubtitle(nextEvent
                                            .getText());

                                }
                            }

                        } else if ("image".equals(event.getSummary())) {
                            // ignorar etiqueta inicial

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                // Without profile mode the data is loaded into the current media
                                // item using the last fileFormat. In profile mode it becomes the
                                // activity label. With neither a media item nor profile mode the
                                // text is dropped.
                                if (currentActivity != null) {
                                    if (currentMediaItem != null
                                            && !profileImageFlag) {
                                        currentMediaItem.loadImage(fileFormat,
                                                nextEvent.getText());

                                    } else if (currentActivity != null
                                            && profileImageFlag) {
                                        currentActivity.setLabel(nextEvent
                                                .getText());
                                    }
                                }
                            }

                        } else if ("callback".equals(event.getSummary())) {
                            // ignorar etiqueta inicial

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                // Sets the url that the Activity end tag uses to choose a target
                                // screen; ignored when no media item is current.
                                if (currentMediaItem != null) {
                                    currentMediaItem.setUrl(nextEvent
                                            .getText());
                                }
                            }

                        } else if ("body".equals(event.getSummary())) {

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (currentActivity != null) {
                                    currentActivity.setRoomName(nextEvent
                                            .getText());

                                }
                            }

                        } else if ("totalRelated".equals(event.getSummary())) {

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                // A non-numeric count is printed and ignored here, unlike
                                // TotalItemsImage, so the parse goes on.
                                if (currentActivity != null) {
                                    try {
                                        currentActivity
                                                .setCommentCount(Integer
                                                        .parseInt(nextEvent
                                                                .getText()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if ("postedTime".equals(event.getSummary())) {
                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (currentActivity != null) {
                                    currentActivity
                                            .setStatus(nextEvent.getText());
                                }
                            }

                        } else if ("parentActivityId"
                                .equals(event.getSummary())) {
                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (currentActivity != null) {
                                    currentActivity.setUrl(nextEvent.getText());
                                }
                            }

                        } else if ("OwnerParentActivityId"
                                .equals(event.getSummary())) {

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (currentActivity != null) {
                                    currentActivity
                                            .setExtra(nextEvent.getText());
                                }
                            }

                        } else if ("id".equals(event.getSummary())) {

                            // An id inside a person element becomes the person's user id. Outside
                            // one it overwrites the activity channel, even if IdActivity set it
                            // earlier. With no activity open the id is ignored.
                            nextEvent = reader.nextEvent();

                            // testear data
                            if (nextEvent != null && currentActivity != null
                                    && currentPerson == null) {
                                if (nextEvent != null && currentActivity != null) {
                                    currentActivity.setChannel(nextEvent
                                            .getText());
                                }
                            } else if (nextEvent != null
                                    && currentActivity != null
                                    && currentPerson != null) {
                                currentPerson.setUserId(nextEvent.getText());
                            }

                        } else if ("familyName".equals(event.getSummary())) {

                            nextEvent = reader.nextEvent();

                            // testear data
                            if (nextEvent != null && currentPerson != null) {
                                currentPerson.setDisplayName(nextEvent
                                        .getText());
                            }

                        } else if ("givenName".equals(event.getSummary())) {

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && currentPerson != null) {
                                currentPerson
                                        .setFirstName(nextEvent.getText());
                            }
                        } else if ("customField".equals(event.getSummary())) {

                            // The text is taken straight from the next event. The type attribute
                            // gives the category, which stays null when absent, and both are
                            // passed to the person's applyProperty.
                            String category = null;
                            String text = (nextEvent = reader.nextEvent()).getText();

                            // acesso ao atributo
                            XmlAttribute nestedItem;
                            if ((nestedItem = event
                                    .findEntry("type")) != null
                                    && nestedItem.getValue() != null) {
                                if (currentPerson != null) {
                                    category = nestedItem.getValue();
                                }
                            }

                            if (currentPerson != null) {
                                currentPerson.applyProperty(category, text);
                            }

                        } else if ("thumbnailUrl".equals(event.getSummary())) {

                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && currentPerson != null) {
                                currentPerson
                                        .setAvatarUrl(nextEvent.getText());
                            }

                        } else if ("userIdViewed".equals(event.getSummary())) {

                            // A non-empty value becomes the result's user id; a failure there is
                            // printed and parsing continues.
                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null
                                    && result != null) {
                                String origin = nextEvent.getText();
                                if (origin != null && origin.length() > 0) {
                                    try {
                                        result.setUserId(origin);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if ("typeReturn".equals(event.getSummary())) {

                            // Each known value switches on one flag and unknown values are
                            // ignored. RETRIEVE_IMAGE_STATUS here has the same effect as the
                            // Activity type attribute.
                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null && nextEvent.getText() != null) {
                                if (nextEvent.getText().equals("NEWS_FEED")) {
                                    newsFeedFlag = true;
                                } else if (nextEvent.getText().equals(
                                        "LAST_STATUS_UPDATE")) {
                                    lastStatusUpdateFlag = true;
                                } else if (nextEvent.getText().equals(
                                        "STATUS_UPDATE")) {
                                    statusUpdateFlag = true;
                                } else if (nextEvent.getText().equals(
                                        "COMMENTS_ON_FEED")) {
                                    commentsOnFeedFlag = true;
                                } else if (nextEvent.getText().equals(
                                        "RETRIEVE_IMAGE_STATUS")) {
                                    statusImageFlag = true;
                                } else if (nextEvent.getText().equals(
                                        "STATUSUPDATEBYCATEGORY")) {
                                    statusUpdateByCategoryFlag = true;
                                }
                            }

                        } else if ("itemsPerPage".equals(event.getSummary())) {

                            // valor leído pero no utilizado
                            nextEvent = reader.nextEvent();

                        } else if ("startIndex".equals(event.getSummary())) {

                            // The startIndex text is stored as the result's count text.
                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null) {
                                if (nextEvent != null) {
                                    result.setCountText(nextEvent.getText());
                                }
                            }
                        } else if ("totalResults".equals(event.getSummary())) {
                            // The totalResults text becomes the result label, which
                            // ActivityListScreen parses as an integer.
                            nextEvent = reader.nextEvent();
                            // testear data
                            if (nextEvent != null) {
                                if (nextEvent != null) {
                                    result.setLabel(nextEvent.getText());
                                }

                            }
                        }

                        // recursivo
                        parseElements(reader);
                        break;

                }
            } while (!done);

        } catch (Exception e) {
            e.printStackTrace();
            result = null; // parse() returns null in case of errors
        }
    }

    /**
     * The getters are meaningful after parse and reflect every response this instance has read.
     */
    public final boolean isProfileImageRequested() {
        return profileImageFlag;
    }

    public final boolean isStatusUpdate() {
        return statusUpdateFlag;
    }

    public final boolean isLastStatusUpdate() {
        return lastStatusUpdateFlag;
    }

    public final boolean isNewsFeed() {
        return newsFeedFlag;
    }

    public final boolean isCommentsOnFeed() {
        return commentsOnFeedFlag;
    }

    public final boolean isStatusUpdateByCategory() {
        return statusUpdateByCategoryFlag;
    }

}
