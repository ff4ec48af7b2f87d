/**
 * speed 6 and count 5 differ. There is a single object code with three objectPositions and three objectRotations.
 */
public final class HitMotion
implements ConfigData {

    private int shape = 65;
    private int speed = 6;
    private int bias = 0;
    private int count = 5;
    /**
     * cursor stays 0; nothing here changes it.
     */
    private int cursor = 0;
    /**
     * 27 entries, identical to JumpMotion's path.
     */
    private int[] path =
        new int[] {
            0,
            -2048,
            0,
            0,
            0,
            0,
            -4096,
            99,
            -100,
            2457,
            409,
            0,
            0,
            0,
            0,
            -4096,
            99,
            -99,
            4096,
            2048,
            0,
            -1,
            0,
            0,
            -4096,
            98,
            -98 };
    private int[] modelIds = new int[] { 2202, 2201 };
    /**
     * countsB, countsA and scales have six slots each, with zeros for the counts and 4096 for
     * every scale, the same as JumpMotion.
     */
    private int[] countsB = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] countsA = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    private int[] objectCodes = new int[] { 6601 };
    /**
     * Three entries for the one object code.
     */
    private int[] objectPositions = new int[] { 1600, 0, 0 };
    /**
     * So object 6601 sits at (1600, 0, 0) with the rotation triple (0, -1024, 0).
     */
    private int[] objectRotations = new int[] { 0, -1024, 0 };

    /**
     * Each getter returns the field itself; a caller that writes into a returned array alters this
     * instance.
     */
    public final int getCursor() {
        return cursor;
    }

    public final int getCount() {
        return count;
    }

    public final int getSpeed() {
        return speed;
    }

    public final int getBias() {
        return bias;
    }

    public final int getShape() {
        return shape;
    }

    public final int[] getPath() {
        return path;
    }

    public final int[] getModelIds() {
        return modelIds;
    }

    public final int[] getObjectCodes() {
        return objectCodes;
    }

    public final int[] getObjectRotations() {
        return objectRotations;
    }

    public final int[] getObjectPositions() {
        return objectPositions;
    }

    public final int[] getCountsA() {
        return countsA;
    }

    public final int[] getScales() {
        return scales;
    }

    public final int[] getCountsB() {
        return countsB;
    }

    /**
     * Drops every array, including objectCodes, objectPositions and objectRotations, so their
     * getters return null afterwards; speed, count and the other ints are untouched.
     */
    public final void release() {
        path = null;
        modelIds = null;
        countsB = null;
        countsA = null;
        scales = null;
        objectCodes = null;
        objectRotations = null;
        objectPositions = null;
    }
}
