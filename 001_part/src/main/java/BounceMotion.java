/**
 * Two key runs of nine entries each. Every other array is null, so callers must handle null from
 * those getters.
 */
public final class BounceMotion
implements ConfigData {

    private int type = 65;
    /**
     * count and limit are both 3.
     */
    private int count = 3;
    private int index = 0;
    private int limit = 3;
    private int cursor = 0;
    /**
     * 18 entries. The second run differs from the first only in its first two values.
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
            100,
            -100,
            4096,
            2048,
            0,
            0,
            0,
            0,
            -4096,
            100,
            -100 };
    /**
     * There are no values, times, scales, weights or codes for this motion.
     */
    private int[] values = null;
    private int[] times = null;
    private int[] scales = null;
    private int[] weights = null;
    private int[] codes = null;
    private int[] offsets = null;
    private int[] deltas = null;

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
     * Nulls the fields. The arrays here are already null apart from keys.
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
