/*
 * Checks play rules directly on the game classes, with no screen or key input. Each test builds
 * its objects by hand, drives them with fire, update or addHealth calls, and reads back health,
 * ammo, counts and positions. Two helpers build a positioned node and a one-entry target list for
 * the weapon test.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/*
 * The rules stage play rests on, checked on the real classes without the MIDlet: shots, damage
 * and kills, ammo limits, and the track the world lays from the stage data.
 */
public class PlayRulesTest
{
	/** A node at (x, y, z) whose back axis is +z, so shots fired from it fly toward -z. */
	private static Sound node(int x, int y, int z)
	{
		Sound n = new Sound();
		n.setPosition(x, y, z);
		n.refresh(true);
		return n;
	}

	/**
	 * Wraps one entity in a Callback so it can serve as a weapon's target list.
	 */
	private static Callback listOf(Entity e)
	{
		Callback c = new Callback();
		c.add(e);
		return c;
	}

	@Test
	public void aShotWaitsForTheReloadHitsOnceAndExpires()
	{
		Behavior gun = new Behavior(3, 1000, 4096, 30, 500, null, null, null);
		Hero target = new Hero(node(0, 0, -300));
		target.setHealth(100);
		gun.targets = listOf(target);
		Sound muzzle = node(0, 0, 0);
		// The second fire comes before any update, so it is refused; index stays at the 3 the
		// first shot set.
		gun.fire(muzzle);
		gun.fire(muzzle);
		assertEquals("the second shot waits for the reload", 3, gun.index);
		// Two 100 ms steps carry the shot the 300 units to the target, which loses 30 health, from
		// 100 to 70.
		gun.update(100);
		gun.update(100);
		assertEquals(70, target.getHealth());
		assertTrue(target.isHit());
		assertFalse("a hit is reported once", target.isHit());
		assertFalse(gun.projectileActive[0]);
		// The extra 400 ms lets the reload pass, so the next fire is taken and moves index on by
		// another 3, to 6.
		gun.update(400);
		gun.fire(muzzle);
		assertEquals(6, gun.index);
		// 1200 ms outlives the second shot, which ends without a hit: health is still 70.
		gun.update(1200);
		assertFalse("shots end with their lifetime", gun.inFlight);
		assertFalse(gun.projectileActive[1]);
		assertEquals(70, target.getHealth());
	}

	@Test
	public void theHeroDiesAtZeroAndStaysThere()
	{
		Hero hero = new Hero(node(0, 0, 0));
		hero.setHealth(50);
		// 50 - 80 clamps at 0 rather than going negative.
		hero.addHealth(-80);
		assertEquals(0, hero.getHealth());
		assertTrue(hero.isDead());
		hero.addHealth(100);
		assertEquals("no repair after death", 0, hero.getHealth());
	}

	@Test
	public void aKilledTankCountsOneCatchOfItsType()
	{
		World.running = true;
		int[] counts = new int[26];
		Tank tank = new Tank(new Sound(), new Collision(), 0, 0, 0, 0, 0, 0, 100, 150, 3000, null, null, counts, 2, 0L, true, false, (short) 40);
		// 100 health with 60 damage per hit: the first active hit leaves 40, the second leaves -20
		// and kills, and the third lands on a dead tank.
		tank.addHealth(-60);
		assertEquals("inactive tanks take no damage", 100, tank.getHealth());
		tank.active = true;
		tank.addHealth(-60);
		tank.addHealth(-60);
		tank.addHealth(-60);
		// The type index 2 given to the constructor picks the slot, and it counts once even though
		// a third hit followed the kill.
		assertEquals(1, counts[2]);
		assertTrue(tank.isDead());
		assertFalse("a dead tank is not hit again", tank.isInside(0, 0, 0));
	}

	@Test
	public void deadTanksSideBySideLeaveTheListInOneUpdate()
	{
		World.running = true;
		Callback list = new Callback();
		for (int i = 0; i < 2; i++)
		{
			Tank tank = new Tank(new Sound(), new Collision(), 0, 0, 0, 0, 0, 0, 100, 150, 3000, null, null, new int[26], 2, 0L, true, false, (short) 40);
			tank.active = true;
			tank.addHealth(-200);
			list.add(tank);
		}
		// Both tanks are removed in this single update. If removing the first shifted the second
		// into its slot and the loop moved on, the second would be missed.
		list.update(50);
		assertTrue("the second is not skipped when the first leaves", list.isEmpty());
	}

