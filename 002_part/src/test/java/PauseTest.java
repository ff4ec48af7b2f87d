/*
 * Starts a two-human match, changes the first hole's ball position and stroke count, then pauses
 * with the back key and quits to the host menu. Continue must bring back that same hole, with the
 * ball, the stroke count and the first player's avatar as they were.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest {
	@Test
	public void backPausesAndSavesAndContinueResumesTheHole() throws Exception {
		Golf.openGameMenu();
		Golf.pick(0); // New match, course 0, two humans
		Golf.waitScreen(6);
		Golf.pick(0);
		Golf.waitScreen(8);
		Golf.pick(1);
		Golf.waitScreen(9);
		Golf.pick(0);
		// Screen 9 returns once for each human, so this second pick sets the second player's
		// avatar.
		Golf.waitScreen(9);
		Golf.pick(1);
		Golf.waitScreen(12); // turn of player 1
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(13);
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(14);
		AvatarPanel p = Golf.board().panel;
		// These values differ from a fresh tee, so the resumed hole can only show them if they
		// were saved.
		p.ballX = 250;
		p.ballY = 300;
		CourseData.params[23] = 2;

		Emulator.press(CommandRegistry.RIGHT_SOFT_KEY); // the back soft key
		Golf.waitScreen(27);
		assertEquals(1, DCMiniGolfLasVegas.gameVars[22]);
		Golf.pick(1); // Quit
		Emulator.waitFor("the host menu", () -> GameSettings.getMode() == 0 && MenuList.mode == 1);
		Emulator.choose(1); // Play
		Golf.waitScreen(5);
		// Once the pause has saved the match, the game menu's first row is text 41, which is
		// picked below as Continue.
		assertEquals(Strings.get(41), Emulator.rowText(0));
		Golf.pick(0); // Continue
		Golf.waitScreen(14);
		p = Golf.board().panel;
		assertEquals(250, p.ballX, 0);
		assertEquals(300, p.ballY, 0);
		assertEquals(2, CourseData.params[23]);
		assertEquals(0, p.avatar);
	}
}
