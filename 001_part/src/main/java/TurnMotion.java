/**
 * It has the same key table as BounceMotion and differs only in count and limit, both 10.
 */
public final class TurnMotion
implements ConfigData {

    private int type = 65;
    private int count = 10;
    private int index = 0;
    private int limit = 10;
    private int cursor = 0;
    /**
     * Two runs of nine entries.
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
     * There are no auxiliary arrays. Those getters return null.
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
