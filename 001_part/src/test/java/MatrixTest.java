import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The 3x4 fixed-point matrix: products apply the right-hand matrix first, and toLocal undoes a
 * transform in place.
 */
public class MatrixTest {

    /** A quarter turn about Y, then moved 100 along X. */
    private static PathCache turnedAndMoved() {
        PathCache a = new PathCache();
        a.setRotation(0, 1024, 0);
        a.setTranslation(100, 0, 0);
        return a;
    }

    private static PathCache moved(int x, int y, int z) {
        PathCache b = new PathCache();
        b.setTranslation(x, y, z);
        return b;
    }

    @Test
    public void multiplyAppliesTheArgumentFirst() {
        // (0, 0, -50) turned a quarter about Y is (-50, 0, 0), then moved to (50, 0, 0).
        PathCache product = turnedAndMoved().multiply(moved(0, 0, -50), new PathCache());
        assertEquals(50, product.getTranslationX());
        assertEquals(0, product.getTranslationY());
        assertEquals(0, product.getTranslationZ());
        assertEquals(4096, product.getAxisZ(new Vector()).x, 1);
    }

    @Test
    public void multiplyMayWriteIntoEitherOperand() {
        PathCache b = moved(0, 0, -50);
        assertSame(b, turnedAndMoved().multiply(b));
        assertEquals(50, b.getTranslationX());
        PathCache a = turnedAndMoved();
        a.multiply(moved(0, 0, -50), a);
        assertEquals(50, a.getTranslationX());
        assertEquals(0, a.getTranslationZ());
    }

    @Test
    public void toLocalUndoesTheTransformInPlace() {
        PathCache product = turnedAndMoved().multiply(moved(0, 0, -50), new PathCache());
        Vector p = new Vector(50, 7, 0);
        assertSame(p, product.toLocal(p));
        assertEquals(0, p.x, 1);
        assertEquals(7, p.y, 1);
        assertEquals(0, p.z, 1);
        // A point 30 ahead of the origin along the transform's own -Z.
        p.set(50 - 30, 0, 0);
        product.toLocal(p);
        assertEquals(-30, p.z, 1);
    }

    @Test
    public void toLocalUndoesScale() {
        PathCache scaled = new PathCache();
        scaled.setAxes(new Vector(8192, 0, 0), new Vector(0, 8192, 0), new Vector(0, 0, 8192));
        assertEquals(8192, scaled.getScaleX());
        Vector p = scaled.toLocal(new Vector(200, -100, 60));
        assertEquals(100, p.x);
        assertEquals(-50, p.y);
        assertEquals(30, p.z);
    }
}
