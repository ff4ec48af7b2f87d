/**
 * Enemy entity with a model, an optional shadow model, health, a health bar,
 * a proximity-based attack and respawn support.
 */
public final class Tank implements Entity {
	private Hit body;
	private Hit shadow;
	public Sound movement;
	private Sound movementDefault = new Sound();
	public int health;
	private int maxHealth;
	private int hitRadius;
	private Callback owner;

	private GameWorld effect;
	private Behavior attackHandler;

	private int[] killCounts;
	private int type;

	private long segmentIndex;
	private int proximityRange;
	private short barOffset;

	/**
	 * Passed to drawBar as the bar height.
	 */
	private static final short BAR_HEIGHT = (short) ScaledImages.scaleHeight(4);

	/**
	 * Passed to drawBar as the bar width.
	 */
	private static final short BAR_WIDTH = (short) ScaledImages.scaleWidth(18);

	/**
	 * One instance is shared by every Tank. draw() overwrites it on each call, so it only holds
	 * the most recent projection.
	 */
	private static Vector scratchPoint = new Vector();

	private boolean needsFlash;
	public int centerX;
	public int centerY;
	public int centerZ;
	public boolean active;
	private LinkSolver facePlayerLink;

	/**
	 * movement holds movementDefault, which holds the model, so the model is posed through its
	 * parents. The shadow is not attached, so it is posed on its own here. The enemy starts
	 * inactive, and every update method does nothing until active is set.
	 */
	public Tank(Hit model, Hit shadowModel, Collision collision,
	       int x, int y, int z, int rx, int ry, int rz, int hp, int hitRadius,
	       int proximityRange, GameWorld effect, Behavior attackHandler,
	       int[] killCounts, int type, long segmentIndex,
	       boolean useVirtualCenter, boolean facePlayer, short barOffset) {
		this.movement = new Sound();
		this.movement.add(movementDefault);
		this.movement.setPosition(x, y, z);
		this.movement.setRotation(rx, ry, rz);
		this.body = model;
		this.body.setFrame(0);
		movementDefault.add(model);
		if(facePlayer==true)
		{
			this.facePlayerLink = new LinkSolver(World.controller.body,this.body);
			collision.add(this.facePlayerLink);
		}
		if (shadowModel != null) {
			shadow = shadowModel;
			shadow.setPosition(x, y, z);
			shadow.setRotation(rx, ry, rz);
			shadow.setFrame(0);
		}

		this.health = hp;
		maxHealth = hp;
		this.hitRadius = hitRadius;
		this.effect = effect;
		if (effect != null)
			effect.getModel().setPosition(x, y, z);

		this.attackHandler = attackHandler;
		this.killCounts = killCounts;
		this.type = type;
		this.segmentIndex = segmentIndex;
		this.proximityRange = proximityRange;
		this.barOffset = barOffset;

		active = false;
		needsFlash = false;

		// The centre is captured once, right after positioning, and setPlacement never updates it.
		if (useVirtualCenter) {
			centerX = movement.getX();
			centerY = movement.getY();
			centerZ = movement.getZ();
		} else {
			centerX = movement.getWorldX();
			centerY = movement.getWorldY();
			centerZ = movement.getWorldZ();
		}
	}
	/**
	 * Builds the enemy without a shadow, so on death movement is hidden instead of being swapped.
	 */
	public Tank(Hit model, Collision collision,
		       int x, int y, int z, int rx, int ry, int rz, int hp, int hitRadius,
		       int proximityRange, GameWorld effect, Behavior attackHandler,
		       int[] killCounts, int type, long segmentIndex,
		       boolean useVirtualCenter, boolean facePlayer, short barOffset) {
			this(model, null, collision, x, y, z, rx, ry, rz, hp, hitRadius,
			        proximityRange, effect, attackHandler, killCounts, type, segmentIndex,
			        useVirtualCenter, facePlayer, barOffset);
		}
	/**
	 * Adds amount to health, so a negative amount deals damage. The early returns make the death
	 * branch run once, on the call that takes health to zero or below. For example, health 3 with
	 * amount -5 gives -2, the death branch runs, and later calls return at once.
	 */
	public final void addHealth(int amount) {
		if (!active)
			return;
		if (!World.running)
			return;
		if (health <= 0)
			return;
		health += amount;
		if (health <= 0) {
			// Swap the model for the shadow model, or hide it when there is none
			Sound parent;
			// Only an attached model is swapped or hidden. The shadow takes movement's place under
			// the same parent.
			if ((parent = movement.parent) != null) {
				if (shadow != null) {
					parent.remove(movement);
					parent.add(shadow);
					shadow.setPlayMode((byte) 1);
				} else
					movement.visible = false;
			}
			if (effect != null) {
				// Places the effect at the enemy's world position with 60 added to Y, then starts
				// it.
				effect.getModel().setPosition(movement.getX(), movement.getY() + 60, movement
						.getZ());
				effect.start();
			}
			World.stats.record(1);

			// type has to be a valid index into killCounts.
			if (killCounts != null)
				killCounts[type]++;
		}

		// Set on every accepted change, including gains. draw() then leaves out the fill for one
		// drawn frame.
		needsFlash = true;
	}

