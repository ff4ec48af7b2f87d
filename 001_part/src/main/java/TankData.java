/**
 * Supplies a fixed set of numbers through the ConfigData getters: five ints and eight arrays, all
 * set by field initialisers. Each array getter returns the field itself, not a copy, so a caller
 * that writes into an array changes it for every later caller. After release, every array getter
 * returns null.
 */
public final class TankData implements ConfigData {

    private int shape = 65;
    private int width = 7;
    private int offsetX = 0;
    private int height = 7;
    private int offsetY = 0;
    /**
     * Holds 63 values, which split evenly into seven groups of nine; the first value of each group
     * rises from 0 to 4188.
     */
    private int[] path = new int[]{0, -2048, 0, 0, 0, 0, -4096, 99, -100, 397, -1650, 0, 0, 356, 0, -4080, 99, -100, 1216, -863, 0, 226, 1060, 0, -3956, 99, -100, 2089, 0, 0, 355, 0, 0, -4096, 100, -100, 3134, 1040, 0, 260, -1400, 0, -3848, 100, -99, 3878, 1738, 0, 2, -356, 0, -4080, 100, -99, 4188, 2048, 0, 0, 0, 0, -4096, 100, -99};
    private int[] modelIds = new int[]{3012, 3003};
    /**
     * Deltas, speeds and scales each hold three entries per id: two ids give six entries.
     */
    private int[] deltas = new int[]{0, 0, 0, 0, 0, 0};
    private int[] speeds = new int[]{0, 0, 0, 0, 0, 0};
    private int[] scales = new int[]{4096, 4096, 4096, 4096, 4096, 4096};
    private int[] objectCodes = new int[]{9000, 9000, 4001, 4001, 4011};
    /**
     * objectPositions and objectRotations each hold three entries per objectCodes entry: five
     * object codes give fifteen each.
     */
    private int[] objectPositions = new int[]{-1536, 0, -472, 1302, 0, -336, 1505, 0, 620, -1688, 0, 394, 1596, 100, -1099};
    private int[] objectRotations = new int[]{0, 0, 0, 0, 0, 0, 0, -853, 0, 0, -739, 0, 0, 0, 0};

    public final int getCursor() {
        return this.offsetY;
    }

    public final int getCount() {
        return this.height;
    }

    public final int getSpeed() {
        return this.width;
    }

    public final int getBias() {
        return this.offsetX;
    }

    public final int getShape() {
        return this.shape;
    }

    public final int[] getPath() {
        return this.path;
    }

    public final int[] getModelIds() {
        return this.modelIds;
    }

    public final int[] getObjectCodes() {
        return this.objectCodes;
    }

    public final int[] getObjectRotations() {
        return this.objectRotations;
    }

    public final int[] getObjectPositions() {
        return this.objectPositions;
    }

    public final int[] getCountsA() {
        return this.speeds;
    }

    public final int[] getScales() {
        return this.scales;
    }

    public final int[] getCountsB() {
        return this.deltas;
    }

    /**
     * Only the array references are dropped; shape, width, height and both offsets keep their
     * values, so the int getters still answer after release.
     */
    public final void release() {
        this.path = null;
        this.modelIds = null;
        this.deltas = null;
        this.speeds = null;
        this.scales = null;
        this.objectCodes = null;
        this.objectPositions = null;
        this.objectRotations = null;
    }
}
