/**
 * A pool of shots, three values per shot in positions and velocities (4096 is one unit of
 * velocity). fire works only once reloadTimer has run out: it puts the shot at index at the node's
 * world position with the world origin removed, takes the node's velocity reversed, and advances index
 * round the pool. update counts the reload down, moves the shots in flight, retires them all when
 * lifetime runs out, and tests each one against the entities of targets, taking damage off the
 * one it is inside and starting the hit effect there. render draws the shots in flight: mode 0
 * writes them into the vertices of the ShapeData model, mode 1 moves one node per shot.
 */
public class Behavior {
	public long[] positions;
	public int[] velocities;
	public boolean[] projectileActive;
	/**
	 * The slot of the next shot times three.
	 */
	public int index;
	/**
	 * Reload countdown in milliseconds, restarted from delay by each shot.
	 */
	public int reloadTimer;
	public int delay;
	/**
	 * Milliseconds the shots in flight have left, restarted from baseTime by each shot.
	 */
	public int lifetime;
	public int baseTime;
	/**
	 * True while shots are in flight.
	 */
	public boolean inFlight;
	public int speed;
	public int damage;
	/**
	 * The entities the shots are tested against.
	 */
	public Callback targets;
	public GameWorld hitEffect;
	public long effectX, effectY, effectZ;
	public Sound transform;
	public Hit model;
	public SceneLayers layers;
	public int mode;
	public Sound[] nodes;

	public Behavior(int count, int lifetime, int speed, int damage, int delay, Drawable model, SceneLayers layers, GameWorld effect) {
		this.positions = new long[count * 3];
		this.velocities = new int[count * 3];
		this.projectileActive = new boolean[count];
		this.baseTime = lifetime;
		this.speed = speed;
		this.damage = damage;
		this.delay = delay;
		this.model = model;
		this.layers = layers;
		this.hitEffect = effect;
		this.transform = new Sound();
		this.mode = model instanceof ShapeData ? 0 : 1;
		this.nodes = new Sound[count];
		for (int i = 0; i < count; i++) {
			this.nodes[i] = new Sound();
			if (this.mode == 1 && model != null) this.nodes[i].add(model.copy());
		}
	}

	/**
	 * Fires the next shot from the node, flying against the node's velocity.
	 */
	public void fire(Hit node) {
		if (this.reloadTimer > 0) return;
		shoot(node, -1);
	}

	/**
	 * Fires the next shot from the node, flying along the node's velocity.
	 */
	public void fireForward(Hit node) {
		if (this.reloadTimer > 0) return;
		shoot(node, 1);
	}

	private void shoot(Hit node, int sign) {
		this.inFlight = true;
		this.lifetime = this.baseTime;
		this.positions[this.index] = node.getWorldX() - Level.originX;
		this.positions[this.index + 1] = node.getWorldY();
		this.positions[this.index + 2] = node.getWorldZ() - Level.originZ;
		this.velocities[this.index] = sign * node.getDirX();
		this.velocities[this.index + 1] = sign * node.getDirY();
		this.velocities[this.index + 2] = sign * node.getDirZ();
		this.projectileActive[this.index / 3] = true;
		this.index += 3;
		if (this.index == this.positions.length) this.index = 0;
		this.reloadTimer = this.delay;
	}

	public void update(int dt) {
		if (this.reloadTimer > 0) this.reloadTimer -= dt;
		if (this.inFlight) {
			int step = dt * this.speed >> 12;
			for (int i = 0; i < this.positions.length; i += 3) {
				if (!this.projectileActive[i / 3]) continue;
				this.positions[i] += this.velocities[i] * step >> 12;
				this.positions[i + 1] += this.velocities[i + 1] * step >> 12;
				this.positions[i + 2] += this.velocities[i + 2] * step >> 12;
			}
			this.lifetime -= dt;
			if (this.lifetime < 0) {
				this.inFlight = false;
				for (int i = 0; i < this.projectileActive.length; i++) this.projectileActive[i] = false;
			}
			if (this.targets != null && !this.targets.isEmpty()) {
				Entity[] entities = this.targets.items;
				for (int t = 0; t < entities.length; t++) {
					for (int i = 0; i < this.positions.length; i += 3) {
						if (this.projectileActive[i / 3] && entities[t].getHealth() > 0 && entities[t].isInside(this.positions[i] + Level.originX, this.positions[i + 1], this.positions[i + 2] + Level.originZ)) {
							entities[t].addHealth(-this.damage);
							this.projectileActive[i / 3] = false;
							if (this.hitEffect != null) {
								this.effectX = entities[t].getX() - Level.originX;
								this.effectY = entities[t].getY();
								this.effectZ = entities[t].getZ() - Level.originZ;
								this.hitEffect.getModel().setPosition((int) (this.effectX + Level.originX), (int) this.effectY, (int) (this.effectZ + Level.originZ));
								this.hitEffect.start();
							}
						}
					}
				}
			}
		}
		if (this.hitEffect != null && this.hitEffect.isPlaying()) this.hitEffect.update(dt);
	}

	public void render() {
		if (this.inFlight && this.model != null) {
			if (this.mode == 0) {
				int[] vertices = ((ShapeData) this.model).getVertices();
				for (int i = 0; i < this.positions.length && i + 2 < vertices.length; i += 3) {
					vertices[i] = (int) (this.positions[i] + Level.originX);
					vertices[i + 1] = (int) this.positions[i + 1];
					vertices[i + 2] = (int) (this.positions[i + 2] + Level.originZ);
				}
				this.layers.process(this.model);
			}
			else {
				for (int i = 0; i < this.positions.length; i += 3) {
					if (!this.projectileActive[i / 3]) continue;
					this.nodes[i / 3].setPosition((int) (this.positions[i] + Level.originX), (int) this.positions[i + 1], (int) (this.positions[i + 2] + Level.originZ));
					this.layers.process(this.nodes[i / 3]);
				}
			}
		}
		if (this.hitEffect != null && this.hitEffect.isPlaying()) this.layers.process(this.hitEffect.getModel());
	}

	/**
	 * Clears the pool for a respawn: no shot in flight, reload done.
	 */
	public void reset() {
		for (int i = 0; i < this.projectileActive.length; i++) this.projectileActive[i] = false;
		this.index = 0;
		this.reloadTimer = 0;
		this.lifetime = 0;
		this.inFlight = false;
		if (this.hitEffect != null) this.hitEffect.stop();
	}

	public void release() {
		this.positions = null;
		this.velocities = null;
		this.projectileActive = null;
		this.nodes = null;
		this.targets = null;
		this.model = null;
		this.layers = null;
		if (this.hitEffect != null) this.hitEffect.dispose();
		this.hitEffect = null;
	}
}
