/*
 * Plays a hole in one in a match of one human against three computer avatars. It then checks the
 * totals and ranking on screen 16, and that marking the ninth hole as done leads to screen 17.
 * That screen unlocks course 1 and saves the "x" store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchTest {
	@Test
	public void aHoleIsScoredRankedAndTheWinnerUnlocksTheNextCourse() throws Exception {
		Golf.holeInOneInAMatch();
		assertEquals(1, CourseData.params[23]);
		assertEquals(CourseData.strokePoints[0], CourseData.params[30]);

		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(16);
		int[] totals = (int[]) Golf.field("totalScores");
		int[] rank = (int[]) Golf.field("rankOrder");
		assertEquals(150, totals[0]);
		for (int i = 1; i < 4; i++) {
			// computers play par (2) to par + 2 strokes, with no bonus on this hole
			assertTrue(totals[i] >= CourseData.strokePoints[3] && totals[i] <= CourseData.strokePoints[1]);
			// rank holds player indices from the highest total down, so each total may not exceed
			// the one ranked above it.
			assertTrue(totals[rank[i - 1]] >= totals[rank[i]]);
		}
		assertEquals(0, rank[0]);

		// Setting gameVars[8] to 8 makes the next screen behave as though the course's last hole
		// had been played.
		DCMiniGolfLasVegas.gameVars[8] = 8; // as after the ninth hole
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(17);
		boolean[] unlocked = (boolean[]) Golf.field("unlockedLevels");
		assertTrue(unlocked[1]);
		assertTrue(MenuList.getLabels().length > 0);
		// A missing store makes openInput throw, so reading three bytes shows that screen 17 saved
		// "x".
		java.io.DataInputStream in = GameSettings.openInput("x");
		assertEquals(1, in.readByte());
		assertEquals(1, in.readByte());
		assertEquals(0, in.readByte());
	}
}
