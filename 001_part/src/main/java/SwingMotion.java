public final class SwingMotion
implements ConfigData {

    /**
     * Every motion config has type 65. count and limit are both 1 here, while some other motions
     * use different values for the two.
     */
    private int type = 65;
    private int count = 1;
    private int index = 0;
    private int limit = 1;
    private int cursor = 0;
    /**
     * 63 entries, which is seven runs of nine. The first and last runs are identical, so the
     * sequence starts and ends in the same pose.
     */
    private int[] keys =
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
     * Handed out by getValues() as the live array. Callers that modify it change this config.
     */
    private int[] values = new int[] { 1004, 1003 };
    private int[] times = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 0, 0, 0, 0, 0, 0 };
    /**
     * A weight is stored for each of the six slots that times and scales also hold.
     */
    private int[] weights = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * Seven codes. The offsets and deltas below hold three entries for each code, so 7 × 3 = 21.
     */
    private int[] codes = new int[] { 4005, 9002, 9000, 9000, 4011, 4001, 4001 };
    /**
     * 21 entries, which is three for each of the seven codes.
     */
    private int[] offsets =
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
     * Aligned with offsets, three entries per code.
     */
    private int[] deltas =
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
        return limit;
    }

    public final int getSpeed() {
        return count;
    }

    public final int getBias() {
        return index;
    }

    public final int getShape() {
        return type;
    }

    public final int[] getPath() {
        return keys;
    }

    public final int[] getModelIds() {
        return values;
    }

    public final int[] getObjectCodes() {
        return codes;
    }

    public final int[] getObjectRotations() {
        return deltas;
    }

    public final int[] getObjectPositions() {
        return offsets;
    }

    public final int[] getCountsA() {
        return scales;
    }

    public final int[] getScales() {
        return weights;
    }

    public final int[] getCountsB() {
        return times;
    }

    /**
     * Drops every array. After this the getters return null, but the scalar getters still work.
     */
    public final void release() {
        keys = null;
        values = null;
        times = null;
        scales = null;
        weights = null;
        codes = null;
        deltas = null;
        offsets = null;
    }
}
