/**
 * A sphere in world space, used for view culling.
 */
public class BoundingSphere {
    public Vector center = new Vector();
    public int radius;

    public final void set(int x, int y, int z, int r) {
        center.set(x, y, z);
        radius = r;
    }
}
