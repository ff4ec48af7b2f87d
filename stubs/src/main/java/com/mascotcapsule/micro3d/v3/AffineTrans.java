// Stand-in for MascotCapsule micro3d v3 (not the real library): only the members the tank game calls.
package com.mascotcapsule.micro3d.v3;

/**
 * A 3x4 fixed-point transform (4096 = 1.0): a 3x3 rotation/scale part and a translation column.
 */
public class AffineTrans {
    public int m00, m01, m02, m03;
    public int m10, m11, m12, m13;
    public int m20, m21, m22, m23;

    public AffineTrans() {
        m00 = m11 = m22 = 4096;
    }

    /**
     * Takes twelve values row by row: m00 m01 m02 m03, m10 ... m23.
     */
    public void set(int[] a) {
        m00 = a[0]; m01 = a[1]; m02 = a[2]; m03 = a[3];
        m10 = a[4]; m11 = a[5]; m12 = a[6]; m13 = a[7];
        m20 = a[8]; m21 = a[9]; m22 = a[10]; m23 = a[11];
    }
}
