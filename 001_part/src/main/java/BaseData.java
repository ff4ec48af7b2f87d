/**
 * Supplies configuration numbers through ConfigData. Only the five ints and an eighteen-value
 * path are set; every other array is null. The path holds the same values as
 * HelicopterData's. Getters return stored fields directly, and release nulls all arrays.
 */
public final class BaseData implements ConfigData {

    private int shape = 65;
    private int width = 3;
    private int offsetX = 0;
    private int height = 3;
    private int offsetY = 0;
    private int[] path = new int[]{0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100};
    /**
     * With modelIds null there are no per-id arrays either, so every getter except getPath returns
     * null from the start.
     */
    private int[] modelIds = null;
    private int[] deltas = null;
    private int[] speeds = null;
    private int[] scales = null;
    private int[] objectCodes = null;
    private int[] objectPositions = null;
    private int[] objectRotations = null;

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
        return this.shape;
    }

    public final int[] getPath() {
        return this.path;
    }

    public final int[] getModelIds() {
        return this.modelIds;
    }

    public final int[] getObjectCodes() {
        return this.objectCodes;
    }

    public final int[] getObjectRotations() {
        return this.objectRotations;
    }

    public final int[] getObjectPositions() {
        return this.objectPositions;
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
     * Afterwards getPath also returns null, while the int getters remain valid.
     */
    public final void release() {
        this.path = null;
        this.modelIds = null;
        this.deltas = null;
        this.speeds = null;
        this.scales = null;
        this.objectCodes = null;
        this.objectPositions = null;
        this.objectRotations = null;
    }
}
