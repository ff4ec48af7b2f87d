/**
 * Holds the fixed ConfigData motion record that PartSet creates as its fourth part: five int
 * settings, a 99-entry path, two model ids, six-slot countsB, countsA and scales, and six object
 * codes with position and rotation triples. Getters return the stored arrays themselves, without
 * copying. PartSet.release() calls release() here, which nulls every array so later array getters
 * return null while the ints stay readable.
 */
public final class WalkMotion
implements ConfigData {

    /**
     * Same shape as the other motion configs.
     */
    private int shape = 65;
    /**
     * speed and count are both 7 here.
     */
    private int speed = 7;
    private int bias = 0;
    private int count = 7;
    /**
     * cursor stays 0; nothing here changes it.
     */
    private int cursor = 0;
    /**
     * 99 entries in eleven groups of nine, the longest path among these motions; the first value
     * of each group rises 0, 289, 672 and so on up to 4498.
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
            99,
            -100,
            289,
            -1758,
            0,
            -9,
            -1060,
            0,
            -3956,
            99,
            -100,
            672,
            -1394,
            0,
            -125,
            -2047,
            0,
            -3547,
            117,
            -116,
            1235,
            -946,
            0,
            -467,
            -2047,
            0,
            -3547,
            125,
            -127,
            1831,
            -420,
            0,
            -748,
            -1400,
            0,
            -3848,
            99,
            -100,
            2325,
            71,
            0,
            -792,
            0,
            0,
            -4096,
            99,
            -100,
            2881,
            621,
            0,
            -712,
            1400,
            0,
            -3848,
            100,
            -99,
            3378,
            1046,
            0,
            -454,
            2048,
            0,
            -3547,
            133,
            -136,
            3753,
            1351,
            0,
            -236,
            1731,
            0,
            -3712,
            111,
            -110,
            4172,
            1724,
            0,
            -46,
            356,
            0,
            -4080,
            100,
            -99,
            4498,
            2048,
            0,
            0,
            0,
            0,
            -4096,
            100,
            -99 };

    /**
     * Handed out by getModelIds() as the live array.
     */
    private int[] modelIds = new int[] { 3013, 3004 };
    /**
     * Six zero slots each in countsB and countsA, matching the six 4096 scales; Hit, Jump and
     * Swing use the same fill.
     */
    private int[] countsB = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] countsA = new int[] { 0, 0, 0, 0, 0, 0 };
    private int[] scales = new int[] { 4096, 4096, 4096, 4096, 4096, 4096 };
    /**
     * Six objectCodes, each with three entries in objectPositions and objectRotations, so 6 × 3 = 18.
     */
    private int[] objectCodes = new int[] { 9000, 9000, 4011, 4011, 4011, 4001 };
    /**
     * 18 entries, which is three per object code.
     */
    private int[] objectPositions =
        new int[] {
            1534,
            0,
            468,
            -1486,
            0,
            543,
            1876,
            0,
            -530,
            1079,
            100,
            -1668,
            -969,
            0,
            116,
            82,
            0,
            -1242 };
    /**
     * Only one entry is non-zero: index 16, the middle value of the sixth object code.
     */
    private int[] objectRotations =
        new int[] {
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            -1024,
            0 };

    /**
     * Array getters return the fields directly, so a write into a returned path, count or object
     * array changes the record for PartSet and any other reader.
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

    /**
     * Entries 3i to 3i+2 go with objectCodes[i]; for example the second 4011, at index 3, sits at
     * 1079, 100, -1668, the only non-zero middle position.
     */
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
     * Called through PartSet.release(); after it every array getter returns null, so code that
     * reads this part later must test for null, while speed, count and the other ints keep their
     * values.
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