	@Test
	public void shotAmmoHasNoLimitAndBeamAmmoStopsAtItsMaximum()
	{
		// Ammo starts at 99 here, since adding 5 gives 104: no upper limit applies.
		TurretObject shot = new TurretObject(99, -1, 10, 9000, 3000, 45, 400, null, null, null);
		shot.addAmmo(5);
		assertEquals(104, shot.ammo);
		assertTrue(shot.hasAmmo());
		// The beam's trails take their texture from the registry.
		ResourceRegistry.registerResource(2, "/contentTankRaid/v3/tex/vehicles");
		// The beam starts empty, and its ammo is held between 0 and 50.
		Turret beam = new Turret(0, 50, 1, 11000, 4000, 150, 1200, true, false, null, null, null);
		assertFalse(beam.hasAmmo());
		beam.addAmmo(60);
		assertEquals(50, beam.ammo);
		beam.addAmmo(-70);
		assertEquals(0, beam.ammo);
	}

	@Test
	public void eachTrailResetsItsHeadToItsOwnValue()
	{
		ResourceRegistry.registerResource(2, "/contentTankRaid/v3/tex/vehicles");
		PositionTrail trail = new PositionTrail((byte) 3, (short) 40, (short) 30);
		// The second trail is built after the first, so its own values must not become the first
		// trail's reset value.
		new PositionTrail((byte) 2, (short) 20, (short) 20);
		trail.update();
		int head = ((ShapeData) trail.shape).getValues()[0];
		// After one update the head sits just above the first trail's own 40, nowhere near the
		// second trail's 20.
		assertTrue("head " + head, head == 41 || head == 42);
	}

	@Test
	public void aRightCurveTurnsTheTrackAndTheNextModuleFollowsOn()
	{
		Segment curve = new Segment(new TankTuningA(), 0, 0, 0, 0);
		assertEquals(1, curve.exitTurn());
		// Positions are checked to within 2 units of rounding: the curve enters at (0, HALF) and
		// leaves at (HALF, 0).
		int[] start = curve.locate(0, 0, 0);
		int[] end = curve.locate(curve.length, 0, 0);
		assertEquals(0, start[0], 2);
		assertEquals(Segment.HALF, start[2], 2);
		assertEquals(Segment.HALF, end[0], 2);
		assertEquals(0, end[2], 2);
		assertEquals("heading +x at the exit", 4096, end[3], 2);
		// Laid one quarter turn right, a straight runs along +x.
		Segment straight = new Segment(new StageConfigA(), 2 * Segment.HALF, 0, 1, 1);
		// The straight laid after the right turn starts at x = HALF, z = 0, where the curve ended.
		int[] in = straight.locate(0, 0, 0);
		assertEquals(Segment.HALF, in[0], 2);
		assertEquals(0, in[2], 2);
		PathCache m = new PathCache();
		// A distance inside the module comes back unchanged; one 50 past its length comes back as
		// -50.
		assertEquals(100, straight.evaluate(m, new int[2], 100, false));
		assertEquals(-50, straight.evaluate(m, new int[2], straight.length + 50, false));
	}

	@Test
	public void everyStageStartsOnItsWorldsBaseAndScenesReleaseTheirModules()
	{
		StageScene[] stages = { new Stage1Scene(), new Stage4Scene(), new Stage7Scene() };
		int[] worlds = { 1000, 2000, 3000 };
		for (int i = 0; i < stages.length; i++)
		{
			int[] ids = stages[i].getParts()[0].getModelIds();
			// Part 0 of every stage uses model 9905. Each later part's first model id falls in its
			// world's thousand, e.g. 1000 to 1999 for stage 1.
			assertEquals(9905, ids[0]);
			for (int j = 1; j < stages[i].getParts().length; j++)
			{
				ConfigData part = stages[i].getParts()[j];
				assertEquals(worlds[i], part.getModelIds()[0] / 1000 * 1000);
				// Each object code has three position values.
				if (part.getObjectCodes() != null)
					assertEquals(part.getObjectCodes().length * 3, part.getObjectPositions().length);
			}
		}
		ConfigData first = stages[0].getParts()[0];
		// Release drops the stage's part list and clears the path of a part fetched before it.
		stages[0].release();
		assertNull(stages[0].getParts());
		assertNull(first.getPath());
	}
}
