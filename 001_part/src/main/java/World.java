/**
 * The stage being played. The track is laid module by module from the stage scene (and, after
 * switchScene, from the closing scene), and three modules are loaded at a time: segments[0] is the
 * one the hero is on, and its index is the stage's progress. When the hero passes the end of
 * segments[0], that module and everything placed on it are dropped and the next one is laid, with
 * the objects its data places. The world ticks every entity, lets the tanks attack, and moves the
 * three weapons the player has equipped. The world origin stays at 0.
 */
public final class World {
	/**
	 * How many modules are loaded at a time.
	 */
	public static final int WINDOW = 3;

	public static Player controller;
	public static int originX = 0;
	public static int originZ = 0;
	public static Segment[] segments;
	/**
	 * True while the stage is loaded; units do nothing while it is false.
	 */
	public static boolean running;
	/**
	 * How far, in screen pixels either side of the aim point, the shot weapons look for a target.
	 */
	public static int hitRange;
	public static Statistics stats = new Statistics();

	private static StageScene scene;
	private static int nextPart;
	/**
	 * Set by switchScene: the closing scene's last module repeats, where a stage scene starts again
	 * at its second.
	 */
	private static boolean closing;
	private static long laid;
	private static int nextX, nextZ, heading;
	private static int travel;
	private static int horizon;
	private static int loaded;

	private static Hero hero;
	private static Callback targets;
	private static Callback entities;
	private static Callback heroList;
	private static Behavior primary, secondary, special;
	private static Sound root;
	private static Collision links;
	private static Hit backdrop;
	/**
	 * Every placed entity with the index of the module that placed it.
	 */
	private static Entity[] placed = new Entity[0];
	private static long[] placedOn = new long[0];

	/**
	 * Starts the stage's track on the given scene. The controller must exist.
	 */
	public static void loadStage(int stage, StageScene first) {
		release();
		scene = first;
		nextPart = 0;
		closing = false;
		laid = 0;
		nextX = 0;
		nextZ = 0;
		heading = 0;
		travel = 0;
		loaded = 0;
		targets = new Callback();
		entities = new Callback();
		heroList = new Callback();
		root = new Sound();
		links = new Collision();
		root.add(links);
		root.add(controller.body);
		hero = new Hero(controller.body);
		heroList.add(hero);
		// The play camera, which the play screen then hangs behind and above the tank.
		Scene camera = Scene.create(Display.displayWidth, Display.displayHeight, 768, 10, 8192);
		camera.setPosition(0, 250, 700);
		camera.setRotation(-200, 0, 0);
		Display.renderer.setScene(camera);
		segments = new Segment[0];
		Collector.clearAll();
		hitRange = Display.displayWidth / 3;
		running = true;
	}

	public static void setBackdrop(Drawable sky) {
		backdrop = sky;
	}

	/**
	 * Loads the models of one more module of the scenes and returns how many are left.
	 */
	public static int loadScenes(StageScene[] scenes) {
		int left = 0;
		int n = 0;
		for (int s = 0; s < scenes.length; s++) {
			if (scenes[s] == null) continue;
			ConfigData[] parts = scenes[s].getParts();
			for (int i = 0; i < parts.length; i++, n++) {
				if (n < loaded) continue;
				if (n == loaded) {
					int[] ids = parts[i].getModelIds();
					for (int j = 0; ids != null && j < ids.length; j++) ResourceRegistry.getDrawable(ids[j]);
					loaded++;
				}
				else left++;
			}
		}
		return left;
	}

	/**
	 * Lays the first modules of the track with their objects.
	 */
	public static void layStart() {
		while (segments.length < WINDOW) lay();
		controller.body.setPosition(0, 0, Segment.HALF);
	}

	public static Hero hero() {
		return hero;
	}

	public static void setHorizon(int y) {
		horizon = y;
		if (backdrop != null) backdrop.setPosition(0, horizon, 0);
	}

	public static void equipPrimary(Behavior weapon) {
		primary = equip(weapon);
	}

	public static void equipSecondary(Behavior weapon) {
		secondary = equip(weapon);
	}

	public static void equipSpecial(Behavior weapon) {
		special = equip(weapon);
	}

	private static Behavior equip(Behavior weapon) {
		weapon.targets = targets;
		return weapon;
	}

	public static void firePrimary() {
		fire(primary, 0);
	}

	public static void fireSecondary() {
		fire(secondary, 1);
	}

	public static void fireSpecial() {
		fire(special, 2);
	}

