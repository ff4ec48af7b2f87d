import static org.junit.Assert.*;

import org.junit.Test;

/*
 * The rounds beyond one stage: all nine stages in order, the timed rounds (stages 2, 5, 8), stage
 * 0's tip pages, the bonus rounds from the high-score table and the ending scene after stage 8,
 * played by keys as a player does.
 */
public class RoundsTest extends TankTestBase
{
	private GameClock game;

	@org.junit.Before
	public void campaign()
	{
		GameClock.setBonusMode(false);
	}

	/** Waits on the running play screen until the stage name has gone. */
	private void started() throws Exception
	{
		game = (GameClock) current();
		for (int i = 0; i < 50 && (game.state & 4L) != 0; i++)
			run(100);
		run(800);
	}

	/** Pages through the texts that are up with FIRE. */
	private void closeTexts() throws Exception
	{
		for (int i = 0; i < 30 && current() == game && (game.state & 0x1400L) != 0; i++)
			press(FIRE);
	}

	/** Drives on to the given progress, one module a frame, so every progress mark is seen. */
	private void driveTo(int progress) throws Exception
	{
		while (World.progress() < progress && (game.state & 0x700L) == 0)
		{
			World.advance(World.segments[0].length);
			run(60);
		}
	}

	/** Destroys every target left, the collector's guns before the collector. */
	private static void destroyTargets() throws Exception
	{
		for (int pass = 0; pass < 2 && !World.targets().isEmpty(); pass++)
		{
			Entity[] targets = World.targets().items;
			for (int i = 0; i < targets.length; i++)
				if (pass == 1 || !(targets[i] instanceof Collector))
					targets[i].addTime(-5000);
			run(200);
		}
	}

	/** Plays the stage from its start to its closing text, with catches to spare. */
	private void playToTheEnd(int stage) throws Exception
	{
		started();
		closeTexts();
		Display.catchCounts[2] = Display.requiredCatches[stage] + 5;
		driveTo(20);
		for (int i = 0; i < 100 && (game.state & 0x100L) == 0; i++)
		{
			if ((game.state & 0x1400L) != 0)
				closeTexts();
			else if ((game.state & 0x880L) == 0x80L && PlayerController.locked)
				destroyTargets();
			else
				run(100);
		}
	}

	@Test
	public void everyStagePlaysInOrderEachUnlockingTheNext() throws Exception
	{
		Display.unlockedStages = 0;
		for (int stage = 0; stage < 9; stage++)
		{
			show(1);
			press(FIRE);
			assertSame(Display.screens[3], current());
			// The stage select starts on the stage unlocked last and lists it and those before.
			assertEquals(stage, Display.stage);
			press(DOWN);
			assertEquals(0, Display.stage);
			press(UP, FIRE);
			assertEquals(stage, Display.stage);
			playToTheEnd(stage);
			assertEquals(stage + 1, Display.unlockedStages);
			assertSame(Display.screens[stage < 8 ? 3 : 5], current());
		}
	}

	/** Runs frames until the stage's bits in mask are all set; the milliseconds that took. */
	private long await(long mask) throws Exception
	{
		long start = System.currentTimeMillis();
		for (int i = 0; i < 400 && (game.state & mask) != mask; i++)
			run(40);
		assertEquals(mask, game.state & mask);
		return System.currentTimeMillis() - start;
	}

	@Test
	public void timedRoundApproachesTheCollectorThenItsTextsTargetsAndClosingText() throws Exception
	{
		Display.stage = 8;
		show(2);
		started();
		assertEquals(0x400L, game.state & 0x400L);
		closeTexts();
		Display.catchCounts[2] = Display.requiredCatches[8];
		driveTo(19);
		// Enough catches at progress 19; the tank drives on to the end of the track.
		assertEquals(0L, game.state & 0x200L);
		await(0x800L);
		assertEquals(PlayerController.APPROACHING, ((PlayerController) World.controller).phase);
		// Near the collector the tank stops and the second text is up.
		await(0x400L);
		assertEquals(0L, game.state & 0x800L);
		assertTrue(PlayerController.locked);
		closeTexts();
		run(500);
		assertEquals("the collector and its guns are still there", 0x80L, game.state & 0x480L);
		destroyTargets();
		// The dictator's text, then the closing text with the results, lead to the ending.
		await(0x400L);
		closeTexts();
		assertSame(Display.screens[5], current());
	}

