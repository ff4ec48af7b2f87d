/**
 * A fixed set of track modules. getParts returns the live array; release releases each module and
 * drops the array, after which getParts returns null.
 */
public interface PartHolder {
	ConfigData[] getParts();

	void release();
}
