/**
 * Accessors for a stage's configuration values and tables.
 * release() drops the tables.
 */
public interface ConfigData {
	int getBaseValue();

	int getSpeed();

	int getBias();

	int getCount();

	int getCursor();

	int[] getFrameDeltas();

	int[] getTriggerIds();

	int[] getCountsB();

	int[] getCountsA();

	int[] getScales();

	/**
	 * Timings, curves and offsets can be null for some stages, and every table is null after
	 * release().
	 */
	int[] getTimings();

	int[] getCurves();

	int[] getOffsets();
	void release();
}
