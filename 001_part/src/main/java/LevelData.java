/**
 * Holds fixed configuration for one level and hands it out through the ConfigData getters. The
 * scalar getters return the shape, spawn count, spawn delay, shot count and a level cursor of 0.
 * The array getters return the path, model ids, object codes, positions, rotations and three
 * six-entry tables. Each array is returned as the field itself, so a caller that writes into it
 * changes what later calls see. release sets every array to null, after which the array getters
 * return null and only the scalar getters still give values.
 */
public final class LevelData implements ConfigData
{
    private int shape = 65;
    private int spawnCount = 4;
    private int spawnDelay = 0;
    private int shotCount = 4;
    private int level = 0;
    /**
     * 90 values, handed out as-is by getPath.
     */
    private int path[] = {
        0, -2047, 0, 0, 0, 0, -4096, 99, -100, 467, -1581, 0, -21, -711, 0, -4033, 
        99, -99, 1020, -1038, 0, -130, -1060, 0, -3956, 98, -98, 1503, -575, 0, -266, -711, 
        0, -4033, 96, -96, 1913, -167, 0, -303, 0, 0, -4096, 98, -98, 2377, 297, 0, 
        -299, 356, 0, -4080, 99, -99, 2764, 676, 0, -223, 1060, 0, -3956, 96, -96, 3149, 
        1037, 0, -88, 711, 0, -4033, 96, -96, 3606, 1484, 0, 2, 356, 0, -4080, 99, 
        -99, 4169, 2048, 0, 0, 0, 0, -4096, 100, -100
    };
    private int modelIds[] = {
        2004, 2003
    };
    /**
     * The count tables and healthValues each have six entries, with 4096 in every health slot.
     */
    private int hitCounts[] = {
        0, 0, 0, 0, 0, 0
    };
    private int ammoCounts[] = {
        0, 0, 0, 0, 0, 0
    };
    private int healthValues[] = {
        4096, 4096, 4096, 4096, 4096, 4096
    };
    /**
     * Five object codes against fifteen position and rotation values gives three values per
     * object.
     */
    private int objectCodes[] = {
        9000, 9000, 4011, 4011, 4001
    };
    /**
     * objectPositions and objectRotations are both 15 long.
     */
    private int objectPositions[] = {
        -1290, 0, 250, -1585, 0, -584, -87, 87, 392, 326, 0, -782, 1595, 0, -450
    };
    private int objectRotations[] = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -625, 0
    };

    @Override
    public final int getCursor()
    {
        return level;
    }

    @Override
    public final int getCount()
    {
        return shotCount;
    }

    /**
     * Each getter returns whichever field its body names, whatever the names suggest: getSpeed
     * gives spawnCount.
     */
    @Override
    public final int getSpeed()
    {
        return spawnCount;
    }

    @Override
    public final int getBias()
    {
        return spawnDelay;
    }

    @Override
    public final int getShape()
    {
        return shape;
    }

    @Override
    public final int[] getPath()
    {
        return path;
    }

    @Override
    public final int[] getModelIds()
    {
        return modelIds;
    }

    @Override
    public final int[] getObjectCodes()
    {
        return objectCodes;
    }

    @Override
    public final int[] getObjectRotations()
    {
        return objectRotations;
    }

    @Override
    public final int[] getObjectPositions()
    {
        return objectPositions;
    }

    @Override
    public final int[] getCountsA()
    {
        return ammoCounts;
    }

    @Override
    public final int[] getScales()
    {
        return healthValues;
    }

    @Override
    public final int[] getCountsB()
    {
        return hitCounts;
    }

    /**
     * Only the arrays are dropped; the int fields keep their values after release.
     */
    public final void release()
    {
        path = null;
        modelIds = null;
        hitCounts = null;
        ammoCounts = null;
        healthValues = null;
        objectCodes = null;
        objectPositions = null;
        objectRotations = null;
    }
}
