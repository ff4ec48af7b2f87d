/**
 * Eleven key runs of nine (99 entries). The first and last runs begin 0 and 4498, so each run
 * opens with a rising position.
 */
public final class WalkMotion
implements ConfigData {

    /**
     * Same type as the other motion configs.
     */
    private int type = 65;
    private int count = 7;
    private int index = 0;
    private int limit = 7;
    private int cursor = 0;
    private int[] keys =
        new int[] {
            0,
            -2048,
            0,
            0,
            0,
            0,
            -4096,
            99,
            -100,
            289,
            -1758,
            0,
            -9,
            -1060,
            0,
            -3956,
            99,
            -100,
            672,
            -1394,
            0,
            -125,
            -2047,
            0,
            -3547,
            117,
            -116,
            1235,
            -946,
            0,
            -467,
            -2047,
            0,
            -3547,
            125,
            -127,
            1831,
            -420,
            0,
            -748,
            -1400,
            0,
            -3848,
            99,
            -100,
            2325,
            71,
            0,
            -792,
            0,
            0,
            -4096,
            99,
            -100,
            2881,
            621,
            0,
            -712,
            1400,
            0,
            -3848,
            100,
            -99,
            3378,
            1046,
            0,
            -454,
            2048,
            0,
            -3547,
            133,
            -136,
            3753,
            1351,
            0,
            -236,
            1731,
            0,
            -3712,
            111,
            -110,
            4172,
            1724,
            0,
            -46,
            356,
            0,
            -4080,
            100,
            -99,
            4498,
            2048,
            0,
            0,
            0,
            0,
            -4096,
            100,
            -99 };

    /**
     * Handed out by getValues() as the live array.
     */
    private int[] values = new int[] { 3013, 3004 };
    private int[] times = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] weights = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * Six codes, each with three entries in offsets and deltas, so 6 × 3 = 18.
     */
    private int[] codes = new int[] { 9000, 9000, 4011, 4011, 4011, 4001 };
    /**
     * 18 entries, which is three per code.
     */
    private int[] offsets =
        new int[] {
            1534,
            0,
            468,
            -1486,
            0,
            543,
            1876,
            0,
            -530,
            1079,
            100,
            -1668,
            -969,
            0,
            116,
            82,
            0,
            -1242 };
    /**
     * Only one entry is non-zero: index 16, the middle value of the sixth code.
     */
    private int[] deltas =
        new int[] {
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
            0,
            0,
            0,
            0,
            0,
            -1024,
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
     * Nulls every array. The getters return null afterwards.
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
