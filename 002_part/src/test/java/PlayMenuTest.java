/*
 * Starts the emulated game, answers no to the sound prompt, reaches the host menu and picks its
 * row 1, then checks the game menu that opens and that its right soft key leads back to the host
 * menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlayMenuTest {
	@Test
	public void playShowsTheGameMenuAndBackReturns() throws Exception {
		GameMIDlet midlet = Emulator.start();
		Emulator.answerSoundPrompt(false);
		Emulator.reachHostMenu();

		Emulator.choose(1);
		Emulator.waitFor("the game menu", () -> GameSettings.getMode() == 1 && MenuList.mode == 1
				&& Strings.get(40).equals(MenuList.getLabels()[0]));
		// Without a saved match there is no Continue.
		assertEquals(Strings.get(42), Emulator.rowText(0));
		assertEquals(Strings.get(43), Emulator.rowText(1));
		// The game menu holds exactly two rows here, so row 2 reads as null.
		assertNull(Emulator.rowText(2));
		assertEquals(Strings.get(16),
				midlet.gameCanvas.getSoftCommand(CommandRegistry.RIGHT_SOFT_KEY).getLabel());

		// The right soft key, labelled with string 16 above, is the way back.
		Emulator.press(CommandRegistry.RIGHT_SOFT_KEY);
		Emulator.waitFor("the host menu", () -> GameSettings.getMode() == 0 && MenuList.mode == 1
				&& Strings.get(1).equals(Emulator.rowText(0)));
		assertEquals(Strings.get(13),
				midlet.gameCanvas.getSoftCommand(CommandRegistry.LEFT_SOFT_KEY).getLabel());
		// The host menu sets only a left soft command, so the right one is null.
		assertNull(midlet.gameCanvas.getSoftCommand(CommandRegistry.RIGHT_SOFT_KEY));
	}
}
