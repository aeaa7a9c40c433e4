/*
 * Coordinates a MIDlet's lifecycle, its one server connection and its screens through static
 * fields that its methods share. The constructor must run first, because it stores the MIDlet and
 * the instance that connectClient registers as the connection's listener. resumeApp then shows a
 * progress screen that startApplication reports on while it loads the account, settings and caches
 * and starts connecting. Every outgoing request is built as '#'-separated or XML text and handed
 * to sendPacket. Connection events come back through onItem, which switches screens, updates the
 * cache and queues alerts, while goBack picks the previous screen from whichever optional screens
 * are still open.
 */
package main;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Base64Codec;
import unnamed.BaseCanvas;
import unnamed.BaseScreen;
import unnamed.CardBrowser;
import unnamed.Colors;
import unnamed.ContactActionScreen;
import unnamed.CommentsTab;
import unnamed.Connection;
import unnamed.ConversationScreen;
import unnamed.ArticleItem;
import unnamed.ChatMessage;
import unnamed.Clock;
import unnamed.ComposeScreen;
import unnamed.Contact;
import unnamed.ItemData;
import unnamed.ItemListener;
import unnamed.DisplayStack;
import unnamed.Element;
import unnamed.AbstractPanel;
import unnamed.ThreadScreen;
import unnamed.HomeScreen;
import unnamed.MessageScreen;
import unnamed.Localizer;
import unnamed.SplashScreen;
import unnamed.MessageListScreen;
import unnamed.ResultList;
import unnamed.ScreenOwner;
import unnamed.HttpPacketConnection;
import unnamed.HomeNewsScreen;
import unnamed.Playback;
import unnamed.PictureBrowser;
import unnamed.TimedAlert;
import unnamed.ProgressScreen;
import unnamed.SocketConnection;
import unnamed.UpdateParser;
import unnamed.ResponseFetcher;
import unnamed.ServerActionThread;
import unnamed.VerificationScreen;
import unnamed.NoticeScreen;
import unnamed.AccountForm;

/**
 * Implements ItemListener so that connection events reach onItem. Apart from the constructor and
 * onItem, every member is static, so the one instance exists to be registered as that listener.
 */
public final class AppController implements ItemListener {
    /**
     * While true, onItem case 0 stops after recording the transport, case 2 sends the verification
     * code instead of opening the home screen, and case 8 looks for the verification reply instead
     * of routing packets. A successful reply clears it.
     */
    private static boolean awaitingVerification;
	/**
	 * While true, goBack returns without changing the screen. Only setInputBlocked changes it.
	 */
	private static boolean inputBlocked = false;
    /**
     * Set by the constructor and added as a listener by connectClient, so the constructor has to
     * run before any connection is built.
     */
    private static AppController instance;
    /**
     * Filled from the MIDlet-Version application property on the first resume. Null marks that
     * startup has not run yet. The value is passed to each new connection and goes into news-feed
     * and comment requests.
     */
    private static String userName;
    /**
     * Replaced by connectClient and set to null by exitApp. Most methods here dereference it
     * without a check, so they depend on startApplication having run.
     */
    private static Connection connection;
    /**
     * The conversation currently open. hasConversation compares incoming addresses against it, and
     * onScreenChanged clears it when it is handed a ThreadScreen.
     */
    private static ThreadScreen conversationView;
    /**
     * Created by resumeApp, onScreenChanged or onItem case 1, and dropped once the login or
     * verification screen replaces it.
     */
    private static ProgressScreen progressScreen;
    /**
     * Built lazily by getHomeScreen, which also points alertManager at this screen's effects.
     * exitApp and disconnectAndClear set it to null so that it is rebuilt on the next request.
     */
    private static CardBrowser homeScreen;
    private static MessageListScreen feedScreen;
    private static MessageScreen listScreen;
    private static ResultList alternateListScreen;

    /**
     * Optional screens: a non-null field means the screen is open. goBack decides where to return
     * by testing which of them are non-null. Each is set by its open method and cleared by its
     * showWithout method or closeSearch.
     */
    private static HomeNewsScreen notificationsScreen = null;
    private static ConversationScreen profileScreen = null;
    private static Playback photoScreen = null;
    private static ContactActionScreen commentsScreen = null;
    private static CommentsTab feedItemScreen = null;
    private static ComposeScreen searchScreen = null;
    private static PictureBrowser feedDetailScreen;

    /**
     * The BaseScreen last passed to showScreen. hideCurrentScreen sets it to null, so it stays
     * null while a canvas that is not a BaseScreen is displayed.
     */
    private static BaseScreen currentScreen;
    private static MIDlet midlet;

    private static AccountForm loginScreen;
    /**
     * True while the account form is up. It stops onItem from showing the progress screen (case 1)
     * or opening the form again (case 1000), and it makes case 0 skip authentication.
     */
    private static boolean loginShown;
    /**
     * Set by exitApp. After that, pauseConnection does nothing and reconnect events no longer
     * bring back the progress screen.
     */
    private static boolean shuttingDown;
    /**
     * Set by pauseConnection. resumeApp uses it to tell a resume after a pause from the first
     * start, and an incoming message while it is set asks the platform to resume.
     */
    private static boolean paused;
    private static boolean needsSetup;
    /**
     * Toggled with the pound key. While set, message and online sounds are skipped.
     */
    private static boolean silentMode;
    /**
     * Toggled with the star key. While set, handleKey consumes every other key.
     */
    private static boolean keypadLocked;
    private static int keyRepeatCount;
    /**
     * Starts as a fresh DisplayStack and is replaced by the home screen's effects the first time
     * getHomeScreen builds it. After that, alerts are queued through the home screen.
     */
    private static DisplayStack alertManager;

    public static void setVerifying(boolean flag) {
        awaitingVerification = flag;
    }

    /**
     * Only stores the MIDlet and the listener instance. Nothing is loaded or connected until
     * resumeApp and startApplication run.
     */
    public AppController(MIDlet mIDlet) {
        instance = this;
        midlet = mIDlet;
        alertManager = new DisplayStack();
    }

    /**
     * Follows the MIDlet destroy contract: when the exit is not unconditional, throwing
     * MIDletStateChangeException asks the platform to keep the MIDlet running. Otherwise the full
     * shutdown in exitApp runs.
     */
    protected static void confirmExit(boolean unconditional) throws MIDletStateChangeException {
        if (!unconditional) {
            throw new MIDletStateChangeException();
        }
        exitApp();
    }

    /**
     * Skipped once shutdown has begun, because exitApp sets connection to null and the call would
     * fail.
     */
    protected static void pauseConnection() {
        if (!shuttingDown) {
            paused = true;
            connection.setPaused(true);
        }
    }

