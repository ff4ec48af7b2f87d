/**
 * Configuration.
 */
public final class PresetA implements ConfigData {
    /**
     * The shape.
     */
    private int shape = 129;

    /**
     * The start index.
     */
    private int startIndex = 0;

    /**
     * The index.
     */
    private int index = 0;

    /**
     * Filter width.
     */
    private int width = 4;

    /**
     * Filter height.
     */
    private int height = 4;

    /**
     * The path.
     */
    private int[] path = {0, -2047, 0, 0, 0, 0, -4096, 100, -99, 319, -1728, 0, 19,
                                           711, 0, -4033, 99, -99, 711, -1352, 0, 126, 1400, 0, -3848, 98, -98, 1025, -1065, 0, 256,
                                           2048, 0, -3547, 96, -96, 1365, -778, 0, 438, 2632, 0, -3137, 98, -98, 1712, -528, 0, 678,
                                           2896, 0, -2896, 99, -99, 2104, -264, 0, 968, 3355, 0, -2349, 96, -96, 2525, -81, 0, 1347,
                                           3712, 0, -1731, 96, -96, 2940, -11, 0, 1757, 4033, 0, -711, 99, -99, 3232, 0, 0, 2048,
                                           4096, 0, 0, 100, -100};
    
    /**
     * The model ids.
     */
    private int[] modelIds = {2104, 2103};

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
    private int[] objectCodes = {9000, 9000, 9000, 4011, 4001};

    /**
     * The object positions.
     */
    private int[] objectPositions = {-382, 0, 1756, -1017, 0, -358, -1017, 0, -358, 158, 0, -136, 317, 0,
                               1268};

    /**
     * The object rotations.
     */
    private int[] objectRotations = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1365, 0};

    /**
     * {@see ConfigData#getCursor}
     */
    public final int getCursor() {
        // Returns the field named height, which is 4 here, so this preset gives the same value, 4,
        // from getCursor and getCount.
        return height;
    }

    /**
     * {@see ConfigData#getCount}
     */
    public final int getCount() {
        // Returns the field named width, so a change to width alters getCount and leaves getCursor
        // alone.
        return width;
    }

    /**
     * {@see ConfigData#getSpeed}
     */
    public final int getSpeed() {
        // Returns the field named startIndex, which is 0, as the speed value.
        return startIndex;
    }

    /**
     * {@see ConfigData#getBias}
     */
    public final int getBias() {
        // Returns the field named index, also 0 here, as the bias value.
        return index;
    }

    /**
     * {@see ConfigData#getShape}
     */
    public final int getShape() {
        // The shape code 129 is an int field, so release leaves it in place and this getter still
        // answers afterwards.
        return shape;
    }

    /**
     * {@see ConfigData#getPath}
     */
    public final int[] getPath() {
        // Returns the array itself, not a copy, so a caller that writes into it changes the path
        // that every later caller sees; after release this returns null.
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
        // Holds 15 entries against five object codes; only the fourteenth entry, -1365, is
        // nonzero.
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
        // getCountsA hands out history2 and getCountsB hands out history1; both start as six
        // zeros, so the pairing only shows once a caller writes into one of them.
        return history2;
    }

    /**
     * {@see ConfigData#getScales}
     */
    public final int[] getScales() {
        // Six equal entries of 4096, returned as the shared array.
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
        // Only the eight array fields are cleared; the int getters keep returning their values,
        // while every array getter returns null from here on.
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
