/**
 * Counts game events by kind: 1 for each unit destroyed, 2 for each shot the player fires.
 */
public final class Statistics {
	public int[] counts = new int[3];

	public final void record(int kind) {
		counts[kind]++;
	}
}
