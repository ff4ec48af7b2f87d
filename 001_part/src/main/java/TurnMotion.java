/**
 * It has the same key table as BounceMotion and differs only in speed and count, both 10.
 */
public final class TurnMotion
implements ConfigData {

    private int shape = 65;
    private int speed = 10;
    private int bias = 0;
    private int count = 10;
    /**
     * cursor is 0 and nothing in this class changes it, so getCursor() always returns 0.
     */
    private int cursor = 0;
    /**
     * 18 entries; getPath() returns this array itself, so a caller writing into it changes the
     * table for every later reader of this instance.
     */
    private int[] path =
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
     * All seven remaining arrays are null from construction, so their getters return null and
     * callers must handle that rather than an empty array.
     */
    private int[] modelIds = null;
    private int[] countsB = null;
    private int[] countsA = null;
    private int[] scales = null;
    private int[] objectCodes = null;
    private int[] objectPositions = null;
    private int[] objectRotations = null;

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

    public final int getShape() {
        return shape;
    }

    public final int[] getPath() {
        return path;
    }

    public final int[] getModelIds() {
        return modelIds;
    }

    public final int[] getObjectCodes() {
        return objectCodes;
    }

    public final int[] getObjectRotations() {
        return objectRotations;
    }

    public final int[] getObjectPositions() {
        return objectPositions;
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
     * After release(), getPath() also returns null; the int getters still return their values,
     * since only array fields are cleared.
     */
    public final void release() {
        path = null;
        modelIds = null;
        countsB = null;
        countsA = null;
        scales = null;
        objectCodes = null;
        objectRotations = null;
        objectPositions = null;
    }
}
