package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VideoControl;

final class CameraPreviewTask implements IndexListener, Runnable {

    private VideoControl videoControl;
    private BaseCanvas owner;
	private ProgressBar statusView;
    
	private final RecordScreen host;
		
    
    public CameraPreviewTask(RecordScreen parent, BaseCanvas owner) {
    	host = parent;
        this.owner = owner;
    }

    public final void run() {        

      if (!host.isPreviewStarted()) {
    	  System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@ PRIMO INGRESSO PREVIEW");
    	  host.setPreviewStarted(true);
      }
      
        if (host.getPlayer() == null) {

            try { 
                String [] urls = Device.getPlayerUrls();
                for (int i=0;host.getPlayer() == null && i < urls.length; ++i) {
                    try {
                        host.setPlayer(Manager.createPlayer(urls[i]));
                    } catch (Exception e) {
                        // continue
                    }
                }
                if (host.getPlayer() != null) {
                                                    
                  System.out.println("player creato...");
                  
				  host.removeItem(host.getStatusForm());
                 
                  host.getOwner().background.fillColor = 16710629;
                  owner.setClearOnPaint(true);
                  
                  host.getPlayer().realize();
                 
                  videoControl = (VideoControl) host.getPlayer().getControl("VideoControl");
                  videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, owner);
                	  
                  int[] margins = owner.getMargins();                          
                  int scale = Math.min((((int[])margins)[2]-2) * 100/videoControl.getSourceWidth(), (((int[]) margins)[3]-2) * 100/videoControl.getSourceHeight());                  
                  videoControl.setDisplaySize(videoControl.getSourceWidth() * scale / 100, videoControl.getSourceHeight() * scale / 100);
                                        
                  videoControl.setDisplayLocation(Math.max(((int[]) margins)[0]+1+(((int[]) margins)[2]-videoControl.getDisplayWidth())/2, 0), Math.max(((int[]) margins)[1]+1+(((int[]) margins)[3]-videoControl.getDisplayHeight())/2, 0));            
                    
                  System.out.println("SCHERMO X: " + owner.getWidth() + " Y: " + owner.getHeight());
                  System.out.println("DISPLAY X: " + videoControl.getDisplayX() + " Y: " + videoControl.getDisplayY());
                  System.out.println("DISPLAY X: " + videoControl.getDisplayWidth() + " Y: " + videoControl.getDisplayHeight());
                  System.out.println("SOURCE X: " + videoControl.getSourceWidth() + " Y: " + videoControl.getSourceHeight());
                    
                  videoControl.setVisible(true);
                  
                                    
                  host.getPlayer().start();
                  
                  host.setMessage("");
                
                }
                
            } catch (Exception e) {
                host.getStatusForm().clear(false);                
                host.getStatusForm().addText(Localizer.getString(316) + ": " + e.getMessage());

            }
        } else {
        
        host.getStatusForm().clear(false); 

        try {
        	host.setRecordedBytes(videoControl.getSnapshot(null));
        } catch (Exception e) {
            host.getStatusForm().clear(false);                
            host.getStatusForm().addText(Localizer.getString(316) + ": " + e.getMessage());
        }
        
        videoControl.setVisible(false);
        
        owner.setClearOnPaint(false); 
        
        videoControl = null;
        
        host.getPlayer().close();
        host.setPlayer(null);
        
        host.getOwner().background.fillColor = 16710629;
        host.addItem(host.getStatusForm());
        
        host.setMessage("");

        
        if (host.getRecordedBytes() != null) {


        	if(!host.isResizeStarted()){
        		  System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@ RESIZE PICTURE");
        		  host.setResizeStarted(true);
        		}
        	
        	host.getStatusForm().addStyledText("Ottimizzazione della tua foto in corso...", 1, Fonts.title);
        	
        	Clock.start();
			
        	Image image = Image.createImage(host.getRecordedBytes(), 0, host.getRecordedBytes().length);
            
			image = ImageUtils.scaleImage(image, host.getTargetWidth(), host.getTargetHeight());

			int[] margins = owner.getMargins(); 

			statusView = new ProgressBar(owner, 12);
            statusView.setFillImage(main.Images.getImage(16));

            host.getSpacer().setHeight((margins[3] - host.getStatusForm().getHeight2() - statusView.getHeight()) / 2);
            host.addItem(statusView);
            
			JpegEncoder jpegEncoder = new JpegEncoder(); 

			// the encoded JPEG replaces the raw snapshot
			host.setRecordedBytes(jpegEncoder.encode(image, 90, this));
            
            image = Image.createImage(host.getRecordedBytes(), 0, host.getRecordedBytes().length);            	                    
            image = ImageUtils.scaleImage(image, margins[2], -1);            	
            
            host.getStatusForm().clear(false);
            
            host.removeItem(statusView);
            
            if(!host.isFeedbackStarted()){
        		  System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@ FEEDBACK IMAGE");
        		  host.setFeedbackStarted(true);
        		}
            
            ImageItem3 item = (ImageItem3) new ImageItem3(this.owner, image, 2);
            item.setAlignment(1);
            host.getStatusForm().add(item, false);
            
            host.getSpacer().setHeight((margins[3] - host.getStatusForm().getHeight2())/2);
            
            host.updateMenu();
            
            host.setMessage("");
            
		
        } else {
        	owner.refresh();
        }
        }
    	
        
    }
    
    public final void stop() {

	    if (videoControl != null) {

	    	videoControl = null;
	    }
	    
	    if (host.getPlayer() != null) {
	        host.getPlayer().close();
	        host.setPlayer(null); 
        }
                

	}

    public final void onIndexChanged(int index) {
        statusView.setPercent(index); 
    }


}
