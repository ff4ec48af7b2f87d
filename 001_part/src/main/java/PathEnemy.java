/*
 * Enemy that travels along World.segments, forward from the first loaded segment or backward from
 * the last, and writes its pose through the static PathCache that every instance shares.
 * setPlacement must run first: it resets the enemy, registers it in World.entities and
 * World.targets and evaluates the starting segment. Each update then advances travel, crosses into
 * the next segment when one ends, switches at random between a pause state and an attack state
 * that tracks the hero and fires through attackModule, and unregisters the enemy once it leaves
 * the loaded window or is dead. addHealth applies damage and starts the death effect.
 */
import java.util.Random;

public final class PathEnemy implements Entity {
    private Hit node;
    private Hit baseNode;
    private Hit weaponNode;
    /**
     * Static, so every PathEnemy shares one transform: evaluate overwrites it and node takes it
     * through setTransform within the same update.
     */
    private static PathCache pathCache;
    /**
     * Distance along the current segment; when evaluate returns 0 or less, -result carries the
     * overshoot into the next segment.
     */
    private int travel;
    private int speed;
    private int baseSpeed;
    /**
     * Target offset {x, y} passed to evaluate; x starts in [-xRange, xRange) and y in [minY,
     * maxY), and the attack state later pulls both toward the hero.
     */
    private int[] waypoint;
    private int verticalSpeed;
    private int xRange;
    private int minY;
    private int maxY;
    private boolean forward;
    private Behavior attackModule;
    private GameWorld effect;
    private int hitRadius;
    private int health;
    private int maxHealth;
    private int[] killCounts;
    private int typeIndex;
    // Index of the path segment currently followed.
    private long segmentIndex;
    private boolean active;
    private int minTimer;
    private int maxTimer;
    private int minPause;
    private int maxPause;
    /**
     * In state 0 pauseTimer counts down; in state 1 the enemy tracks the hero, may fire, and
     * attackTimer counts down; either timer falling below 0 picks the next state.
     */
    private int state;
    /**
     * Shared by every instance and created by the first constructor.
     */
    private static Random random;
    private int attackTimer;
    private int pauseTimer;

    public PathEnemy(Hit baseHit, int xRange, int minY, int maxY, int speed, boolean forward, Behavior attackModule,
            int health, int hitRadius, GameWorld effect, int[] killCounts, int typeIndex, boolean compound,
            boolean extra, int minTimer, int maxTimer, int minPause, int maxPause) {
        if (random == null) {
            random = new Random();
        }
        if (compound) {
            node = new Collision();
            weaponNode = new Sound();
            weaponNode.setPosition(100, 0, 0);
            ((Sound) node).add(weaponNode);
            ((Collision) node).add(new LinkSolver(World.controller.body, weaponNode));
            ((Collision) node).add(new LinkSolver(World.controller.body, baseHit));
        } else {
            node = new Sound();
        }
        baseNode = baseHit;
        baseNode.setFrame(0);
        baseNode.setPlayMode((byte) 2);
        baseNode.setRotation(0, 0, 0);
        ((Sound) node).add(baseNode);
        this.forward = forward;
        // For example, segmentBase 10 with four segments starts forward enemies at 10 and backward
        // ones at 13.
        segmentIndex = forward ? World.segmentBase() : World.segmentBase() + World.segments.length - 1L;

        waypoint = new int[2];
        this.xRange = xRange;
        // xRange must be positive and maxY must be above minY, since nextInt throws on a bound of
        // 0 or less.
        waypoint[0] = random.nextInt(xRange << 1) - xRange;
        waypoint[1] = random.nextInt(maxY - minY) + minY;

        this.minY = minY;
        this.maxY = maxY;
        this.speed = speed;
        baseSpeed = speed;

        if (pathCache == null) {
            pathCache = new PathCache();
        }

        this.health = health;
        maxHealth = health;
        this.hitRadius = hitRadius;
        this.attackModule = attackModule;
        this.effect = effect;
        this.killCounts = killCounts;
        this.typeIndex = typeIndex;
        active = false;

        // Only forward enemies start with a vertical push; update decays it toward zero.
        verticalSpeed = forward ? 512 : 0;

        this.minTimer = minTimer;
        // Raising a max that is not above its min to min + 1 keeps the nextInt bound positive;
        // minTimer 500 with maxTimer 300 always draws 500.
        this.maxTimer = maxTimer <= minTimer ? minTimer + 1 : maxTimer;
        this.minPause = minPause;
        this.maxPause = maxPause <= minPause ? minPause + 1 : maxPause;
        state = 0;
        pauseTimer = random.nextInt(this.maxPause - minPause) + minPause;
    }

