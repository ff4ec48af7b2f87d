/**
 * Supplies scalar parameters and one short keyframe table through ConfigData. Every other array
 * getter returns null, so callers of getModelIds, getObjectCodes, getObjectRotations, getObjectPositions, getCountsA,
 * getScales and getCountsB must accept null.
 */
public final class BattleParamsTypeC
  implements ConfigData
{
  private int baseSpeed = 65;
  /**
   * getSpeed returns this 6, and getCount returns cooldown, also 6.
   */
  private int levelCount = 6;
  private int startIndex = 0;
  private int cooldown = 6;
  private int phase = 0;
  /**
   * 18 values, two groups of nine, against 63 and 45 in the other keyframe tables.
   */
  private int[] keyframes = { 0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100 };
  private int[] soundIds = null;
  private int[] offsetsX = null;
  private int[] offsetsY = null;
  private int[] scales = null;
  private int[] effectIds = null;
  private int[] velocities = null;
  private int[] delays = null;
  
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
    return this.baseSpeed;
  }
  
  public final int[] getPath()
  {
    return this.keyframes;
  }
  
  public final int[] getModelIds()
  {
    return this.soundIds;
  }
  
  public final int[] getObjectCodes()
  {
    return this.effectIds;
  }
  
  public final int[] getObjectRotations()
  {
    return this.delays;
  }
  
  public final int[] getObjectPositions()
  {
    return this.velocities;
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
   * Only keyframes holds data before this, so the other assignments change nothing; the scalar
   * getters still answer afterwards.
   */
  public final void release()
  {
    this.keyframes = null;
    this.soundIds = null;
    this.offsetsX = null;
    this.offsetsY = null;
    this.scales = null;
    this.effectIds = null;
    this.velocities = null;
    this.delays = null;
  }
}
