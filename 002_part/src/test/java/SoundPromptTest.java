/*
 * Starts the emulator on the sound prompt, answers no, and checks the stored answer, the muted
 * player and the splash that follows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SoundPromptTest {
	@Test
	public void noTurnsSoundOffAndShowsTheSplash() throws Exception {
		GameMIDlet midlet = Emulator.start();
		assertEquals(Strings.get(20), MenuList.getLabels()[0]);
		assertEquals(Strings.get(19), midlet.gameCanvas.getSoftCommand(CommandRegistry.RIGHT_SOFT_KEY).getLabel());

		Emulator.answerSoundPrompt(false);

		// Option 3 keeps the prompt's answer; a no stores 1.
		assertEquals(1, GameSettings.getOption(3));
		assertFalse(midlet.soundPlayer.enabled);
		// The prompt and its commands are gone; the splash shows.
		assertEquals(0, MenuList.mode);
		assertNull(midlet.gameCanvas.getSoftCommand(CommandRegistry.RIGHT_SOFT_KEY));
	}
}
