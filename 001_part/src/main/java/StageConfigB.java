/**
 * Fixed values and tables for a stage with speed 4 and count 4, read through the ConfigData
 * getters. Each getter returns the field's own array rather than a copy, so writes by a caller
 * change this object. After release() every array getter returns null, but the int getters keep
 * their values.
 */
public final class StageConfigB implements ConfigData {

    private int shape = 65;
    private int speed = 4;
    private int bias = 0;
    private int count = 4;
    private int cursor = 0;

    /**
     * Ten rows of nine values each, and the first value of each row rises from 0 to 4098.
     */
    private int[] path = {
        0, -2047, 0, 0, 0, 0, -4096, 99, -100, 819, -1228, 0, 0, 0, 0, -4096, 99, -99, 1025, -1023, 14, 0, 0, 0, -4096, 98, -103, 1251, -797, 30, 0, 0, 0, -4096, 99, -101, 1743, -305, 30, 0, 0, 0, -4096, 99, -101, 2386, 337, 30, 0, 0, 0, -4096, 98, -103, 2790, 741, 30, 0, 0, 0, -4096, 98, -103, 3072, 1023, 14, 0, 0, 0, -4096, 98, -103, 3278, 1228, 0, 2, 0, 0, -4096, 99, -99, 4098, 2048, 0, 0, 0, 0, -4096, 100, -100
    };

    private int[] modelIds = {2106, 2105};

    /**
     * Six entries each, three for each of the two model ids, as in the other stages.
     */
    private int[] countsB = {0, 0, 0, 0, 0, 0};
    private int[] countsA = {0, 0, 0, 0, 0, 0};

    private int[] scales = {4096, 4096, 4096, 4096, 4096, 4096};

    /**
     * Four entries, one for each three-value group in objectPositions and objectRotations (12 entries
     * each).
     */
    private int[] objectCodes = {9000, 9000, 4011, 4011};

    private int[] objectPositions = {
        -1539, 0, -340, 1525, 0, 295, 1782, 0, 558, 1782, 0, -463
    };

    /**
     * All twelve entries are zero.
     */
    private int[] objectRotations = {0,0,0, 0,0,0, 0,0,0, 0,0,0};

    public final int getCursor() { return this.cursor; }
    public final int getCount() { return this.count; }
    public final int getSpeed() { return this.speed; }
    public final int getBias() { return this.bias; }
    public final int getShape() { return this.shape; }
    public final int[] getPath() { return this.path; }
    public final int[] getModelIds() { return this.modelIds; }
    public final int[] getObjectCodes() { return this.objectCodes; }
    public final int[] getObjectRotations() { return this.objectRotations; }
    public final int[] getObjectPositions() { return this.objectPositions; }
    public final int[] getCountsA() { return this.countsA; }
    public final int[] getScales() { return this.scales; }
    public final int[] getCountsB() { return this.countsB; }

    /**
     * Calling release() twice is harmless, because it only assigns null.
     */
    public final void release() {
        this.path = null;
        this.modelIds = null;
        this.countsA = null;
        this.countsB = null;
        this.scales = null;
        this.objectCodes = null;
        this.objectPositions = null;
        this.objectRotations = null;
    }
}
