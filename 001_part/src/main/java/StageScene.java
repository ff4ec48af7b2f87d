/**
 * The track modules of one part of a stage, in the order the world lays them: parts[0] is laid
 * first, then the rest in turn, starting again at parts[1] after the last. A stage scene holds a
 * world's start module and its ordinary modules; a closing scene holds the modules laid after the
 * switch at progress 16, ending on the one that repeats until the stage is over.
 */
public abstract class StageScene implements PartHolder {
	protected ConfigData[] parts;

	protected StageScene(ConfigData[] parts) {
		this.parts = parts;
	}

	/**
	 * Joins a start module to the modules of a holder, so that the start is parts[0].
	 */
	protected static ConfigData[] join(ConfigData start, PartHolder holder) {
		ConfigData[] held = holder.getParts();
		ConfigData[] all = new ConfigData[held.length + 1];
		all[0] = start;
		System.arraycopy(held, 0, all, 1, held.length);
		return all;
	}

	public final ConfigData[] getParts() {
		return parts;
	}

	/**
	 * Releases each module and drops the array. Calling it again does nothing.
	 */
	public final void release() {
		if (parts != null) {
			for (int i = 0; i < parts.length; i++) {
				if (parts[i] != null) {
					parts[i].release();
					parts[i] = null;
				}
			}
		}
		parts = null;
	}
}
