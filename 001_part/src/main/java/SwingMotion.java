public final class SwingMotion
implements ConfigData {

    /**
     * Every motion config has shape 65. speed and count are both 1 here, while some other motions
     * use different values for the two.
     */
    private int shape = 65;
    private int speed = 1;
    private int bias = 0;
    private int count = 1;
    private int cursor = 0;
    /**
     * 63 entries, which is seven runs of nine. The first and last runs are identical, so the
     * sequence starts and ends in the same pose.
     */
    private int[] path =
        new int[] {
            0,
            -2047,
            0,
            0,
            0,
            0,
            -4096,
            100,
            -100,
            1070,
            -977,
            0,
            1,
            -356,
            0,
            -4080,
            99,
            -99,
            1624,
            -428,
            0,
            -69,
            -711,
            0,
            -4033,
            100,
            -100,
            2136,
            72,
            0,
            -179,
            -356,
            0,
            -4080,
            99,
            -100,
            2886,
            821,
            0,
            -184,
            356,
            0,
            -4080,
            99,
            -100,
            3526,
            1451,
            0,
            -66,
            356,
            0,
            -4080,
            99,
            -100,
            4127,
            2047,
            0,
            0,
            0,
            0,
            -4096,
            99,
            -100 };
    /**
     * Handed out by getModelIds() as the live array. Callers that modify it change this config.
     */
    private int[] modelIds = new int[] { 1004, 1003 };
    private int[] countsB = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] countsA = new int[] { 0, 0, 0, 0, 0, 0 };
    /**
     * A scale is stored for each of the six slots that countsB and countsA also hold.
     */
    private int[] scales = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * Seven objectCodes. The objectPositions and objectRotations below hold three entries for each object code, so 7 × 3 = 21.
     */
    private int[] objectCodes = new int[] { 4005, 9002, 9000, 9000, 4011, 4001, 4001 };
    /**
     * 21 entries, which is three for each of the seven objectCodes.
     */
    private int[] objectPositions =
        new int[] {
            -21,
            -13,
            2365,
            -1622,
            0,
            -573,
            502,
            0,
            -575,
            1877,
            0,
            315,
            -446,
            0,
            562,
            1611,
            0,
            -527,
            -703,
            0,
            -520 };
    /**
     * Aligned with objectPositions, three entries per object code.
     */
    private int[] objectRotations =
        new int[] {
            0,
            -1024,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            -1080,
            0,
            0,
            -682,
            0,
            0,
            -796,
            0 };

    public final int getCursor() {
        return cursor;
    }

    public final int getCount() {
        return count;
    }

    public final int getSpeed() {
        return speed;
    }

    public final int getBias() {
        return bias;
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

    public final int[] getCountsA() {
        return countsA;
    }

    public final int[] getScales() {
        return scales;
    }

    public final int[] getCountsB() {
        return countsB;
    }

    /**
     * Drops every array. After this the getters return null, but the scalar getters still work.
     */
    public final void release() {
        path = null;
        modelIds = null;
        countsB = null;
        countsA = null;
        scales = null;
        objectCodes = null;
        objectRotations = null;
        objectPositions = null;
    }
}
