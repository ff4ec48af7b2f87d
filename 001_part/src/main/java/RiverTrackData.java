/**
 * Fixed tables for the river track, read through ConfigData. Its modelIds, 2002 and 2001, are
 * model ids registered in AssetPaths.
 */
public final class RiverTrackData implements ConfigData
{
    private int shape = 65;
	private int speed = 4;
    private int bias = 0;
    private int count = 4;
    private int cursor = 0;

    /**
     * Nine values per group; this table holds three groups.
     */
    private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 99, -100, 2457, 409, 0, 0, 0, 0, -4096, 99, -99, 4096, 2048, 0, -1, 0, 0, -4096, 98, -98 };

    private int[] modelIds = { 2002, 2001 };

    private int[] countsB = { 0, 0, 0, 0, 0, 0 };
    private int[] countsA = { 0, 0, 0, 0, 0, 0 };

    private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };

    private int[] objectCodes = { 9000, 9000, 4011, 4011, 4001, 4001 };
    /**
     * objectPositions and objectRotations hold three entries for each entry in objectCodes: six
     * object codes give eighteen entries each.
     */
    private int[] objectPositions = { 1440, 0, -425, -1143, 0, 469, 468, 100, -875, -1076, 0, -486, -216, 0, 450, 1314, 0, 491 };
    private int[] objectRotations = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1365, 0, 0, -625, 0 };
        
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
	    // The getters return these arrays themselves, not copies, so a caller that writes into one
	    // changes this track. After release, every array getter returns null.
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
