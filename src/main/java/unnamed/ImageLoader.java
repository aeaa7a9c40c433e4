/*
 * Runs one image task per thread, chosen by the target string and, for list targets, by mode. In
 * mode 1, AppController.fetchImage is asked for a medium image for each pending message that has a
 * payload but no medium image yet, and the pending list is then cleared. In mode 2, each
 * other-item's author URL is downloaded here with loadImage, set as the message icon and passed to
 * the screen that target names, and that list is then cleared. The "picture" target fetches a
 * single payload entry at default size.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Image;

import main.AppController;

// Background thread that loads item images and hands them to the list screens
public final class ImageLoader extends Thread {
    private String target = null;   
    private ChatMessage item = null;
    private int itemIndex = 0;
    /**
     * Only 1 and 2 do any work for list targets. The second constructor leaves mode at 1 and
     * dataSource null, so it suits only the "picture" target.
     */
    private int mode=1;
     private ActivityListener  dataSource  = null;
     
    public ImageLoader(final String target,final int mode,ActivityListener dataSource) {
        this.target=target;
        this.mode=mode;
        this.dataSource=dataSource;      
        
    }

    /**
     * Serves the "picture" target; imageIndex picks which payload entry of the message is fetched.
     */
    public ImageLoader(final String target, final ChatMessage item, final int imageIndex) {
        this.target = target;
        this.item = item;
        itemIndex = imageIndex;
    }

    
    public final void run() {
       
        // target must be non-null, because equals is called on it; any other target string makes
        // run return without doing anything.
        if( target.equals("home") || 
                target.equals("homenews") || 
                target.equals("comment")||
                target.equals("channel_list")){ 
            
           if(mode==1){
               if((dataSource.getPendingItems()!= null) && dataSource.getPendingItems().size()>0){
                    // The pending list is read again from dataSource on each step, so the loop
                    // follows its current size.
                    for( int i=0;i<dataSource.getPendingItems().size();i++){
                        ChatMessage scope1=(ChatMessage) dataSource.getPendingItems().elementAt(i);
                    
                        if (scope1.hasPayload() && (scope1.getPayloadRef().getImage(0,"medium")==null)) {
                            
                                String urlPath = scope1.getPayloadRef().getEntryName(0);
                                AppController.fetchImage(scope1.getBody(), "status",scope1.getChannel(), urlPath, "medium",
                                        AppController.getFeedScreen().getHeight(), AppController.getFeedScreen().getWidth(),target);
                        }
                    }
                    // Cleared only after every pending item has had its fetch requested, so one
                    // run handles the whole list.
                    dataSource.clearPendingItems(null);
                }
                 return;
             }
           else if(mode==2){
       
               if((dataSource.getOtherItems()!= null) && dataSource.getOtherItems().size()>0){
                    for( int i=0;i<dataSource.getOtherItems().size();i++){
                        ChatMessage  scope= (ChatMessage) dataSource.getOtherItems().elementAt(i);
                         // Load image if any
                        if (scope.getAuthor() != null) {
                            // An IOException for one author is printed and the loop moves to the
                            // next item, so one failed download leaves the rest running.
                            try {
                                final Image image =loadImage(scope.getAuthor());
                                if (image != null) {
                                    
                                    scope.setIcon(image);
                                    // The image goes to the screen matching target; for
                                    // "channel_list" only when the current list screen is an
                                    // ActivityListScreen, and the other screens only when
                                    // AppController returns one.
                                    if(target.equals("home"))
                                        AppController.getFeedScreen().setItemImage(scope, image);
                                    else if(target.equals("homenews"))
                                    {
                                        // refresh 
                                        if(AppController.getNotifications()!=null)
                                        AppController.getNotifications().setItemImage(scope, image);
                                    }
                                    else if(target.equals("comment"))
                                    {
                                        //refresh
                                        if(AppController.getFeedItem()!=null)
                                        AppController.getFeedItem().updateImage(scope, image);
                                    }
                                    else if(target.equals("channel_list"))
                                    {
                                        //refresh
                                        if(AppController.getListScreen()!=null && AppController.getListScreen() instanceof ActivityListScreen ){
                                        ((ActivityListScreen)(AppController.getListScreen())).setItemImage(scope, image);
                                        }
                                    }     
                                }
                            }
                            catch(IOException ex) {  ex.printStackTrace(); }
                        }
                    }
                    dataSource.clearOtherItems(null);
                }
            return;
           }
           
            
       }
        else if (target.equals("picture")) {
             // Only the entry at itemIndex is fetched, and a null entry name sends no request.
             if (item != null) {
                String urlPath = item.getPayloadRef().getEntryName(itemIndex);
                if (urlPath != null) {
                     AppController.fetchImage(item.getBody(), "status",item.getChannel(), urlPath, "default", AppController.getFeedScreen().getHeight(), 
                            AppController.getFeedScreen().getWidth(), target);
                }                
            }
         }  
        
    }
    
    // downloads an image from the given URL
 private static Image loadImage(final String path) throws IOException {
        // Opens the URL as a ContentConnection and reads the whole body before Image.createImage
        // decodes it. The finally block closes the stream, the connection and the buffer whether
        // decoding succeeds or throws.
        ContentConnection connection = (ContentConnection) Connector.open(path);
        DataInputStream dis = connection.openDataInputStream();
        Image imglocal = null;
        ByteArrayOutputStream incoming = null;
        try {
            byte[] imgData;
            // getLength returns -1 when the server sends no length; the byte-by-byte loop below
            // handles that case until end of stream.
            int imgLen = (int) connection.getLength();
            if (imgLen != -1) {
                imgData = new byte[imgLen];
                dis.readFully(imgData);
            } else {
                incoming = new ByteArrayOutputStream();
                int i;


                while ((i = dis.read()) != -1) {
                    incoming.write(i);
                }
                imgData = incoming.toByteArray();
                incoming.close();
            }
            imglocal = Image.createImage(imgData, 0, imgData.length);
        } finally {
            if (dis != null)
                dis.close();
            if (connection != null)
                connection.close();
            if (incoming != null)
                incoming.close();
        }
        if (imglocal == null) return null;
        return imglocal;
 }
}