    /**
     * Spawns or respawns the enemy; the pose arguments, collision and index are not read, since
     * the start comes from the travel direction and a random waypoint.
     */
    public final void setPlacement(int x, int y, int z, int rx, int ry, int rz, Collision collision, long index) {
        health = maxHealth;
        speed = baseSpeed;
        baseNode.setFrame(0);
        baseNode.setPlayMode((byte) 2);
        baseNode.setRotation(0, 0, 0);
        baseNode.enabled = true;

        segmentIndex = forward ? World.segmentBase() : World.segmentBase() + World.segments.length - 1L;

        waypoint[0] = random.nextInt(xRange << 1) - xRange;
        waypoint[1] = random.nextInt(maxY - minY) + minY;

        int distance = World.hero().getX() - waypoint[0];
        int positiveDistance = distance < 0 ? -distance : distance;
        // A waypoint within 300 of the hero on x moves to the edge opposite the hero's side: hero
        // x -100 gives xRange, hero x 100 gives -xRange.
        if (positiveDistance < 300) {
            System.out.println("SCPathEnemy | avoiding collision ...");
            waypoint[0] = World.hero().getX() < 0 ? xRange : -xRange;
        }

        travel = 0;
        World.entities().add(this);
        World.targets().add(this);
        active = true;

        // Evaluates the starting segment so pathCache holds a transform before the first update.
        travel = World.segments[(int) (segmentIndex - World.segmentBase())].evaluate(pathCache, waypoint, travel, !forward);

        verticalSpeed = forward ? 512 : 0;

        state = 0;
        pauseTimer = random.nextInt(maxPause - minPause) + minPause;

        if (attackModule != null) {
            attackModule.reset();
        }
    }

    public final void update(int dt) {
        // When segmentIndex is already outside the loaded window, everything is skipped and the
        // enemy is unregistered at the end.
        if (segmentIndex >= World.segmentBase() && segmentIndex < World.segmentBase() + World.segments.length) {
            int result = World.segments[(int) (segmentIndex - World.segmentBase())].evaluate(pathCache, waypoint, travel, !forward);
            if (result <= 0) {
                // For example, result -40 starts the next segment with travel 40; segmentIndex
                // then steps once in the travel direction, and leaving the window unregisters the
                // enemy.
                travel = -result;
                if (forward) {
                    segmentIndex++;
                    if (segmentIndex < World.segmentBase() || segmentIndex >= World.segmentBase() + World.segments.length) {
                        World.entities().remove(this);
                        World.targets().remove(this);
                        active = false;
                        return;
                    }
                } else {
                    segmentIndex--;
                    if (segmentIndex < World.segmentBase() || segmentIndex >= World.segmentBase() + World.segments.length) {
                        World.entities().remove(this);
                        World.targets().remove(this);
                        active = false;
                        return;
                    }
                }
                // Re-evaluates on the new segment with the carried travel, so pathCache holds that
                // segment's transform for this step.
                World.segments[(int) (segmentIndex - World.segmentBase())].evaluate(pathCache, waypoint, travel, !forward);
            }

            // The shift binds after the multiply: dt 16 at speed 8192 adds 131072 >> 12 = 32.
            travel += dt * speed >> 12;
            if (verticalSpeed > 0) {
                // Decays by 3500/4096 per step, for example 512, 437, 373, and reaches 0 from 1,
                // since 3500 >> 12 is 0.
                verticalSpeed = 3500 * verticalSpeed >> 12;
            }
            pathCache.translate(0, verticalSpeed, 0);

            switch (state) {
                case 0:
                    pauseTimer -= dt;
                    if (pauseTimer < 0) {
                        chooseNextState();
                    }
                    break;
                case 1:
                    if (attackModule != null) {
                        // y moves 256/4096, a sixteenth, of the gap to the hero's y, then is
                        // clamped to [minY, maxY]; moving from 0 toward 1600 it becomes 100.
                        waypoint[1] += (World.hero().getY() - waypoint[1]) * 256 >> 12;
                        waypoint[1] = waypoint[1] < minY ? minY : (waypoint[1] > maxY ? maxY : waypoint[1]);
                        if (forward) {
                            waypoint[0] += (World.hero().getX() - waypoint[0]) * 256 >> 12;
                            // Both rotation values are a quarter of the remaining x gap: + binds
                            // tighter than >>, so >> 12 + 0 shifts by 12, and a gap of 400 gives
                            // 100.
                            baseNode.setRotation(0, (World.hero().getX() - waypoint[0]) * 1024 >> 12, (World.hero().getX() - waypoint[0]) * 1024 >> 12 + 0);
                        } else {
                            // Backward enemies chase the mirrored position -World.hero().getX() and face the
                            // other way.
                            waypoint[0] -= (World.hero().getX() + waypoint[0]) * 256 >> 12;
                            baseNode.setRotation(-256, -((World.hero().getX() + waypoint[0]) * 1024 >> 12), -((World.hero().getX() + waypoint[0]) * 1024 >> 12 + 0));
                        }
                    }
                    // attackTimer runs down even without an attack module, so the attack state
                    // still ends.
                    attackTimer -= dt;
                    if (attackTimer < 0) {
                        chooseNextState();
                    }
                    break;
            }

            node.setTransform(pathCache);
            if (attackModule != null) {
                // A forward enemy without weaponNode uses fireForward on baseNode, a backward one
                // uses fire on baseNode, and a compound one uses fire on weaponNode.
                if (state == 1 && health > 0 && canFire()) {
                    if (forward && weaponNode == null) {
                        attackModule.fireForward(baseNode);
                    } else if (weaponNode == null) {
                        if (health > 0) {
                            attackModule.fire(baseNode);
                        }
                    } else if (health > 0) {
                        attackModule.fire(weaponNode);
                    }
                }
                // The module updates every step, in either state, including after death until the
                // enemy is removed.
                attackModule.update(dt);
            }

            // Removal waits until the death animation and any effect have finished playing.
            if (isDead()) {
                World.entities().remove(this);
                World.targets().remove(this);
                active = false;
                return;
            }

            // After death the effect follows the body, which slows by 4000/4096 per step;
            // otherwise the vertical push also speeds travel: 512 adds 8192.
            if (effect != null && effect.isPlaying()) {
                effect.getModel().setPosition(baseNode.getX(), baseNode.getY(), baseNode.getZ());
                effect.update(dt);
                // For example, a speed of 4096 becomes 4000, then 3906.
                this.speed = speed * 4000 >> 12;
            } else {
                this.speed = baseSpeed + (verticalSpeed << 4);
            }
            return;
        }

        // Reached only when segmentIndex was outside the window as update began.
        World.entities().remove(this);
        World.targets().remove(this);
        active = false;
    }

