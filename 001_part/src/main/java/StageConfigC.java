/**
 * Stage configuration with count 6 and speed 6. The timings, curves and offsets getters return
 * null even before release(), so any reader of these tables has to handle null.
 */
public final class StageConfigC implements ConfigData {

    private int baseValue = 65;
    private int speed = 6;
    private int bias = 0;
    private int count = 6;
    private int cursor = 0;

    /**
     * Twenty-seven values, read as three groups of nine, with first entries 0, 2457 and 4096.
     * StageConfigD holds the same values.
     */
    private int[] frameDeltas = {
        0, -2048, 0, 0, 0, 0, -4096, 99, -100, 2457, 409, 0, 0, 0, 0, -4096, 99, -99, 4096, 2048, 0, -1, 0, 0, -4096, 98, -98
    };

    private int[] triggerIds = {2204, 2203};

    private int[] countsB = {0, 0, 0, 0, 0, 0};
    private int[] countsA = {0, 0, 0, 0, 0, 0};

    private int[] scales = {4096, 4096, 4096, 4096, 4096, 4096};

    // This stage has no timing, curve or offset tables
    private int[] timings = null;
    private int[] curves = null;
    private int[] offsets = null;

    public final int getCursor() { return this.cursor; }
    public final int getCount() { return this.count; }
    public final int getSpeed() { return this.speed; }
    public final int getBias() { return this.bias; }
    public final int getShape() { return this.baseValue; }
    public final int[] getPath() { return this.frameDeltas; }
    public final int[] getModelIds() { return this.triggerIds; }
    public final int[] getObjectCodes() { return this.timings; }
    public final int[] getObjectRotations() { return this.offsets; }
    public final int[] getObjectPositions() { return this.curves; }
    public final int[] getCountsA() { return this.countsA; }
    public final int[] getScales() { return this.scales; }
    public final int[] getCountsB() { return this.countsB; }

    /**
     * After this frameDeltas, triggerIds, countsA, countsB and scales also read as null.
     */
    public final void release() {
        this.frameDeltas = null;
        this.triggerIds = null;
        this.countsA = null;
        this.countsB = null;
        this.scales = null;
        this.timings = null;
        this.curves = null;
        this.offsets = null;
    }
}
