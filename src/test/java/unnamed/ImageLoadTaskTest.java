package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class ImageLoadTaskTest {

    /** Camera photo: the snapshot is JPEG-encoded and shown in the picker (in the camera and the picker, other keys than its soft keys do nothing); Next, a caption and OK post it as SENDSTATUS (not without a caption). */
    @Test
    public void snapshotIsPostedAsJpegWithCaption() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        LoopbackConnection connection = new LoopbackConnection().install();
        EmulatorContext.signIn("15550100001");
        VideoScreen camera = new VideoScreen(1, null, true);
        VideoScreen.setSnapshot(camera, Base64.decode(PictureBrowserTest.PNG));
        main.AppController.getDisplay().setCurrent(camera);
        EmulatorContext.current();
        camera.keyPressed(camera.getKeyCode(javax.microedition.lcdui.Canvas.LEFT)); // not a soft key: the camera stays open
        assertSame(camera, EmulatorContext.current());

        new ImageLoadTask(new VideoLoader(camera, camera)).run();
        EmulatorContext.await(() -> main.AppController.getDisplay().getCurrent() instanceof ImagePickerScreen);
        ImagePickerScreen picker = (ImagePickerScreen) main.AppController.getDisplay().getCurrent();
        picker.keyPressed(picker.getKeyCode(javax.microedition.lcdui.Canvas.LEFT)); // not a soft key: neither Retake nor Next
        assertSame(picker, EmulatorContext.current());
        picker.onKey(Device.rightSoftKey()); // Next
        EmulatorContext.await(() -> main.AppController.getDisplay().getCurrent() instanceof TextInputScreen);
        TextInputScreen caption = (TextInputScreen) main.AppController.getDisplay().getCurrent();
        caption.commandAction(new Command("", Command.OK, 0), caption); // no caption: nothing is posted
        caption.setString("Sunny hill");
        caption.commandAction(new Command("", Command.OK, 0), caption);
        EmulatorContext.await(() -> connection.sentText("SENDSTATUS") != null);
        String xml = connection.sentText("SENDSTATUS"); // the first one sent: the one with the caption
        int start = xml.indexOf("img64=\"") + 7;
        byte[] jpeg = Base64.decode(xml.substring(start, xml.indexOf('"', start)));
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
        assertTrue(xml.indexOf("status_text =\"Sunny hill\"") > 0);
    }
}
