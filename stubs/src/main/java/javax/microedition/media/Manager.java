/*
 * Stand-in for the phone's JSR-135 Manager, put before MicroEmulator on the class path: MicroEmulator
 * 2.0.4's own Manager gives no player for a locator (createPlayer(String) returns null), so the camera
 * can't be had through it. A "capture://" locator gives the camera stand-in (CapturePlayer); audio
 * streams go to MicroEmulator's own players, as its Manager hands them out.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        return locator.startsWith("capture://") ? new CapturePlayer() : null;
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        SampledAudioPlayer player = new SampledAudioPlayer();
        player.open(stream, type);
        MIDletBridge.addMediaPlayer(player);
        return player;
    }
}
