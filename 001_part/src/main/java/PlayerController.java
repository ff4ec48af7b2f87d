/**
 * The player's tank. It drives along the world's track while phase is DRIVING, turns its turret
 * with turnLeft and turnRight, and charges a power shot while fire is held. The tank is built as
 * {hull, {turret, {gun02, muzzle}, rocket, gun01, head, cover}, stars, explosion}; configure places
 * the parts. phase starts at INTRO, which the world ends after the stage name has shown, and is
 * then 1 until resume.
 */
public final class PlayerController extends Player {
	public static final int INTRO = 0;
	public static final int READY = 1;
	public static final int DRIVING = 2;
	public static final int HALTED = 3;
	public static final int APPROACHING = 4;

	/**
	 * How long the stage name shows before the intro ends, in milliseconds.
	 */
	public static final int INTRO_TIME = 1500;
	/**
	 * Turret angle limit either side (4096 is a full turn) and turning speed per second.
	 */
	public static final int TURN_LIMIT = 1024;
	public static final int TURN_SPEED = 2048;
	/**
	 * Charge of a full power shot, added to by 50 on each triggerPower, and how long the tank is
	 * busy after firing one.
	 */
	public static final int FULL_CHARGE = 1000;
	public static final int RECOIL_TIME = 500;
	/**
	 * Distance from a collector at which the approach ends.
	 */
	public static final int APPROACH_RANGE = 1500;

	/**
	 * Set once the tank has reached the collector it approached.
	 */
	public static boolean locked;
	private static PlayerController current;
	private static Vector[] vectors;
	/**
	 * The nodes the three weapons fire from, placed each frame at the muzzles in world
	 * coordinates and facing backwards along the turret: gun01, gun02 and the rocket.
	 */
	private static Sound[] muzzles;
	private static int charge;
	private static int busyTime;

	public int phase;
	private int introTime;
	private int turretAngle;
	private Hit hull, turret, gun02, rocket, gun01, head, cover;
	private Sound turretGroup, gunGroup;
	private Drawable stars, explosion;
	private Collector target;
	private long approachDistance;

	public PlayerController(Drawable hull, Drawable turret, Drawable gun02, Drawable rocket, Drawable gun01, Drawable head, Drawable cover, Drawable stars, Drawable explosion) {
		super(new Sound());
		this.hull = hull;
		this.turret = turret;
		this.gun02 = gun02;
		this.rocket = rocket;
		this.gun01 = gun01;
		this.head = head;
		this.cover = cover;
		this.stars = stars;
		this.explosion = explosion;
		gunGroup = new Sound();
		gunGroup.add(this.gun02);
		turretGroup = new Sound();
		turretGroup.add(this.turret);
		turretGroup.add(gunGroup);
		turretGroup.add(this.rocket);
		turretGroup.add(this.gun01);
		turretGroup.add(this.head);
		turretGroup.add(this.cover);
		body.add(this.hull);
		body.add(turretGroup);
		body.add(stars);
		body.add(explosion);
		phase = INTRO;
		introTime = INTRO_TIME;
		locked = false;
		current = this;
	}

	/**
	 * Five part positions as (x, z, y) triples, each stored as (x, y, -z): the gun02 group, the
	 * rocket, gun01, the head's direction and the cover's direction.
	 */
	public static void configure(int x1, int z1, int y1, int x2, int z2, int y2, int x3, int z3, int y3, int x4, int z4, int y4, int x5, int z5, int y5) {
		vectors = new Vector[] { new Vector(x1, y1, -z1), new Vector(x2, y2, -z2), new Vector(x3, y3, -z3), new Vector(x4, y4, -z4), new Vector(x5, y5, -z5) };
		if (current != null) current.place();
	}

	private void place() {
		gunGroup.setPosition(vectors[0].x, vectors[0].y, vectors[0].z);
		rocket.setPosition(vectors[1].x, vectors[1].y, vectors[1].z);
		gun01.setPosition(vectors[2].x, vectors[2].y, vectors[2].z);
		head.setPosition(vectors[3]);
		cover.setRotation(2048, 0, 0);
		cover.setPosition(vectors[4]);
	}

	/**
	 * Builds the three muzzle nodes and clears the charge.
	 */
	public static void initMuzzles() {
		muzzles = new Sound[] { new Sound(), new Sound(), new Sound() };
		charge = 0;
		busyTime = 0;
		locked = false;
	}

	public static void releaseMuzzles() {
		muzzles = null;
		current = null;
		vectors = null;
	}

	/**
	 * The node weapon slot fires from.
	 */
	public static Hit muzzle(int slot) {
		return muzzles[slot];
	}

	/**
	 * True while the tank recoils from a power shot.
	 */
	public static boolean isBusy() {
		return busyTime > 0;
	}

