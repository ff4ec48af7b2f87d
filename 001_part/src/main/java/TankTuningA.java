/**
 * Holds a fixed set of tuning values and tables behind the ConfigData interface, each getter
 * returning one field directly. Several getters return fields of other names: getCursor gives
 * levelCount, getCount gives stepSize, getCountsA gives accelTable and getCountsB gives
 * velocityTable.
 */
public final class TankTuningA implements ConfigData {
  private int shape = 129;
  
  private int speedLimit = 0;
  
  private int turnLimit = 0;
  
  private int stepSize = 1;
  
  private int levelCount = 1;
  
  /**
   * 63 entries; getters hand out this array itself, so a write through any caller changes it for
   * every other user.
   */
  private int[] path = { 
      0, -2048, 0, 0, 0, 0, -4096, 100, -100, 667, 
      -1391, 0, 121, 1033, 0, -3963, 203, -203, 1160, -948, 
      0, 337, 2500, 0, -3244, 288, -288, 1663, -571, 0, 
      669, 3222, 0, -2528, 283, -283, 2090, -301, 0, 1001, 
      3560, 0, -2024, 228, -228, 2573, -104, 0, 1442, 4009, 
      0, -839, 164, -164, 3188, 0, 0, 2048, 4096, 0, 
      0, 100, -100 };
  
  private int[] modelIds = { 
      1104, 1103 };
  
  /**
   * velocityTable, accelTable and scaleTable have the same length, six entries each.
   */
  private int[] velocityTable = { 
      0, 0, 0, 0, 0, 0 };
  
  private int[] accelTable = { 
      0, 0, 0, 0, 0, 0 };
  
  private int[] scaleTable = { 
      4096, 4096, 4096, 4096, 4096, 4096 };
  
  private int[] objectCodes = { 
      9000, 9000, 4011, 4001, 4001 };
  
  /**
   * objectPositions and objectRotations both hold 15 entries.
   */
  private int[] objectPositions = { 
      -416, 0, 1733, -1350, 0, 708, 117, 0, 160, 333, 
      0, 1628, -707, 0, -347 };
  
  private int[] objectRotations = { 
      0, 0, 0, 0, 0, 0, 0, -625, 0, 0, 
      -1877, 0, 0, -682, 0 };
  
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
