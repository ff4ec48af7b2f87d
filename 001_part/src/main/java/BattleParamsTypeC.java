/**
 * Supplies scalar parameters and one short path through ConfigData. Every other array getter
 * returns null, so callers of getModelIds, getObjectCodes, getObjectRotations, getObjectPositions,
 * getCountsA, getScales and getCountsB must accept null.
 */
public final class BattleParamsTypeC
  implements ConfigData
{
  private int shape = 65;
  /**
   * getSpeed returns this 6, and getCount returns cooldown, also 6.
   */
  private int levelCount = 6;
  private int startIndex = 0;
  private int cooldown = 6;
  private int phase = 0;
  /**
   * 18 values, two groups of nine, against 63 and 45 in the other paths.
   */
  private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100 };
  private int[] modelIds = null;
  private int[] offsetsX = null;
  private int[] offsetsY = null;
  private int[] scales = null;
  private int[] objectCodes = null;
  private int[] objectPositions = null;
  private int[] objectRotations = null;
  
  public final int getCursor()
  {
    return this.phase;
  }
  
  public final int getCount()
  {
    return this.cooldown;
  }
  
  public final int getSpeed()
  {
    return this.levelCount;
  }
  
  public final int getBias()
  {
    return this.startIndex;
  }
  
  public final int getShape()
  {
    return this.shape;
  }
  
  public final int[] getPath()
  {
    return this.path;
  }
  
  public final int[] getModelIds()
  {
    return this.modelIds;
  }
  
  public final int[] getObjectCodes()
  {
    return this.objectCodes;
  }
  
  public final int[] getObjectRotations()
  {
    return this.objectRotations;
  }
  
  public final int[] getObjectPositions()
  {
    return this.objectPositions;
  }
  
  public final int[] getCountsA()
  {
    return this.offsetsY;
  }
  
  public final int[] getScales()
  {
    return this.scales;
  }
  
  public final int[] getCountsB()
  {
    return this.offsetsX;
  }
  
  /**
   * Only path holds data before this, so the other assignments change nothing; the scalar
   * getters still answer afterwards.
   */
  public final void release()
  {
    this.path = null;
    this.modelIds = null;
    this.offsetsX = null;
    this.offsetsY = null;
    this.scales = null;
    this.objectCodes = null;
    this.objectPositions = null;
    this.objectRotations = null;
  }
}