	public static void triggerPower() {
		charge += 50;
		if (charge > FULL_CHARGE) charge = FULL_CHARGE;
	}

	public static int getCharge() {
		return charge;
	}

	/**
	 * Ends the charge and tells whether it was full; a full one makes the tank busy.
	 */
	public static boolean takeCharge() {
		boolean full = charge >= FULL_CHARGE;
		charge = 0;
		if (full) busyTime = RECOIL_TIME;
		return full;
	}

	/**
	 * The point dist ahead of gun01 along the turret, projected to the screen: out.x and out.y are
	 * screen coordinates when the point is in view.
	 */
	public static Vector aim(int dist, Vector out) {
		Hit m = muzzles[0];
		out.set(m.getX() - (m.getDirX() * dist >> 12), m.getY() - (m.getDirY() * dist >> 12), m.getZ() - (m.getDirZ() * dist >> 12));
		Display.renderer.projectPoint(out);
		return out;
	}

	/**
	 * Blocked while halted: only the first weapon is used then.
	 */
	public final boolean isBlocked() {
		return phase == HALTED;
	}

	public final void resume() {
		phase = DRIVING;
	}

	public final void halt() {
		phase = HALTED;
	}

	public final void approach(Collector collector) {
		target = collector;
		approachDistance = Long.MAX_VALUE;
		phase = APPROACHING;
	}

	/**
	 * Counts the intro down; the world calls it while the stage name shows.
	 */
	public final void updateIntro(int delta) {
		if (phase != INTRO) return;
		introTime -= delta;
		if (introTime <= 0) phase = READY;
		pose();
	}

	/**
	 * Drives on toward the collector. False once it is in range or the track passes closest to it,
	 * or when there is none; the tank then stays locked where it is, facing the collector.
	 */
	public final boolean updateExit(int delta) {
		if (target == null || target.getHealth() <= 0) {
			phase = HALTED;
			return false;
		}
		long dx = target.getX() - body.getX();
		long dz = target.getZ() - body.getZ();
		long distance = dx * dx + dz * dz;
		// The approach ends in range, or where the track passes closest to the collector.
		if (distance <= (long) APPROACH_RANGE * APPROACH_RANGE || distance > approachDistance) {
			locked = true;
			phase = HALTED;
			return false;
		}
		approachDistance = distance;
		return true;
	}

	public final void update(int delta) {
		if (busyTime > 0) busyTime -= delta;
		if (phase == DRIVING || phase == APPROACHING) World.advance(Hero.speed * delta / 200);
		pose();
	}

	public final void turnLeft(int delta) {
		turretAngle += TURN_SPEED * delta / 1000;
		if (turretAngle > TURN_LIMIT) turretAngle = TURN_LIMIT;
	}

	public final void turnRight(int delta) {
		turretAngle -= TURN_SPEED * delta / 1000;
		if (turretAngle < -TURN_LIMIT) turretAngle = -TURN_LIMIT;
	}

	/**
	 * Puts the tank where the world's track has it and the muzzles at its guns.
	 */
	private void pose() {
		int[] p = World.locate();
		// Heading (fx, fz); the side axis is its right, (-fz, fx), and the back axis (-fx, -fz).
		int fx = p[3], fz = p[4];
		// Once at the collector the tank faces it, which may stand beside the track.
		if (locked && target != null) {
			Vector v = new Vector(target.getX() - p[0], 0, target.getZ() - p[2]);
			v.normalize();
			fx = v.x;
			fz = v.z;
		}
		body.setPosition(p[0], p[1], p[2]);
		body.setAxes(new Vector(-fz, 0, fx), new Vector(0, 4096, 0), new Vector(-fx, 0, -fz));
		turretGroup.setRotation(0, turretAngle, 0);
		if (muzzles == null || vectors == null) return;
		// The turret's heading: the body's heading turned left by turretAngle.
		int s = MathUtil.sin(turretAngle), c = MathUtil.cos(turretAngle);
		int tx = (fx * c >> 12) + (fz * s >> 12);
		int tz = (fz * c >> 12) - (fx * s >> 12);
		for (int i = 0; i < muzzles.length; i++) {
			Vector v = vectors[i == 0 ? 2 : i == 1 ? 0 : 1];
			// Part offsets are in the turret: x to the side, z backwards.
			int wx = p[0] + ((-tz) * v.x >> 12) + ((-tx) * v.z >> 12);
			int wz = p[2] + (tx * v.x >> 12) + ((-tz) * v.z >> 12);
			muzzles[i].setPosition(wx, p[1] + v.y, wz);
			muzzles[i].setAxes(new Vector(-tz, 0, tx), new Vector(0, 4096, 0), new Vector(-tx, 0, -tz));
			muzzles[i].refresh(true);
		}
	}
}
