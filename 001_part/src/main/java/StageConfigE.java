/**
 * Stage configuration with count 8 and speed 9. The object code, position and rotation getters
 * return null even before release().
 */
public final class StageConfigE implements ConfigData {

    /**
     * shape, bias and cursor match the other stages. Speed 9 and count 8 are the highest values
     * among the five stages.
     */
    private int shape = 65;
    private int speed = 9;
    private int bias = 0;
    private int count = 8;
    private int cursor = 0;

    /**
     * Five rows of nine values each, with first values 0, 1014, 2048, 2983 and 4096.
     */
    private int[] path = {
        0, -2048, 0, 0, 0, 0, -4096, 99, -100, 1014, -1033, 0, 0, 0, 0, -4096, 99, -100, 2048, 0, 0, 0, 0, 0, -4096, 100, -100, 2983, 935, 0, 0, 0, 0, -4096, 100, -99, 4096, 2048, 0, 0, 0, 0, -4096, 100, -99
    };

    private int[] modelIds = {3204, 3203};

    /**
     * Six entries each, three for each of the two model ids.
     */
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
     * The three object tables are already null, so only the first five assignments change
     * anything.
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
