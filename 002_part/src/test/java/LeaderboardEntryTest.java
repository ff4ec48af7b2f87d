import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LeaderboardEntryTest {
	@Test
	public void leaderboardShowsTheTablesAndBackReturns() throws Exception {
		Emulator.start();
		Emulator.answerSoundPrompt(false);
		Emulator.reachHostMenu();

		Emulator.choose(2);
		Emulator.waitFor("the table list", () -> GameSettings.getMode() == 2 && MenuList.mode == 1
				&& Texts.get(220).equals(MenuList.getLabels()[0]));
		assertEquals(Texts.get(46), Emulator.rowText(0));
		assertEquals(Texts.get(48), Emulator.rowText(2));

		Emulator.press(CommandRegistry.RIGHT_SOFT_KEY);
		Emulator.waitFor("the host menu", () -> GameSettings.getMode() == 0 && MenuList.mode == 1
				&& Strings.get(1).equals(Emulator.rowText(0)));
	}
}
