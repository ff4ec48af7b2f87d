/**
 * Moves a group of points inherited from Behavior, each stored as three longs in positions with a
 * matching velocity triple and an active flag. Each point's path is recorded in its own
 * PositionTrail. Every update counts down the fire cooldown and steers the lead point's velocity
 * towards a target. It then moves the active points, retires everything when lifetime runs out,
 * and tests the points against the target group, charging damage and starting the hit effect.
 * Three static scratch vectors are shared by all turrets, so aiming is not reentrant.
 */
public final class Turret extends Behavior implements Targetable {

    /**
     * Shared scratch space: aimAt reassigns scratchA and scratchC from the results of subtract,
     * add and cross, so no value in them survives between calls.
     */
    private static Vector scratchA = new Vector();
    private static Vector scratchB = new Vector();
    private static Vector scratchC = new Vector();
    /**
     * Offset from the lead point to the candidate last examined by findTarget; nothing else reads
     * it.
     */
    private int aimX;
    private int aimY;
    private int aimZ;
    private boolean autoAim;
    /**
     * Added to the target's y when aiming: 0 for a turret that targets the player and 80
     * otherwise.
     */
    private int aimHeight;
    /**
     * A positive value is reduced by dt, and any value of 0 or below is reset to 0. An overshoot
     * such as 5 - 16 = -11 therefore delays aiming by one more update.
     */
    private int fireCooldown;
    private boolean targetsPlayer;
    private PositionTrail[] missiles;
    /**
     * Set to -1 when no ammo limit is given; the longer constructor replaces it.
     */
    private int maxAmmo;
    public int ammo;

    /**
     * Creates one PositionTrail per point. A turret that targets the player always aims
     * automatically and adds no height to its aim point, whatever autoAim says.
     */
    public Turret(int missileCount, int lifetime, int speed, int damage, int delay, boolean autoAim, boolean targetsPlayer, Drawable drawable, SceneLayers layers, GameWorld effect) {
        super(missileCount, lifetime, speed, damage, delay, drawable, layers, effect);
        this.transform.setMode((short) 4);
        this.fireCooldown = 0;
        this.missiles = new PositionTrail[missileCount];

        for (int i = 0; i < this.missiles.length; i++) {
            this.missiles[i] = new PositionTrail((byte) 2, (short) 20, (short) 20);
        }

        this.targetsPlayer = targetsPlayer;
        if (targetsPlayer) {
            this.aimHeight = 0;
            this.autoAim = true;
        } else {
            this.aimHeight = 80;
            this.autoAim = autoAim;
        }
        // 99 is the default ammo whenever no limit is supplied.
        this.ammo = 99;
        this.maxAmmo = -1;
    }

    public Turret(int ammo, int maxAmmo, int missileCount, int lifetime, int speed, int damage, int delay, boolean autoAim, boolean targetsPlayer, Drawable drawable, SceneLayers layers, GameWorld effect) {
        this(missileCount, lifetime, speed, damage, delay, autoAim, targetsPlayer, drawable, layers, effect);
        this.maxAmmo = maxAmmo;
        // When maxAmmo is -1, the given ammo is ignored and 99 is kept.
        this.ammo = this.maxAmmo != -1 ? ammo : 99;
    }

    public final boolean hasAmmo() {
        if (this.ammo > 0) {
            return true;
        }
        return false;
    }

    public final void addAmmo(int amount) {
        this.ammo += amount;
        // Clamps to the range 0..maxAmmo. With maxAmmo 10, ammo 8 plus 5 gives 10, and 3
        // minus 7 gives 0.
        this.ammo = this.ammo > 0 ? this.ammo > this.maxAmmo && this.maxAmmo != -1 ? this.maxAmmo : this.ammo : 0;
    }

