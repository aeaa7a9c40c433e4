package unnamed;

/**
 * Opens a FileBrowser entry off the UI thread: enters a directory or selects the file.
 */
final class PathOpenTask
  implements Runnable
{
  private final FileBrowser browser;
  private final String entry;
  
  PathOpenTask(FileBrowser browser, String entry)
  {
    this.browser = browser;
    this.entry = entry;
  }
  
  public final void run()
  {
    if (entry.endsWith("/") || entry.equals("..")) {
      browser.enterDirectory(entry);
    }
    else {
      browser.selectFile(entry);
    }
  }
}
