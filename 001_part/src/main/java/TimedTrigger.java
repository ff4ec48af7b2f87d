public final class TimedTrigger
extends Particle {

    private int mode;

    /**
     * mode selects the reward handled in addHealth(). The remaining arguments pass straight through
     * to Particle.
     */
    public TimedTrigger(int mode, Hit body, Hit replacement, int fireRate, int spread, int power, int x1, int y1, int z1, int x2, int y2, GameWorld gameWorld, int[] counters, int counterIndex, long l) {
        super(body, replacement, fireRate, spread, power, x1, y1, z1, x2, y2, gameWorld, counters, counterIndex, l);
        this.mode = mode;
    }

    @Override
    public final void addHealth(int delta) {
        // Already expired, so addHealth() does nothing more.
        if (super.health <= 0) return;
        this.health += delta;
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
            if (super.linkedTurret != null) {
                super.linkedTurret.getModel().setPosition(super.node.getX(), super.node.getY(), super.node.getZ());
                super.linkedTurret.start();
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
                int[] counterArray = super.killCounts;
                int n = super.typeIndex;
                // Adds one to the shared counter slot for each trigger that fires.
                counterArray[n] += 1;
            }
        }
    }

    @Override
    public final void update(int n) {
        super.update(n);
        // Only mode 0 moves the body when it is hit.
        if (this.mode == 0) {
            super.node.move(0, n, 0);
        }
    }

    @Override
    public final void setPlacement(int damage, int speed, int phase, int dx, int dy, int dz, Collision collision, long timeOffset) {
        super.setPlacement(damage, speed, phase, dx, dy, dz, collision, timeOffset);
    }
}
