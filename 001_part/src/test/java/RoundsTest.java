import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/*
 * The rounds beyond a single stage: the nine stages in order from the stage select, the timed
 * rounds, stage 0's tip pages, the bonus rounds and the ending scene, through the real screens.
 */
public class RoundsTest extends TankTestBase
{
	private GameClock game;

	@After
	public void normalMode()
	{
		GameClock.setBonusMode(false);
	}

	private void start(int stage) throws Exception
	{
		show(1);
		Display.stage = stage;
		show(2);
		game = (GameClock) current();
		for (int i = 0; i < 50 && (game.state & 4L) != 0; i++)
			run(100);
	}

	private static int targets()
	{
		return World.targets() == null || World.targets().isEmpty() ? 0 : World.targets().items.length;
	}

	/**
	 * One step of a player finishing the stage: texts are paged, the tank is driven one module on
	 * with enough catches, and what is left at the end is shot.
	 */
	private void step() throws Exception
	{
		if ((game.state & 0x1400L) != 0)
		{
			run(750);
			press(FIRE);
		}
		else if ((game.state & 0x8f8L) != 0 && (game.state & 0x300L) == 0 && World.progress() < 20)
		{
			Display.catchCounts[2] = 30;
			World.advance(World.segments[0].length);
			run(60);
		}
		else if ((game.state & 0x880L) == 0x80L)
		{
			for (int i = 0; i < targets(); i++)
				World.targets().items[i].addHealth(-5000);
			run(300);
		}
		else
			run(100);
	}

	@Test
	public void theNineStagesInOrderEachUnlockTheNextAndTheLastLeadsToTheEnding() throws Exception
	{
		Display.unlockedStages = 0;
		Display.stage = 0;
		show(3);
		for (int stage = 0; stage < 9; stage++)
		{
			assertSame(Display.screens[3], current());
			if (stage > 0)
				press(DOWN);
			assertEquals(stage, Display.stage);
			press(FIRE);
			game = (GameClock) current();
			for (int i = 0; i < 300 && current() == game; i++)
				step();
			assertEquals(stage + 1, Display.unlockedStages);
			if ((stage + 1) % 3 == 0)
				assertTrue("the timed round ended at its world's collector", PlayerController.locked);
		}
		assertSame(Display.screens[5], current());
		assertTrue(Display.allStagesUnlocked);
	}

	@Test
	public void aTimedRoundEndsWithTheApproachTheCollectorAndFourPages() throws Exception
	{
		start(5);
		for (int i = 0; i < 100 && (game.state & 0x800L) == 0; i++)
			step();
		// The exit phase: the tank drives up to the river collector.
		assertEquals(PlayerController.APPROACHING, ((PlayerController) World.controller).phase);
		Entity[] pool = World.targets().items;
		SecondWorldCollector collector = null;
		for (int i = 0; i < pool.length; i++)
			if (pool[i].getType() == 22)
				collector = (SecondWorldCollector) pool[i];
		assertNotNull(collector);
		for (int i = 0; i < 100 && (game.state & 0x800L) != 0; i++)
			run(100);
		assertTrue(PlayerController.locked);
		// The dictator's first text, then the fight: the collector's guns wake and shoot.
		assertEquals(0x400L, game.state & 0x400L);
		run(750);
		press(FIRE);
		assertEquals(0x80L, game.state & 0x480L);
		run(300);
		// The river collector stands beside the track: the tank faces it, so its guns are on screen
		// and the shots, fired with the turret ahead, find them.
		for (int i = 0; i < 2; i++)
		{
			Entity gun = collector.children[i];
			assertTrue(((Tank) gun).active);
			assertTrue("gun " + i + " on screen", Display.renderer.projectPoint(new Vector(gun.getX(), gun.getY(), gun.getZ())));
		}
		for (int i = 0; i < 30 && (collector.children[0].getHealth() > 0 || collector.children[1].getHealth() > 0); i++)
		{
			press(FIRE);
			run(320);
		}
		assertTrue("both guns shot", collector.children[0].getHealth() <= 0 && collector.children[1].getHealth() <= 0);
		// All targets gone: the second text, then the closing text with the results.
		for (int i = 0; i < targets(); i++)
			World.targets().items[i].addHealth(-5000);
		run(1500);
		assertEquals(0x400L, game.state & 0x400L);
		run(750);
		press(FIRE);
		assertEquals(0x400L, game.state & 0x400L);
		run(750);
		press(FIRE);
		assertSame(Display.screens[3], current());
	}

