/**
 * count (7) and limit (8) differ here. Times, scales and weights each hold nine entries.
 */
public final class AttackMotion
implements ConfigData {

    private int type = 65;
    private int count = 7;
    private int index = 0;
    private int limit = 8;
    private int cursor = 0;
    /**
     * Two runs of nine, matching BounceMotion.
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
     * Three values, where the other motions that define values have two.
     */
    private int[] values = new int[] { 9905, 3010, 3001 };
    private int[] times = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private int[] weights = new int[] { 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * There are no codes, offsets or deltas. Those getters return null.
     */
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
