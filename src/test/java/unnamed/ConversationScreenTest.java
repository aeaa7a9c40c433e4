package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class ConversationScreenTest {

    @Test
    public void profileAsksForPictureInfoAndUpdates() throws Exception {
        EmulatorContext.start();
        LoopbackConnection connection = new LoopbackConnection().install();
        main.Account.setUsername("15550100001");
        ArticleItem me = new ArticleItem(Base64Codec.encodeNumber("15550100001"));
        main.CacheStore.putEntry(me);
        main.AppController.getFeedScreen().onSessionChanged(me);
        ArticleItem friend = new ArticleItem(Base64Codec.encodeNumber("15550100002"));
        ConversationScreen profile = main.AppController.openProfileScreen(friend, main.AppController.getFeedScreen());
        for (int i = 0; i < connection.sent.size(); i++) {
            Packet p = (Packet) connection.sent.elementAt(i);
            System.out.println(p.type + " " + p.args);
        }
        UpdateParser up = new UpdateParser("<ActivityCollection>\n<typeReturn>STATUS_UPDATE</typeReturn>\n<startIndex>0</startIndex>\n<itemsPerPage>1</itemsPerPage>\n<totalResults>1</totalResults>\n<userIdViewed>15550100002</userIdViewed>\n"
            + "<Activity type=\"STATUS_UPDATE\">\n<IdActivity>1016</IdActivity>\n<userId>15550100002</userId>\n<title>1796972599</title>\n<body>Gradient</body>\n<postedTime>1796972599</postedTime>\n<totalRelated>0</totalRelated>\n"
            + "<person>\n<id>15550100002</id>\n<name>\n<givenName>Bob</givenName>\n</name>\n<thumbnailUrl>Gradient</thumbnailUrl>\n</person>\n</Activity>\n</ActivityCollection>");
        up.join();
        System.out.println("rows " + profile.getItemCount());
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(profile.getWidth(), profile.getHeight());
        java.lang.reflect.Method m = javax.microedition.lcdui.Canvas.class.getDeclaredMethod("paint", new Class[]{javax.microedition.lcdui.Graphics.class});
        m.setAccessible(true); m.invoke(profile, new Object[]{img.getGraphics()});
        int[] rgb = new int[img.getWidth()*img.getHeight()]; img.getRGB(rgb,0,img.getWidth(),0,0,img.getWidth(),img.getHeight());
        java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(img.getWidth(), img.getHeight(), 1); bi.setRGB(0,0,img.getWidth(),img.getHeight(),rgb,0,img.getWidth());
        javax.imageio.ImageIO.write(bi, "png", new java.io.File("/tmp/k5/prof.png"));
        for (int i = 0; i < profile.getItemCount(); i++) System.out.println(profile.getItem(i) + " h" + profile.getItem(i).getHeight2() + " w" + profile.getItem(i).getWidth2() + " l" + profile.getItem(i).getLeft()+ " sw"+profile.getWidth());
    }
}
