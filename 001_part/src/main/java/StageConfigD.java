/**
 * Fixed values and tables for a stage with speed 5 and count 4. Its path holds the same 27 values
 * as in StageConfigC. It lists three model ids where the other stages list two, and its countsA,
 * countsB and scales tables grow to nine entries to match. Getters hand out the field arrays
 * themselves, and release() nulls all of them.
 */
public final class StageConfigD implements ConfigData {

    private int shape = 65;
    private int speed = 5;
    private int bias = 0;
    private int count = 4;
    private int cursor = 0;

    private int[] path = {
        0, -2048, 0, 0, 0, 0, -4096, 99, -100, 2457, 409, 0, 0, 0, 0, -4096, 99, -99, 4096, 2048, 0, -1, 0, 0, -4096, 98, -98
    };

    private int[] modelIds = {2001, 2002, 9906};

    /**
     * Nine entries each, three per model id, against six in the stages with two model ids.
     */
    private int[] countsB = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] countsA = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int[] scales = {4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096};

    /**
     * Four entries, one for each three-value group in objectPositions and objectRotations (12 entries
     * each).
     */
    private int[] objectCodes = {9000, 9000, 9000, 9000};
    /**
     * Four x, y, z groups, each with y 0.
     */
    private int[] objectPositions = {-1620, 0, -427, -1265, 0, 497, 1250, 0, 421, 1472, 0, -497};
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
