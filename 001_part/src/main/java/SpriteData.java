/**
 * Holds one fixed set of configuration values for a ConfigData user: five scalars and eight int
 * tables. The table getters return the arrays themselves, so a caller's writes change this
 * object's data. After release every table getter returns null, while the scalar getters keep
 * working.
 */
public final class SpriteData implements ConfigData {
    private int shape = 0x21;

    private int phase = 0;

    private int width = 4;

    private int height = 4;

    private int mode = 0;

    private int[] path = { 0, -2047, 0, 0, 0, 0, -4096, 99, -100, 319,
            -1729, 0, -13, -711, 0, -4033, 99, -99, 714, -1343, 0, -100,
            -1400, 0, -3848, 98, -98, 1069, -1018, 0, -242, -2048, 0, -3547,
            96, -96, 1418, -744, 0, -459, -2632, 0, -3137, 98, -98, 1766,
            -515, 0, -721, -2896, 0, -2896, 99, -99, 2114, -311, 0, -1003,
            -3355, 0, -2349, 96, -96, 2454, -154, 0, -1304, -3712, 0, -1731,
            96, -96, 2834, -32, 0, -1665, -4033, 0, -711, 99, -99, 3218, 0, 0,
            -2048, -4096, 0, 0, 100, -100 };

    private int[] modelIds = { 0x836, 0x835 };

    /**
     * counters and offsets start as six zeros and are returned mutable, so callers can update them
     * in place.
     */
    private int[] counters = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };

    private int[] offsets = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };

    private int[] scaleTable = { 0x1000, 0x1000, 0x1000, 0x1000, 0x1000,
            0x1000 };

    /**
     * Five entries, against six in the counter, offset and scale tables and fifteen in the object
     * position and rotation tables; callers must stay within each length.
     */
    private int[] objectCodes = { 0x2328, 0x2328, 0xFAB, 0xFA1, 0xFA1 };

    private int[] objectPositions = { -1787, 0, -464, -655, 0, -1389, 158, 0, -136,
            444, 0, -1138, -125, 0, 224 };

    /**
     * Not all zero: indices 10 and 13 hold 0xFFFFFAAB, which is -1365 as an int.
     */
    private int[] objectRotations = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0xFFFFFAAB, 0x0, 0x0, 0xFFFFFAAB, 0x0 };

    public final int getCursor() {
        return mode;
    }

    public final int getCount() {
        return height;
    }

    public final int getSpeed() {
        return phase;
    }

    public final int getBias() {
        return width;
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
        return offsets;
    }

    public final int[] getScales() {
        return scaleTable;
    }

    public final int[] getCountsB() {
        return counters;
    }

    /**
     * Drops only this object's table references; callers holding an array from a getter keep their
     * own reference.
     */
    public final void release() {
        path = null;
        modelIds = null;
        counters = null;
        offsets = null;
        scaleTable = null;
        objectCodes = null;
        objectPositions = null;
        objectRotations = null;
    }
}
