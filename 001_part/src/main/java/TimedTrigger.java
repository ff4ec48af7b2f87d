public final class TimedTrigger
extends Particle {

    private int mode;

    /**
     * mode selects the reward handled in addHealth(). The remaining arguments pass straight through
     * to Particle.
     */
    public TimedTrigger(int mode, Hit body, Hit replacement, int x, int y, int z, int rx, int ry, int rz, int health, int radius, GameWorld gameWorld, int[] counters, int counterIndex, long segmentIndex) {
        super(body, replacement, x, y, z, rx, ry, rz, health, radius, gameWorld, counters, counterIndex, segmentIndex);
        this.mode = mode;
    }

    @Override
    public final void addHealth(int amount) {
        // Already expired, so addHealth() does nothing more.
        if (super.health <= 0) return;
        this.health += amount;
        // This branch runs only on the call that takes health from positive to zero or below.
        if (super.health <= 0) {
            Sound sound = super.node.parent;
            if (sound != null) {
                Hit target;
                // When there is a replacement, the body is swapped out of its parent, and the
                // replacement gets the state change.
                if (secondaryNode != null) {
                    sound.remove(super.node);
                    sound.add(secondaryNode);
                    target = secondaryNode;
                } else {
                    target = super.node;
                }
                target.setPlayMode((byte)1);
            }
            if (super.effect != null) {
                super.effect.getModel().setPosition(super.node.getX(), super.node.getY(), super.node.getZ());
                super.effect.start();
            }
            switch (this.mode) {
                case 0: {
                    // heal by 150, capped at the maximum
                    int v = World.hero().getHealth();
                    // Example: with a maximum of 1000 and health of 900, the heal is 150 - (1050 -
                    // 1000) = 100.
                    v = (v + 150 > Limits.maxHealth) ? (150 - (v + 150 - Limits.maxHealth)) : 150;
                    World.hero().addHealth(v);
                }
                // Case 0 has no break, so mode 0 also plays sample 4.
                default: {
                    Display.music.playSample(4);
                    break;
                }
                case 1: {
                    GameClock.applyToSlot((short)2, 2);
                    Display.music.playSample(5);
                    break;
                }
                case 2: {
                    GameClock.applyToSlot((short)2, 2);
                    Display.music.playSample(5);
                    break;
                }
                case 3: {
                    break;
                }
            }
            if (super.killCounts != null) {
                // Adds one to the shared counter slot for each trigger that fires.
                super.killCounts[super.typeIndex] += 1;
            }
        }
    }

    @Override
    public final void update(int dt) {
        super.update(dt);
        // Only mode 0 moves the body, up by the step time on each update.
        if (this.mode == 0) {
            super.node.move(0, dt, 0);
        }
    }

    @Override
    public final void setPlacement(int x, int y, int z, int rx, int ry, int rz, Collision collision, long segmentIndex) {
        super.setPlacement(x, y, z, rx, ry, rz, collision, segmentIndex);
    }
}
