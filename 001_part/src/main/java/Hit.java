/**
 * Base of every node in the scene graph. A node has a local transform relative to its parent group
 * and a world transform that refresh recomputes top-down when the node or a parent changed (dirty).
 * Coordinates are ints; unit vectors, scales, sines and cosines are 12-bit fixed point (4096 is 1.0)
 * and angles run 0..4096 for a full turn. Nodes look down -Z.
 */
public abstract class Hit {
    /**
     * The group holding this node.
     */
    public Sound parent;
    public boolean dirty = true;
    public boolean changed = true;
    public PathCache localTransform = new PathCache();
    public PathCache worldTransform = new PathCache();
    /**
     * The world transform: the same object as worldTransform.
     */
    public PathCache transform = worldTransform;
    public BoundingSphere bounds = new BoundingSphere();
    public boolean visible = true;
    public int layer;
    public int flags;
    public boolean enabled;
    public Hit model;
    private int rotX;
    private int rotY;
    private int rotZ;

    /**
     * Recomputes the world transform of this node (and, for groups, of its subtree) where needed;
     * force recomputes even what is not dirty.
     */
    public void refresh(boolean force) {
        update(force);
    }

    /**
     * Recomputes the world transform from the parent's when dirty or forced.
     */
    public void update(boolean force) {
        if (dirty || force) {
            if (parent != null) {
                worldTransform = parent.worldTransform.multiply(localTransform, worldTransform);
            } else {
                worldTransform.set(localTransform);
            }
            dirty = false;
            changed = false;
        }
    }

    /**
     * Queues what is visible for drawing; a plain node draws nothing.
     */
    public void update(Scene scene, SceneLayers layers) {
    }

    public void animate(long time) {
    }

    public void render() {
    }

    public void dispose() {
    }

    /**
     * Frees what the node loaded.
     */
    public void release() {
        dispose();
    }

    public final void setPosition(int x, int y, int z) {
        localTransform.setTranslation(x, y, z);
        dirty = changed = true;
    }

    /**
     * Sets the position from the vector.
     */
    public final void setPosition(Vector v) {
        setPosition(v.x, v.y, v.z);
    }

    public final void move(int x, int y, int z) {
        localTransform.translate(x, y, z);
        dirty = changed = true;
    }

    public final void setRotation(int x, int y, int z) {
        rotX = x;
        rotY = y;
        rotZ = z;
        localTransform.setRotation(x, y, z);
        dirty = changed = true;
    }

    /**
     * Sets the local rotation from the side, up and forward axes (12-bit).
     */
    public final void setAxes(Vector x, Vector y, Vector z) {
        localTransform.setAxes(x, y, z);
        dirty = changed = true;
    }

    public final void setTransform(PathCache transform) {
        localTransform.set(transform);
        dirty = changed = true;
    }

    public final int getX() {
        return localTransform.getTranslationX();
    }

    public final int getY() {
        return localTransform.getTranslationY();
    }

    public final int getZ() {
        return localTransform.getTranslationZ();
    }

    public final int getWorldX() {
        return worldTransform.getTranslationX();
    }

    public final int getWorldY() {
        return worldTransform.getTranslationY();
    }

    public final int getWorldZ() {
        return worldTransform.getTranslationZ();
    }

    public final int getRotX() {
        return rotX;
    }

    public final int getRotY() {
        return rotY;
    }

    public final int getRotZ() {
        return rotZ;
    }

    /**
     * The direction the node faces in the world: its Z axis (12-bit).
     */
    public final int getDirX() {
        return worldTransform.m[2];
    }

    public final int getDirY() {
        return worldTransform.m[6];
    }

    public final int getDirZ() {
        return worldTransform.m[10];
    }

    public final Vector getWorldPosition(Vector out) {
        return worldTransform.getTranslation(out);
    }

    public final Vector getLocalPosition(Vector out) {
        return localTransform.getTranslation(out);
    }

    /**
     * Shows the given frame of the node's animation; a node without one ignores it.
     */
    public void setFrame(int frame) {
    }

    /**
     * Mode 1 plays the animation once from its first frame and stops on its last, mode 2 loops it,
     * 0 holds the current frame. A node without an animation ignores it.
     */
    public void setPlayMode(byte mode) {
    }

    public boolean isPlaying() {
        return false;
    }
}
