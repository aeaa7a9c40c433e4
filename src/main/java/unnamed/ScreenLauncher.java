/*
 * A Runnable that, when run, opens a FileBrowser with the picker screen passed in both of the
 * first two arguments and false in the third.
 */
package unnamed;

final class ScreenLauncher
        implements Runnable {
   private final ImagePickerScreen screen;

   ScreenLauncher(ImagePickerScreen imagePickerScreen) {
      screen = imagePickerScreen;
   }

   public final void run() {
      new FileBrowser(screen, screen, false);
   }
}
