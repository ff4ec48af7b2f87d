/**
 * speed (7) and count (8) differ here. countsB, countsA and scales each hold nine entries.
 */
public final class AttackMotion
implements ConfigData {

    private int shape = 65;
    private int speed = 7;
    private int bias = 0;
    private int count = 8;
    /**
     * cursor starts at 0 and no method here changes it, so getCursor() always returns 0.
     */
    private int cursor = 0;
    /**
     * 18 entries with the same values BounceMotion and TurnMotion use; the three classes differ
     * only in their int settings and other arrays.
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
     * Three model ids, where the other motions that define them have two.
     */
    private int[] modelIds = new int[] { 9905, 3010, 3001 };
    private int[] countsB = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private int[] countsA = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Every scale is 4096 and every count entry is 0, the same fill the six-slot motions use.
     */
    private int[] scales = new int[] { 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * There are no objectCodes, objectPositions or objectRotations. Those getters return null.
     */
    private int[] objectCodes = null;
    private int[] objectPositions = null;
    private int[] objectRotations = null;

    /**
     * Getters return the fields themselves, not copies, so a write through a returned array
     * changes this instance for every later caller.
     */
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
     * Nulls every array field, so all array getters return null afterwards while the int getters
     * keep their values. Arrays already handed out stay usable by whoever holds them.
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
