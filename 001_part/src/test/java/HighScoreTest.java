import static org.junit.Assert.*;

import org.junit.Test;

/*
 * screens[4]: the table, and the name entry when a score beats a stored one.
 */
public class HighScoreTest extends TankTestBase
{
	@Test
	public void tableStartsABonusRunFromStageZero() throws Exception
	{
		HighScoreScreen.setPendingScore(0);
		Display.stage = 5;
		// As a player comes: the title menu's second item.
		show(1);
		press(DOWN, FIRE);
		assertSame(Display.screens[4], current());
		canvas.keyPressed(LSK);
		canvas.keyReleased(LSK);
		assertEquals(0, Display.stage);
		assertTrue(GameClock.isBonusMode());
		run(40);
		assertSame(Display.screens[2], current());
	}

	@Test
	public void nameEntryInsertsTheScoreAndKeepsItAfterARestart() throws Exception
	{
		Display.highScoreNames = new String[] { "A", "B", "C", "D", "E" };
		Display.highScores = new int[] { 5000, 4000, 3000, 2000, 1000 };
		HighScoreScreen.setPendingScore(4500);
		show(4);
		// Up steps the first letter from A to B, right moves on, down steps back from space to 9.
		press(UP, -4, DOWN, LSK);
		assertArrayEquals(new int[] { 5000, 4500, 4000, 3000, 2000 }, Display.highScores);
		assertEquals("B9", Display.highScoreNames[1]);
		assertEquals("B", Display.highScoreNames[2]);

		Display.highScoreNames = new String[5];
		Display.highScores = new int[5];
		Display.loadData();
		assertEquals("B9", Display.highScoreNames[1]);
		assertEquals(4500, Display.highScores[1]);
	}

	@Test
	public void aTieDoesNotOpenTheNameEntry() throws Exception
	{
		Display.highScores = new int[] { 5000, 4000, 3000, 2000, 1000 };
		HighScoreScreen.setPendingScore(1000);
		show(4);
		press(RSK);
		assertSame(Display.screens[1], current());
		assertEquals(1000, Display.highScores[4]);
	}

	@Test
	public void theNextBonusRunStartsAfreshAfterANameIsSavedOrSkipped() throws Exception
	{
		for (int key : new int[] { LSK, RSK })
		{
			// As a lost bonus run leaves them: its score, round and health.
			Display.savedScore = 1690;
			Display.bonusRound = 5;
			Display.savedHealth = 40;
			Display.highScores = new int[] { 5000, 4000, 3000, 2000, 1000 };
			HighScoreScreen.setPendingScore(1690);
			show(4);
			press(key);
			assertEquals(0, Display.savedScore);
			assertEquals(1, Display.bonusRound);
			assertEquals(1000, Display.savedHealth);
		}
	}
}
