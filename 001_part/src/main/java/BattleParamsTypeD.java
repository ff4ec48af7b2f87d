/**
 * Supplies another fixed parameter table through ConfigData, with the arrays returned by reference
 * so writes into them are shared by every caller. release nulls the arrays only, and the scalar
 * getters keep working afterwards.
 */
public final class BattleParamsTypeD
  implements ConfigData
{
  private int shape = 65;
  /**
   * getSpeed returns this 10 and getCount returns cooldown, 9, even though the path holds only
   * five groups.
   */
  private int levelCount = 10;
  private int startIndex = 0;
  private int cooldown = 9;
  private int phase = 0;
  /**
   * 45 values, five groups of nine.
   */
  private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 99, -100, 1014, -1033, 0, 0, 0, 0, -4096, 99, -100, 2048, 0, 0, 0, 0, 0, -4096, 100, -100, 2983, 935, 0, 0, 0, 0, -4096, 100, -99, 4096, 2048, 0, 0, 0, 0, -4096, 100, -99 };
  private int[] modelIds = { 3206, 3205 };
  private int[] offsetsX = { 0, 0, 0, 0, 0, 0 };
  private int[] offsetsY = { 0, 0, 0, 0, 0, 0 };
  private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };
  /**
   * One object code with three values each in objectPositions and objectRotations, while offsetsX,
   * offsetsY and scales keep six entries.
   */
  private int[] objectCodes = { 6701 };
  private int[] objectPositions = { 0, 0, 0 };
  private int[] objectRotations = { 0, 0, 0 };
  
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
