/*
 * Drives the MIDlet in the emulator from the sound prompt to the host menu. It checks that
 * answering yes leaves sound on with option 3 at 0, that the sound entry turns sound off and
 * stores option 3 as 1, and that the exit entry ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class HostMenuTest {
	@Test
	public void yesThenSoundToggleAndExit() throws Exception {
		GameMIDlet midlet = Emulator.start();
		Emulator.answerSoundPrompt(true);
		assertEquals(0, GameSettings.getOption(3));
		assertTrue(midlet.soundPlayer.enabled);

		Emulator.reachHostMenu();
		assertEquals(Strings.get(2), Emulator.rowText(1));
		assertEquals(Strings.get(5), Emulator.rowText(3));

		Emulator.choose(3); // "Sound: on" turns it off
		// The sound row, row 2, changes from text 3 to text 4, and the music stops some time after
		// the choice, so both are waited for.
		Emulator.waitFor("the sound entry to read off", () -> Strings.get(4).equals(Emulator.rowText(2)));
		assertEquals(1, GameSettings.getOption(3));
		Emulator.waitFor("the music to stop", () -> !midlet.soundPlayer.enabled);
		assertEquals(0, GameSettings.getMode());

		Emulator.choose(5);
		Emulator.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		// Mode 4 is where the host settles once the exit entry has ended the MIDlet.
		assertEquals(4, GameSettings.getMode());
		assertFalse(midlet.soundPlayer.enabled);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
