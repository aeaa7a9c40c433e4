package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class PlaybackTest {

    /** Own profile, Options, "Profile photo" (53): the photo screen; a new photo is uploaded as a status with no text. */
    @Test
    public void newProfilePhotoIsUploadedAsStatusImage() throws Exception {
        EmulatorContext.start();
        main.Images.load();
        LoopbackConnection connection = new LoopbackConnection().install();
        ArticleItem me = EmulatorContext.signIn("15550100001");
        ConversationScreen profile = main.AppController.openProfileScreen(me, main.AppController.getFeedScreen());
        main.AppController.showScreen(profile);
        EmulatorContext.current();

        profile.commandAction(new Command("", Command.BACK, 0), profile);
        profile.commandAction(new Command("", Command.OK, 0), profile);
        Playback photo = main.AppController.getPhotoScreen();
        assertNotNull(photo);
        assertSame(profile, photo.currentScreen);

        photo.setSnapshotBytes(new byte[] {1, 2, 3});
        photo.startLoad();
        EmulatorContext.await(() -> connection.sentText("SENDSTATUS") != null);
        String xml = connection.sentText("SENDSTATUS");
        assertTrue(xml, xml.indexOf("status_text =\"\" img64=\"" + Base64.encode(new byte[] {1, 2, 3}) + "\"") > 0);
    }
}
