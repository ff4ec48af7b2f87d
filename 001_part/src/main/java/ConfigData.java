/**
 * Accessors for a stage's configuration values and tables.
 * release() drops the tables.
 */
public interface ConfigData {
	int getShape();

	int getSpeed();

	int getBias();

	int getCount();

	int getCursor();

	int[] getPath();

	int[] getModelIds();

	int[] getCountsB();

	int[] getCountsA();

	int[] getScales();

	/**
	 * Object codes, positions and rotations can be null for some stages, and every table is null after
	 * release().
	 */
	int[] getObjectCodes();

	int[] getObjectPositions();

	int[] getObjectRotations();
	void release();
}
