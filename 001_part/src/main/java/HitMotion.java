/**
 * speed 6 and count 5 differ. There is a single timing with three curves and three offsets.
 */
public final class HitMotion
implements ConfigData {

    private int baseValue = 65;
    private int speed = 6;
    private int bias = 0;
    private int count = 5;
    private int cursor = 0;
    /**
     * Same three runs of nine as JumpMotion.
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
    private int[] triggerIds = new int[] { 2202, 2201 };
    private int[] countsB = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] countsA = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    private int[] timings = new int[] { 6601 };
    /**
     * Three entries for the one timing.
     */
    private int[] curves = new int[] { 1600, 0, 0 };
    private int[] offsets = new int[] { 0, -1024, 0 };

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
