/*
 * Lets the user walk the device file system through an LCDUI List and hand a chosen file, or the
 * current folder, to a FileSaver as an open FileConnection. currentPath holds the browsed location
 * and starts at "/", which stands for the list of storage roots. enterDirectory updates it, and
 * refreshList rebuilds and shows the List, whose commands come back to commandAction. Opening an
 * entry is passed to a PathOpenTask on a new thread, choosing or selecting a file passes a
 * connection to the target, and cancel goes back to the earlier screen or the home screen.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.AppController;

public final class FileBrowser implements CommandListener
{
    private Command openCommand;
    private Command cancelCommand;
    private BaseCanvas returnScreen;
    private String currentPath;
    private FileSaver target;
    private List fileList;
    
    private boolean folderMode = false;

    private Command chooseCommand;

    private String headerText;
    
    public FileBrowser(BaseCanvas returnScreen, FileSaver target, boolean folderMode)
    {
    	// Command type 8 is Command.ITEM and 7 is Command.EXIT; openCommand becomes the List's
    	// select command in refreshList.
    	this.openCommand = new Command(Localizer.getString(187), 8, 1);
        this.chooseCommand = new Command(Localizer.getString(371), 8, 1);
        this.cancelCommand = new Command(Localizer.getString(176), 7, 3);
        this.headerText = Localizer.getString(372);
        
        this.target = target;
        this.currentPath = "/";
        this.returnScreen = returnScreen;
        // the folder mode flag passed in is not applied
        this.folderMode = false;
        // The FileConnection optional package sets this system property only when it is present;
        // without it the browser shows an info alert for 3 seconds and returns to returnScreen.
        if(System.getProperty("microedition.io.file.FileConnection.version") != null)
        {
        	
	        // refreshList catches only IOException, so a SecurityException from a denied
	        // file-system permission reaches this point and is shown as an alert over
	        // returnScreen.
	        try
	        {
	            refreshList();
	        }
	        catch(SecurityException se)
	        {  
	            AppController.getDisplay().setCurrent(new Alert(null, Localizer.getString(316) + ": " + se.getMessage(), null, AlertType.INFO), this.returnScreen);
            }
	        catch(Exception ex)
	        {
	            AppController.getDisplay().setCurrent(new Alert(null, Localizer.getString(316) + ": " + ex.getMessage(), null, AlertType.INFO), this.returnScreen);
	        }
        }
        else
        {
        	StringBuffer infoBuf = new StringBuffer(AppController.getMidlet().getAppProperty("MIDlet-Name"));
            infoBuf.append("\n");
            infoBuf.append(AppController.getMidlet().getAppProperty("MIDlet-Vendor"));
            infoBuf.append("\nFileConnection API not available");
            Alert noApiAlert = new Alert(null, infoBuf.toString(), null, AlertType.INFO);
            noApiAlert.setTimeout(3000);
            AppController.getDisplay().setCurrent(noApiAlert, this.returnScreen);
            return;
        }
    }

    private void refreshList()
    {
        FileConnection fileConnection = null;
        try
        {
        	Enumeration enumeration;
            if("/".equals(this.currentPath))
            {
                enumeration = FileSystemRegistry.listRoots();
                fileList = new List(this.currentPath, 3);
            }
            else
            {
                String absolute = currentPath;
                if(!absolute.startsWith("file://"))
                    absolute = "file://" + currentPath;
                fileConnection = (FileConnection)Connector.open(absolute);
                enumeration = fileConnection.list();
                if(this.folderMode)
                	this.headerText = "Entra nella cartella per scegliere la destinazione del file e premi 'Scegli':";
                
                fileList = new List(this.headerText, 3);
                fileList.append("..", null);
            }
            
            while(enumeration.hasMoreElements()) 
            {
            	String filename = (String)enumeration.nextElement();
            	
                // Directory names end in '/'; when folderMode is set, plain files are left out.
                char slash = filename.charAt(filename.length() - 1);
                if(slash == '/')
                    fileList.append(filename, null);
                else if(!folderMode)
                    fileList.append(filename, null);
            }
            
            if(this.folderMode)
            	this.fileList.addCommand(chooseCommand);
            
            this.fileList.setSelectCommand(openCommand);
            this.fileList.addCommand(cancelCommand);
            this.fileList.setCommandListener(this);
            // The connection is closed before the List is shown, because the names have already
            // been copied into the List.
            if(fileConnection != null)
                fileConnection.close();
            AppController.getDisplay().setCurrent(fileList);
        }
        catch(IOException ioe)
        {
            // On IOException the current screen stays as it is.
            ioe.printStackTrace(); 
        }
    }

    /**
     * Builds paths by appending entry names, which for directories end in '/'. E.g. at the root,
     * "E:/" gives "/E:/", then "photos/" gives "/E:/photos/". ".." finds the '/' before the
     * trailing one, giving "/E:/", and ".." again gives "/". ".." at the root is ignored.
     */
    final void enterDirectory(String path)
    {
    	if(this.currentPath.equals("/"))
        {
            if(path.equals(".."))
                return;
            currentPath = "/" + path;
        } 
        else
        if(path.equals(".."))
        {
            int slash;
            if((slash = currentPath.lastIndexOf('/', currentPath.length() - 2)) != -1)
                currentPath = currentPath.substring(0, slash + 1);
            else
                currentPath = "/";
        }
        else
        {
            currentPath = currentPath + path;
        }
        refreshList();
    }

    /**
     * Opens currentPath plus filename in read mode (1 is Connector.READ); a missing file shows an
     * alert, otherwise the open connection goes to target. It then shows returnScreen, or the home
     * screen when that is null. An exception skips this navigation and only prints its stack
     * trace.
     */
    final void selectFile(String filename)
    {
        try
        {
        	String absolute = this.currentPath;
            if(!absolute.startsWith("file://"))
                absolute = "file://" + currentPath;
            
            if(target != null)
            {
                FileConnection localFile = (FileConnection)Connector.open(absolute + filename, 1);
                if (!localFile.exists())
                {
                	Alert alert = new Alert(null, Localizer.getString(373), null, AlertType.INFO);
                    AppController.getDisplay().setCurrent(alert, this.returnScreen);
                }
                else
                {
	                Runtime.getRuntime().freeMemory();
	                this.target.fileSelected(localFile);
                }
            }
            
            if(this.returnScreen != null)
            	AppController.showScreen(this.returnScreen);
            else
            	AppController.showScreen(AppController.getHomeScreen());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == openCommand)
        {
            List list;
            // The selected string is the entry name as listed, including "..".
            String s = (list = (List)displayable).getString(list.getSelectedIndex());
            // Opening runs on a separate thread, so commandAction returns at once.
            Thread t = new Thread(new PathOpenTask(this, s));
            t.start();
            
        }
        else if(command == chooseCommand)
        {
        	try 
        	{
        		if(this.target != null)
        		{
        			if(!currentPath.startsWith("file://"))
        				currentPath = "file://" + currentPath;
        			
        			FileConnection fileConnection = (FileConnection)Connector.open(currentPath);
        			if(!fileConnection.exists())
        			{
        				Alert alert = new Alert(null, Localizer.getString(373), null, AlertType.INFO);
                        AppController.getDisplay().setCurrent(alert, this.returnScreen);
                        return;
        			}
        			
        			Runtime runtime = Runtime.getRuntime();
                    long freeMem = runtime.freeMemory();
                    
                    // Passes the current folder's connection, not a listed file, and the browser
                    // stays on screen afterwards.
                    this.target.fileSelected(fileConnection);
        		}
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        }
        else if(command == cancelCommand)
        {
        	// Cancel goes back to returnScreen, or to the home screen instance when none was
        	// given.
        	if(returnScreen != null)
        		AppController.showScreenFrom(this.fileList, returnScreen);
        	else
        		AppController.showScreenFrom(this.fileList, AppController.getHomeScreenInstance());
        }
    }
}
