import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The local high-score tables (online mode off), kept in the "ml" record store. */
public class LeaderboardLocalTest extends LeaderboardDriver {
	@BeforeClass
	public static void startLocal() throws Exception {
		start(null);
	}

	@Test
	public void tablesShowTheSubmittedScoresAndSurviveARestart() throws Exception {
		// As the game submits a match's total; the per-hole total is only for the online report.
		assertEquals(1, controller().submitScore(0, new int[] { 120 }, null));
		assertEquals(2, controller().submitScore(0, new int[] { 80 }, null));
		controller().submitScore(-1, new int[] { 32 }, null);
		assertEquals(2, controller().submitScore(0, new int[] { 100 }, null));
		open();
		Emulator.choose("Course 1");
		waitFor("Course 1 1. 120 2. 100 3. 80 4. 0");
		back();
		waitFor("High scores Course 1 Course 2 Course 3");
		back();

		Emulator.waitFor("the host menu", () -> GameSettings.getMode() == 0);
		// A restart sets the leaderboard up afresh from the "ml" store, as the MIDlet's start does.
		GameMIDlet midlet = GameMIDlet.getInstance();
		midlet.leaderboard.init(midlet, midlet.canvasHost, midlet.gameCanvas);
		open();
		Emulator.choose("Course 1");
		waitFor("Course 1 1. 120 2. 100 3. 80 4. 0");
	}

	@Test
	public void equalScoresGoBelowAndOnlyTheTopFiveStay() throws Exception {
		int[] places = new int[7];
		int[] totals = { 50, 70, 50, 90, 60, 40, 50 };
		for (int i = 0; i < totals.length; i++)
			places[i] = controller().submitScore(2, new int[] { totals[i] }, null);
		assertEquals("[1, 1, 3, 1, 3, 6, 6]", java.util.Arrays.toString(places));
	}
}
