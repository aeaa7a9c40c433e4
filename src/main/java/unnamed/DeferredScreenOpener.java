/*
 * A Runnable that, when run, creates a FileBrowser for the owning message list screen, passing the
 * screen twice.
 */
package unnamed;

final class DeferredScreenOpener
  implements Runnable
{
  private final MessageListScreen owner;
  
  DeferredScreenOpener(MessageListScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    new FileBrowser(owner, owner, false);
  }
}
