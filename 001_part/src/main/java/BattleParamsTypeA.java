/**
 * Supplies a fixed table of integer parameters through the ConfigData getters: five scalars and
 * eight arrays, all set by field initializers and never changed here. Each array getter returns
 * the field itself, so a caller that writes into a returned array changes the data every later
 * reader sees. release nulls only the arrays, so the array getters return null afterwards while
 * the scalar getters keep answering.
 */
public final class BattleParamsTypeA
  implements ConfigData
{
  private int shape = 65;
  private int levelCount = 7;
  private int startIndex = 0;
  private int cooldown = 7;
  private int phase = 0;
  /**
   * 63 values, seven groups of nine; levelCount, which getSpeed returns, is also 7.
   */
  private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 99, -100, 405, -1642, 0, 0, -1060, 0, -3956, 99, -100, 1263, -821, 0, -249, -1060, 0, -3956, 99, -100, 2090, 0, 0, -346, 0, 0, -4096, 100, -100, 3157, 1035, 0, -88, 1060, 0, -3956, 100, -99, 3857, 1729, 0, 1, 356, 0, -4080, 100, -99, 4176, 2048, 0, 0, 0, 0, -4096, 100, -99 };
  private int[] modelIds = { 3011, 3002 };
  private int[] offsetsX = { 0, 0, 0, 0, 0, 0 };
  private int[] offsetsY = { 0, 0, 0, 0, 0, 0 };
  private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };
  private int[] objectCodes = { 4011, 9002, 9002, 4001, 6400, 9000 };
  /**
   * 18 values, three for each of the six objectCodes entries; objectRotations has the same length.
   */
  private int[] objectPositions = { -512, 100, 617, 1873, 100, -1015, 1460, 100, -992, 1595, 0, 439, 250, 880, -250, 257, 0, -760 };
  private int[] objectRotations = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -796, 0, 0, 0, 0, 0, 0, 0 };
  
  /**
   * Getter names do not follow the fields: getCursor returns phase, getCount cooldown, getSpeed
   * levelCount and getBias startIndex.
   */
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
