/**
 * The player's tank as an entity: the target of the enemies' weapons, placed each frame where the
 * controller's body is. addHealth with a negative amount is a hit, which isHit reports once.
 * Health never goes below 0; at 0 the hero is dead.
 */
public final class Hero implements Entity {
	/**
	 * Driving speed: the tank covers speed × 5 track units a second (a module is about 4096).
	 */
	public static int speed;
	/**
	 * Half the side of the cube in which a shot hits the hero.
	 */
	private static final int RADIUS = 120;

	private Sound body;
	private int health;
	private boolean hit;
	private Callback owner;

	public Hero(Sound body) {
		this.body = body;
	}

	public final int getX() {
		return body.getX();
	}

	public final int getY() {
		return body.getY();
	}

	public final int getZ() {
		return body.getZ();
	}

	public final void setHealth(int health) {
		this.health = health;
	}

	/**
	 * True once for each frame in which the hero took a hit.
	 */
	public final boolean isHit() {
		boolean wasHit = hit;
		hit = false;
		return wasHit;
	}

	public final void update(int delta) {
	}

	public final void addHealth(int amount) {
		if (health <= 0) return;
		health += amount;
		if (amount < 0) hit = true;
		if (health < 0) health = 0;
	}

	public final int getHealth() {
		return health;
	}

	public final boolean isDead() {
		return health <= 0;
	}

	public final boolean isInside(long x, long y, long z) {
		if (health <= 0) return false;
		long dx = x + World.originX - getX();
		long dy = y - getY();
		long dz = z + World.originZ - getZ();
		return dx <= RADIUS && dx >= -RADIUS && dy <= RADIUS && dy >= -RADIUS && dz <= RADIUS && dz >= -RADIUS;
	}

	public final void setOwner(Callback owner) {
		this.owner = owner;
	}

	public final Hit getModel() {
		return body;
	}

	public final Hit getEffectModel() {
		return null;
	}

	public final Behavior getWeapon() {
		return null;
	}

	public final void setPlacement(int x, int y, int z, int rx, int ry, int rz, Collision collision, long segmentIndex) {
		body.setPosition(x, y, z);
		body.setRotation(rx, ry, rz);
	}

	public final boolean isVisible() {
		return true;
	}

	/**
	 * 26, the type that gets no point popup.
	 */
	public final int getType() {
		return 26;
	}

	public final void release() {
		owner = null;
	}
}
