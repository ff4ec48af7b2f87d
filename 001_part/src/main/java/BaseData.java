/**
 * Supplies configuration numbers through ConfigData. Only the five ints and an eighteen-value
 * points table are set; every other array is null. The points table holds the same values as
 * HelicopterData's. Getters return stored fields directly, and release nulls all arrays.
 */
public final class BaseData implements ConfigData {

    private int kind = 65;
    private int width = 3;
    private int offsetX = 0;
    private int height = 3;
    private int offsetY = 0;
    private int[] points = new int[]{0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100};
    /**
     * With ids null there are no per-id arrays either, so every getter except getPoints returns
     * null from the start.
     */
    private int[] ids = null;
    private int[] deltas = null;
    private int[] speeds = null;
    private int[] scales = null;
    private int[] timings = null;
    private int[] offsets = null;
    private int[] values = null;

    public final int getCursor() {
        return this.offsetY;
    }

    public final int getCount() {
        return this.height;
    }

    public final int getSpeed() {
        return this.width;
    }

    public final int getBias() {
        return this.offsetX;
    }

    public final int getShape() {
        return this.kind;
    }

    public final int[] getPath() {
        return this.points;
    }

    public final int[] getModelIds() {
        return this.ids;
    }

    public final int[] getObjectCodes() {
        return this.timings;
    }

    public final int[] getObjectRotations() {
        return this.values;
    }

    public final int[] getObjectPositions() {
        return this.offsets;
    }

    public final int[] getCountsA() {
        return this.speeds;
    }

    public final int[] getScales() {
        return this.scales;
    }

    public final int[] getCountsB() {
        return this.deltas;
    }

    /**
     * Afterwards getPoints also returns null, while the int getters remain valid.
     */
    public final void release() {
        this.points = null;
        this.ids = null;
        this.deltas = null;
        this.speeds = null;
        this.scales = null;
        this.timings = null;
        this.offsets = null;
        this.values = null;
    }
}
