/**
 * Holds another fixed set of parameter values in the same layout as the other params classes. The
 * scalars and arrays are set by initializers and handed out by reference through the ConfigData
 * getters, so writes into a returned array are visible to every caller. release nulls the arrays
 * and leaves the scalars.
 */
public final class BattleParamsTypeB
  implements ConfigData
{
  private int shape = 129;
  private int levelCount = 0;
  private int startIndex = 0;
  private int cooldown = 7;
  /**
   * phase is 7 here, so getCursor returns 7 while getSpeed, which reads levelCount, returns 0.
   */
  private int phase = 7;
  /**
   * 63 values, seven groups of nine, the same length as the path with levelCount 7 even
   * though levelCount here is 0.
   */
  private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 100, -100, 322, -1725, 0, 13, 0, 0, -4096, 103, -96, 906, -1154, 0, 137, 2349, 0, -3355, 155, -144, 1600, -538, 0, 456, 2896, 0, -2896, 150, -150, 2272, -157, 0, 1010, 3848, 0, -1400, 150, -150, 2958, -12, 0, 1679, 4096, 0, 0, 99, -100, 3326, 0, 0, 2048, 4096, 0, 0, 100, -99 };
  private int[] modelIds = { 3104, 3103 };
  private int[] offsetsX = { 0, 0, 0, 0, 0, 0 };
  private int[] offsetsY = { 0, 0, 0, 0, 0, 0 };
  private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };
  /**
   * Four object codes, while offsetsX, offsetsY and scales still have six entries; objectPositions
   * and objectRotations hold twelve values, three per object code.
   */
  private int[] objectCodes = { 9002, 4001, 4001, 4011 };
  private int[] objectPositions = { -1751, 0, -526, 599, 100, -303, 1081, 100, 824, 1119, 100, 1816 };
  private int[] objectRotations = { 0, 0, 0, 0, -341, 0, 0, -170, 0, 0, 0, 0 };
  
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
