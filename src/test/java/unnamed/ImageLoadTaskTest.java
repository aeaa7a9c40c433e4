package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class ImageLoadTaskTest {

    /** Camera photo: the snapshot is JPEG-encoded and shown in the picker; Next, a caption and OK post it as SENDSTATUS (not without a caption). */
    @Test
    public void snapshotIsPostedAsJpegWithCaption() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("15550100001");
        VideoScreen camera = new VideoScreen(1, null, true);
        VideoScreen.setSnapshot(camera, Base64.decode(PictureBrowserTest.PNG));

        new ImageLoadTask(new VideoLoader(camera, camera)).run();
        Thread.sleep(300);
        ImagePickerScreen picker = (ImagePickerScreen) main.AppController.getDisplay().getCurrent();
        picker.onKey(Device.rightSoftKey()); // Next
        Thread.sleep(300);
        TextInputScreen caption = (TextInputScreen) main.AppController.getDisplay().getCurrent();
        caption.commandAction(new Command("", Command.OK, 0), caption); // no caption: nothing is posted
        Thread.sleep(500);
        assertNull(connection.sentText("SENDSTATUS"));
        caption.setString("Sunny hill");
        caption.commandAction(new Command("", Command.OK, 0), caption);
        Thread.sleep(1000);
        String xml = connection.sentText("SENDSTATUS");
        int start = xml.indexOf("img64=\"") + 7;
        byte[] jpeg = Base64.decode(xml.substring(start, xml.indexOf('"', start)));
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
        assertTrue(xml.indexOf("status_text =\"Sunny hill\"") > 0);
    }
}
