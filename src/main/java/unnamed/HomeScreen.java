/*
 * Builds a country-selection screen with an intro text block, spacer and box rows, a label holding
 * a country name picked from the device locale, and a Continue button. Selecting the label row
 * opens a CountryList2 popup through effects, and its pick comes back to handleAction as action 1,
 * which replaces the label text. The OK command, the right soft key or the Continue row calls
 * applyCountryNumber(true). That method compares the label text with the names for the locale's
 * language, stores a fixed number in Account.phoneNumber and reports the screen change to
 * AppController. While a popup is active, commands and soft keys go to it as key codes 51 and 49
 * instead.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import main.Account;
import main.AppController;
import main.Images;

// Home screen where the user picks a country before continuing
final public class HomeScreen extends BaseCanvas implements ActionHandler, CommandListener {
    
    /**
     * Static, so each new HomeScreen replaces the bar that every instance sees; onKey reads it to
     * tell the right soft key apart.
     */
    private  static  AlignedLabel softKeys = null;
   
    private  static BevelTextLabel countryLabel;
    /**
     * Set by any listed country match and never cleared in this class, so once a match has
     * happened, later unlisted names no longer get the fallback number and keep the previous one.
     */
    private  static boolean countryMatched = false;
    private  static Vector vector = new Vector(6);
    
    public HomeScreen() {  
        
        super(true);
     
        final Style progress = getStyle();
        progress.background.fillColor = 0xFEFBE5;

        // soft key bar
        softKeys = new AlignedLabel(this);
        final ViewStyle style = softKeys.getTheme();
        style.color = 0xFFFFFF;
        style.background.backgroundImage = Images.getImage(8);
        style.background.fillColor = 0x084664;
        setSoftItem(softKeys);

        final Image image = Images.getImage(24);
        progress.background.backgroundImage = image;
        progress.background.anchor = 3;

        controller.setWrap(false);
        // intro text
        final FormContainer container = new FormContainer(this, 0x524848);
       
        container.addStyledText(Localizer.getString(169), 1, Fonts.title);
        container.addText(" ");
        container.addText(Localizer.getString(168));
        container.addText(" ");
        container.addText(Localizer.getString(322));
        // The intro block is pushed first, so it sits above the country rows.
        pushItem(container);
        
       String countryName= "";
       // country list for the device language, falling back to "us"
       String country = locale().substring(0, 2);
       countryName=(String)CountryList2.findCountryName(country);
       
       if(countryName==null){
           country="us";
            countryName=(String)CountryList2.findCountryName("us");
       }
       // The label is created here but pushed only after the first spacer and box, giving the
       // order spacer, box, spacer, label, spacer, box, spacer, button.
       countryLabel = new BevelTextLabel(this, this, countryName); 
        //adding spacer item to the screen
        pushItem(new SpacerItem(this,3));
        
        pushItem(BoxItem.create(this, false));
        //adding spacer item to the screen
        pushItem(new SpacerItem(this,3));
        //country selector
        pushItem(countryLabel);
        pushItem(new SpacerItem(this,3));
        pushItem(BoxItem.create(this, false));
        //adding spacer item to the screen
        pushItem(new SpacerItem(this,3));
        
        // Selecting this row reaches onRowChanged, which treats any ActionButton2 as a confirm.
        pushItem(new ActionButton2(this, "Continue", true,ActionButton2.DEFAULT_STYLE));
        activate(true);
        effects.push(this, softKeys, null, null);
          
    }
   
    /**
     * Does nothing while the keypad is locked. With a popup active, the command becomes key code
     * 51 for OK and 49 for anything else, the same codes onKey sends for the right and left soft
     * keys. Otherwise only OK applies the chosen country.
     */
    public final void commandAction(javax.microedition.lcdui.Command command, javax.microedition.lcdui.Displayable displayable) {
        
        if (AppController.isKeypadLocked())
                return;
        if (effects.isActive()) {
            effects.current().handleKeyReleased(command.getCommandType() == Command.OK ? 51 : 49);
            return;
        }
         if (command.getCommandType() == Command.OK && command.getCommandType() != 256) {  applyCountryNumber(command.getCommandType() == Command.OK); }
       
    }

    /** The device's locale; "us" where it sets none. */
    private static String locale() {
        String locale = System.getProperty("microedition.locale");
        return locale == null ? "us" : locale;
    }

    /**
     * With apply false this returns at once. Otherwise the label text is checked against the names
     * in the block for the locale's language (us, fr, it, es). A listed name sets its fixed number
     * and countryMatched; an unlisted name sets the fallback number only while countryMatched is
     * still false. AppController.onScreenChanged runs for every apply, matched or not.
     */
    private void applyCountryNumber(boolean apply){
             
       if (apply) {
               
           // The label text must equal these strings exactly, case included. For example, with
           // locale "us" and label "France", this block sets the France number and countryMatched,
           // the fr, it and es tests fail, and the final else keeps the number.
           if( locale().startsWith("us")){
                if(countryLabel.getText().equals("Italy")){
                   Account.phoneNumber = "390000000001";
                   countryMatched =true;
                }
                else if (countryLabel.getText().equals("United Kingdom"))
               {                      
                  Account.phoneNumber = "440000000002";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("France"))
                {
                  Account.phoneNumber = "33000000003";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("Spain"))
                {
                 Account.phoneNumber = "34000000004";                      
                   countryMatched =true;                           
                }
                else if(countryLabel.getText().equals("United States"))
                {
                 Account.phoneNumber = "10005";
                     countryMatched =true;
                }
                else if (!countryMatched)
                { 
                   Account.phoneNumber = "430000000006";
                }
             }   
           
            if( locale().startsWith("fr")){
                if(countryLabel.getText().equals("Italie")){
                   Account.phoneNumber = "390000000001";
                   countryMatched =true;
                }
                else if (countryLabel.getText().equals("Royaume-Uni"))
               {                      
                  Account.phoneNumber = "440000000002";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("France"))
                {
                  Account.phoneNumber = "33000000003";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("Espagne"))
                {
                 Account.phoneNumber = "34000000004";                        
                   countryMatched =true;                           
                }
                else if(countryLabel.getText().equals("Etats-unis"))
                {
                 Account.phoneNumber = "10005";
                     countryMatched =true;
                }
                else if (!countryMatched)
                { 
                   Account.phoneNumber = "430000000006";
                }
             }  
            
             if( locale().startsWith("it")){
                if(countryLabel.getText().equals("Italia")){
                   Account.phoneNumber = "390000000001";
                   countryMatched =true;
                }
                else if (countryLabel.getText().equals("Regno Unito"))
               {                      
                  Account.phoneNumber = "440000000002";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("Francia"))
                {
                  Account.phoneNumber = "33000000003";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("Spagna"))
                {
                 Account.phoneNumber = "34000000004";                      
                   countryMatched =true;                           
                }
                else if(countryLabel.getText().equals("Stati Uniti"))
                {
                 Account.phoneNumber = "10005";
                     countryMatched =true;
                }
                else if (!countryMatched)
                { 
                   Account.phoneNumber = "430000000006";
                }
             }          
             if( locale().startsWith("es")){
                if(countryLabel.getText().equals("Italia")){
                   Account.phoneNumber = "390000000001";
                   countryMatched =true;
                }
                else if (countryLabel.getText().equals("UNITED KINGDOM"))
               {                      
                  Account.phoneNumber = "440000000002";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("Francia"))
                {
                  Account.phoneNumber = "33000000003";
                   countryMatched =true;
                }
                else if(countryLabel.getText().equals("Espa\u00c3\u00b1a"))
                {
                 Account.phoneNumber = "34000000004";                     
                   countryMatched =true;                           
                }
                else if(countryLabel.getText().equals("Estados Unidos"))
                {
                 Account.phoneNumber = "10005";
                   countryMatched =true;
                }
                else if (!countryMatched)
                { 
                   Account.phoneNumber = "430000000006";
                }
            }
             
            else{
                
                // Reached for every locale not starting with "es", after whichever block ran
                // before. For example, "de-DE" matches no block and gets the fallback here unless
                // an earlier call set countryMatched.
                if(!countryMatched){
                 Account.phoneNumber = "430000000006";
                 }
            }
            
            // Runs after Account.phoneNumber has been set, whichever branch set it.
            AppController.onScreenChanged(this);   
        }
    }

    /**
     * Action 1 carries the chosen country name as data. It replaces the label text, removes the
     * popup from effects and repaints. Null data or a missing label leaves the screen as it is,
     * and other action codes are ignored.
     */
    public final void handleAction(final int action, final Object data) {
        switch (action) {
         
            case 1:
                if (data != null && countryLabel != null) {
                    
                    // This text is what applyCountryNumber later compares, so the popup's names
                    // must match the strings listed there.
                    countryLabel.setText((String)data);
                    effects.dequeue();
                    repaint();
                }
                break;
     
        }
    }
     
    
    
    /**
     * Ignored while the screen is hidden. With a popup active, the left soft key is forwarded as
     * 49 and the right as 51, as in commandAction.
     */
    public final void onKey(final int keyCode) {
        if (!isShown())
        {
              return;
        }
          
        if (effects.isActive() && softKeys != null) {
                System.out.println("popmanager active");
                if (AlignedLabel.isLeftSoftKey(keyCode)) {
                    System.out.println("menubar is back key");
                    effects.current().handleKeyReleased(49);
                    return;
                }
                if (softKeys.isRightSoftKey(keyCode)) {
                    System.out.println("menubar ok key");
                    effects.current().handleKeyReleased(51);
                    return;
                }
        } else {
                System.out.println("Home.handleKeyPressed->popManager is Not Active()");
                    
                if (AlignedLabel.isLeftSoftKey(keyCode)) {
                    
                       // apply false makes applyCountryNumber return at once, so outside a popup
                       // the left soft key has no effect.
                       applyCountryNumber(false);
                       return;
                }
                if (softKeys.isRightSoftKey(keyCode))
                {
                    
                        applyCountryNumber(true);
                }               
        }
    }
     
     public Display getDisplay(){
         return AppController.getDisplay();
     }
    
    

    /**
     * A touch release anywhere reports the screen change without applying the selected country, so
     * Account.phoneNumber keeps whatever it held.
     */
    public final void pointerReleased(final int x, final int y) {
        AppController.onScreenChanged(this);
    }     
     
     /**
      * Selecting the country label opens a new CountryList2 popup with this screen as listener, so
      * its pick arrives in handleAction. Selecting the Continue button confirms like the right
      * soft key, and other rows do nothing.
      */
     public final void onRowChanged(final FormItem row) {
         
           if(row instanceof BevelTextLabel){
               CountryList2 countryList = new CountryList2(this);
               countryList.setSelectionListener(this);
               effects.enqueue(countryList,Localizer.getString( 176),Localizer.getString( 186));
           }
       
          if(row instanceof ActionButton2 ){
               
                 applyCountryNumber(true);
         }             
         
     }
     
}