	public final int getX(){return movement.getWorldX();}
	public final int getY(){return movement.getWorldY();}
	public final int getZ(){return movement.getWorldZ();}
	public final void setFacingPlayer(boolean facePlayer)
	{
		if(this.facePlayerLink!=null)
			this.facePlayerLink.linked = facePlayer;
	}
	@Override
	public final Hit getModel() {
		return movement;
	}
	public final int getHealth(){return this.health;}
	/**
	 * Health at zero or below is not enough: the enemy only counts as dead once its effect, if
	 * any, has stopped running.
	 */
	@Override
	public final boolean isDead() {
		if (health <= 0)
			if (effect == null || !effect.isPlaying())
				return true;
		return false;
	}

	public final void setOwner(Callback owner) {
		this.owner = owner;
	}
	/**
	 * Writes health directly, without the death handling in addHealth.
	 */
	public final void setHealth(int health){this.health = health;}
	public final void updateAttack() {
		if (!active)
			return;

		if (attackHandler != null)
			if (isNearPlayer())
				if (health > 0) {
					// Before module segmentIndex the handler fires every call. From then on it
					// fires only when the test below passes.
					if (World.segmentBase() >= segmentIndex) {

						int dx = World.controller.model
								.getX()
								- getX();

						int dy = World.controller.model.getY()
								- getY();

						int dz = World.controller.model
								.getZ()
								- getZ();

						// Only attack while the player faces this enemy
						int lengthSquared = (dx * dx >> 12)
								+ (dy * dy >> 12) + (dz * dz >> 12);
						int d = MathUtil.sqrt(lengthSquared);
						// Fires when the enemy-to-player offset, scaled by d in 12-bit fixed point
						// (4096 is 1.0), has a positive dot product with the player's direction. A
						// d of 0 makes the sum 0, so nothing fires.
						if ((dx * d >> 12)
								* World.controller.model
										.getDirX()
								+ (dy * d >> 12)
								* World.controller.model
										.getDirY()
								+ (dz * d >> 12)
								* World.controller.model
										.getDirZ() > 0)
							attackHandler.fire(body);
					} else
						attackHandler.fire(body);
				}
	}

	public final void draw() {
		if (!active)
			return;

		// The bar is drawn only when the projection succeeds. Otherwise needsFlash stays set until
		// the next visible frame.
		scratchPoint.set(getX(),getY(),getZ());

		if (Display.renderer.projectPoint(scratchPoint)) {
			HealthBarRenderer.drawBar(scratchPoint.x, scratchPoint.y
					- barOffset, BAR_WIDTH, BAR_HEIGHT,
					health, maxHealth, !needsFlash);
			needsFlash = false;
		}
	}

	/**
	 * owner must be set through setOwner before this runs on a dead enemy, because remove is
	 * called without a null check. The effect and handler are still updated after removal.
	 */
	public final void update(int delta) {
		if (!World.running)
			return;
		if (isDead()) {
			owner.remove(this);
			if (movement.parent != null)
				movement.parent.remove(movement);
		}

		if (effect != null)
			if (effect.isPlaying()) {
				effect.update(delta);
			}

		if (attackHandler != null)
			if (isNearPlayer())
				attackHandler.update(delta);
	}

