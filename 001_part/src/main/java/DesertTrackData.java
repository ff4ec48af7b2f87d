/**
 * Fixed tables for the desert track, read through ConfigData. Its modelIds, 3102 and 3101, are
 * model ids registered in AssetPaths.
 */
public final class DesertTrackData implements ConfigData
{
    private int shape = 33;
	private int speed = 0;
    private int bias = 8;
    private int count = 7;
    private int cursor = 0;

    /**
     * Seven groups of nine values, matching the count of 7.
     */
    private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 100, -100, 368, -1679, 0, -11, 0, 0, -4096, 100, -100, 1091, -969, 0, -148, -1400, 0, -3848, 150, -150, 1873, -274, 0, -507, -2896, 0, -2896, 150, -150, 2597, 101, 0, -1125, -3355, 0, -2349, 144, -155, 3202, 181, 0, -1725, -4096, 0, 0, 96, -103, 3525, 200, 0, -2048, -4096, 0, 0, 100, -100 };

    private int[] modelIds = { 3102, 3101 };

    /**
     * countsA, countsB and scales each keep six entries, although objectCodes has only three.
     */
    private int[] countsB = { 0, 0, 0, 0, 0, 0 };
    private int[] countsA = { 0, 0, 0, 0, 0, 0 };

    private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };

    private int[] objectCodes = { 4001, 4011, 4001 };
    /**
     * objectPositions and objectRotations hold three entries for each entry in objectCodes: three
     * object codes give nine entries each.
     */
    private int[] objectPositions = { 1189, 100, -1364, 753, 100, 76, 178, 0, -676 };
    private int[] objectRotations = { 0, -113, 0, 0, 0, 0, 0, -227, 0 };

	// getter
    /* (non-Javadoc)
 * @see ConfigData#getCursor()
 */
public final int getCursor() { return cursor; }
    /* (non-Javadoc)
 * @see ConfigData#getCount()
 */
public final int getCount() { return count; }
    /* (non-Javadoc)
 * @see ConfigData#getSpeed()
 */
public final int getSpeed() { return speed; }
    /* (non-Javadoc)
 * @see ConfigData#getBias()
 */
public final int getBias() { return bias; }
    /* (non-Javadoc)
 * @see ConfigData#getShape()
 */
public final int getShape() { return shape; }

    /* (non-Javadoc)
 * @see ConfigData#getPath()
 */
public final int[] getPath() { return path; }
    /* (non-Javadoc)
 * @see ConfigData#getModelIds()
 */
public final int[] getModelIds() { return modelIds; }
    
    /* (non-Javadoc)
 * @see ConfigData#getObjectCodes()
 */
public final int[] getObjectCodes() { return objectCodes; }
    /* (non-Javadoc)
 * @see ConfigData#getObjectRotations()
 */
public final int[] getObjectRotations() { return objectRotations; }
    /* (non-Javadoc)
 * @see ConfigData#getObjectPositions()
 */
public final int[] getObjectPositions() { return objectPositions; }
    /* (non-Javadoc)
 * @see ConfigData#getCountsA()
 */
public final int[] getCountsA() { return countsA; }
    /* (non-Javadoc)
 * @see ConfigData#getScales()
 */
public final int[] getScales() { return scales; }
    /* (non-Javadoc)
 * @see ConfigData#getCountsB()
 */
public final int[] getCountsB() { return countsB; }

    /* (non-Javadoc)
 * @see ConfigData#release()
 */
public final void release()
    {
	    // The getters return these arrays themselves, not copies. After release, every array
	    // getter returns null.
	    path = null;
	    modelIds = null;
	    countsB = null;
	    countsA = null;
	    scales = null;
	    objectCodes = null;
	    objectPositions = null;
	    objectRotations = null;
    }
}
