package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

import main.AppController;
import main.Account;

public final class PimContactReader implements Runnable
{
    private Vector contacts = new Vector();
    private Navigator listener;

    private PIM pim;
    private ContactList contactList;
    
    public PimContactReader(Navigator callback)
    {
        listener = callback;
    }

    public final void run()
    {
        pim = PIM.getInstance();
        try {
            contactList = (ContactList) pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
        }
        catch( SecurityException e ) {
            listener.showError( "AccessToPIMRefused" );
            return;
        }
        catch( Exception e ) {
            listener.showError( "CanNotAccessPIM" );
            return;
        }        
        
        Enumeration items = null;
        
        try {
            items = contactList.items();
        }
        catch( SecurityException e ) {
            listener.showError( "AccessToPIMRefused" );
            return;
        }
        catch( Exception e ) {
            listener.showError( "CanNotAccessPIM" );
            return;
        }
        
        if ( items != null ) {
            while(items.hasMoreElements()) {
    
                Contact contact = null;
                try {
                    contact = (Contact) items.nextElement();
                }
                catch (Exception e) {
                    listener.showError("ERROR: items.nextElement()");
                    break;
                } 
    
                int [] fields = contact.getFields();
                
                String names  = null;
                String nick   = null;
                String body = null;
                Vector vs = new Vector();
                
                for (int x = 0; x < fields.length; x++) {
    
                    try {
                        int fi = fields[x];
                        int dt = contactList.getFieldDataType(fi);
                        int fc = contact.countValues(fi);
                        
                        for (int y = 0; y < fc; y++) {
                            
                            switch (dt) 
                            {
                                case Contact.BINARY: {
                                    break;
                                }
        
                                case Contact.BOOLEAN: {
                                    break;
                                }
        
                                case Contact.DATE: {
                                    break;
                                }
        
                                case Contact.INT: {
                                    break;
                                }
    
                                case Contact.STRING: {
    
                                    if(fi == 1)
                                        names = contact.getString(fi, y);
                                    if(fi == 0)
                                        nick = contact.getString(fi, y);
                                    if(fi == Contact.NICKNAME)
                                        body = contact.getString(fi, y);
                                    if((fi == Contact.NAME) && (names == null))
                                        names = contact.getString(fi, y);
                                    if((fi == Contact.NICKNAME) && (names == null))
                                        names = contact.getString(fi, y);
                                    if (
        (fi == Contact.TEL) || (fi == 16777251) || (fi == 16777252) || (fi == 16777253) 
                                        ) {
                                            String number = contact.getString(fi, y);
                                          number = Base64Codec.replace(number, " ", "" );
                                            // bring the number into international format
                                            if (number.indexOf("00") == 0)
                                              number = "+" + number.substring(2);
                                            if (number.indexOf("0") == 0)
                                              number = "+" + Localizer.getCountryCode(Account.getUsername())+number.substring(1);                                           

                                          String full;
                                          if (number.indexOf("+") == 0) {  
                                            full = Base64Codec.replace(Base64Codec.replace(number, "(", ""), ")", "");
                                          }
                                          else {
                                              full = "+" + Localizer.getCountryCode(MessageListScreen.getCurrentProfile().getCode()) + number;
                                          }

                                          // skip the user's own number and numbers that are already known
                                          if (full != null && 
                                                !full.equals("+" + Account.getUsername())) 
                                          {
                                                AppController.getHomeScreenInstance();
                                                if (!BaseScreen.isCached( new ArticleItem( Base64Codec.encodeNumber( Base64Codec.replace(full, "+", "") ) ) )) {
                                                    vs.addElement(new TextHolder(full, fi));
                                                }
                                          }
                                    }
                                    break;
                                }
    
                            case Contact.STRING_ARRAY: {
    
                                if((fi == Contact.NAME) && (names == null))
                                {
                                    String [] na = contact.getStringArray(fi, y);
                                    if(na[Contact.NAME_FAMILY] != null)
                                        names = na[Contact.NAME_FAMILY];
                                    if(na[Contact.NAME_GIVEN] != null)
                                        names = 
                                            (names == null)
                                            ? na[Contact.NAME_GIVEN]
                                            : names + ' ' + na[Contact.NAME_GIVEN];
                                }
                                break;
                            }
    
                            default: {
                                listener.showError("ERROR: type("+dt+") for field("+fi+") at value("+y+") not found!");
                            }
                            }
                        }
    
                    }
                    catch (Exception e) {
                        listener.showError("ERROR: skipping contact!");
                    }
                }
                
    
                try  {
                    if ((names != null) && (names.length() > 0) && (vs.size() != 0)) {
                          addSorted(new SessionInfo(names, nick, body, vs));
                          listener.reportCounts(vs.size());
                        }
                }
                catch (Exception e) {
                }
    
    
            }
    
    
            SessionInfo imported[] = new SessionInfo[contacts.size()];
            contacts.copyInto(imported);
            listener.showResults(imported);
        }
        else {
            listener.showError( "CanNotAccessPIM" );
        }
        try {
            contactList.close();
        }
        catch (Exception e) {
        }
    }


    private void addSorted(SessionInfo entry)
    {
        String e = entry.getName();
        boolean append = true;

        if (contacts.size() == 0) {
            contacts.addElement(entry);
        } else {

            for (int y = 0; y < contacts.size(); y++) {

                SessionInfo name = (SessionInfo) contacts.elementAt(y);
                String ename = name.getName();

                if (e.toLowerCase().compareTo(ename.toLowerCase()) < 0) {
                        contacts.insertElementAt(entry, y);
                    append = false;
                    break;
                }
            }

            if (append)
                contacts.addElement(entry);
        }
    }
}