	/**
	 * Fires the weapon from its muzzle. A full power charge fires it from all three muzzles at
	 * once.
	 */
	private static void fire(Behavior weapon, int slot) {
		if (weapon == null) return;
		if (PlayerController.takeCharge()) {
			for (int i = 0; i < 3; i++) {
				weapon.reloadTimer = 0;
				weapon.fire(PlayerController.muzzle((slot + i) % 3));
			}
		}
		else weapon.fire(PlayerController.muzzle(slot));
	}

	/**
	 * Called for each shot the player fires: plays the shot sound.
	 */
	public static void onFire() {
		if (Display.soundOn) Display.music.playSample(2);
	}

	public static Callback targets() {
		return targets;
	}

	/**
	 * Every entity the world ticks; a superset of targets().
	 */
	public static Callback entities() {
		return entities;
	}

	/**
	 * The list the enemies' weapons test their shots against: the hero alone.
	 */
	public static Callback heroList() {
		return heroList;
	}

	public static Collision links() {
		return links;
	}

	public static boolean isHeroDead() {
		return hero.isDead();
	}

	/**
	 * The index of the module the hero is on.
	 */
	public static long progress() {
		return segments.length == 0 ? 0 : segments[0].index;
	}

	public static long segmentBase() {
		return progress();
	}

	public static void switchScene(StageScene next) {
		scene = next;
		nextPart = 0;
		closing = true;
	}

	/**
	 * Where the hero is: x, y, z and the direction of travel dx, dz.
	 */
	public static int[] locate() {
		if (segments == null || segments.length == 0) return new int[] { 0, 0, 0, 0, -4096 };
		return segments[0].locate(travel, 0, 0);
	}

	/**
	 * Moves the hero on along the track, dropping the modules it leaves behind.
	 */
	public static void advance(int distance) {
		travel += distance;
		while (segments.length > 0 && travel >= segments[0].length) {
			travel -= segments[0].length;
			drop();
			lay();
		}
	}

	public static void update(int delta) {
		if (controller instanceof PlayerController) ((PlayerController) controller).updateIntro(delta);
		entities.update(delta);
		for (int i = 0; entities.items != null && i < entities.items.length; i++) {
			if (entities.items[i] instanceof Tank) ((Tank) entities.items[i]).updateAttack();
		}
		if (primary != null) primary.update(delta);
		if (secondary != null) secondary.update(delta);
		if (special != null) special.update(delta);
	}

	public static void draw() {
		if (backdrop != null) Display.renderer.process(backdrop);
		Display.renderer.process(root);
		if (primary != null) primary.render();
		if (secondary != null) secondary.render();
		if (special != null) special.render();
		for (int i = 0; entities.items != null && i < entities.items.length; i++) {
			Entity e = entities.items[i];
			if (e.getWeapon() != null) e.getWeapon().render();
			if (e instanceof Tank) ((Tank) e).draw();
			else if (e instanceof GameObject) ((GameObject) e).renderSelf();
		}
	}

	/**
	 * Lays the next module of the scene: parts[0] first, then the others in turn.
	 */
	private static void lay() {
		ConfigData[] parts = scene.getParts();
		ConfigData data = parts[nextPart];
		nextPart = nextPart + 1 < parts.length ? nextPart + 1 : closing ? parts.length - 1 : parts.length > 1 ? 1 : 0;
		// The module's centre lies half a module on from the previous exit, along the heading.
		int[] ahead = new Segment(data, 0, 0, heading, 0).turn(0, -Segment.HALF);
		Segment s = new Segment(data, nextX + ahead[0], nextZ + ahead[1], heading, laid++);
		int[] exit;
		switch (s.exitTurn()) {
			case 1 : exit = s.toWorld(Segment.HALF, 0); break;
			case -1 : exit = s.toWorld(-Segment.HALF, 0); break;
			default : exit = s.toWorld(0, -Segment.HALF);
		}
		nextX = exit[0];
		nextZ = exit[1];
		heading = (heading + s.exitTurn()) & 3;
		Segment[] grown = new Segment[segments.length + 1];
		System.arraycopy(segments, 0, grown, 0, segments.length);
		grown[segments.length] = s;
		segments = grown;
		int[] ids = data.getModelIds();
		for (int i = 0; ids != null && i < ids.length; i++) {
			Hit terrain = ResourceRegistry.getDrawable(ids[i]);
			terrain.setPosition(s.centerX, 0, s.centerZ);
			terrain.setRotation(0, -1024 * s.turns, 0);
			root.add(terrain);
			place(terrain, s.index);
		}
		int[] codes = data.getObjectCodes();
		int[] at = data.getObjectPositions();
		int[] rot = data.getObjectRotations();
		for (int i = 0; codes != null && i < codes.length; i++) {
			int[] p = s.toWorld(at[i * 3], at[i * 3 + 2]);
			Entity e = Level.create(codes[i], s, p[0], at[i * 3 + 1], p[1], rot[i * 3], rot[i * 3 + 1] - 1024 * s.turns, rot[i * 3 + 2]);
			if (e != null) place(e, s.index);
		}
	}

