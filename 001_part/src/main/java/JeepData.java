/**
 * Supplies fixed configuration numbers through the ConfigData getters, all set by field
 * initialisers. It has the same shape as the other data classes, with a longer path. The
 * array getters hand out the stored arrays directly, so any write by a caller persists. Release
 * nulls every array and leaves the ints alone.
 */
public final class JeepData implements ConfigData {

    private int shape = 65;
    private int width = 4;
    private int offsetX = 0;
    private int height = 4;
    private int offsetY = 0;
    /**
     * Holds 90 values, ten even groups of nine, with the first value of each group climbing from 0
     * to 4157.
     */
    private int[] path = new int[]{0, -2047, 0, 0, 0, 0, -4096, 99, -100, 246, -1801, 0, -1, 0, 0, -4096, 99, -99, 694, -1356, 7, 48, 1060, 0, -3956, 98, -98, 1074, -989, 0, 146, 711, 0, -4033, 96, -96, 1639, -440, 0, 279, 0, 0, -4096, 98, -98, 2162, 82, 0, 280, -1060, 0, -3956, 99, -99, 2732, 633, 0, 134, -1060, 0, -3956, 96, -96, 3258, 1149, 0, 33, -711, 0, -4033, 96, -96, 3733, 1623, 0, 2, 0, 0, -4096, 99, -99, 4157, 2048, 0, 0, 0, 0, -4096, 100, -100};
    private int[] modelIds = new int[]{2010, 2009};
    /**
     * Three entries per id here as well: two ids give six deltas, speeds and scales.
     */
    private int[] deltas = new int[]{0, 0, 0, 0, 0, 0};
    private int[] speeds = new int[]{0, 0, 0, 0, 0, 0};
    private int[] scales = new int[]{4096, 4096, 4096, 4096, 4096, 4096};
    /**
     * Four object codes are matched by twelve positions and twelve rotations, three per code.
     */
    private int[] objectCodes = new int[]{9000, 9000, 4011, 4001};
    private int[] objectPositions = new int[]{135, 0, 569, 1087, 0, -270, 1643, 17, -478, 1395, 0, 674};
    private int[] objectRotations = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -910, 0};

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
     * After this call, every array getter returns null while width, height, shape and the offsets
     * remain readable.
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