	@Test
	public void aTimedRoundShortOfCatchesIsLostAtProgress19() throws Exception
	{
		Display.stage = 2;
		show(2);
		started();
		closeTexts();
		driveTo(19);
		run(100);
		assertEquals(19, World.progress());
		assertEquals(0x200L, game.state & 0x2200L);
	}

	@Test
	public void stageZeroOpensTheNextTipPage14SecondsAfterOneIsClosed() throws Exception
	{
		Display.stage = 0;
		show(2);
		started();
		assertEquals(0x1000L, game.state & 0x1000L);
		// FIRE closes the first tip and then the stage's text.
		closeTexts();
		long wait = await(0x1000L);
		assertTrue("the next tip after " + wait + " ms", wait > 13000 && wait < 16000);
	}

	@Test
	public void bonusRoundsCarryOnAndALostOneEntersItsScore() throws Exception
	{
		Display.highScoreNames = new String[] { "A", "B", "C", "D", "E" };
		Display.highScores = new int[] { 5000, 4000, 3000, 2000, 1000 };
		HighScoreScreen.setPlayerSlot(0);
		show(4);
		press(FIRE);
		started();
		// Round 1 on stage 0 from the start values, without texts.
		assertEquals(0, Display.stage);
		assertEquals(1, Display.bonusRound);
		assertEquals(0L, game.state & 0x1400L);
		assertEquals(1000, World.hero().getHealth());
		assertEquals(3, GameClock.getBossHealth());
		Display.catchCounts[2] = 15;
		World.hero().setHealth(700);
		driveTo(16);
		run(200);
		assertEquals(0x100L, game.state & 0x100L);
		assertEquals(2, Display.bonusRound);
		assertEquals(1500, Display.savedScore);
		// The left soft key plays round 2 on the next stage with what was carried.
		press(LSK);
		started();
		assertEquals(1, Display.stage);
		assertEquals(700, World.hero().getHealth());
		assertEquals(3, GameClock.getBossHealth());
		assertEquals(0L, game.state & 0x1400L);
		Display.catchCounts[2] = 10;
		World.hero().addTime(-2000);
		run(200);
		assertEquals(0x200L, game.state & 0x200L);
		// Lost: the score goes to the name entry, as it beats a stored one.
		press(LSK);
		assertSame(Display.screens[4], current());
		assertEquals(0, Display.stage);
		press(LSK);
		assertEquals(2500, Display.highScores[3]);
	}

	@Test
	public void theEndingShootsOnFireAndLeadsToTheStageSelectAfter44Seconds() throws Exception
	{
		show(5);
		Screen ending = current();
		java.lang.reflect.Field field = GameScene2.class.getDeclaredField("spawner");
		field.setAccessible(true);
		Behavior shots = (Behavior) field.get(null);
		press(FIRE);
		assertTrue(shots.projectileActive[0]);
		long start = System.currentTimeMillis();
		for (int i = 0; i < 2000 && current() == ending; i++)
			run(40);
		long took = System.currentTimeMillis() - start;
		assertSame(Display.screens[3], current());
		assertTrue("ended after " + took + " ms", took > 42000 && took < 47000);
	}

	@Test
	public void theEndingsConfirmOnTheRightSoftKeyResumesOrLeaves() throws Exception
	{
		show(5);
		press(RSK);
		assertEquals(2L, current().state & 2L);
		run(600);
		press(RSK);
		assertEquals(0L, current().state & 2L);
		// Once the question is in, down and FIRE answer yes.
		show(5);
		press(RSK);
		run(600);
		press(DOWN, FIRE);
		run(600);
		assertSame(Display.screens[3], current());
	}
}
