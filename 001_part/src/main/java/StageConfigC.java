/**
 * Stage configuration with count 6 and speed 6. The object code, position and rotation getters
 * return null even before release(), so any reader of these tables has to handle null.
 */
public final class StageConfigC implements ConfigData {

    private int shape = 65;
    private int speed = 6;
    private int bias = 0;
    private int count = 6;
    private int cursor = 0;

    /**
     * Twenty-seven values, read as three groups of nine, with first entries 0, 2457 and 4096.
     * StageConfigD holds the same values.
     */
    private int[] path = {
        0, -2048, 0, 0, 0, 0, -4096, 99, -100, 2457, 409, 0, 0, 0, 0, -4096, 99, -99, 4096, 2048, 0, -1, 0, 0, -4096, 98, -98
    };

    private int[] modelIds = {2204, 2203};

    private int[] countsB = {0, 0, 0, 0, 0, 0};
    private int[] countsA = {0, 0, 0, 0, 0, 0};

    private int[] scales = {4096, 4096, 4096, 4096, 4096, 4096};

    // This stage has no object code, position or rotation tables
    private int[] objectCodes = null;
    private int[] objectPositions = null;
    private int[] objectRotations = null;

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
     * After this path, modelIds, countsA, countsB and scales also read as null.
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
