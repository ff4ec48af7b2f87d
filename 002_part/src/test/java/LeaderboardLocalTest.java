import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The local high-score tables (online mode off), kept in the "ml" record store. */
public class LeaderboardLocalTest extends LeaderboardDriver {
	@Before
	public void start() {
		Handset.start("MIDlet-Version", "1.0.0", "Leaderboard-Online", "false");
		startGame(false);
	}

	@Test
	public void submitShowsThePlaceAndTheTablesSurviveARestart() throws Exception {
		assertEquals(1, lc.submitScore(0, new int[] { 120 }, null));
		assertEquals(2, lc.submitScore(0, new int[] { 80 }, null));
		// The per-hole total is only for the online report.
		lc.submitScore(-1, new int[] { 32 }, null);
		assertEquals(2, lc.submitScore(0, new int[] { 100 }, null));
		// The play-off's "submit online?" hands the loop over; the ranking shows the new place.
		lc.onExit();
		waitFor("Course 1 You reached place 2! 1. 120 2. 100 3. 80 4. 0");
		// Back returns to the host.
		back();
		screen();
		screen();
		assertEquals(0, GameSettings.getMode());

		startGame(true);
		openFromMenu();
		waitFor("High scores Course 1 Course 2 Course 3");
		ok();
		waitFor("Course 1 1. 120 2. 100 3. 80 4. 0");
	}

	@Test
	public void equalScoresGoBelowAndOnlyTheTopFiveStay() throws Exception {
		int[] places = new int[7];
		int[] totals = { 50, 70, 50, 90, 60, 40, 50 };
		for (int i = 0; i < totals.length; i++)
			places[i] = lc.submitScore(2, new int[] { totals[i] }, null);
		assertEquals("[1, 1, 3, 1, 3, 6, 6]", java.util.Arrays.toString(places));
		lc.onExit();
		waitFor("Course 3 Not in the top 5. 1. 90 2. 70 3. 60 4. 50 5. 50");
	}
}
