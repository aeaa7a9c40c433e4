/*
 * Builds a static information screen with a background made from two centered images, a title and
 * a body text spaced toward the middle. Key 3, key 1 or fire closes it, and other keys go to the
 * host.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Images;

public final class InfoScreen extends ForwardingScreen
{
    public InfoScreen(GameHost parent) 
    {
        super(parent, false);
       
        // The title font size is a tenth of the screen height.
        Font titleFont = Fonts.getBoldFont(getHeight()/10,Font.STYLE_BOLD);
       
        // Both images are drawn centered onto an offscreen image 2 pixels smaller than the screen,
        // which then becomes the style background.
        Image img = Image.createImage(getWidth()-2, getHeight()-2);
        Graphics g = img.getGraphics();
        //background
        g.drawImage(Images.getImage(24), img.getWidth()/2, img.getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
        g.drawImage(Images.getImage(23), img.getWidth()/2, img.getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
       	
        //style
        Style style = getStyle();
        style.textColor=542308;
        style.flags=16;
       	
        style.background.fillColor=16777215;
        style.background.backgroundImage=img;
        style.background.anchor=Graphics.HCENTER|Graphics.VCENTER;
               
        //title
        FormContainer container = new FormContainer(this, 5392456);
        container.addStyledText(Localizer.getString(36), 1, titleFont);
       
        /*
         * distribute padding to vertically center container
         */
        push(new SpacerItem(this, Math.max(((getHeight()-80)/4) - container.getHeight2()/2,5)));
       
        // The spacer above is a quarter of the height left after 80 pixels, minus half the title
        // height, with a minimum of 5. On a 320-pixel screen with a 40-pixel title: (320-80)/4 =
        // 60, minus 20, gives 40.
        push(container);
       
        //other stuff
        FormContainer textContainer = new FormContainer(this, 5392456);
        textContainer.addTextAligned(Localizer.getString(35), 1);
        
        //spacer before the text
        push(new SpacerItem(this, Math.min((getHeight()-(2*40))/2 + 80- container.getHeight2()/2  - textContainer.getHeight2()/2 , (getHeight()-container.getTop()-container.getHeight2()-textContainer.getHeight2()-5))));
       
        // The spacer above takes the smaller of two values. One is (height-80)/2 + 80 minus half
        // of each container's height; the other is the room left below the title minus the text
        // height and 5. For example, 320, 40 and 60 give 120+80-20-30 = 150 for the first value.
        push(textContainer);             
    }
    public final void onKey(int keyCode) 
    {
        // Key 3, fire and key 1 all pop this screen; any other key is passed to the host.
        if (keyCode==Canvas.KEY_NUM3 || parent.getGameAction(keyCode)==Canvas.FIRE) 
        {
            parent.popScreen();
            return;
        }
       
        if(keyCode==Canvas.KEY_NUM1)
        {
            parent.popScreen();
            return;
        }
       
        parent.onKey(keyCode);
    }
    
	@Override
	public final void onRowChanged(FormItem selectedItem) {
	}
}
