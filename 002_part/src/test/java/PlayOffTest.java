import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayOffTest {
	@Test
	public void aLoneHumanLeaderPlaysTheCoursePlayOffHole() throws Exception {
		Golf.holeInOneInAMatch();
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(16);
		DCMiniGolfLasVegas.gameVars[8] = 8; // as after the ninth hole
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(17);
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(18);
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(20);
		assertEquals(9, CourseData.currentHole);
		assertEquals(3, CourseData.params[9]); // three strokes on the play-off hole
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(21);
		Golf.puttIn();
		Golf.waitScreen(22);
		int[] totals = (int[]) Golf.field("totalScores");
		assertEquals(2 * CourseData.strokePoints[0], totals[0]);
		assertEquals(1, DCMiniGolfLasVegas.gameVars[12]); // first in the course's high scores
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(23);
		assertTrue(Golf.board().panel.startTime > 0);
		// First place: the leaderboard's question, then its ranking with the place, and Back.
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(41);
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Emulator.waitFor("the ranking", () -> GameSettings.getMode() == 2
				&& Texts.get(46).equals(MenuList.getLabels()[0]));
		Emulator.press(CommandRegistry.RIGHT_SOFT_KEY);
		Emulator.waitFor("the host menu", () -> GameSettings.getMode() == 0);
	}
}
