package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import main.AppController;

/**
 * Profile photo screen: shows a contact's photo; on the own profile, a new photo
 * can be taken with the camera or picked from a file, and is uploaded.
 */
public final class Playback extends BaseScreen implements FileSaver, ActionHandler, CommandListener {
    // the screen the photo was opened from
    BaseScreen currentScreen;
    // camera snapshot (JPEG) to upload
    byte[] snapshot;
    // URL of the picked file to upload
    String fileUrl;
    private ImageItem3 imageView;
    private FramedTextLabel cameraRow;
    private FramedTextLabel fileRow;

    public Playback(ArticleItem contact, BaseScreen parent, Image image) {
        super(false);
        this.currentScreen = parent;
        getStyle().background.fillColor = 0xFFFFFF;
        setCommandListener(this);
        if (image != null) {
            showImage(image);
        }
        if (contact.isCurrentUser()) {
            if (Device.supportsSnapshot()) {
                cameraRow = new FramedTextLabel(this, this, Localizer.getString(366) + " " + Localizer.getString(368));
                pushItem(cameraRow);
            }
            fileRow = new FramedTextLabel(this, this, Localizer.getString(366) + " " + Localizer.getString(367));
            pushItem(fileRow);
        }
        onResume();
    }

    protected final void onResume() {
        AppController.getConnection().addListener(this);
        effects.push(this, null, Localizer.getString(371), Localizer.getString(176));
        finished = true;
    }

    /**
     * Shows the given picture at the top of the screen.
     */
    public final void showImage(Image image) {
        setRepaintEnabled(false);
        if (imageView != null) {
            removeIndex(0);
        }
        imageView = new ImageItem3(this, image);
        insertItem(imageView, 0);
        setRepaintEnabled(true);
    }

    public final void setSnapshotBytes(byte[] bytes) {
        snapshot = bytes;
    }

    /**
     * Uploads the camera snapshot.
     */
    public final void startLoad() {
        new Thread(new AlertRunnable(this)).start();
    }

    /**
     * Shows the picked file's picture and uploads the file.
     */
    static void setImage(Playback owner, Image image, String url) {
        owner.fileUrl = url;
        owner.showImage(ImageUtils.scaleImage(image, 120, 160));
        new Thread(new LoadingAlertTask(owner)).start();
    }

    /**
     * Sends the picture (Base64) as the own photo and returns it as the
     * profile screen loads it (ConversationScreen.loadInThread).
     */
    static Vector upload(String data) throws IOException {
        if (data == null || !AppController.postStatusWithImage("", data)) {
            throw new IOException(Localizer.getString(369));
        }
        ChatMessage photo = new ChatMessage();
        photo.setLabel(data);
        Vector items = new Vector(1);
        items.addElement(photo);
        return items;
    }

    /**
     * Loads the file picked in the FileBrowser.
     */
    public final void fileSelected(FileConnection file) {
        new Thread(new ImageLoader2(this, file)).start();
    }

    public final void onKey(int keyCode) {
        if (!isShown()) {
            return;
        }
    }

    public final void onRowChanged(FormItem item) {
        if (item == cameraRow) {
            AppController.getDisplay().setCurrent(new VideoScreen(1, null, false));
        } else if (item == fileRow) {
            new Thread(new ScreenOpener(this)).start();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (AppController.isKeypadLocked()) {
            return;
        }
        if (effects.isActive()) {
            effects.current().handleKeyReleased(c.getCommandType() == Command.OK ? 51 : 49);
            return;
        }
        if (c.getCommandType() == Command.OK) {
            AppController.showWithoutPhoto(currentScreen);
        } else {
            onRowChanged(getCurrentItem());
        }
    }

    public final void updateView() {
        refresh();
    }
}
