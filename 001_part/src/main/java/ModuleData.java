/**
 * River straight r_straight_03 (group 4), the third module of HandlerRegistry.
 * It places no objects, so timings, offsets and curves are null.
 */
public final class ModuleData implements ConfigData {
	private int cursor = 0;
	private int count = 4;
	private int speed = 4;
	private int bias = 0;
	private int baseValue = 65;
	/**
	 * Two path nodes of nine values: a straight run from -2048 to 2048.
	 */
	private int[] frameDeltas = { 0, -2048, 0, 0, 0, 0, -4096, 100, -100, 4096, 2048, 0, 0, 0, 0, -4096, 100, -100 };
	private int[] triggerIds = { 2006, 2005 };
	private int[] countsB = { 0, 0, 0, 0, 0, 0 };
	private int[] countsA = { 0, 0, 0, 0, 0, 0 };
	private int[] scales = { 4096, 4096, 4096, 4096, 4096, 4096 };
	private int[] timings = null;
	private int[] offsets = null;
	private int[] curves = null;

	public final int getCursor() { return cursor; }
	public final int getCount() { return count; }
	public final int getSpeed() { return speed; }
	public final int getBias() { return bias; }
	public final int getShape() { return baseValue; }
	public final int[] getPath() { return frameDeltas; }
	public final int[] getModelIds() { return triggerIds; }
	public final int[] getObjectCodes() { return timings; }
	public final int[] getObjectRotations() { return offsets; }
	public final int[] getObjectPositions() { return curves; }
	public final int[] getCountsA() { return countsA; }
	public final int[] getScales() { return scales; }
	public final int[] getCountsB() { return countsB; }

	/**
	 * After this every table getter returns null.
	 */
	public final void release() {
		frameDeltas = null;
		triggerIds = null;
		countsB = null;
		countsA = null;
		scales = null;
	}
}
