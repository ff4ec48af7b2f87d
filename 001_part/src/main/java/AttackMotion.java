/**
 * speed (7) and count (8) differ here. countsB, countsA and scales each hold nine entries.
 */
public final class AttackMotion
implements ConfigData {

    private int baseValue = 65;
    private int speed = 7;
    private int bias = 0;
    private int count = 8;
    private int cursor = 0;
    /**
     * Two runs of nine, matching BounceMotion.
     */
    private int[] frameDeltas =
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
     * Three trigger ids, where the other motions that define them have two.
     */
    private int[] triggerIds = new int[] { 9905, 3010, 3001 };
    private int[] countsB = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private int[] countsA = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * There are no timings, curves or offsets. Those getters return null.
     */
    private int[] timings = null;
    private int[] curves = null;
    private int[] offsets = null;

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

    public final int getBaseValue() {
        return baseValue;
    }

    public final int[] getFrameDeltas() {
        return frameDeltas;
    }

    public final int[] getTriggerIds() {
        return triggerIds;
    }

    public final int[] getTimings() {
        return timings;
    }

    public final int[] getOffsets() {
        return offsets;
    }

    public final int[] getCurves() {
        return curves;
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
     * Nulls every array. The getters return null afterwards.
     */
    public final void release() {
        frameDeltas = null;
        triggerIds = null;
        countsB = null;
        countsA = null;
        scales = null;
        timings = null;
        offsets = null;
        curves = null;
    }
}
