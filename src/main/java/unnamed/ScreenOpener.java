/*
 * A Runnable that, when run, creates a FileBrowser for the owning Playback, passing it twice.
 */
package unnamed;

final class ScreenOpener
  implements Runnable
{
  private final Playback owner;
  
  ScreenOpener(Playback owner) {
    this.owner = owner;
  }
  
  public final void run()
  {
    new FileBrowser(owner, owner, false);
  }
}