    public final void update(int dt) {
        int pointIndex;
        if (this.inFlight) {
            // Scales dt by speed in 12-bit fixed point: dt 50 at speed 4096 gives 50, and at speed
            // 2048 gives 25.
            int step = dt * super.speed >> 12;
            pointIndex = 0;
            this.fireCooldown = this.fireCooldown > 0 ? this.fireCooldown - dt : 0;

            // Only the lead point's velocity is steered; the other points keep their headings.
            if (this.autoAim && this.fireCooldown == 0) {
                this.aimAt();
            }

            int coord = 0;
            // Coord walks positions three at a time while pointIndex counts points, so point k
            // occupies positions[3k] through positions[3k + 2].
            while (coord < this.positions.length) {
                if (this.projectileActive[pointIndex]) {
                    // The velocity-times-step product is shifted back by 12 bits, so a unit
                    // velocity of 4096 with a step of 25 advances 25.
                    this.positions[coord] += (long) (this.velocities[coord] * step >> 12);
                    this.positions[coord + 1] += (long) (this.velocities[coord + 1] * step >> 12);
                    this.positions[coord + 2] += (long) (this.velocities[coord + 2] * step >> 12);
                    // a point that reaches the ground moves every point out of range
                    if (this.positions[coord + 1] <= 0L) {
                        for (int axis = 0; axis < this.positions.length; axis++) {
                            this.positions[axis] = Integer.MAX_VALUE;
                        }
                    }
                    // After a ground hit, this records Integer.MAX_VALUE coordinates, because the
                    // reset above has already run.
                    this.missiles[coord / 3].addPoint(this.positions[coord], this.positions[coord + 1], this.positions[coord + 2]);
                } else {
                    // Inactive points are parked at Integer.MAX_VALUE on all three axes.
                    this.positions[coord + 2] = Integer.MAX_VALUE;
                    this.positions[coord + 1] = Integer.MAX_VALUE;
                    this.positions[coord] = Integer.MAX_VALUE;
                }
                coord += 3;
                pointIndex++;
            }
            super.lifetime -= dt;
            // The group stops only once lifetime drops below zero, so a lifetime of exactly 0
            // still allows one more update.
            if (super.lifetime < 0) {
                this.inFlight = false;
                for (int axis = 0; axis < this.positions.length; axis++) {
                    this.positions[axis] = Integer.MAX_VALUE;
                }
            }

            if (super.targets != null && !super.targets.isEmpty()) {
                // Every member is tested against every active point. A hit costs the member damage
                // through addHealth and deactivates the point, so it cannot hit twice.
                for (int i = 0; i < super.targets.items.length; i++) {
                    Entity target = super.targets.items[i];
                    int hitIndex = 0;
                    int hitCoord = 0;
                    while (hitCoord < this.positions.length) {
                        if (this.projectileActive[hitIndex] && target.isInside(this.positions[hitCoord], this.positions[hitCoord + 1], this.positions[hitCoord + 2])) {
                            target.addHealth(-this.damage);
                            this.projectileActive[hitIndex] = false;
                            // The effect starts only on a target that is left with health above 0.
                            if (this.hitEffect != null && target.getHealth() > 0) {
                                // The effect's x and z are stored relative to Level.originX and
                                // originZ and are turned back into absolute values when
                                // positioned. Y is 0 for a turret that targets the player and the
                                // target's getY value otherwise.
                                this.effectX = target.getX() - Level.originX;
                                long targetY;
                                if (this.targetsPlayer) {
                                    targetY = 0L;
                                } else {
                                    targetY = target.getY();
                                }
                                this.effectY = targetY;
                                this.effectZ = target.getZ() - Level.originZ;
                                this.hitEffect.getModel().setPosition((int) (this.effectX + Level.originX), (int) this.effectY, (int) (this.effectZ + Level.originZ));
                                this.hitEffect.start();
                            }
                        }
                        hitCoord += 3;
                        hitIndex++;
                    }
                }
            }
        }

        // The reload timer keeps counting down even while inactive, and a running hit effect keeps
        // following the stored position.
        if (this.reloadTimer > 0) {
            this.reloadTimer -= dt;
        }

        if (this.hitEffect != null && this.hitEffect.isPlaying()) {
            this.hitEffect.getModel().setPosition((int) (this.effectX + Level.originX), (int) this.effectY, (int) (this.effectZ + Level.originZ));
            this.hitEffect.update(dt);
        }
    }

    public final void reset() {
        super.reset();

        for (int i = 0; i < this.missiles.length; i++) {
            this.missiles[i].reset();
        }
    }