	@Test
	public void aTimedRoundChecksTheCatchesAtProgressNineteen() throws Exception
	{
		int required = Display.requiredCatches[2];
		Display.requiredCatches[2] = 1000;
		try
		{
			start(2);
			for (int i = 0; i < 100 && (game.state & 0x200L) == 0; i++)
				step();
			assertEquals(19, World.progress());
			assertEquals(0x200L, game.state & 0x2200L);
		}
		finally
		{
			Display.requiredCatches[2] = required;
		}
	}

	@Test
	public void stageZeroTipsOpenFourteenSecondsAfterOneIsClosed() throws Exception
	{
		start(0);
		run(800);
		assertEquals(0x1000L, game.state & 0x1000L);
		press(FIRE);
		run(750);
		press(FIRE);
		assertEquals(0L, game.state & 0x1400L);
		// Timed by the clock, as the game is, not by the frames run.
		long closed = System.currentTimeMillis();
		for (int i = 0; i < 500 && (game.state & 0x1000L) == 0; i++)
			run(40);
		long wait = System.currentTimeMillis() - closed;
		assertEquals("the second tip", 0x1000L, game.state & 0x1000L);
		assertTrue("the second tip after " + wait + " ms", wait > 13000 && wait < 16000);
		// The left soft key on the first page would have skipped them all; here fire closes it.
		run(750);
		press(FIRE);
		assertEquals(0L, game.state & 0x1000L);
	}

	@Test
	public void aBonusRoundCarriesHealthAmmoAndScoreAndAWonRoundLeadsToTheNext() throws Exception
	{
		GameClock.setBonusMode(true);
		Display.savedHealth = 640;
		Display.savedBeamAmmo = 5;
		Display.savedScore = 500;
		Display.bonusRound = 3;
		start(4);
		assertEquals(640, World.hero().getHealth());
		assertEquals(5, GameClock.getBeamAmmo());
		// No texts in a bonus round: the tank drives at once, and the round ends at progress 16.
		for (int i = 0; i < 40 && (game.state & 0x100L) == 0; i++)
			step();
		assertEquals(16, World.progress());
		assertEquals(4, Display.bonusRound);
		assertEquals(500 + 30 * Display.pointValues[2], Display.savedScore);
		assertEquals(640, Display.savedHealth);
		press(LSK);
		run(300);
		assertEquals(5, Display.stage);
		assertSame(Display.screens[2], current());
	}

	@Test
	public void aLostBonusRoundSubmitsTheScoreFromStageZero() throws Exception
	{
		GameClock.setBonusMode(true);
		Display.savedHealth = 100;
		Display.savedScore = 999999;
		start(7);
		World.hero().addHealth(-500);
		run(300);
		assertEquals(0x2200L, game.state & 0x2200L);
		press(LSK);
		run(200);
		assertEquals(0, Display.stage);
		assertSame(Display.screens[4], current());
		// It beats the stored scores, so the name entry is up; its left soft key saves.
		press(LSK);
		assertEquals(999999, Display.highScores[0]);
	}

	@Test
	public void theEndingScrollsWithATankShotAndLeadsToTheStageSelect() throws Exception
	{
		show(5);
		GameScene2 ending = (GameScene2) current();
		java.lang.reflect.Field field = GameScene2.class.getDeclaredField("spawner");
		field.setAccessible(true);
		Behavior gun = (Behavior) field.get(null);
		press(FIRE);
		assertTrue("the tank's shot flies", gun.inFlight);
		run(2000);
		// The confirm on the right soft key: no goes back to the scroll.
		press(RSK);
		assertEquals(2L, ending.state & 2L);
		press(RSK);
		assertEquals(0L, ending.state & 2L);
		run(44000);
		assertSame(Display.screens[3], current());
	}

	@Test
	public void theEndingsConfirmAnsweredYesLeavesForTheStageSelect() throws Exception
	{
		show(5);
		press(RSK);
		run(600);
		press(DOWN, FIRE);
		run(600);
		assertSame(Display.screens[3], current());
	}
}
