/**
 * Configuration.
 */
public final class PresetB implements ConfigData {
    /**
     * The shape.
     */
    private int shape = 0x21;

    /**
     * The start index.
     */
    private int startIndex = 0;

    /**
     * The index.
     */
    private int index = 7;

    /**
     * Filter width.
     */
    private int width = 7;

    /**
     * Filter height.
     */
    private int height = 0;

    /**
     * The path.
     */
    private int[] path = {0, -2048, 0, 0, 0, 0, -4096, 100, -100, 368, -1679, 0, -11,
                                           0, 0, -4096, 100, -100, 1026, -1038, 0, -156, -1400, 0, -3848, 150, -150, 1722, -456, 0,
                                           -538, -2896, 0, -2896, 150, -150, 2427, -129, 0, -1163, -3355, 0, -2349, 144, -155, 2999,
                                           -25, 0, -1725, -4096, 0, 0, 96, -103, 3322, 0, 0, -2048, -4096, 0, 0, 100, -100};

    /**
     * The model ids.
     */
    private int[] modelIds = {3102, 3101};

    /**
     * The history 1.
     */
    private int[] history1 = {0, 0, 0, 0, 0, 0};

    /**
     * The history 2.
     */
    private int[] history2 = {0, 0, 0, 0, 0, 0};

    /**
     * The gain.
     */
    private int[] gains = {4096, 4096, 4096, 4096, 4096, 4096};

    /**
     * The object codes.
     */
    private int[] objectCodes = {4001, 9000, 9000, 4011, 4001};

    /**
     * The object positions.
     */
    private int[] objectPositions = {1189, 100, -1364, -1682, 0, -512, 552, 0, -1736, 753, 100, 76, 178, 0,
                                -676};

    /**
     * The object rotations.
     */
    private int[] objectRotations = {0, -113, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -227, 0};

    /**
     * {@see ConfigData#getCursor}
     */
    public final int getCursor() {
        // Returns the field named height, which is 0 here, while width and index are both 7.
        return height;
    }

    /**
     * {@see ConfigData#getCount}
     */
    public final int getCount() {
        // Returns the field named width, 7 in this preset.
        return width;
    }

    /**
     * {@see ConfigData#getSpeed}
     */
    public final int getSpeed() {
        // Returns the field named startIndex, 0, as the speed value.
        return startIndex;
    }

    /**
     * {@see ConfigData#getBias}
     */
    public final int getBias() {
        // Returns the field named index, 7, so bias and count give the same value in this preset.
        return index;
    }

    /**
     * {@see ConfigData#getShape}
     */
    public final int getShape() {
        // Shape code 0x21, that is 33; release does not clear it.
        return shape;
    }

    /**
     * {@see ConfigData#getPath}
     */
    public final int[] getPath() {
        // Returns the array itself, not a copy, so writes by a caller persist for later callers;
        // after release the result is null.
        return path;
    }

    /**
     * {@see ConfigData#getModelIds}
     */
    public final int[] getModelIds() {
        return modelIds;
    }

    /**
     * {@see ConfigData#getObjectCodes}
     */
    public final int[] getObjectCodes() {
        return objectCodes;
    }

    /**
     * {@see ConfigData#getObjectRotations}
     */
    public final int[] getObjectRotations() {
        // Holds 15 entries; only the second, -113, and the fourteenth, -227, are nonzero.
        return objectRotations;
    }

    /**
     * {@see ConfigData#getObjectPositions}
     */
    public final int[] getObjectPositions() {
        return objectPositions;
    }

    /**
     * {@see ConfigData#getCountsA}
     */
    public final int[] getCountsA() {
        // history2 backs getCountsA and history1 backs getCountsB; both begin as six zeros.
        return history2;
    }

    /**
     * {@see ConfigData#getScales}
     */
    public final int[] getScales() {
        return gains;
    }

    /**
     * {@see ConfigData#getCountsB}
     */
    public final int[] getCountsB() {
        return history1;
    }

    /**
     * Releases all tables.
     */
    public final void release() {
        // Clears the eight arrays only, so the int-valued getters keep answering afterwards while
        // each array getter returns null.
        path = null;
        modelIds = null;
        history1 = null;
        history2 = null;
        gains = null;
        objectCodes = null;
        objectPositions = null;
        objectRotations = null;
    }
}
