/**
 * Supplies configuration numbers through ConfigData. It holds a short path, three model ids with
 * matching per-id arrays, and no object codes, positions or rotations. The array getters return the stored
 * arrays themselves, and release nulls every array.
 */
public final class HelicopterData implements ConfigData {

    private int shape = 65;
    private int width = 1;
    private int offsetX = 0;
    private int height = 2;
    private int offsetY = 0;
    /**
     * Holds eighteen values, two groups of nine, running from 0 to 4096 in the first slot.
     */
    private int[] path = new int[]{0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100};
    private int[] modelIds = new int[]{9905, 1002, 1001};
    /**
     * Three ids give nine entries each in deltas, speeds and scales.
     */
    private int[] deltas = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] speeds = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] scales = new int[]{4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096};
    /**
     * These three start out null, so their getters return null even before release is called.
     */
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
     * Nulling the three already-null arrays is harmless; afterwards every array getter returns
     * null.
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
