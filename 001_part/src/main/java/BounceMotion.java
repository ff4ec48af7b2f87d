/**
 * Supplies a fixed ConfigData motion record: five int settings and an 18-entry path, with every
 * other array field null so those getters return null. Each getter hands back the stored field
 * itself, so a caller writing into the path changes it for all later readers. After release(),
 * getPath() also returns null while the int getters keep their values.
 */
public final class BounceMotion
implements ConfigData {

    private int shape = 65;
    /**
     * speed and count are both 3.
     */
    private int speed = 3;
    /**
     * bias is 0 here, as in every other motion shown.
     */
    private int bias = 0;
    private int count = 3;
    /**
     * cursor stays 0; no method here changes it.
     */
    private int cursor = 0;
    /**
     * Same 18 values as the paths of AttackMotion and TurnMotion.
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
     * There are no modelIds, countsB, countsA, scales or objectCodes for this motion.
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
     * Nulls the fields. The arrays here are already null apart from path.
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
