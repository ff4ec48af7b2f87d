/**
 * Beach end module b_endboss_01 (group 3) with the beach collector, code 6501, at its centre. No
 * module data in the game holds the beach's end modules or its collector, which the timed beach
 * stage meets at its end; this is the plainest form, a straight like the other end modules.
 */
public final class BeachBossData implements ConfigData {
	private int cursor = 0;
	private int count = 3;
	private int speed = 3;
	private int bias = 0;
	private int shape = 65;
	/**
	 * Two path nodes of nine values: a straight run from -2048 to 2048.
	 */
	private int[] path = { 0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100 };
	private int[] modelIds = { 1902, 1901 };
	private int[] countsB = { 0, 0, 0, 0, 0, 0 };
	private int[] countsA = { 0, 0, 0, 0, 0, 0 };
	private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };
	private int[] objectCodes = { 6501 };
	private int[] objectRotations = { 0, 0, 0 };
	private int[] objectPositions = { 0, 0, 0 };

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
		objectCodes = null;
		objectRotations = null;
		objectPositions = null;
	}
}
