/**
 * Destructible object with an optional replacement node shown after death and an optional
 * effect.
 */
public class Particle implements Entity {
    /**
     * Model shown while alive; getX, getY, getZ and isInside read its local coordinates, and the
     * death steps act on it only while it has a parent.
     */
    public Hit node;
    /**
     * Optional model that replaces node inside node's parent when the particle dies; when it is
     * null, node stays and only switches play mode.
     */
    public Hit secondaryNode;
    public int health;
    /**
     * Starting health, restored by setPlacement so a dead particle can be placed again.
     */
    private int maxHealth;
    public int radius;
    public Callback owner;
    public GameWorld effect;
    /**
     * Tally shared with the caller, indexed by typeIndex and raised once per death; null skips
     * counting.
     */
    public int[] killCounts;
    public int typeIndex;
    private long segmentIndex;

    public Particle(Hit node, Hit secondary, int x, int y, int z, int rx, int ry, int rz, int health, int radius,
            GameWorld effect, int[] killCounts, int typeIndex, long segmentIndex) {
        this.node = node;
        this.node.setPosition(x, y, z);
        this.node.setRotation(rx, ry, rz);
        secondaryNode = secondary;
        // With no secondary model, node starts at frame 0; with one, the secondary takes the same
        // pose at frame 0 and node gets play mode 2 instead.
        if (secondary == null) {
            this.node.setFrame(0);
        } else {
            secondary.setFrame(0);
            secondary.setPosition(x, y, z);
            secondary.setRotation(rx, ry, rz);
            this.node.setPlayMode((byte) 2);
        }
        this.health = health;
        maxHealth = health;
        this.radius = radius;
        this.effect = effect;
        if (effect != null) {
            effect.getModel().setPosition(x, y, z);
        }
        this.killCounts = killCounts;
        this.typeIndex = typeIndex;
        this.segmentIndex = segmentIndex;
    }

    /**
     * Damage is a negative amount; only the call that takes health to 0 or below runs the death steps.
     */
    public void addHealth(int amount) {
        // Healing a dead particle is ignored too; only setHealth or setPlacement can raise health
        // again.
        if (health <= 0) return;
        health += amount;
        if (health <= 0) {
            Sound sound;
            // The swap and the play mode change need node to have a parent; a detached node still
            // starts the effect and counts the kill.
            if ((sound = node.parent) != null) {
                Hit target;
                if (secondaryNode != null) {
                    sound.remove(node);
                    sound.add(secondaryNode);
                    target = secondaryNode;
                } else {
                    target = node;
                }
                target.setPlayMode((byte) 1);
            }
            if (effect != null) {
                // Uses world coordinates here, unlike getX and isInside, which use local ones.
                effect.getModel().setPosition(node.getWorldX(), node.getWorldY(), node.getWorldZ());
                effect.start();
            }
            if (killCounts != null) {
                // typeIndex must be a valid index into killCounts, or this throws
                // ArrayIndexOutOfBoundsException.
                killCounts[typeIndex]++;
            }
        }
    }

    public final int getX() {
        return node.getX();
    }

    public final int getY() {
        return node.getY();
    }

    public final int getZ() {
        return node.getZ();
    }

    public final Hit getModel() {
        return node;
    }

    public final int getHealth() {
        return health;
    }

    public final boolean isDead() {
        // With no effect the particle is dead as soon as health reaches 0; with one, only after
        // the effect stops playing.
        return health <= 0 && (effect == null || !effect.isPlaying());
    }

    public final void setOwner(Callback callback) {
        owner = callback;
    }

    public final void setHealth(int value) {
        health = value;
    }

    /**
     * Per-step update. owner must be set through setOwner before the particle dies, since it is
     * called without a null check.
     */
    public void update(int dt) {
        if (isDead()) {
            // Unregisters from owner and detaches node and the effect model from their parents.
            owner.remove(this);
            if (node.parent != null) node.parent.remove(node);
            if (effect != null && effect.getModel().parent != null) {
                effect.getModel().parent.remove(effect.getModel());
            }
        }
        // isDead stays false while the effect plays, so the effect finishes before removal.
        if (effect != null && effect.isPlaying()) {
            effect.update(dt);
        }
    }

    public final Hit getEffectModel() {
        return effect != null ? effect.getModel() : null;
    }

    public final Behavior getWeapon() {
        return null;
    }

    /**
     * Reuses the particle at a new pose: repeats the constructor's placement, restores maxHealth,
     * detaches every model from its parent and takes the new segmentIndex; collision is not read.
     */
    public void setPlacement(int x, int y, int z, int rx, int ry, int rz, Collision collision, long segmentIndex) {
        node.setPosition(x, y, z);
        node.setRotation(rx, ry, rz);
        if (secondaryNode == null) {
            node.setFrame(0);
        } else {
            secondaryNode.setFrame(0);
            secondaryNode.setPosition(x, y, z);
            secondaryNode.setRotation(rx, ry, rz);
            node.setPlayMode((byte) 2);
        }
        if (effect != null) {
            effect.getModel().setPosition(x, y, z);
        }
        health = maxHealth;
        if (node.parent != null) node.parent.remove(node);
        if (secondaryNode != null && secondaryNode.parent != null) {
            secondaryNode.parent.remove(secondaryNode);
        }
        if (effect != null && effect.getModel().parent != null) {
            effect.getModel().parent.remove(effect.getModel());
        }
        this.segmentIndex = segmentIndex;
    }

    /**
     * Visible while segmentIndex lies inside the currently loaded segment window.
     */
    public final boolean isVisible() {
        // For example, with segmentBase 10 and four loaded segments, indices 10 to 13 are visible
        // and 14 is not.
        return segmentIndex >= World.segmentBase() && segmentIndex < World.segmentBase() + World.segments.length;
    }

    public final boolean isInside(long x, long y, long z) {
        if (health <= 0) return false;
        // The query point's x and z are shifted by World.originX and World.originZ and y is not;
        // the test is an inclusive cube, so radius 50 accepts offsets from -50 to 50 on each axis.
        int dx = (int) (x + World.originX - node.getX());
        int dy = (int) (y - node.getY());
        int dz = (int) (z + World.originZ - node.getZ());
        return dx <= radius && dx >= -radius && dy <= radius && dy >= -radius && dz <= radius && dz >= -radius;
    }

    public final int getType() {
        return typeIndex;
    }

    public final void release() {
        // Detaches all three models, disposes the effect and drops references; setPlacement would
        // then fail on the null node.
        if (node.parent != null) node.parent.remove(node);
        if (secondaryNode != null && secondaryNode.parent != null) {
            secondaryNode.parent.remove(secondaryNode);
        }
        if (effect != null && effect.getModel().parent != null) {
            effect.getModel().parent.remove(effect.getModel());
        }
        node = null;
        secondaryNode = null;
        owner = null;
        if (effect != null) effect.dispose();
        effect = null;
        killCounts = null;
    }
}
