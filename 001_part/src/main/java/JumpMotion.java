/**
 * Holds a fixed ConfigData motion record: five int settings, a 27-entry path identical to
 * HitMotion's, two model ids, six-slot countsB, countsA and scales, and four object codes with
 * position and rotation triples. Every getter returns the stored field itself, so changes a caller
 * makes are seen by later readers until release() nulls all eight arrays.
 */
public final class JumpMotion
implements ConfigData {

    private int shape = 65;
    /**
     * speed and count are both 4.
     */
    private int speed = 4;
    private int bias = 0;
    private int count = 4;
    /**
     * cursor stays 0; nothing here changes it.
     */
    private int cursor = 0;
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
    /**
     * Two model ids, like HitMotion's, but with different values.
     */
    private int[] modelIds = new int[] { 2012, 2011 };
    private int[] countsB = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] countsA = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * Four objectCodes, with three objectPositions and three objectRotations each, so 4 × 3 = 12.
     */
    private int[] objectCodes = new int[] { 4001, 4001, 9000, 6320 };
    /**
     * Entries 3i to 3i+2 belong to objectCodes[i]: for example 9000 at index 2 takes -629, 100,
     * 986, and 4001 appears at indexes 0 and 1 with different positions.
     */
    private int[] objectPositions =
        new int[] {
            -1134,
            0,
            -390,
            1575,
            0,
            396,
            -629,
            100,
            986,
            35,
            105,
            -892 };
    /**
     * Aligned with objectPositions, three entries per object code.
     */
    private int[] objectRotations =
        new int[] {
            0,
            -773,
            0,
            0,
            -773,
            0,
            0,
            0,
            0,
            0,
            -1024,
            0 };

    /**
     * Getters do no copying or checks, and after release() the array getters return null.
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
     * Only array fields are cleared; the int settings remain readable.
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