    /**
     * Fires only between the 2000 and 3000 boxes: an x gap of 2500 with a z gap of 0 is true,
     * while an x gap of 1500 or 3500 is false.
     */
    private boolean canFire() {
        return !isWithin(2000) && isWithin(3000);
    }

    /**
     * Inclusive square box on world x (getX) and z (getZ); y is ignored.
     */
    private boolean isWithin(int range) {
        return World.hero().getX() - getX() > range || World.hero().getX() - getX() < -range ? false :
                !(World.hero().getZ() - getZ() > range || World.hero().getZ() - getZ() < -range);
    }

    private void chooseNextState() {
        // Picks pause or attack with even odds, each with a fresh timer in [min, max).
        state = random.nextInt(2);
        switch (state) {
            case 0:
                pauseTimer = random.nextInt(maxPause - minPause) + minPause;
                break;
            case 1:
                attackTimer = random.nextInt(maxTimer - minTimer) + minTimer;
                if (attackModule != null && weaponNode == null) {
                } else {
                    // Results unused; only advances the generator.
                    random.nextInt(xRange << 1);
                    random.nextInt(maxY - minY);
                }
                break;
        }
    }

    /**
     * amount is added to health, so damage arrives as a negative value; once health is at or
     * below 0 further calls do nothing.
     */
    public final void addHealth(int amount) {
        if (health <= 0) return;
        health += amount;
        if (health <= 0) {
            // baseNode restarts at frame 0 and is disabled; isDead then waits for both baseNode
            // and the effect to stop playing.
            baseNode.setFrame(0);
            baseNode.enabled = false;
            if (effect != null) {
                effect.start();
            }
            World.stats.record(1);
            if (killCounts != null) {
                killCounts[typeIndex]++;
            }
            state = 0;
            // Parks the enemy in the pause state; at Integer.MAX_VALUE the timer needs about 2^31
            // / dt steps to expire, so no new state is chosen meanwhile.
            pauseTimer = Integer.MAX_VALUE;
        }
    }

    /**
     * World coordinates, unlike Particle, which reads node's local ones.
     */
    public final int getX() {
        return node.getWorldX();
    }

    public final int getY() {
        return node.getWorldY();
    }

    public final int getZ() {
        return node.getWorldZ();
    }

    public final int getHealth() {
        return health;
    }

    public final boolean isDead() {
        return health <= 0 && !baseNode.isPlaying() && (effect == null || !effect.isPlaying());
    }

    /**
     * Overwrites health directly, without the kill handling in addHealth.
     */
    public final void setHealth(int value) {
        health = value;
    }

    public final Hit getModel() {
        return node;
    }

    public final Hit getEffectModel() {
        return effect == null ? null : effect.getModel();
    }

    public final Behavior getWeapon() {
        return attackModule;
    }

    /**
     * The callback is ignored; the enemy unregisters itself from the World lists.
     */
    public final void setOwner(Callback owner) {
    }

    /**
     * True from setPlacement until update unregisters the enemy.
     */
    public final boolean isVisible() {
        return active;
    }

    public final boolean isInside(long x, long y, long z) {
        if (health <= 0) return false;
        // Same inclusive cube test as Particle.isInside, using hitRadius and node's world
        // position.
        int dx = (int) (x + World.originX - node.getWorldX());
        int dy = (int) (y - node.getWorldY());
        int dz = (int) (z + World.originZ - node.getWorldZ());
        return dx <= hitRadius && dx >= -hitRadius && dy <= hitRadius && dy >= -hitRadius && dz <= hitRadius && dz >= -hitRadius;
    }

    public final int getType() {
        return typeIndex;
    }

    public final void release() {
        node = null;
        baseNode = null;
        weaponNode = null;
        // pathCache is static, so this clears it for every PathEnemy; the next constructor creates
        // a new one.
        pathCache = null;
        waypoint = null;
        if (attackModule != null) {
            attackModule.release();
        }
        attackModule = null;
        if (effect != null) {
            effect.dispose();
        }
        effect = null;
    }
}
