/**
 * Fixed values and tables for one stage, read through the ConfigData getters. Each getter returns
 * the field's own array, so a caller that writes into it changes this object's table. release()
 * sets every array field to null, after which the array getters return null while the int values
 * stay readable.
 */
public final class StageConfigA implements ConfigData {

    private int shape = 65;
    private int speed = 1;
    private int bias = 0;
    private int count = 1;
    private int cursor = 0;

    /**
     * Four rows of nine values each, and the first value of each row rises from 0 to 4096.
     */
    private int[] path = {
        0, -2047, 0, 0, 0, 0, -4096, 100, -100, 1145, -902, 0, 0, 0, 0, -4096, 131, -100, 2943, 895, -9, 0, 0, 0, -4096, 131, -100, 4096, 2047, 9, 0, 0, 0, -4096, 99, -100
    };

    private int[] modelIds = {1008, 1007};

    /**
     * Six entries each, three times the length of modelIds, the same ratio as in the other stages.
     */
    private int[] countsB = {0, 0, 0, 0, 0, 0};
    private int[] countsA = {0, 0, 0, 0, 0, 0};

    private int[] scales = {4096, 4096, 4096, 4096, 4096, 4096};

    /**
     * Seven entries, one for each three-value group in objectPositions and objectRotations, which
     * hold 21 entries each.
     */
    private int[] objectCodes = {9002, 9002, 9000, 9000, 4001, 4001, 4001};

    private int[] objectPositions = {
        1408, 0, 605, 1855, 0, 522, -1642, 0, 314, 881, 0, -370, 791, 0, 491, -1310, 0, -524, -943, 0, 425
    };

    private int[] objectRotations = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1251, 0, 0, -1251, 0, 0, -1251, 0
    };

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
     * Only the references are cleared, so arrays a caller already holds stay usable, and a second
     * call changes nothing.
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
