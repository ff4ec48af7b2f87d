/**
 * Holds one fixed set of level data as integer constants and int arrays and hands it out through
 * the ConfigData getters. Each array getter returns the field itself, so callers share the stored
 * array and see each other's changes. release drops every array reference; after it each array
 * getter returns null, while the five int getters still return their values.
 */
public final class ModelDataA implements ConfigData {
    private int shape = 65;
    private int limitX = 7;
    private int originX = 0;
    private int limitY = 7;
    private int originY = 0;
    /**
     * Holds 63 values; nothing here reads them, and they only pass out through getPath.
     */
    private int[] path = {0, -2048, 0, 0, 0, 0, -4096, 99, -100, 405, -1642, 0, 0, -1060, 0, -3956, 99, -100, 1263, -821, 0,
        -249, -1060, 0, -3956, 99, -100, 2090, 0, 0, -346, 0, 0, -4096, 100, -100, 3157, 1035, 0, -88, 1060, 0, -3956,
        100, -99, 3857, 1729, 0, 1, 356, 0, -4080, 100, -99, 4176, 2048, 0, 0, 0, 0, -4096, 100, -99};
    private int[] modelIds = {3011, 3002};
    private int[] penalties = {0, 0, 0, 0, 0, 0};
    private int[] bonusAmounts = {0, 0, 0, 0, 0, 0};
    private int[] scales = {4096, 4096, 4096, 4096, 4096, 4096};
    private int[] objectCodes = {9000, 4011, 4011, 4001};
    /**
     * objectPositions and objectRotations hold 12 values each, three times the length of objectCodes.
     */
    private int[] objectPositions = {-1669, 0, -313, 1743, 100, 1185, 1681, 100, -1006, -195, 0, -91};
    /**
     * Only index 10 is nonzero, the middle value of the fourth object's triple.
     */
    private int[] objectRotations = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -796, 0};

    /**
     * Getter names don't follow the field names: getCursor gives originY, getCount limitY,
     * getSpeed limitX and getBias originX.
     */
    public final int getCursor() {
        return originY;
    }

    public final int getCount() {
        return limitY;
    }

    public final int getSpeed() {
        return limitX;
    }

    public final int getBias() {
        return originX;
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

    /**
     * getCountsA returns bonusAmounts and getCountsB returns penalties; both hold six zeros here.
     */
    public final int[] getCountsA() {
        return bonusAmounts;
    }

    public final int[] getScales() {
        return scales;
    }

    public final int[] getCountsB() {
        return penalties;
    }

    public final void release() {
        path = null;
        modelIds = null;
        penalties = null;
        bonusAmounts = null;
        scales = null;
        objectCodes = null;
        objectPositions = null;
        objectRotations = null;
    }
}
