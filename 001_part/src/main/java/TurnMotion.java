/**
 * It has the same key table as BounceMotion and differs only in speed and count, both 10.
 */
public final class TurnMotion
implements ConfigData {

    private int baseValue = 65;
    private int speed = 10;
    private int bias = 0;
    private int count = 10;
    private int cursor = 0;
    /**
     * Two runs of nine entries.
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
     * There are no auxiliary arrays. Those getters return null.
     */
    private int[] triggerIds = null;
    private int[] countsB = null;
    private int[] countsA = null;
    private int[] scales = null;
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
