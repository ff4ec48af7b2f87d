/**
 * River straight r_straight_03 (group 4), the third module of HandlerRegistry.
 * It places no objects, so objectCodes, objectRotations and objectPositions are null.
 */
public final class ModuleData implements ConfigData {
	private int cursor = 0;
	private int count = 4;
	private int speed = 4;
	private int bias = 0;
	private int shape = 65;
	/**
	 * Two path nodes of nine values: a straight run from -2048 to 2048.
	 */
	private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100 };
	private int[] modelIds = { 2006, 2005 };
	private int[] countsB = { 0, 0, 0, 0, 0, 0 };
	private int[] countsA = { 0, 0, 0, 0, 0, 0 };
	private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };
	private int[] objectCodes = null;
	private int[] objectRotations = null;
	private int[] objectPositions = null;

	public final int getCursor() { return cursor; }
	public final int getCount() { return count; }
	public final int getSpeed() { return speed; }
	public final int getBias() { return bias; }
	public final int getShape() { return shape; }
	public final int[] getPath() { return path; }
	public final int[] getModelIds() { return modelIds; }
	public final int[] getObjectCodes() { return objectCodes; }
	public final int[] getObjectRotations() { return objectRotations; }
	public final int[] getObjectPositions() { return objectPositions; }
	public final int[] getCountsA() { return countsA; }
	public final int[] getScales() { return scales; }
	public final int[] getCountsB() { return countsB; }

	/**
	 * After this every table getter returns null.
	 */
	public final void release() {
		path = null;
		modelIds = null;
		countsB = null;
		countsA = null;
		scales = null;
	}
}
