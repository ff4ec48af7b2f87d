/**
 * Supplies another fixed parameter table through ConfigData, with the arrays returned by reference
 * so writes into them are shared by every caller. release nulls the arrays only, and the scalar
 * getters keep working afterwards.
 */
public final class BattleParamsTypeD
  implements ConfigData
{
  private int baseSpeed = 65;
  /**
   * getSpeed returns this 10 and getCount returns cooldown, 9, even though the keyframes hold only
   * five groups.
   */
  private int levelCount = 10;
  private int startIndex = 0;
  private int cooldown = 9;
  private int phase = 0;
  /**
   * 45 values, five groups of nine.
   */
  private int[] keyframes = { 0, -2048, 0, 0, 0, 0, -4096, 99, -100, 1014, -1033, 0, 0, 0, 0, -4096, 99, -100, 2048, 0, 0, 0, 0, 0, -4096, 100, -100, 2983, 935, 0, 0, 0, 0, -4096, 100, -99, 4096, 2048, 0, 0, 0, 0, -4096, 100, -99 };
  private int[] soundIds = { 3206, 3205 };
  private int[] offsetsX = { 0, 0, 0, 0, 0, 0 };
  private int[] offsetsY = { 0, 0, 0, 0, 0, 0 };
  private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };
  /**
   * One effect id with three values each in velocities and delays, while offsetsX, offsetsY and
   * scales keep six entries.
   */
  private int[] effectIds = { 6701 };
  private int[] velocities = { 0, 0, 0 };
  private int[] delays = { 0, 0, 0 };
  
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
