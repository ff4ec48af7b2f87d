/**
 * count 6 and limit 5 differ. There is a single code with three offsets and three deltas.
 */
public final class HitMotion
implements ConfigData {

    private int type = 65;
    private int count = 6;
    private int index = 0;
    private int limit = 5;
    private int cursor = 0;
    /**
     * Same three runs of nine as JumpMotion.
     */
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
    private int[] values = new int[] { 2202, 2201 };
    private int[] times = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] weights = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    private int[] codes = new int[] { 6601 };
    /**
     * Three entries for the one code.
     */
    private int[] offsets = new int[] { 1600, 0, 0 };
    private int[] deltas = new int[] { 0, -1024, 0 };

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