    /**
     * Handles two cases. Coming back from a pause, it unpauses the connection and always shows the
     * home screen, not the screen that was up before. On the very first start, marked by a null
     * userName, it loads images and shows a new progress screen. Any other resume does nothing.
     */
    protected static void resumeApp() {
        if (paused) {
            paused = false;
            connection.setPaused(false);
            showScreen(getHomeScreen());
            return;
        }
        if (userName == null) {
            userName = midlet.getAppProperty("MIDlet-Version");
            // The shared colour is set before Images.load runs, so anything drawn during loading
            // already uses it.
            Colors.colorDarkGray = 15843707;
            Images.load();
            // startApplication writes its progress messages to this screen, so it must run after
            // this call.
            progressScreen = new ProgressScreen(true);
            showScreen((BaseCanvas)progressScreen);
        }
    }

    /**
     * A null argument falls back to the home screen and builds it if needed. For a non-null
     * canvas, the canvas is made current first. hideCurrentScreen then clears the busy flag of
     * whatever BaseScreen the Display reports and forgets currentScreen. Only a BaseScreen is then
     * recorded as current and marked busy, so any other canvas leaves currentScreen null.
     */
    public static void showScreen(BaseCanvas baseCanvas) {
        if (baseCanvas != null) {
            Display.getDisplay((MIDlet)midlet).setCurrent((Displayable)baseCanvas);
            if (baseCanvas instanceof BaseScreen) {
                BaseScreen baseScreen = (BaseScreen)baseCanvas;
                hideCurrentScreen(false);
                currentScreen = baseScreen;
                baseScreen.setBusy(true);
                return;
            }
            hideCurrentScreen(false);
            return;
        }
        AppController.showScreen(AppController.getHomeScreen());
    }

    /**
     * Builds "POSTACOMMENT#<key>#<postTo>#<channel>#<body>" from the message and sends it to the
     * sender's address. The fields are joined unescaped, so a '#' inside the body becomes an extra
     * field.
     */
    public static boolean postComment(ChatMessage item, ArticleItem sender, String postTo) {
        String msgStr = "POSTACOMMENT#" + "YOUR_API_KEY"+ "#" + postTo + "#"+ item.getChannel()+"#"+item.getBody(); 
        
        return sendPacket(msgStr, sender);
    }

    /**
     * A null status is sent as an empty one. For example, "hi" gives "POSTSTATUSUPDATE#<key>#hi",
     * addressed to the profile currently shown in the feed.
     */
    public static boolean postStatus(String status) {
        if (status == null) {
            status = "";
        }
        return sendPacket("POSTSTATUSUPDATE#" + "YOUR_API_KEY" + "#" + status,
                MessageListScreen.getCurrentProfile());
    }

    /**
     * Null text or image becomes empty. The status passes through escapeXml, but the Base64 image
     * text is inserted as given, since the Base64 alphabet holds none of the characters that
     * escapeXml replaces.
     */
    public static boolean postStatusWithImage(String status, String b64Image) {
        if (status == null) {
            status = "";
        }
        if (b64Image == null) {
            b64Image = "";
        }
        String xml = "<messages xmlns=\"to_10001\"><message type = \"SENDSTATUS\" key= \"" + "YOUR_API_KEY" + "\"><userId>" + "100000000001" + "</userId><parameters status_text =\"" 
        +escapeXml(status) +"\" img64=\"" + b64Image +"\"/></message></messages>";
        return sendPacket(xml,
                MessageListScreen.getCurrentProfile());
    }

    /**
     * Clamps the range before building the request. For example, min -3 and max 0 become 0 and 1,
     * giving "GETSTATUSUPDATE#<key>#0#1#<decoded address>". The reply is addressed to the same
     * item.
     */
    public static void fetchStatusUpdates(ArticleItem pub, int min, int max) {
        if (min < 0) {
            min = 0;
        }
        if (max < 1) {
            max = 1;
        }
        String msg = "GETSTATUSUPDATE#" + "YOUR_API_KEY" + "#" + min + "#" + max + "#" + Base64Codec.decodeNumber(pub.address);
        sendPacket(msg, pub);
    }

    /**
     * Uses the same clamping as fetchStatusUpdates. The doubled '#' leaves an empty field right
     * after the key, followed by userName, the range and the decoded address of the current
     * profile.
     */
    public static void fetchNewsFeed(int min, int max) {
    	if (min < 0) {
            min = 0;
        }
        if (max < 1) {
            max = 1;
        }
        String msg ="GETMYNEWSFEED#"+"YOUR_API_KEY"+ "##"+userName+"#"+ min +"#"+max+"#"+Base64Codec.decodeNumber(MessageListScreen.getCurrentProfile().address);
    	
        sendPacket(msg, MessageListScreen.getCurrentProfile());
    }

    /**
     * A null id sends nothing. Otherwise the request has the fixed category "profile" and ends
     * with a trailing '#'.
     */
    public static void fetchProfileImage(String personsUserId) {
        if (personsUserId == null) {
            return;
        }
        String msg = "GETIMAGE#" + "YOUR_API_KEY" +"#profile#"+ personsUserId +"#";
        sendPacket(msg, MessageListScreen.getCurrentProfile());
    }

    /**
     * Appends the sizing fields after the identifiers. For example, size "s", min 0, max 5,
     * networkId "n" and ratio "r" give "GETIMAGE#<key>#<feedId>#<userId>#<url>#s#0#5#n#r".
     */
    public static void fetchImage(String userId, String feedId, String url, String networkId,
            String size, int min, int max, String ratio) {
        String msg = size 
        		+"#" + min 
        		+"#" + max 
        		+"#" + networkId +"#"+ 
        		ratio;
        String msg2 = "GETIMAGE#" + "YOUR_API_KEY" 
        		+"#" + feedId  
        		+"#" + userId 
        		+"#" + url 
        		+"#" + msg;
        sendPacket(msg2, MessageListScreen.getCurrentProfile());
    }

    /**
     * Picks the message's URL, or its channel when the URL is null or empty. It then appends the
     * extra field, or the body when there is no extra, and adds userName last. For example, URL
     * "u" and extra "x" give "GETTHECOMMENTSOFAFEED#<key>#u#x#<userName>". A null message sends
     * nothing.
     */
    public static void fetchComments(ChatMessage item) {
        if (item == null) {
            return;
        }
        String url = null;
        if (item.getUrl() != null && item.getUrl().length() > 0) {
            url = item.getUrl();
        } else {
            url = item.getChannel();
        }
        if (item.getExtra() != null && item.getExtra().length() > 0) {
            url = url + "#" + item.getExtra();
        } else if(item.getBody() != null && item.getBody().length() > 0){
            url = url + "#" + item.getBody();
        }
        url = "GETTHECOMMENTSOFAFEED#"+ "YOUR_API_KEY" + "#"+url+"#" + userName;

        sendPacket(url, MessageListScreen.getCurrentProfile());
    }

