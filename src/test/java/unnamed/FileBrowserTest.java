package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class FileBrowserTest {

    /** Photo from a file: roots, folders, the file; its bytes are posted as they are (SENDSTATUS img64) with the caption. */
    @Test
    public void pickedFileIsPostedWithCaption() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        File root = new File(System.getProperty("java.io.tmpdir"), "kulemba-fs-" + System.nanoTime());
        new File(root, "c/photos").mkdirs();
        byte[] png = Base64.decode(PictureBrowserTest.PNG);
        FileOutputStream out = new FileOutputStream(new File(root, "c/photos/beach.png"));
        out.write(png);
        out.close();
        HashMap params = new HashMap();
        params.put("fsRoot", root.getPath());
        new org.microemu.cldc.file.FileSystem().registerImplementation(params);
        System.setProperty("microedition.io.file.FileConnection.version", "1.0");
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("15550100001");
        MessageListScreen feed = main.AppController.getFeedScreen();

        FileBrowser browser = new FileBrowser(feed, feed, false);
        EmulatorContext.await(() -> listed(0, "c/"));
        assertEquals("c/", ((List) main.AppController.getDisplay().getCurrent()).getString(0));
        browser.enterDirectory("c/");
        browser.enterDirectory("photos/");
        browser.enterDirectory("..");
        browser.enterDirectory("photos/");
        EmulatorContext.await(() -> listed(1, "beach.png"));
        assertEquals("beach.png", ((List) main.AppController.getDisplay().getCurrent()).getString(1));
        browser.selectFile("beach.png");
        EmulatorContext.await(() -> main.AppController.getDisplay().getCurrent() instanceof ImagePickerScreen);
        ImagePickerScreen picker = (ImagePickerScreen) main.AppController.getDisplay().getCurrent();
        picker.onKey(Device.rightSoftKey()); // Next
        EmulatorContext.await(() -> main.AppController.getDisplay().getCurrent() instanceof TextInputScreen);
        TextInputScreen caption = (TextInputScreen) main.AppController.getDisplay().getCurrent();
        caption.setString("Beach");
        caption.commandAction(new Command("", Command.OK, 0), caption);
        EmulatorContext.await(() -> connection.sentText("SENDSTATUS") != null);
        assertNotNull(connection.sentText("status_text =\"Beach\" img64=\"" + Base64.encode(png) + "\""));
    }

    private static boolean listed(int index, String name) {
        javax.microedition.lcdui.Displayable shown = main.AppController.getDisplay().getCurrent();
        return shown instanceof List && ((List) shown).size() > index && ((List) shown).getString(index).equals(name);
    }
}
