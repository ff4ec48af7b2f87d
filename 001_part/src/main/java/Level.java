/**
 * Builds the stage's units from the object codes of the track modules. Each code makes one
 * entity, with models of the stage's world (beach for stages 0-2, river 3-5, desert 6-8):
 * - 4001: a Tank with a gun, type 2;
 * - 4011: a GameUnit bunker firing in random bursts, type 3;
 * - 4005: a PathEnemy helicopter flying along the track with homing rockets, type 4;
 * - 6320: a radar Particle, type 5; 6400: a bridge Particle with its wreck, type 6;
 * - 9000: an ammo pick-up and 9002 a repair pick-up (TimedTriggers shot to collect, types 0, 1);
 * - 6501, 6601, 6701: the beach, river and desert collectors, each with two gun tanks placed on it
 *   (types 21, 23, 25).
 * The type is the index into Display.catchCounts, which counts each kill or pick-up.
 */
public final class Level {
	public static int originX = 0;
	public static int originZ = 0;

	private static int world;

	public static void load(int stage) {
		world = stage / 3;
		World.layStart();
	}

	public static void unload() {
		Collector.clearAll();
	}

	public static Entity getPlayer() {
		return World.hero();
	}

	private static GameWorld explosion() {
		return new GameWorld(ResourceRegistry.getDrawable(9909));
	}

	private static Hit model(int id) {
		return ResourceRegistry.getDrawable(id);
	}

	/**
	 * An enemy gun: count shots, lifetime, speed and damage, and the reload delay.
	 */
	private static Behavior gun(int count, int lifetime, int speed, int damage, int delay) {
		Behavior gun = new Behavior(count, lifetime, speed, damage, delay, ResourceRegistry.getDrawable(9900), Display.renderer, null);
		gun.targets = World.heroList();
		return gun;
	}

	public static Entity create(int code, Segment s, int x, int y, int z, int rx, int ry, int rz) {
		int[] counts = Display.catchCounts;
		switch (code) {
			case 4001 : {
				Tank tank = new Tank(model(world == 0 ? 5101 : world == 1 ? 5601 : 5201), model(world == 1 ? 5602 : 5600), World.links(), x, y, z, rx, ry, rz, 100, 150, 3000, explosion(), gun(3, 2500, 2500, 40, 2000), counts, 2, s.index, true, true, (short) 40);
				tank.active = true;
				World.add(tank, tank.getModel());
				return tank;
			}
			case 4011 : {
				Behavior weapon = new RandomTimer(3, 2500, 2500, 30, 1500, 800, 2000, 1500, 4000, ResourceRegistry.getDrawable(9900), Display.renderer, null);
				weapon.targets = World.heroList();
				GameUnit unit = new GameUnit(model(6002), model(6003), model(6004), World.links(), x, y, z, rx, ry, rz, 150, 150, 2500, explosion(), weapon, counts, 3, s.index);
				World.add(unit, unit.getModel());
				return unit;
			}
			case 4005 : {
				Turret rockets = new Turret(2, 4000, 2500, 60, 3000, true, true, ResourceRegistry.getDrawable(9900), Display.renderer, null);
				rockets.targets = World.heroList();
				PathEnemy heli = new PathEnemy(model(world == 2 ? 5008 : 5006), 600, 200, 400, 4096, false, rockets, 80, 150, explosion(), counts, 4, false, false, 1000, 3000, 500, 1500);
				// setPlacement puts the helicopter on the loaded track and on the world's lists.
				heli.setPlacement(x, y, z, rx, ry, rz, World.links(), s.index);
				World.add(heli, heli.getModel());
				return heli;
			}
			case 6320 :
			case 6400 : {
				Particle p = new Particle(model(code), code == 6400 ? model(6401) : null, x, y, z, rx, ry, rz, code == 6400 ? 200 : 60, code == 6400 ? 300 : 200, explosion(), counts, code == 6400 ? 6 : 5, s.index);
				World.add(p, p.getModel());
				return p;
			}
			case 9000 :
			case 9002 : {
				TimedTrigger pickup = new TimedTrigger(code == 9000 ? 1 : 0, model(code), model(code + 1), x, y, z, rx, ry, rz, 1, 150, null, counts, code == 9000 ? 0 : 1, s.index);
				World.add(pickup, pickup.getModel());
				return pickup;
			}
			case 6501 : {
				Entity[] guns = new Entity[2];
				for (int i = 0; i < 2; i++)
					guns[i] = new Tank(model(6503), World.links(), i == 0 ? -300 : 300, 150, 0, 0, 0, 0, 150, 150, 6000, explosion(), gun(3, 3000, 2500, 50, 1500), counts, 21, s.index, true, false, (short) 40);
				Collector boss = new Collector(model(6501), model(9905), model(6502), guns, x, y, z, rx, ry, rz, 500, 400, 6000, explosion(), null, counts, s.index);
				World.add(boss, boss.rootTransform);
				return boss;
			}
			case 6601 :
			case 6701 : {
				boolean river = code == 6601;
				Entity[] guns = new Entity[2];
				for (int i = 0; i < 2; i++) {
					guns[i] = new Tank(model(river ? 6604 : 5202), World.links(), i == 0 ? -300 : 300, 150, 0, 0, 0, 0, 150, 150, 6000, explosion(), gun(3, 3000, 2500, 50, 1500), counts, river ? 23 : 25, s.index, true, false, (short) 40);
				}
				Collector boss;
				if (river) boss = new SecondWorldCollector(model(6601), model(6605), model(6602), guns, x, y, z, rx, ry, rz, 600, 400, 6000, explosion(), null, counts, s.index);
				else boss = new ThirdWorldCollector(model(6701), model(9905), model(6702), guns, x, y, z, rx, ry, rz, 800, 400, 6000, explosion(), null, counts, s.index);
				World.add(boss, boss.rootTransform);
				return boss;
			}
		}
		return null;
	}
}