    /**
     * Returns false without sending when there is no target. The target's address is decoded to a
     * number, and both name parts pass through escapeXml before they go into the attributes.
     */
    public static boolean sendPendingInvite(ArticleItem sentTo) {
        if (sentTo == null) {
            return false;
        }
        
        String msg ="<messages xmlns=\"to_10001\"><message type = \"INVITEPENDING\" key= \"" + "YOUR_API_KEY" + "\" ><userId>" 
        	+	"100000000002"
        	+ "</userId><parameters userIdPending=\"" 
        	+	Base64Codec.decodeNumber(sentTo.address)
        	+ "\" name=\"" +escapeXml(sentTo.displayName)+ "\" surname=\"" +escapeXml(sentTo.lastName)+ "\"/></message></messages>";
        
        return sendPacket(msg, MessageListScreen.getCurrentProfile());
    }

    /**
     * Sends the current profile's decoded address as the requesting user and the target's decoded
     * address as the pending one. A null target returns false.
     */
    public static boolean deletePendingUser(ArticleItem sentTo) {
        if (sentTo == null) {
            return false;
        }
        
        ArticleItem cur = MessageListScreen.getCurrentProfile();
        String msg ="<messages xmlns=\"to_10001\"><message type = \"DELETEPENDINGUSER\" key= \"" + "YOUR_API_KEY" + "\">" +
        	"<userId>"
        		+	Base64Codec.decodeNumber(cur.address)
        	+"</userId>"
        	+"<parameters userIdPending=\"" 
        		+	Base64Codec.decodeNumber(sentTo.address)
        	+ "\" /></message></messages>";
        
        return sendPacket(msg, MessageListScreen.getCurrentProfile());
    }

    /**
     * Returns false without sending when the target is null or the text is null or empty.
     * Otherwise the text is escaped into the text attribute.
     */
    public static boolean sendSmsToUser(ArticleItem sentTo,String msgText) {
        if (sentTo == null) {
            return false;
        }
       
        if(msgText==null || msgText.length()<=0){
        	return false;
        }
        
        ArticleItem cur = MessageListScreen.getCurrentProfile();
        String msg ="<messages xmlns=\"to_10001\"><message type = \"SENDSMSTOUSER\" key= \"" + "YOUR_API_KEY" + "\">" +
        	"<userId>"
        		+	Base64Codec.decodeNumber(cur.address)
        	+"</userId>"
        	+"<parameters userTo=\"" 
        	+	Base64Codec.decodeNumber(sentTo.address)
        	+ "\" text=\""+escapeXml(msgText)+"\"/></message></messages>";
        
        return sendPacket(msg, MessageListScreen.getCurrentProfile());
    }

