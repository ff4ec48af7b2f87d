/**
 * A point or direction with int coordinates. Unit vectors and scale factors are 12-bit fixed point
 * (4096 is 1.0). The two-argument operations write into out and return it.
 */
public class Vector {
    public int x;
    public int y;
    public int z;

    public Vector() {
    }

    public Vector(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void set(Vector v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public final void add(Vector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public final void subtract(Vector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    /**
     * out = this + v.
     */
    public final Vector add(Vector v, Vector out) {
        out.set(x + v.x, y + v.y, z + v.z);
        return out;
    }

    /**
     * out = this - v.
     */
    public final Vector subtract(Vector v, Vector out) {
        out.set(x - v.x, y - v.y, z - v.z);
        return out;
    }

    /**
     * out = this x v, shifted back to 12 bits. out may be this or v.
     */
    public final Vector cross(Vector v, Vector out) {
        int cx = (int) (((long) y * v.z - (long) z * v.y) >> 12);
        int cy = (int) (((long) z * v.x - (long) x * v.z) >> 12);
        int cz = (int) (((long) x * v.y - (long) y * v.x) >> 12);
        out.set(cx, cy, cz);
        return out;
    }

    public final int dot(Vector v) {
        return (int) (((long) x * v.x + (long) y * v.y + (long) z * v.z) >> 12);
    }

    /**
     * Scales to length 4096. A zero vector stays zero.
     */
    public final void normalize() {
        int length = (int) Math.sqrt((double) x * x + (double) y * y + (double) z * z);
        if (length == 0) return;
        x = (int) (((long) x << 12) / length);
        y = (int) (((long) y << 12) / length);
        z = (int) (((long) z << 12) / length);
    }

    /**
     * Multiplies by s in 12-bit: 2048 halves the vector.
     */
    public final void scale(int s) {
        x = (int) ((long) x * s >> 12);
        y = (int) ((long) y * s >> 12);
        z = (int) ((long) z * s >> 12);
    }
}
