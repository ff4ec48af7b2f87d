/**
 * Same ConfigData layout as TankTuningA with other values. The getters map to fields under the
 * same mismatched names, and release nulls every table.
 */
public final class TankTuningB implements ConfigData {
  private int shape = 65;
  
  private int speedLimit = 4;
  
  private int turnLimit = 0;
  
  private int stepSize = 5;
  
  private int levelCount = 0;
  
  /**
   * 18 entries; the velocity, accel and scale tables below have nine entries each.
   */
  private int[] path = { 
      0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 
      2048, 0, 0, 0, 0, -4096, 100, -100 };
  
  private int[] modelIds = { 
      9905, 2002, 2001 };
  
  private int[] velocityTable = { 
      0, 0, 0, 0, 0, 0, 0, 0, 0 };
  
  private int[] accelTable = { 
      0, 0, 0, 0, 0, 0, 0, 0, 0 };
  
  private int[] scaleTable = { 
      4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096, 4096 };
  
  /**
   * These three tables are null from the start, so getObjectCodes, getObjectRotations and
   * getObjectPositions return null even before release, and callers must allow for that.
   */
  private int[] objectCodes = null;
  
  private int[] objectPositions = null;
  
  private int[] objectRotations = null;
  
  public final int getCursor() {
    return levelCount;
  }
  
  public final int getCount() {
    return stepSize;
  }
  
  public final int getSpeed() {
    return speedLimit;
  }
  
  public final int getBias() {
    return turnLimit;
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
  
  public final int[] getObjectPositions() {
    return objectPositions;
  }
  
  public final int[] getCountsA() {
    return accelTable;
  }
  
  public final int[] getScales() {
    return scaleTable;
  }
  
  public final int[] getCountsB() {
    return velocityTable;
  }
  
  @Override
  public final void release() {
    path = null;
    modelIds = null;
    velocityTable = null;
    accelTable = null;
    scaleTable = null;
    objectCodes = null;
    objectPositions = null;
    objectRotations = null;
  }
}
