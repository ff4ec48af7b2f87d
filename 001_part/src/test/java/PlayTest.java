import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/*
 * Plays stages through the real GameClock (screens[2]) and world, by keys as a player does. Each
 * test starts from the title.
 */
public class PlayTest extends TankTestBase
{
	private static final int LEFT = -3;
	private GameClock game;

	@Before
	public void title() throws Exception
	{
		show(1);
		for (int i = 0; i < Display.requiredCatches.length; i++)
			required[i] = Display.requiredCatches[i];
	}

	private final int[] required = new int[9];

	@org.junit.After
	public void restore()
	{
		System.arraycopy(required, 0, Display.requiredCatches, 0, required.length);
	}

	/** Starts the stage and waits until the stage name has gone and the first text is up. */
	private void start(int stage) throws Exception
	{
		Display.stage = stage;
		show(2);
		game = (GameClock) current();
		assertEquals(4L, game.state & 4L);
		for (int i = 0; i < 50 && (game.state & 4L) != 0; i++)
			run(100);
		run(800);
	}

	/** Pages through whatever texts are up with FIRE until the tank drives. */
	private void closeTexts() throws Exception
	{
		for (int i = 0; i < 20 && (game.state & 0x1400L) != 0; i++)
			press(FIRE);
		assertEquals(0L, game.state & 0x1400L);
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

	private int shotsInFlight(Behavior weapon)
	{
		int n = 0;
		for (int i = 0; i < weapon.projectileActive.length; i++)
			if (weapon.projectileActive[i])
				n++;
		return n;
	}

	@Test
	public void stageNameThenTextsPagedWithFireThenDriving() throws Exception
	{
		start(1);
		assertEquals(0x400L, game.state & 0x400L);
		closeTexts();
		int z = World.hero().getZ();
		run(1500);
		assertTrue("the tank drives on along the track", World.hero().getZ() < z);
		assertEquals(PlayerController.DRIVING, ((PlayerController) World.controller).phase);
	}

	@Test
	public void steeringTurnsTheGunsLeftAndRight() throws Exception
	{
		start(3);
		closeTexts();
		Hit gun = PlayerController.muzzle(0);
		int ahead = gun.getDirX();
		canvas.keyPressed(LEFT);
		run(600);
		canvas.keyReleased(LEFT);
		int left = gun.getDirX();
		assertTrue("turning left turns the guns' back axis toward +x", left > ahead + 1000);
		canvas.keyPressed(-4);
		run(1200);
		canvas.keyReleased(-4);
		assertTrue(gun.getDirX() < ahead - 1000);
	}

	@Test
	public void holdingFireChargesAPowerShotFromAllThreeGuns() throws Exception
	{
		start(6);
		closeTexts();
		int shots = World.stats.counts[2];
		canvas.keyPressed(FIRE);
		run(1500);
		assertEquals(PlayerController.FULL_CHARGE, PlayerController.getCharge());
		canvas.keyReleased(FIRE);
		run(40);
		assertEquals(shots + 3, World.stats.counts[2]);
		assertTrue(PlayerController.isBusy());
		assertEquals(0, PlayerController.getCharge());
		// A short press fires one shot once the recoil is over.
		run(600);
		press(FIRE);
		assertEquals(shots + 4, World.stats.counts[2]);
	}

	@Test
	public void theBeamIsUsedWhileItHasAmmoThenTheGunsAgain() throws Exception
	{
		start(4);
		closeTexts();
		run(500);
		assertEquals(0, GameClock.activeSlot);
		GameClock.applyToSlot((short) 2, 2);
		run(100);
		assertEquals(2, GameClock.activeSlot);
		press(FIRE);
		assertEquals(1, GameClock.getBeamAmmo());
		run(1300);
		press(FIRE);
		assertEquals(0, GameClock.getBeamAmmo());
		run(100);
		assertEquals(0, GameClock.activeSlot);
	}

	@Test
	public void enemiesShootAndHurtTheHero() throws Exception
	{
		start(1);
		closeTexts();
		for (int i = 0; i < 30 && World.hero().getHealth() == 1000; i++)
			run(1000);
		assertTrue("an enemy shot hit the hero", World.hero().getHealth() < 1000);
	}

	@Test
	public void anAttackingHelicopterChoosesAgainWhenItsAttackTimeRunsOut() throws Exception
	{
		start(0);
		PathEnemy heli = (PathEnemy) Level.create(4005, World.segments[0], 0, 0, 0, 0, 0, 0);
		java.lang.reflect.Field state = PathEnemy.class.getDeclaredField("state");
		java.lang.reflect.Field timer = PathEnemy.class.getDeclaredField("attackTimer");
		state.setAccessible(true);
		timer.setAccessible(true);
		state.setInt(heli, 1);
		timer.setInt(heli, 10);
		heli.update(50);
		assertTrue("a pause or a new attack time", state.getInt(heli) == 0 || timer.getInt(heli) >= 1000);
	}

	@Test
	public void pickUpsRepairGiveBeamAmmoAndCount() throws Exception
	{
		start(2);
		closeTexts();
		World.hero().setHealth(500);
		Segment s = World.segments[1];
		Entity repair = Level.create(9002, s, s.centerX, 0, s.centerZ, 0, 0, 0);
		Entity ammo = Level.create(9000, s, s.centerX, 0, s.centerZ, 0, 0, 0);
		int beam = GameClock.getBeamAmmo();
		repair.addHealth(-45);
		ammo.addHealth(-45);
		assertEquals(650, World.hero().getHealth());
		assertEquals(beam + 2, GameClock.getBeamAmmo());
		assertEquals(1, Display.catchCounts[0]);
		assertEquals(1, Display.catchCounts[1]);
		// A repair never raises health above the maximum.
		World.hero().setHealth(950);
		Level.create(9002, s, s.centerX, 0, s.centerZ, 0, 0, 0).addHealth(-45);
		assertEquals(1000, World.hero().getHealth());
	}

	@Test
	public void stageCompleteShowsClosingTextScoreAndStarsSavesAndUnlocks() throws Exception
	{
		Display.bestScores[7] = 0;
		Display.bestStars[7] = 0;
		Display.unlockedStages = 7;
		start(7);
		closeTexts();
		// Five catches over the requirement give three stars; pick-ups (types 0, 1) are no catches.
		Display.catchCounts[0] = 9;
		Display.catchCounts[2] = Display.requiredCatches[7] + 5;
		driveTo(20);
		run(200);
		assertEquals(0x480L, game.state & 0x480L);
		run(800);
		closeTexts();
		int score = 9 * Display.pointValues[0] + (Display.requiredCatches[7] + 5) * Display.pointValues[2];
		assertEquals(score, Display.bestScores[7]);
		assertEquals(3, Display.bestStars[7]);
		assertEquals(8, Display.unlockedStages);
		// The FIRE that closed the text also left for the stage select.
		assertSame(Display.screens[3], current());
	}

	@Test
	public void tooFewCatchesLoseTheStage() throws Exception
	{
		start(3);
		closeTexts();
		Display.requiredCatches[3] = 1000;
		driveTo(20);
		run(200);
		assertEquals(0x200L, game.state & 0x2200L);
		// The right soft key retries the stage.
		press(RSK);
		run(300);
		assertSame(Display.screens[2], current());
		assertEquals(4L, ((GameClock) current()).state & 4L);
	}

	@Test
	public void theHeroKilledLosesTheStageAndLeftSoftKeyLeaves() throws Exception
	{
		start(5);
		closeTexts();
		World.hero().addHealth(-2000);
		run(200);
		assertEquals(0x2200L, game.state & 0x2200L);
		assertEquals(PlayerController.HALTED, ((PlayerController) World.controller).phase);
		for (int i = 0; i < 10 && current() == game; i++)
			press(LSK);
		assertSame(Display.screens[3], current());
	}

	/** Holds a key for a few frames, as the pause menu is opened by a key held during a frame. */
	private static void hold(int keyCode) throws Exception
	{
		run(600);
		canvas.keyPressed(keyCode);
		run(100);
		canvas.keyReleased(keyCode);
		run(100);
	}

	@Test
	public void pauseMenuResumesTogglesRestartsAndQuits() throws Exception
	{
		start(1);
		closeTexts();
		hold(RSK);
		assertEquals(2L, game.state & 2L);
		int z = World.hero().getZ();
		run(500);
		assertEquals("paused", z, World.hero().getZ());
		press(FIRE);
		assertEquals(0L, game.state & 2L);
		boolean sound = Display.soundOn, vibration = Display.vibrationOn;
		hold(RSK);
		press(DOWN, DOWN, FIRE);
		assertEquals(!sound, Display.soundOn);
		// A selection puts the cursor back on the first item.
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(!vibration, Display.vibrationOn);
		press(FIRE);
		assertEquals(0L, game.state & 2L);
		hold(RSK);
		press(DOWN, FIRE);
		assertEquals("restarted", 4L, game.state & 4L);
		run(2500);
		closeTexts();
		// Quit asks first: No, then Yes, which leaves for the title.
		hold(RSK);
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		assertSame(game, current());
		press(DOWN, FIRE);
		run(200);
		assertSame(Display.screens[1], current());
	}
}
