/**
 * Three key runs of nine (27 entries). The table matches HitMotion's.
 */
public final class JumpMotion
implements ConfigData {

    private int type = 65;
    /**
     * count and limit are both 4.
     */
    private int count = 4;
    private int index = 0;
    private int limit = 4;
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
            2457,
            409,
            0,
            0,
            0,
            0,
            -4096,
            99,
            -99,
            4096,
            2048,
            0,
            -1,
            0,
            0,
            -4096,
            98,
            -98 };
    private int[] values = new int[] { 2012, 2011 };
    private int[] times = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] weights = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * Four codes, with three offsets and three deltas each, so 4 × 3 = 12.
     */
    private int[] codes = new int[] { 4001, 4001, 9000, 6320 };
    private int[] offsets =
        new int[] {
            -1134,
            0,
            -390,
            1575,
            0,
            396,
            -629,
            100,
            986,
            35,
            105,
            -892 };
    /**
     * Aligned with offsets, three entries per code.
     */
    private int[] deltas =
        new int[] {
            0,
            -773,
            0,
            0,
            -773,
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
