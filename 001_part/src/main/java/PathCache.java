/**
 * A 3x4 fixed-point transform (4096 is 1.0): a 3x3 rotation and scale part whose columns are the
 * node's X, Y and Z axes, and a translation column. Elements are stored row by row: m00 m01 m02 m03,
 * m10 ... m23. Points transform as p' = R p + t.
 */
public class PathCache {
    public int[] m = new int[12];
    public int lod;

    public PathCache() {
        m[0] = m[5] = m[10] = 4096;
    }

    public final void set(PathCache source) {
        System.arraycopy(source.m, 0, m, 0, 12);
    }

    /**
     * out = this * a. out may be this or a.
     */
    public final PathCache multiply(PathCache a, PathCache out) {
        int[] b = a.m;
        int[] r = new int[12];
        for (int row = 0; row < 3; row++) {
            int i = row * 4;
            for (int col = 0; col < 4; col++) {
                long sum = (long) m[i] * b[col] + (long) m[i + 1] * b[4 + col] + (long) m[i + 2] * b[8 + col];
                r[i + col] = (int) (sum >> 12);
            }
            r[i + 3] += m[i + 3];
        }
        System.arraycopy(r, 0, out.m, 0, 12);
        return out;
    }

    /**
     * a = this * a; returns a.
     */
    public final PathCache multiply(PathCache a) {
        return multiply(a, a);
    }

    public final void setLod(int lod) {
        this.lod = lod;
    }

    public final void translate(int x, int y, int z) {
        m[3] += x;
        m[7] += y;
        m[11] += z;
    }

    public final void setTranslation(int x, int y, int z) {
        m[3] = x;
        m[7] = y;
        m[11] = z;
    }

    /**
     * Sets the 3x3 part to the rotation about Y, then X, then Z (angles of 4096 per turn), keeping
     * the translation: R = Ry * Rx * Rz.
     */
    public final void setRotation(int rx, int ry, int rz) {
        int sx = MathUtil.sin(rx), cx = MathUtil.cos(rx);
        int sy = MathUtil.sin(ry), cy = MathUtil.cos(ry);
        int sz = MathUtil.sin(rz), cz = MathUtil.cos(rz);
        int sxsy = sx * sy >> 12, sxcy = sx * cy >> 12;
        m[0] = (cy * cz >> 12) + (sxsy * sz >> 12);
        m[1] = -(cy * sz >> 12) + (sxsy * cz >> 12);
        m[2] = cx * sy >> 12;
        m[4] = cx * sz >> 12;
        m[5] = cx * cz >> 12;
        m[6] = -sx;
        m[8] = -(sy * cz >> 12) + (sxcy * sz >> 12);
        m[9] = (sy * sz >> 12) + (sxcy * cz >> 12);
        m[10] = cx * cy >> 12;
    }

    /**
     * Sets the 3x3 part from the three axes (the columns), keeping the translation.
     */
    public final void setAxes(Vector x, Vector y, Vector z) {
        m[0] = x.x; m[4] = x.y; m[8] = x.z;
        m[1] = y.x; m[5] = y.y; m[9] = y.z;
        m[2] = z.x; m[6] = z.y; m[10] = z.z;
    }

    public final int getTranslationX() {
        return m[3];
    }

    public final int getTranslationY() {
        return m[7];
    }

    public final int getTranslationZ() {
        return m[11];
    }

    public final Vector getTranslation(Vector out) {
        out.set(m[3], m[7], m[11]);
        return out;
    }

    public final Vector getAxisZ(Vector out) {
        out.set(m[2], m[6], m[10]);
        return out;
    }

    /**
     * Length of the X axis: its scale in 12-bit.
     */
    public final int getScaleX() {
        return length(m[0], m[4], m[8]);
    }

    public final int getScaleY() {
        return length(m[1], m[5], m[9]);
    }

    public final int getScaleZ() {
        return length(m[2], m[6], m[10]);
    }

    private static int length(int x, int y, int z) {
        return (int) Math.sqrt((double) x * x + (double) y * y + (double) z * z);
    }

    /**
     * Turns each direction of in by the 3x3 part (no translation) into the same slot of out.
     */
    public final Vector[] transformNormals(Vector[] in, Vector[] out) {
        for (int i = 0; i < in.length; i++) {
            Vector v = in[i];
            out[i].set((int) (((long) m[0] * v.x + (long) m[1] * v.y + (long) m[2] * v.z) >> 12),
                    (int) (((long) m[4] * v.x + (long) m[5] * v.y + (long) m[6] * v.z) >> 12),
                    (int) (((long) m[8] * v.x + (long) m[9] * v.y + (long) m[10] * v.z) >> 12));
        }
        return out;
    }

    /**
     * Converts the point p from the space this transform maps into, back into its local space, in
     * place: p = R^-1 (p - t). Returns p; a singular transform leaves it unchanged.
     */
    public final Vector toLocal(Vector p) {
        long dx = p.x - m[3], dy = p.y - m[7], dz = p.z - m[11];
        long det = det(m[0], m[1], m[2], m[4], m[5], m[6], m[8], m[9], m[10]);
        if (det == 0) return p;
        // Cramer's rule; the matrix is 12-bit and d is not, so each quotient gains 4096 back.
        long x = det(dx, m[1], m[2], dy, m[5], m[6], dz, m[9], m[10]);
        long y = det(m[0], dx, m[2], m[4], dy, m[6], m[8], dz, m[10]);
        long z = det(m[0], m[1], dx, m[4], m[5], dy, m[8], m[9], dz);
        p.set((int) ((x << 12) / det), (int) ((y << 12) / det), (int) ((z << 12) / det));
        return p;
    }

    /**
     * Determinant of a 3x3 matrix given row by row, shifted down by 12 after each product.
     */
    private static long det(long a, long b, long c, long d, long e, long f, long g, long h, long i) {
        return (a * ((e * i - f * h) >> 12) - b * ((d * i - f * g) >> 12) + c * ((d * h - e * g) >> 12)) >> 12;
    }

    public final void getElements(int[] out) {
        System.arraycopy(m, 0, out, 0, 12);
    }
}