    /**
     * Returns the nearest qualifying member that the camera can see within 15000 of the lead point
     * on each axis, or null if there is none.
     */
    private Entity findTarget() {
        Entity best = null;
        if (super.targets != null && !super.targets.isEmpty()) {
            int bestDist = Integer.MAX_VALUE;
            Entity[] entities = super.targets.items;

            for (int i = 0; i < entities.length; i++) {
                // Skips types 20, 22, 24, 0 and 1 outright. Types 21, 23 and 25 are accepted
                // only when the Tank cast reports active. Negative health is skipped, while 0
                // still qualifies.
                if (entities[i].getType() != 20 && entities[i].getType() != 22 && entities[i].getType() != 24 && ((entities[i].getType() != 21 && entities[i].getType() != 23 && entities[i].getType() != 25) || ((Tank) entities[i]).active) && entities[i].getType() != 0 && entities[i].getType() != 1 && entities[i].getHealth() >= 0) {
                    scratchC.set(entities[i].getX(), entities[i].getY(), entities[i].getZ());

                    if (Display.renderer.projectPoint(scratchC)) {
                        scratchA.set(entities[i].getX(), entities[i].getY(), entities[i].getZ());
                        this.aimX = (int) (this.positions[this.index] + Level.originX - scratchA.x);
                        this.aimY = (int) (this.positions[this.index + 1] - scratchA.y);
                        this.aimZ = (int) (this.positions[this.index + 2] + Level.originZ - scratchA.z);
                        int dist;
                        // The squared distance picks the nearest member: an offset of (3000, 0,
                        // 4000) gives 25,000,000. The ±15000 box keeps each square under 2.25e8,
                        // so the sum of three stays below Integer.MAX_VALUE.
                        if (this.aimX < 15000 && this.aimX > -15000 && this.aimY < 15000 && this.aimY > -15000 && this.aimZ < 15000 && this.aimZ > -15000 && (dist = this.aimX * this.aimX + this.aimY * this.aimY + this.aimZ * this.aimZ) < bestDist) {
                            best = entities[i];
                            bestDist = dist;
                        }
                    }
                }
            }
        }

        return best;
    }

    private void aimAt() {
        Entity target;
        // Does nothing when no target is found, leaving the heading and transform unchanged.
        if ((target = this.targetsPlayer ? Level.getPlayer() : this.findTarget()) == null) {
            return;
        }

        scratchA.set(target.getX(), target.getY(), target.getZ());
        // scratchC becomes the unit direction from the lead point to the target, raised by
        // aimHeight. The level origin converts the stored relative positions to the target's
        // absolute coordinates.
        scratchC.x = scratchA.x - (int) (this.positions[this.index] + Level.originX);
        scratchC.y = scratchA.y + this.aimHeight - (int) this.positions[this.index + 1];
        scratchC.z = scratchA.z - (int) (this.positions[this.index + 2] + Level.originZ);
        scratchC.normalize();
        scratchB.set(this.velocities[this.index], this.velocities[this.index + 1], this.velocities[this.index + 2]);
        // turn the current heading part of the way towards the target
        scratchA = scratchC.subtract(scratchB, scratchA);
        scratchA.scale(1024);
        scratchC = scratchB.add(scratchA, scratchC);
        scratchC.normalize();
        this.velocities[this.index] = scratchC.x;
        this.velocities[this.index + 1] = scratchC.y;
        this.velocities[this.index + 2] = scratchC.z;
        // Rebuilds the transform axes from the new heading and world up (0, 4096, 0), with the
        // side axis given by their cross product.
        scratchB.set(0, 4096, 0);
        scratchA = scratchC.cross(scratchB, scratchA);
        this.transform.setAxes(scratchA, scratchB, scratchC);
    }

    public final void fire(Hit hit) {
        // Only once reloadTimer has run out does a hit reset the cooldown. For a turret that does
        // not target the player, it also costs one ammo and plays sound 6. super.fire runs in
        // every case.
        if (this.reloadTimer <= 0) {
            this.fireCooldown = 0;
            if (!this.targetsPlayer) {
                this.addAmmo(-1);
                Display.music.playSample(6);
            }
        }

        super.fire(hit);
    }

    public final void render() {
        super.render();

        for (int i = 0; i < this.missiles.length; i++) {
            this.missiles[i].update();
        }
    }

    /**
     * The null check makes a second call harmless. Afterwards missiles is null, so update,
     * reset and render must not run again.
     */
    public final void release() {
        super.release();
        if (this.missiles != null) {
            for (int i = 0; i < this.missiles.length; i++) {
                this.missiles[i].release();
                this.missiles[i] = null;
            }
        }
        this.missiles = null;
    }
}