    // Escapes text placed inside an XML attribute value.
    private static String escapeXml(String text) {
        // Null is returned unchanged. Only &, <, > and the double quote are replaced; every other
        // character is copied as it is. For example, a<"b" becomes a&lt;&quot;b&quot;.
        if (text == null) {
            return text;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                default: buffer.append(ch);
            }
        }
        return buffer.toString();
    }
    
    /**
     * Every request goes through here. The body is the built text, the name is the target's
     * address, and the text field is the encoded number "10001". The result is whatever
     * connection.sendMessage reports. sendTo must not be null, because its address is read
     * directly.
     */
    public static boolean sendPacket(String string, ArticleItem sendTo) {
        ItemData item = new ItemData();
        item.body = string;
        item.name = sendTo.address;
        item.text = Base64Codec.encodeNumber("10001");
        return connection.sendMessage(item);
    }

    /**
     * Tears down any previous connection first. The login screen is detached from it so that it no
     * longer hears the old connection's events. Transport 1 selects HTTP on port 80, and every
     * other value selects a socket on port 143. The new connection gets the status, then this
     * controller as listener, then the login screen if it is open.
     */
    private static void connectClient(int transport, String shortName) {
        if (connection != null) {
            if (loginScreen != null) {
                connection.removeListener(loginScreen);
            }
            connection.disconnect();
            connection = null;
        }
        switch (transport) {
            default:
                connection = new SocketConnection("chat.example",
                        143, userName, midlet.getAppProperty("Kulemba-Client-Id"));
                break;
            case 1:
                connection = new HttpPacketConnection("chat.example",
                        80, userName, midlet.getAppProperty("Kulemba-Client-Id"));
        }
        connection.setStatus(shortName);
        connection.addListener(instance);
        if (loginScreen != null) {
            connection.addListener(loginScreen);
        }
    }

    /**
     * Returns 1 for the HTTP transport and 0 otherwise, which matches the numbering that
     * connectClient accepts.
     */
    public static int getTransportType() {
        if (connection instanceof HttpPacketConnection) {
            return 1;
        }
        return 0;
    }

    /**
     * Needs progressScreen from resumeApp, because every step reports on it. The stored country id
     * is passed as the transport type, so a transport recorded by onItem case 0 is reused on the
     * next start. When no account could be loaded, the setup screen is shown and no connection is
     * started.
     */
    public static void startApplication() {
        progressScreen.setMessage(Localizer.getString(23));
        needsSetup = !Account.loadAccount();
        AppController.connectClient(Account.getCountryId(), Account.getUsername());
        progressScreen.setMessage(Localizer.getString(26));
        Settings.load();
        progressScreen.setMessage(Localizer.getString(25));
        IconSet.loadIcons();
        progressScreen.setMessage(Localizer.getString(27));
        SoundPlayer.loadSounds();
        progressScreen.setMessage(Localizer.getString(24));
        Emoticons.load();
        progressScreen.setMessage(Localizer.getString(28));
        CacheStore.loadHistory();
        loginShown = false;
        if (needsSetup) {
            AppController.showScreen(new HomeScreen());
        } else {
            if (Account.getUsername().length() == 0) {
                // An empty stored username is given the fixed status "998" before connecting.
                connection.setStatus("998");
            }
            progressScreen.setMessage(Localizer.getString(21));
            connection.startConnecting();
        }
        Clock.tick();
    }

    /**
     * Settings and history are saved before the splash screen appears. Contacts are saved only
     * when contact storage is set to 1 and the home screen exists. The connection is closed last
     * and set to null, which pauseConnection relies on through shuttingDown.
     */
    public static void exitApp() {
        shuttingDown = true;
        Settings.save();
        CacheStore.saveHistory();
        AppController.showScreen(new SplashScreen());
        if (homeScreen != null) {
            if (Settings.getContactStorage() == 1) {
                CacheStore.saveUsers(CardBrowser.getAllEntries());
            }
            homeScreen.unregisterListener();
            homeScreen = null;
            feedScreen = null;
            alternateListScreen = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public static BaseScreen getCurrentScreen() {
        return currentScreen;
    }

    public static Connection getConnection() {
        return connection;
    }

    public static Display getDisplay() {
        return Display.getDisplay((MIDlet)midlet);
    }

    public static MIDlet getMidlet() {
        return midlet;
    }

    /**
     * Builds the home screen on first use, just like getHomeScreen.
     */
    public static CardBrowser getHomeScreenInstance() {
        return AppController.getHomeScreen();
    }

    public static String getUserName() {
        return userName;
    }

    /**
     * True only when a conversation view is open and reports that it is named by the given
     * address.
     */
    private static boolean hasConversation(String name) {
        if (conversationView != null && conversationView.isNamed(name)) {
            return true;
        }
        return false;
    }

    /** The contact a conversation opened from an owner screen's menu is held with; its unread count is cleared. */
    public static Contact createConversation(ArticleItem entry, ScreenOwner owner) {
        entry.flags = 0;
        // Returns the same object that was passed in, now seen as a Contact, with its unread
        // counter reset.
        return entry;
    }

    /**
     * Replaces any earlier conversation view with a new one in the current chat screen mode and
     * shows it.
     */
    public static void openConversation(Contact user) {
        conversationView = new ThreadScreen(user, Settings.getChatScreenMode());
        AppController.showScreen(conversationView);
    }

    /**
     * Returns the result of MIDP platformRequest, where true means the MIDlet must exit before the
     * request can be served. A missing handler is printed and reported as false.
     */
    public static boolean openUrl(String url) {
        try {
            return midlet.platformRequest(url);
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            connectionNotFoundException.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing for null. Any exception, not only a missing handler, is printed and swallowed.
     */
    public static void openUrlQuietly(String url) {
        try {
            if (url != null) {
                midlet.platformRequest(url);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void showLoginScreen() {
        AppController.showLoginScreen(AccountForm.MODE_NEW);
    }

    /**
     * With no stored username, it takes one from the application property when that property
     * exists. With a username but an empty password, the edit mode is forced. An existing form is
     * reused, so the mode only applies when a new form is created. The progress screen is dropped
     * once the form is shown.
     */
    public static void showLoginScreen(int mode) {
        if (Account.getUsername().length() == 0) {
            String phone;
            if ((phone = midlet.getAppProperty("Kulemba-Msisdn")) != null) {
                Account.setUsername(phone);
            }
        } else if(Account.getPassword() == null ||Account.getPassword().length() == 0){
        	mode = AccountForm.MODE_EDIT;
        }
        if (loginScreen == null) {
            loginScreen = new AccountForm(mode);
        }
        hideCurrentScreen(false);
        Display.getDisplay((MIDlet)midlet).setCurrent((Displayable)loginScreen);
        loginShown = true;
        if (progressScreen != null) {
            progressScreen = null;
        }
    }

    /**
     * Unlike exitApp, this only closes the session and keeps the connection object. The cleared
     * screens are rebuilt by their getters the next time they are needed.
     */
    public static void disconnectAndClear() {
        connection.removeListener((ItemListener)((Object)homeScreen));
        connection.closeSession();
        homeScreen = null;
        feedScreen = null;
        alternateListScreen = null;
    }

    public static void showScreenFrom(Displayable displayable, BaseCanvas baseCanvas) {
        AppController.showScreen(baseCanvas);
    }

    /**
     * Called when a screen is closed. Closing a conversation or the account form forgets it. While
     * disconnected, it reconnects and shows the progress screen. While connected, it returns to
     * the open conversation, else to the last screen, else to the home screen. Any exception is
     * printed and ignored.
     */
    public static void onScreenChanged(Displayable displayable) {
        try {
            if (displayable != null && displayable instanceof ThreadScreen) {
                conversationView = null;
            } else if (displayable != null && displayable instanceof AccountForm) {
                loginScreen = null;
                loginShown = false;
            }
            if (!connection.isConnected()) {
                // A country id of -1 means no transport has worked yet. In that state an HTTP
                // connection is replaced by a socket one; otherwise the existing connection just
                // gets the username as its status again.
                if (Account.getCountryId() == -1 && AppController.getTransportType() != 0) {
                    AppController.connectClient(0, Account.getUsername());
                } else {
                    connection.setStatus(Account.getUsername());
                }
                // A null status, for example when no username is stored, is replaced by the fixed
                // "998" before connecting.
                if (connection.getStatus() == null) {
                    connection.setStatus("998");
                }
                connection.startConnecting();
                if (progressScreen == null) {
                    progressScreen = new ProgressScreen(false);
                }
                AppController.showScreen((BaseCanvas)progressScreen);
                progressScreen.setMessage(Localizer.getString(22));
            } else if (conversationView != null) {
                AppController.showScreen(conversationView);
            } else {
                if (currentScreen != null) {
                    AppController.showScreen(currentScreen);
                } else {
                    AppController.showScreen(AppController.getHomeScreen());
                }
                // Set only on the connected path that does not return to a conversation.
                needsSetup = true;
            }
            Clock.tick();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns true when the key was consumed here. Star toggles the keypad lock and always works.
     * While the lock is on, every other key is consumed with a reminder. Pound toggles silent
     * mode. Any other key returns false and is handled by the caller.
     */
    public static boolean handleKey(int keyCode) {
        Clock.tick();
        keyRepeatCount = 0;
        if (keyCode == Canvas.KEY_STAR) {
            // Toggles the lock and tests the new value in one step. True queues the "locked"
            // alert, false the "unlocked" one.
            if (keypadLocked = !keypadLocked) {
                TimedAlert timedAlert = new TimedAlert(homeScreen, Localizer.getString(10));
                alertManager.enqueue(timedAlert, Localizer.getString(176), Localizer.getString(186));
            } else {
                TimedAlert timedAlert = new TimedAlert(homeScreen, Localizer.getString(11));
                alertManager.enqueue(timedAlert, Localizer.getString(176), Localizer.getString(186));
            }
            return true;
        }
        if (keypadLocked) {
            TimedAlert timedAlert = new TimedAlert(homeScreen, Localizer.getString(9));
            alertManager.enqueue(timedAlert, Localizer.getString(176), Localizer.getString(186));
            return true;
        }
        if (keyCode == Canvas.KEY_POUND) {
            // The same toggle-and-test for silent mode, each state with its own alert text.
            if (silentMode = !silentMode) {
                TimedAlert timedAlert = new TimedAlert(homeScreen, Localizer.getString(17));
                alertManager.enqueue(timedAlert, Localizer.getString(176), Localizer.getString(186));
            } else {
                TimedAlert timedAlert = new TimedAlert(homeScreen, Localizer.getString(18));
                alertManager.enqueue(timedAlert, Localizer.getString(176), Localizer.getString(186));
            }
            return true;
        }
        return false;
    }

    public static boolean isKeypadLocked() {
        return keypadLocked;
    }

    public static boolean isSilentMode() {
        return silentMode;
    }

    /**
     * Direction 1 and direction 2 each walk a fixed priority list of optional screens that depends
     * on the current screen's type, and show the first one that is open. Any other direction shows
     * the feed. Nothing happens while input is blocked.
     */
    public static void goBack(int direction) {
    	if(inputBlocked){
    		return;
    	}
        switch (direction) {
            case 1: {
                // From the picture browser it tries the feed item, comments, search, detail and
                // notifications screens in that order, and falls back to the list screen.
                if (currentScreen != null && currentScreen instanceof PictureBrowser) {
                    if (feedItemScreen != null) {
                        AppController.showScreen((BaseCanvas)feedItemScreen);
                        break;
                    }
                    if (commentsScreen != null) {
                        AppController.showScreen((BaseCanvas)commentsScreen);
                        break;
                    }
                    if (searchScreen != null) {
                        AppController.showScreen((BaseCanvas)searchScreen);
                        break;
                    }
                    if (AppController.getActiveDetailScreen() != null) {
                        AppController.showScreen(AppController.getActiveDetailScreen());
                        break;
                    }
                    if (notificationsScreen != null) {
                        AppController.showScreen((BaseCanvas)notificationsScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getListScreen());
                    break;
                }
                // Each following screen type skips the screens that come before it in the picture
                // browser's chain, and otherwise uses the same order and the same list-screen
                // fallback.
                if (currentScreen != null && currentScreen instanceof CommentsTab) {
                    if (commentsScreen != null) {
                        AppController.showScreen((BaseCanvas)commentsScreen);
                        break;
                    }
                    if (searchScreen != null) {
                        AppController.showScreen((BaseCanvas)searchScreen);
                        break;
                    }
                    if (AppController.getActiveDetailScreen() != null) {
                        AppController.showScreen(AppController.getActiveDetailScreen());
                        break;
                    }
                    if (notificationsScreen != null) {
                        AppController.showScreen((BaseCanvas)notificationsScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getListScreen());
                    break;
                }
                if (currentScreen != null && currentScreen instanceof ContactActionScreen) {
                    if (searchScreen != null) {
                        AppController.showScreen((BaseCanvas)searchScreen);
                        break;
                    }
                    if (AppController.getActiveDetailScreen() != null) {
                        AppController.showScreen(AppController.getActiveDetailScreen());
                        break;
                    }
                    if (notificationsScreen != null) {
                        AppController.showScreen((BaseCanvas)notificationsScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getListScreen());
                    break;
                }
                if (currentScreen != null && currentScreen instanceof ConversationScreen) {
                    if (notificationsScreen != null) {
                        AppController.showScreen((BaseCanvas)notificationsScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getListScreen());
                    break;
                }
                // Going back from compose checks only whether a profile is open, so a photo screen
                // open without a profile is skipped. When both are open, the photo screen wins,
                // because getActiveDetailScreen prefers it.
                if (currentScreen != null && currentScreen instanceof ComposeScreen) {
                    
                    if (AppController.isProfileOpen()) {
                        AppController.showScreen(AppController.getActiveDetailScreen());
                        break;
                    }
                    if (notificationsScreen != null) {
                        AppController.showScreen((BaseCanvas)notificationsScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getListScreen());
                    break;
                }
                if (currentScreen != null && currentScreen instanceof HomeNewsScreen) {
                    AppController.showScreen(AppController.getListScreen());
                    break;
                }
                // Remaining cases: a null current screen or a MessageScreen goes to home, a
                // CardBrowser goes to the feed, a MessageListScreen walks its own chain, and any
                // other type leaves the display unchanged.
                if (currentScreen != null && !(currentScreen instanceof MessageScreen)) {
                    if (currentScreen != null && !(currentScreen instanceof CardBrowser)) {
                        if (currentScreen != null && currentScreen instanceof MessageListScreen) {

                            if (AppController.isFeedDetailOpen()) {
                                AppController.showScreen((BaseCanvas)feedDetailScreen);
                                break;
                            }
                            if (AppController.isFeedItemOpen()) {
                                AppController.showScreen((BaseCanvas)feedItemScreen);
                                break;
                            }
                            if (AppController.isProfileOpen()) {
                                AppController.showScreen(AppController.getActiveDetailScreen());
                                break;
                            }
                            if (AppController.isSearchOpen()) {
                                AppController.showScreen((BaseCanvas)searchScreen);
                                break;
                            }
                            if (AppController.isCommentsOpen()) {
                                AppController.showScreen((BaseCanvas)commentsScreen);
                                break;
                            }
                            if (notificationsScreen != null) {
                                AppController.showScreen((BaseCanvas)notificationsScreen);
                                break;
                            }
                            AppController.showScreen(AppController.getListScreen());
                        }
                        break;
                    }
                    AppController.showScreen(AppController.getFeedScreen());
                    break;
                }
                AppController.showScreen(AppController.getHomeScreen());
                break;
            }
            case 2: {
                // Direction 2 mostly leads toward the feed. The picture browser goes straight
                // there, while the other detail screens first try a screen opened after them.
                if (currentScreen != null && currentScreen instanceof PictureBrowser) {
                    AppController.showScreen(AppController.getFeedScreen());
                    break;
                }
                if (currentScreen != null && currentScreen instanceof CommentsTab) {
                    if (AppController.isFeedDetailOpen()) {
                        AppController.showScreen((BaseCanvas)feedDetailScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getFeedScreen());
                    break;
                }
                if (currentScreen != null && currentScreen instanceof ContactActionScreen) {
                    if (AppController.isFeedItemOpen()) {
                        AppController.showScreen((BaseCanvas)feedItemScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getFeedScreen());
                    break;
                }
                if (currentScreen != null && currentScreen instanceof ConversationScreen) {
                    if (AppController.isSearchOpen()) {
                        AppController.showScreen((BaseCanvas)searchScreen);
                        break;
                    }

                    if (commentsScreen != null) {
                        AppController.showScreen((BaseCanvas)commentsScreen);
                        break;
                    }
                    if (AppController.isFeedItemOpen()) {
                        AppController.showScreen((BaseCanvas)feedItemScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getFeedScreen());
                    break;
                }
                if (currentScreen != null && currentScreen instanceof ComposeScreen) {
                    
                    if (commentsScreen != null) {
                        AppController.showScreen((BaseCanvas)commentsScreen);
                        break;
                    }
                    if (feedItemScreen != null) {
                        AppController.showScreen((BaseCanvas)feedItemScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getFeedScreen());
                    break;
                }
                // A feed screen that is not a HomeNewsScreen goes back to home.
                if (currentScreen != null && currentScreen instanceof MessageListScreen
                        && !(currentScreen instanceof HomeNewsScreen)) {
                    AppController.showScreen(AppController.getHomeScreen());
                    break;
                }
                // A null current screen or a CardBrowser goes to the list screen. A HomeNewsScreen
                // and a MessageScreen walk their own chains, and any other type leaves the display
                // unchanged.
                if (currentScreen != null && !(currentScreen instanceof CardBrowser)) {
                    if (currentScreen != null && !(currentScreen instanceof MessageScreen)) {
                        if (currentScreen != null && currentScreen instanceof HomeNewsScreen) {
                            if (AppController.isProfileOpen()) {
                                AppController.showScreen(AppController.getActiveDetailScreen());
                                break;
                            }
                            if (AppController.isSearchOpen()) {
                                AppController.showScreen((BaseCanvas)searchScreen);
                                break;
                            }
                            if (feedItemScreen != null) {
                                AppController.showScreen((BaseCanvas)feedItemScreen);
                                break;
                            }
                            if (AppController.isCommentsOpen()) {
                                AppController.showScreen((BaseCanvas)commentsScreen);
                                break;
                            }
                            AppController.showScreen(AppController.getFeedScreen());
                        }
                        break;
                    }
                    if (notificationsScreen != null) {
                        AppController.showScreen((BaseCanvas)notificationsScreen);
                        break;
                    }

                    if (AppController.isProfileOpen()) {
                        AppController.showScreen(AppController.getActiveDetailScreen());
                        break;
                    }
                    if (AppController.isSearchOpen()) {
                        AppController.showScreen((BaseCanvas)searchScreen);
                        break;
                    }
                    if (feedItemScreen != null) {
                        AppController.showScreen((BaseCanvas)feedItemScreen);
                        break;
                    }
                    
                    if (AppController.isCommentsOpen()) {
                        AppController.showScreen((BaseCanvas)commentsScreen);
                        break;
                    }
                    AppController.showScreen(AppController.getFeedScreen());
                    break;
                }
                AppController.showScreen(AppController.getListScreen());
                break;
            }
            default: {
                AppController.showScreen(AppController.getFeedScreen());
                break;
            }
        }
    }

    /**
     * Only acts when no screen is recorded or a feed-type screen is current. Otherwise it does
     * nothing.
     */
    public static void showHomeFromFeed() {
        if (currentScreen == null || currentScreen instanceof MessageListScreen) {
            AppController.showScreen(AppController.getHomeScreen());
        }
    }

    /**
     * Clears the busy flag of the displayed BaseScreen and forgets currentScreen, so that at most
     * one screen is marked busy. The flag argument has no effect on the result.
     */
    private static void hideCurrentScreen(boolean bl) {
        Displayable current = Display.getDisplay((MIDlet)midlet).getCurrent();
        if (current instanceof BaseScreen) {
            ((BaseScreen)Display.getDisplay((MIDlet)midlet).getCurrent()).setBusy(false);
        }
        currentScreen = null;
    }

    /**
     * Dispatches on the event type sent by the connection. The event data holds a numeric string
     * (0), a contact (6), a packet (8) or a message text (1002). Any code not handled here is
     * ignored.
     */
    public final void onItem(Element element) {
        switch (element.type) {
        case 0:{
            // element.data has to be a numeric string here, since parseInt throws
            // NumberFormatException otherwise.
            Integer.parseInt((String)element.data);
            // The first event of this type stores the transport that just worked as the country
            // id. startApplication reuses it on the next start, and the fallback in case 1002 is
            // then skipped.
            if (Account.getCountryId() == -1) {
                Account.setCountryId(AppController.getTransportType());
            }
            if (AppController.awaitingVerification) {
                return;
            }
            // With no login form shown, a logged-in account authenticates and any other account
            // goes to the verification screen. While the form is shown, only the progress message
            // is updated.
            if(!AppController.loginShown){
	            if (Account.isLoggedIn()) {
	                if (progressScreen != null) {
	                    progressScreen.setMessage(Localizer.getString(21));
	                }
	                connection.authenticate(Account.getUsername(), Account.getPassword());
	            } else {
	              VerificationScreen vs = new VerificationScreen();
	                AppController.hideCurrentScreen(false);
	                Display.getDisplay((MIDlet)midlet).setCurrent((Displayable)vs);
	                if (progressScreen != null) {
	                    progressScreen = null;
	                }
	            }
	          }else if(progressScreen != null) {
                progressScreen.setMessage(Localizer.getString(21));
                return;
            }
            break;
        }
        // Outside verification, it runs the onScreenChanged logic on the progress screen, builds
        // and shows the home screen, resets the status and asks for the pending card's user
        // details. During verification, it resets the status and sends the verification code
        // instead.
        case 2 :{
        	if (!AppController.awaitingVerification) {
        		if(progressScreen != null ){
        			onScreenChanged(progressScreen);
        		}
        		homeScreen = AppController.getHomeScreen();
                connection.updateStatus(0, 0);
                connection.requestUserInfo(CardBrowser.getPendingCard().address);
                AppController.showScreen(homeScreen);
                
                break;
            }
            connection.updateStatus(0, 0);
            VerificationScreen.sendVerificationCode();
            break;
        }
        // Shows the reconnecting message unless the login form is up or the app is shutting down,
        // and creates the progress screen if needed. Every cached contact is marked offline either
        // way.
        case 1: {
            if (!loginShown && !shuttingDown) {
                if (progressScreen == null) {
                    progressScreen = new ProgressScreen(false);
                }
                progressScreen.setMessage(Localizer.getString(22));
                if (!progressScreen.isShown()) {
                    AppController.showScreen((BaseCanvas)progressScreen);
                }
            }
            CacheStore.setAllOffline();
            break;
        }
        case 3: {
            CacheStore.markSync();
            break;
        }
        // The online sound plays when the cached entry had image index 1 and the new one does not,
        // provided silent mode is off. The sound setting is used minus one, so 0 means no sound.
        // The stored entry returned by putEntry is what the open conversation is refreshed with.
        case 6 : {
        	ArticleItem participant = (ArticleItem)element.data;
        	if(participant.imageIndex != 1 && ((ArticleItem) CacheStore.findEntry(participant.address)).imageIndex == 1 && !silentMode && Settings.getOnlineSound() > 0){
        		SoundPlayer.playSound(Settings.getOnlineSound() - 1);
        	}
        	participant = (ArticleItem)CacheStore.putEntry(participant);
        	if (AppController.hasConversation(participant.address)) {
        		conversationView.refreshStatus(participant);
        	}
        	break;
        }
        case 8: {
            ItemData packet = (ItemData)element.data;
            String msgContent = packet.body.trim();
            // Integer.MAX_VALUE means no verification check ran. A value of -1 means the reply
            // marker was not found. Either value lets the packet go on to the history handling
            // further down.
            int n = Integer.MAX_VALUE;
	        if(AppController.awaitingVerification){
	          String messageCode = "VERIFICATION_SUCESSFULL:";
	          int idx2 = msgContent.indexOf(messageCode);
	          n = idx2;
	          boolean passwordMissing = false;
	          if (idx2 >= 0) {
	              VerificationScreen.enabled = false;
	              AppController.awaitingVerification = false;
	              // Reads from the marker's length onward. For example,
	              // "VERIFICATION_SUCESSFULL:0123|pw" gives the number "123", normalized by
	              // parseLong, and the password "pw". A reply without '|' or with a non-numeric
	              // number throws and is treated as a missing password.
	              String toParse = msgContent.substring(messageCode.length());
	              String toParse1 = toParse.trim();
	              String m;
	              // The reply carries "<number>|<password>"; a missing password needs the account form.
	              try{
	                  m = new Long(Long.parseLong(toParse1.substring(0, toParse1.trim().indexOf("|")))).toString()+"";
	              	VerificationScreen.verificationMessage = m;
	              	VerificationScreen.verificationNumber= toParse1.trim().substring(toParse1.indexOf("|")+1, toParse1.trim().length());
	              	if(VerificationScreen.verificationNumber == null || VerificationScreen.verificationNumber.length() == 0){
	              		passwordMissing = true;
	              	}
	              }catch(Exception ex){
	              	passwordMissing = true;
	              }
	              // Both outcomes save the username, set it as the connection status and close the
	              // session. Only a complete reply also stores the password and marks the account
	              // logged in. Otherwise the account form opens in edit mode so that the password
	              // can be entered.
	              if(!passwordMissing){
	              	Account.setUsername(VerificationScreen.verificationMessage);
	              	Account.setPassword(VerificationScreen.verificationNumber);
	              	Account.setLoggedIn(true);
	            	Account.saveAccount();
	            	connection.setStatus(VerificationScreen.verificationMessage);
	            	connection.closeSession();
	              }else{
	              	Account.setUsername(VerificationScreen.verificationMessage);
	            	Account.saveAccount();
	            	connection.setStatus(VerificationScreen.verificationMessage);
	          		connection.closeSession();
	          		loginScreen = new AccountForm(AccountForm.MODE_EDIT) ;
	          		AppController.hideCurrentScreen(false);
	                Display.getDisplay((MIDlet)midlet).setCurrent((Displayable)loginScreen);
	                loginShown = true;
	              }
	          }
	        }else{
	            String parsed;
	            // Packets from the service are routed by what their body contains, and each route
	            // breaks out of the switch. Routed packets therefore skip the history, alerts and
	            // the resume request below.
	            if ((parsed = Base64Codec.decodeNumber(packet.name)) != null && packet.name.equals("c1") || parsed.equals("10001")) {
	                int idxCollection = packet.body.indexOf("ActivityCollection");
	                int idxChannels = packet.body.indexOf("ChannelsCollection");
	                if (idxCollection >= 0) {
	                	new UpdateParser(packet.body);
	                    break;
	                } else if (idxChannels >= 0) {
	                	new ResponseFetcher(packet.body);
	                    break;
	                } else if (packet.body.indexOf("<messages xmlns=\"from_10001\">") >= 0) {
	                	new ServerActionThread(packet.body);
	                    break;
	                }

	            }
	        }
            // Packets from the two fixed addresses, in plain or encoded form, are neither stored
            // nor alerted.
            if ((n == Integer.MAX_VALUE || n == -1) && !packet.name.equals("111") && !packet.name.equals(Base64Codec.encodeNumber("111")) && !packet.name.equals("144") && !packet.name.equals(Base64Codec.encodeNumber("144"))) {
                // A packet with an empty sender only raises an alert showing its body.
                if (packet.name.equals("")) {
                    TimedAlert timedAlert = new TimedAlert(homeScreen, Localizer.getFormattedString(19, new Object[]{packet.body}), 0);
                    alertManager.enqueue(timedAlert, Localizer.getString(176), Localizer.getString(186));
                } else {
                    // Records whether the message was already on screen in an open conversation
                    // when it entered the history.
                    packet.enabled = AppController.hasConversation(packet.name);
                    CacheStore.addToHistory(packet);
                    ArticleItem contact = (ArticleItem)CacheStore.findEntry(packet.name);
                    if (AppController.hasConversation(packet.name)) {
                        conversationView.addMessage(packet);
                        if (contact.markRecent() && CardBrowser.isCached(contact)) {
                            homeScreen.setItemState(contact, false);
                        }
                    } else {
                        // Raises the contact's unread counter, which createConversation resets to
                        // 0. Only cached or three-digit contacts get the highlight, the 1000 ms
                        // vibration and the message sound, which is used minus one like the online
                        // sound.
                        ++contact.flags;
                        contact.markRecent();
                        if (CardBrowser.isCached(contact) || contact.isThreeDigit()) {
                            homeScreen.setItemState(contact, true);
                            if (Settings.isVibrationEnabled()) {
                                Display.getDisplay((MIDlet)midlet).vibrate(1000);
                            }
                            if (!silentMode && Settings.getMessageSound() > 0) {
                                SoundPlayer.playSound(Settings.getMessageSound() - 1);
                            }
                            AbstractPanel.setRefreshing(true);
                        }
                    }
                }
            }
            // A message that arrives while paused asks the platform to bring the MIDlet back.
            if(paused){
            	midlet.resumeRequest();
            	break;
            }
        	break;
        }
        // Opens a new account form unless verification is running or a form is already shown.
        case 1000:{
        	if (!AppController.awaitingVerification && !loginShown) {
                AppController.showLoginScreen(AccountForm.MODE_NEW);
            }
        	break;
        }
        // If the home screen exists, the message is shown as notice type 2. Otherwise, when no
        // transport has worked yet and the socket transport failed, it retries once over HTTP with
        // the same status, and sets the country id on success through case 0. In all other cases
        // notice type 0 is shown.
        case 1002: {
            loginShown = false;
            String message = (String)element.data;
            if (homeScreen != null) {
                AppController.hideCurrentScreen(false);
                Display.getDisplay(midlet).setCurrent(new NoticeScreen(2, message));
            } else {
               if (Account.getCountryId() == -1 && getTransportType() == 0) {
                    AppController.connectClient(1, connection.getStatus());
                    connection.startConnecting();
                } else {
                    AppController.hideCurrentScreen(false);
                    Display.getDisplay(midlet).setCurrent(new NoticeScreen(0, message));
                }
            }
            break;
        }
        case 1004:
            TimedAlert timedAlert = new TimedAlert(homeScreen, Localizer.getString(6));
            alertManager.enqueue(timedAlert, Localizer.getString(176), Localizer.getString(186));
            break;
        // Shows notice type 1 with no message and resets loginShown.
        case 1007: {
            loginShown = false;
            AppController.hideCurrentScreen(false);
            Display.getDisplay((MIDlet)midlet).setCurrent(new NoticeScreen(1, null));
        }
    }

    }

    /**
     * The soft key mode is read only when the screen is built, so later changes to that setting do
     * not affect an existing feed screen.
     */
    public static MessageListScreen getFeedScreen() {
        if (feedScreen == null) {
            feedScreen = new MessageListScreen(Settings.getSoftKeyMode());
        }
        return feedScreen;
    }

    /**
     * Building the home screen also redirects alertManager to its effects, so any alert queued
     * after this goes through the home screen.
     */
    public static CardBrowser getHomeScreen() {
        if (homeScreen == null) {
            homeScreen = new CardBrowser(Settings.getSoftKeyMode());
            alertManager = homeScreen.getEffects();
        }
        return homeScreen;
    }

    /**
     * Builds a ResultList as the default list screen. showListScreen or setListScreen can replace
     * it.
     */
    public static MessageScreen getListScreen() {
        if (listScreen == null) {
            listScreen = new ResultList(Settings.getSoftKeyMode());
        }
        return listScreen;
    }

    /**
     * A null argument is ignored and keeps the old list screen. Otherwise the given screen is
     * shown and remembered, so later calls to getListScreen return it.
     */
    public static void showListScreen(MessageScreen messageScreen) {
        if (messageScreen != null) {
            listScreen = null;
            AppController.showScreen((BaseCanvas)messageScreen);
            listScreen =  messageScreen;
        }
    }

    /**
     * Unlike showListScreen, a null argument clears the field without showing anything. The next
     * getListScreen call then builds a new ResultList.
     */
    public static void setListScreen(MessageScreen messageScreen) {
        if (listScreen != null) {
            listScreen = null;
        }
        listScreen = messageScreen;
        if (messageScreen != null) {
            AppController.showScreen((BaseCanvas)listScreen);
        }
    }

    public static ResultList getAlternateListScreen() {
        if (alternateListScreen == null) {
            alternateListScreen = new ResultList(Settings.getSoftKeyMode());
        }
        return alternateListScreen;
    }

    /**
     * The photo screen is removed from the connection's listeners before it is forgotten.
     * getActiveDetailScreen then falls back to the profile screen.
     */
    public static void showWithoutPhoto(BaseCanvas baseCanvas) {
        connection.removeListener(photoScreen);
        photoScreen = null;
        AppController.showScreen(baseCanvas);
    }

    public static Playback getPhotoScreen() {
        return photoScreen;
    }

    /**
     * Only creates and remembers the screen and does not show it; the caller shows it.
     */
    public static Playback openPhotoScreen(ArticleItem contact, BaseScreen
    	 baseScreen, Image image) {
        photoScreen = null;
        photoScreen = new Playback(contact, baseScreen, image);
        return photoScreen;
    }

    /**
     * The photo screen takes priority over the profile screen. The result is null when neither is
     * open.
     */
    public static BaseScreen getActiveDetailScreen() {
        if (profileScreen != null && photoScreen == null) {
            return profileScreen;
        }
        if (photoScreen != null) {
            return photoScreen;
        }
        return null;
    }

    public static BaseScreen getProfileScreen() {
        return profileScreen;
    }

    /**
     * Replaces any previous profile screen and returns the new one without showing it.
     */
    public static ConversationScreen openProfileScreen(ArticleItem contact, BaseCanvas baseCanvas) {
    	profileScreen = null;
    	profileScreen = new ConversationScreen(contact, baseCanvas);
        return profileScreen;
    }

    /**
     * Replaces any previous feed detail screen and returns it unshown. goBack returns to it while
     * it stays open.
     */
    public static PictureBrowser openFeedDetail(ChatMessage chatMessage, BaseCanvas baseCanvas) {
        feedDetailScreen = null;
        feedDetailScreen = new PictureBrowser(chatMessage, baseCanvas);
        return feedDetailScreen;
    }

    public static PictureBrowser getFeedDetail() {
        return feedDetailScreen;
    }

    /**
     * The screen is detached from the connection before it is forgotten, and the given canvas is
     * shown, or the home screen if the canvas is null.
     */
    public static void showWithoutFeedDetail(BaseCanvas baseCanvas) {
        connection.removeListener(feedDetailScreen);
        feedDetailScreen = null;
        AppController.showScreen(baseCanvas);
    }

    public static boolean isFeedDetailOpen() {
        if (feedDetailScreen != null) {
            return true;
        }
        return false;
    }

    /**
     * Only forgets the profile reference before showing the given canvas.
     */
    public static void showWithoutProfile(BaseCanvas baseCanvas) {
        profileScreen = null;
        AppController.showScreen(baseCanvas);
    }

    public static boolean isProfileOpen() {
        if (profileScreen != null) {
            return true;
        }
        return false;
    }

    public static boolean isCommentsOpen() {
        if (commentsScreen != null) {
            return true;
        }
        return false;
    }

    public static boolean isNotificationsOpen() {
        if (notificationsScreen != null) {
            return true;
        }
        return false;
    }

    /**
     * The feed screen is built first if needed, so it always exists whenever the notifications
     * screen does.
     */
    public static HomeNewsScreen openNotifications() {
        notificationsScreen = null;
        getFeedScreen();
        notificationsScreen = new HomeNewsScreen();
        return notificationsScreen;
    }

    public static HomeNewsScreen getNotifications() {
        return notificationsScreen;
    }

    /**
     * Detaches the notifications screen from the connection, forgets it and shows the given
     * canvas.
     */
    public static void showWithoutNotifications(BaseCanvas baseCanvas) {
        connection.removeListener(notificationsScreen);
        notificationsScreen = null;
        AppController.showScreen(baseCanvas);
    }

    /**
     * Replaces any earlier comments screen and returns the new one without showing it.
     */
    public static ContactActionScreen openComments(ArticleItem contact, BaseScreen baseScreen) {
        commentsScreen = null;
        commentsScreen = new ContactActionScreen(contact, baseScreen);
        return commentsScreen;
    }

    public static void showWithoutComments(BaseCanvas baseCanvas) {
        connection.removeListener(commentsScreen);
        commentsScreen = null;
        AppController.showScreen(baseCanvas);
    }

    public static boolean isFeedItemOpen() {
        if (feedItemScreen != null) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier feed item screen. While it is open, goBack from the picture browser and
     * other detail screens returns here.
     */
    public static CommentsTab openFeedItem(ArticleItem contact, ChatMessage chatMessage, BaseScreen baseScreen) {
        feedItemScreen = null;
        feedItemScreen = new CommentsTab(contact, chatMessage, baseScreen);
        return feedItemScreen;
    }

    public static CommentsTab getFeedItem() {
        return feedItemScreen;
    }

    public static void showWithoutFeedItem(BaseCanvas baseCanvas) {
        connection.removeListener(feedItemScreen);
        feedItemScreen = null;
        AppController.showScreen(baseCanvas);
    }

    public static boolean isSearchOpen() {
        if (searchScreen != null) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier search screen with an empty one and does not show it.
     */
    public static ComposeScreen openSearch() {
        searchScreen = null;
        searchScreen = new ComposeScreen();
        return searchScreen;
    }

    /**
     * Forgets the search screen and always returns to the home screen.
     */
    public static void closeSearch() {
        searchScreen = null;
        AppController.showScreen(AppController.getHomeScreen());
    }

    /**
     * With a contact, it builds a search screen for that contact. Without one, it builds an empty
     * search screen. Either screen is shown first and then refreshed.
     */
    public static void openSearchFor(ArticleItem contact) {
        Object search = null;
        if (contact != null) {
            ArticleItem pub = contact;
            searchScreen = null;
            searchScreen =new ComposeScreen(pub);
            search = searchScreen;
            AppController.showScreen((BaseCanvas)searchScreen);
        } else {
            search = AppController.openSearch();
            AppController.showScreen((BaseCanvas)search);
        }
        if (search != null) {
            ((ComposeScreen)search).refresh4();
        }
    }

	/**
	 * goBack checks this flag and does nothing while it is set.
	 */
	public static void setInputBlocked(boolean on) {
		inputBlocked = on;
	}
    
}
