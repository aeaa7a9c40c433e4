/*
 * Drives a camera capture in two calls to run, choosing the step by whether the host RecordScreen
 * holds a player. The first call creates a player from the device's capture URLs, places a direct
 * video preview inside the owner canvas's margins and starts it. The next call takes a snapshot
 * and closes the player. It then decodes, scales and re-encodes the photo as JPEG while the
 * encoder reports progress through onIndexChanged to a progress bar, and shows a thumbnail in the
 * host's status text. All shared state lives on the host through its static accessors, and stop
 * releases the player after a failure.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VideoControl;

final class CameraPreviewTask implements IndexListener, Runnable {

    /**
     * Set when the preview starts and read by the next run call to take the snapshot, so the
     * capture step depends on the preview step having run first on this instance.
     */
    private VideoControl videoControl;
    private BaseCanvas owner;
	private ProgressBar statusView;
    
	private final RecordScreen host;
		
    
    public CameraPreviewTask(RecordScreen parent, BaseCanvas owner) {
    	host = parent;
        this.owner = owner;
    }

    public final void run() {        

      if (!RecordScreen.isFinished(host)) {
    	  System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@ PRIMO INGRESSO PREVIEW");
    	  RecordScreen.markFinished(host, true);
      }
      
        if (RecordScreen.playerOf(host) == null) {

            try { 
                String [] urls = Device.getCaptureUrls();
                // Tries each URL in order until one yields a player; a failing URL is skipped
                // silently, and if none succeeds the preview step ends with nothing shown.
                for (int i=0;RecordScreen.playerOf(host) == null && i < urls.length; ++i) {
                    try {
                        RecordScreen.setPlayer(host, Manager.createPlayer(urls[i]));
                    } catch (Exception e) {
                        // continue
                    }
                }
                if (RecordScreen.playerOf(host) != null) {
                                                    
                  System.out.println("player creato...");
                  
				  host.removeRow(RecordScreen.statusTextOf(host));
                 
                  RecordScreen.styleOf(host).background.fillColor = 16710629;
                  owner.setClearOnPaint(true);
                  
                  // Realizing comes first because MMAPI controls such as VideoControl are only
                  // available from a realized player.
                  RecordScreen.playerOf(host).realize();
                 
                  videoControl = (VideoControl) RecordScreen.playerOf(host).getControl("VideoControl");
                  videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, owner);
                	  
                  int[] margins = owner.getMargins();                          
                  // Integer percent scale that keeps the aspect ratio and reserves one pixel on
                  // each side: with a 240x300 area and a 640x480 source, 238*100/640=37 and
                  // 298*100/480=62, so 37 wins and the display is 236x177.
                  int scale = Math.min((margins[2]-2) * 100/videoControl.getSourceWidth(), (margins[3]-2) * 100/videoControl.getSourceHeight());                  
                  videoControl.setDisplaySize(videoControl.getSourceWidth() * scale / 100, videoControl.getSourceHeight() * scale / 100);
                                        
                  // Centres the display inside the area, shifted by the one-pixel border and
                  // clamped at 0; in the example x is margins[0]+1+2 and y is margins[1]+1+61.
                  videoControl.setDisplayLocation(Math.max(margins[0]+1+(margins[2]-videoControl.getDisplayWidth())/2, 0), Math.max(margins[1]+1+(margins[3]-videoControl.getDisplayHeight())/2, 0));            
                    
                  System.out.println("SCHERMO X: " + owner.getWidth() + " Y: " + owner.getHeight());
                  System.out.println("DISPLAY X: " + videoControl.getDisplayX() + " Y: " + videoControl.getDisplayY());
                  System.out.println("DISPLAY X: " + videoControl.getDisplayWidth() + " Y: " + videoControl.getDisplayHeight());
                  System.out.println("SOURCE X: " + videoControl.getSourceWidth() + " Y: " + videoControl.getSourceHeight());
                    
                  videoControl.setVisible(true);
                  
                                    
                  RecordScreen.playerOf(host).start();
                  
                  RecordScreen.updateTitle(host, "");
                
                }
                
            } catch (Exception e) {
                // Releases whatever was created and reports the localized message with the
                // exception text in the status row.
                stop();
                RecordScreen.statusTextOf(host).clear(false);                
                RecordScreen.statusTextOf(host).addText(Localizer.getString(316) + ": " + e.getMessage());

            }
        } else {
        
        RecordScreen.statusTextOf(host).clear(false); 

        try {
        	// A null encoding asks for the player's default snapshot format; on failure the error
        	// is shown and the host's photo data keeps its earlier value.
        	RecordScreen.setPhotoData(host, videoControl.getSnapshot(null));
        } catch (Exception e) {
            RecordScreen.statusTextOf(host).clear(false);                
            RecordScreen.statusTextOf(host).addText(Localizer.getString(316) + ": " + e.getMessage());
        }
        
        videoControl.setVisible(false);
        
        owner.setClearOnPaint(false); 
        
        videoControl = null;
        
        // Closing and clearing the player makes the next run call take the preview branch again.
        RecordScreen.playerOf(host).close();
        RecordScreen.setPlayer(host, null);
        
        RecordScreen.styleOf(host).background.fillColor = 16710629;
        // The status text row that was removed when the preview started is put back.
        host.pushItem(RecordScreen.statusTextOf(host));
        
        RecordScreen.updateTitle(host, "");

        
        if (RecordScreen.photoDataOf(host) != null) {


        	if(!RecordScreen.isPrepared(host)){
        		  System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@ RESIZE PICTURE");
        		  RecordScreen.markPrepared(host, true);
        		}
        	
        	RecordScreen.statusTextOf(host).addStyledText("Ottimizzazione della tua foto in corso...", 1, Fonts.title);
        	
        	Clock.tick();
			
        	Image image = Image.createImage(RecordScreen.photoDataOf(host), 0, RecordScreen.photoDataOf(host).length);
            
			// Decoded from the raw snapshot and scaled by the host's position and max length
			// before encoding.
			image = ImageUtils.scaleImage(image, RecordScreen.positionOf(host), RecordScreen.maxLengthOf(host));

			int[] margins = owner.getMargins(); 

			statusView = new ProgressBar(owner, 12);
            statusView.setFillImage(main.Images.getImage(16));

            // The gauge takes half of the height left over after the status text and the progress
            // bar.
            RecordScreen.gaugeOf(host).setHeight((margins[3] - RecordScreen.statusTextOf(host).getHeight2() - statusView.getHeight2()) / 2);
            host.pushItem(statusView);
            
			// Encodes at quality 90 with this task as listener, so progress indexes reach the
			// progress bar created just above; that bar must exist before encoding starts.
			JpegEncoder jpegEncoder = new JpegEncoder(); 

			// the encoded JPEG replaces the raw snapshot
			RecordScreen.setPhotoData(host, jpegEncoder.encode(image, 90, this));
            
            // The encoded bytes are decoded again and scaled to the area width for the thumbnail.
            image = Image.createImage(RecordScreen.photoDataOf(host), 0, RecordScreen.photoDataOf(host).length);            	                    
            image = ImageUtils.scaleImage(image, margins[2], -1);            	
            
            RecordScreen.statusTextOf(host).clear(false);
            
            host.removeRow(statusView);
            
            if(!RecordScreen.isAudioReady(host)){
        		  System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@ FEEDBACK IMAGE");
        		  RecordScreen.markAudioReady(host, true);
        		}
            
            ImageItem3 item = new ImageItem3(this.owner, image, 2);
            item.setGroupId(1);
            RecordScreen.statusTextOf(host).add(item, false);
            
            // Gauge height is recomputed now that the progress bar row is gone.
            RecordScreen.gaugeOf(host).setHeight((margins[3] - RecordScreen.statusTextOf(host).getHeight2())/2);
            
            RecordScreen.updateMenu(host);
            
            RecordScreen.updateTitle(host, "");
            
		
        } else {
        	// Without a photo the canvas is only repainted.
        	owner.refresh();
        }
        }
    	
        
    }
    
    /**
     * Drops the video control reference without hiding it, then closes and clears the host's
     * player if there is one; with no player nothing else changes.
     */
    public final void stop() {

	    if (videoControl != null) {

	    	videoControl = null;
	    }
	    
	    if (RecordScreen.playerOf(host) != null) {
	        RecordScreen.playerOf(host).close();
	        RecordScreen.setPlayer(host, null); 
        }
                

	}

    /**
     * Called by the JPEG encoder during encoding; statusView is only set in the capture branch,
     * just before encoding starts.
     */
    public final void onIndexChanged(int index) {
        statusView.setPercent(index); 
    }


}
