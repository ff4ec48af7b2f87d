/**
 * Holds a second fixed set of level data as integer constants and int arrays, exposed through the
 * same ConfigData getters as ModelDataA. Array getters return the stored arrays themselves, so a
 * change made by one caller is seen by every later caller. After release every array getter
 * returns null, while the int getters still return their values.
 */
public final class ModelDataB implements ConfigData {
    private int shape = 65;
    private int limitX = 1;
    private int originX = 0;
    private int limitY = 1;
    private int originY = 0;
    /**
     * Holds 72 values and is passed out unread through getPath.
     */
    private int[] path = {0, -2047, 0, 0, 0, 0, -4096, 100, -100, 316, -1732, 0, 24, 0, 0, -4096, 134, -135, 1001, -1076, 0,
        223, 711, 0, -4033, 165, -168, 1668, -438, -2, 414, 50, 148, -4092, 165, -168, 2484, 378, -6, 414, -356, 0,
        -4080, 165, -168, 3202, 1070, -9, 225, -1060, 0, -3956, 165, -168, 3820, 1661, 0, 41, 0, 0, -4096, 132, -133,
        4210, 2047, 9, 0, 0, 0, -4096, 99, -100};
    private int[] modelIds = {1010, 1009};
    private int[] penalties = {0, 0, 0, 0, 0, 0};
    private int[] bonusAmounts = {0, 0, 0, 0, 0, 0};
    private int[] scales = {4096, 4096, 4096, 4096, 4096, 4096};
    private int[] objectCodes = {9002, 9000, 9000, 4005, 4001, 4001};
    /**
     * objectPositions and objectRotations hold 18 values each, three times the length of objectCodes.
     */
    private int[] objectPositions = {-1586, 0, 678, -1804, 0, -331, 813, 0, 850, 720, -13, 2343, 1547, 0, 493, -59, 0, 850};
    /**
     * The nonzero rotations sit at indices 10, 13 and 16, the middle value of the triples for the
     * fourth, fifth and sixth objects.
     */
    private int[] objectRotations = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1024, 0, 0, -853, 0, 0, -1137, 0};

    /**
     * getCursor returns originY, getCount limitY, getSpeed limitX and getBias originX; limitX and
     * limitY are both 1 here, against 7 in ModelDataA.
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
     * getCountsA hands out bonusAmounts and getCountsB hands out penalties, six zeros each.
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
