/*
 * Shows a waiting message and creates a random numeric code as the screen is built. The code and
 * its start time go into static fields, the app is marked as verifying, and a VerificationTask is
 * scheduled every 5 seconds after a half-second delay. sendVerificationCode sends the current code
 * through the app connection. The package-private getters expose the code and start time to other
 * classes in the package.
 */
package unnamed;

import java.util.Date;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppController;
import main.Images;

public final class VerificationScreen
	extends BaseCanvas {
	
	Timer timer;
	private FormContainer messageLabel;
	private static String verificationCode;
	private static Date startTime = new Date();
	public static boolean enabled=true;
	public static String verificationMessage;
    public static String verificationNumber;
	
	public VerificationScreen() {
		super(true);
		
		Image bg = Images.getImage(24);
		
		Style style; 
		style = getStyle();
		style.margins[0]=2;
		style.margins[2]=2;
		style.margins[1]=5;
		style.margins[3]=5;
		
		style.background.backgroundImage=bg;
		style.background.anchor=Graphics.HCENTER|Graphics.VCENTER;
		
		// The paddings center the background image: half of the spare width or height on each
		// side, never negative. For example, a 240-pixel width with a 200-pixel image gives 20.
		style.paddings[0]=style.paddings[2]=Math.max(0, (getWidth()-bg.getWidth())/2);		
		style.paddings[1]=style.paddings[3]=Math.max(0, (getHeight()-bg.getHeight())/2);
	
		//start building the display	
		messageLabel = new FormContainer(this, 5392456);
		messageLabel.addStyledText(Localizer.getString(169), 1, Fonts.title);
		messageLabel.addText(" ");
		messageLabel.addText(Localizer.getString(168));
		messageLabel.addText(" ");
		messageLabel.addText(Localizer.getString(322));		
		pushItem(messageLabel);
		//generate random verification code clientSide
		String values = "0123456789";
		Random rand = new Random();
		rand.setSeed(System.currentTimeMillis());
		String id = new String("998");   
		// The code is 998 followed by 13 random digits, 16 characters in all.
		for(int i=0;i<13; i++){  
			char letter = values.charAt(Math.abs(rand.nextInt())%values.length());
			id =id + letter;
		}
		verificationCode = id;	 
		// Each new screen replaces both the static code and the start time, so a code from an
		// earlier screen is no longer sent.
		startTime = new Date();
		timer = new Timer();
		AppController.setVerifying(true);
		// The task runs until the timer is cancelled. Keys and row changes are ignored here, so
		// the user cannot leave this screen.
		timer.schedule(new VerificationTask(this), 500L, 5000L);
	}

	public final void onKey(int keyCode) {
		return;
	}
	
	 
	public final void onRowChanged(FormItem hp) {
		return;
	}
	
	public final Display getDisplay() {
		return AppController.getDisplay();
	}
    
	 /**
	  * Returns false without sending while no code exists. Otherwise it returns whatever
	  * sendMessage returns, with a body of the fixed prefix, a bar and the code.
	  */
	 public static boolean sendVerificationCode(){  
			 boolean response = false; 
			 if(verificationCode != null){
			 ItemData data = new ItemData();
			 data.body = "MSISDN_VERIFICATION|"+verificationCode;
			 data.text = "MSISDN_VERIFICATION@c1";
			 data.enabled = true;
			 response = AppController.getConnection().sendMessage(data);  
			 }
			 return response;
	 }

	static String getVerificationCode() { 
		return verificationCode;
	} 

	static Date getStartTime() {
		return startTime;
	}
}