	/**
	 * Remembers a terrain node as placed on the given module.
	 */
	private static void place(Hit node, long index) {
		terrain = append(terrain, node);
		terrainOn = append(terrainOn, index);
	}

	/**
	 * Remembers an entity as placed on the given module.
	 */
	private static void place(Entity e, long index) {
		Entity[] grown = new Entity[placed.length + 1];
		System.arraycopy(placed, 0, grown, 0, placed.length);
		grown[placed.length] = e;
		placed = grown;
		placedOn = append(placedOn, index);
	}

	private static Hit[] terrain = new Hit[0];
	private static long[] terrainOn = new long[0];

	private static Hit[] append(Hit[] a, Hit h) {
		Hit[] grown = new Hit[a.length + 1];
		System.arraycopy(a, 0, grown, 0, a.length);
		grown[a.length] = h;
		return grown;
	}

	private static long[] append(long[] a, long v) {
		long[] grown = new long[a.length + 1];
		System.arraycopy(a, 0, grown, 0, a.length);
		grown[a.length] = v;
		return grown;
	}

	/**
	 * Drops segments[0] with its terrain and every entity placed on it.
	 */
	private static void drop() {
		long index = segments[0].index;
		Segment[] rest = new Segment[segments.length - 1];
		System.arraycopy(segments, 1, rest, 0, rest.length);
		segments = rest;
		int keep = 0;
		for (int i = 0; i < terrain.length; i++) {
			if (terrainOn[i] == index) root.remove(terrain[i]);
			else keep++;
		}
		Hit[] t = new Hit[keep];
		long[] tOn = new long[keep];
		for (int i = 0, j = 0; i < terrain.length; i++) {
			if (terrainOn[i] != index) {
				t[j] = terrain[i];
				tOn[j++] = terrainOn[i];
			}
		}
		terrain = t;
		terrainOn = tOn;
		keep = 0;
		for (int i = 0; i < placed.length; i++) if (placedOn[i] != index) keep++;
		Entity[] p = new Entity[keep];
		long[] pOn = new long[keep];
		for (int i = 0, j = 0; i < placed.length; i++) {
			if (placedOn[i] != index) {
				p[j] = placed[i];
				pOn[j++] = placedOn[i];
			}
			else remove(placed[i]);
		}
		placed = p;
		placedOn = pOn;
	}

	/**
	 * Takes an entity out of the world.
	 */
	private static void remove(Entity e) {
		targets.remove(e);
		entities.remove(e);
		if (e.getModel() != null && e.getModel().parent != null) e.getModel().parent.remove(e.getModel());
	}

	/**
	 * Adds an entity to the world, unless it has put itself there: ticked, shot at, and drawn
	 * under the world's root. The children of an object, which it has registered for ticking, are
	 * shot at too.
	 */
	public static void add(Entity e, Hit node) {
		if (!contains(entities, e)) entities.add(e);
		if (!contains(targets, e)) targets.add(e);
		if (e instanceof GameObject && ((GameObject) e).children != null) {
			Entity[] children = ((GameObject) e).children;
			for (int i = 0; i < children.length; i++) if (!contains(targets, children[i])) targets.add(children[i]);
		}
		if (node != null && node.parent == null) root.add(node);
		Hit effect = e.getEffectModel();
		if (effect != null && effect.parent == null) root.add(effect);
	}

	private static boolean contains(Callback list, Entity e) {
		for (int i = 0; list.items != null && i < list.items.length; i++) if (list.items[i] == e) return true;
		return false;
	}

	/**
	 * Frees the stage. The weapons are released by their owner.
	 */
	public static void release() {
		running = false;
		if (targets != null) targets.clear();
		if (entities != null) entities.clear();
		if (heroList != null) heroList.clear();
		targets = null;
		entities = null;
		heroList = null;
		segments = new Segment[0];
		placed = new Entity[0];
		placedOn = new long[0];
		terrain = new Hit[0];
		terrainOn = new long[0];
		primary = null;
		secondary = null;
		special = null;
		root = null;
		links = null;
		backdrop = null;
		scene = null;
		hero = null;
	}
}
