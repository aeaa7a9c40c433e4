/*
 * Loads two sound clips from a resource file into memory and plays them by index as MPEG audio,
 * one at a time.
 */
package main;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import unnamed.ResourceReader;

public final class SoundPlayer {

	private static Vector sounds = new Vector();
	private static Player currentPlayer;

	public static void loadSounds() {
		ResourceReader.open("/sounds.dat");
		for (int ii = 0; ii < 2; ii++) {
			byte[] bytes = ResourceReader.readBytes();
			sounds.addElement(bytes);
		}
		ResourceReader.close();
	} 

	public static void playSound(int index) {
		if (index >= sounds.size()) {
			return;
		}

		// A request is dropped while a clip is still playing. Otherwise the previous player is
		// closed before a new one starts, and playback errors are ignored.
		if (currentPlayer == null || currentPlayer.getState() != Player.STARTED) {
			if (currentPlayer != null) {
				currentPlayer.close();
			}
			ByteArrayInputStream stream = new ByteArrayInputStream((byte[])sounds.elementAt(index));
			try {
				currentPlayer = Manager.createPlayer(stream, "audio/mpeg");
				currentPlayer.start();
			} catch (Exception e) { }
			try { stream.close(); } catch (Exception e) {}
		}

	}
}