	/**
	 * A square test in X and Z only, with inclusive bounds; Y is ignored. With a range of 100, an
	 * offset of 100 passes and 101 fails.
	 */
	private boolean isNearPlayer() {

		if (World.hero().getX() - getX() > proximityRange
				|| World.hero().getX() - getX() < -proximityRange)
			return false;
		if (World.hero().getZ() - getZ() > proximityRange
				|| World.hero().getZ() - getZ() < -proximityRange)
			return false;
		return true;
	}

	@Override
	public final boolean isVisible() {
		// Visible only while segmentIndex lies in [segmentBase, segmentBase + segments.length).
		// For example, index 5 with 3 segments accepts 5 to 7.
		if (segmentIndex < World.segmentBase()
				|| segmentIndex >= World.segmentBase()
						+ World.segments.length)
			return false;
		return true;
	}

	/**
	 * A cube of half-size hitRadius with inclusive bounds. x and z are shifted by the World
	 * offsets, y is not. Each difference is narrowed to int after the long arithmetic.
	 */
	public final boolean isInside(long x, long y, long z) {

		if (!active)
			return false;
		if (health <= 0)
			return false;

		int dx = (int) (x + World.originX
				- movement.getWorldX());
		int dy = (int) (y - movement.getWorldY());

		int dz = (int) (z + World.originZ
				- movement.getWorldZ());

		if (dx <= hitRadius && dx >= -hitRadius && dy <= hitRadius
				&& dy >= -hitRadius && dz <= hitRadius && dz >= -hitRadius)
			return true;
		return false;
	}
	/**
	 * Returns type.
	 */
	public final int getType() {
		return type;
	}
	/**
	 * Final tear-down. Everything is detached before the references are cleared, and afterwards
	 * movement is null, so getX, getModel and draw can no longer be used. owner must be non-null
	 * for the first call.
	 */
	public final void release() {
		owner.remove(this);
		if (movement.parent != null)
			movement.parent.remove(movement);
		if (effect != null)
			if (effect.getModel().parent != null)
				effect.getModel().parent.remove(effect
						.getModel());
		if (shadow != null) {
			if (shadow.parent != null)
				shadow.parent
						.remove(shadow);
			shadow = null;
		}
		body = null;
		movementDefault = null;
		movement = null;
		if (owner != null)
			owner.clear();
		owner = null;
		if (effect != null)
			effect.dispose();
		effect = null;
		if (attackHandler != null)
			attackHandler.release();
		attackHandler = null;
		facePlayerLink = null;
	}
	public final Hit getEffectModel() {
		if (effect != null)
			return effect.getModel();
		return null;
	}
	@Override
	public final Behavior getWeapon() {
		return attackHandler;
	}

	/**
	 * Re-poses the enemy, restores full health and resets the handler, but leaves every model
	 * detached from its parent. Each call adds another LinkSolver to collision.
	 */
	public final void setPlacement(int x, int y, int z, int rx, int ry, int rz,
			Collision collision, long segmentIndex) {
		System.out.println("LOCAL ENEMY reinit = ");

		movement.setPosition(x, y, z);
		movement.setRotation(rx, ry, rz);
		movement.setFrame(0);

		if (shadow != null) {
			shadow.setPosition(x, y, z);
			shadow.setRotation(rx, ry, rz);
			shadow.setFrame(0);
		}

		collision.add(new LinkSolver(World.controller.body,body));

		if (effect != null)
			effect.getModel().setPosition(x, y, z);
		health = maxHealth;


		if (movement.parent != null)
			movement.parent.remove(movement);
		if (effect != null)
			if (effect.getModel().parent != null)
				effect.getModel().parent.remove(effect
						.getModel());
		if (shadow != null)
			if (shadow.parent != null)
				shadow.parent
						.remove(shadow);
		this.segmentIndex = segmentIndex;
		if (attackHandler != null)
			attackHandler.reset();
	}
}
