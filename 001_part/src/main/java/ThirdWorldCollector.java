/**
 * The end-of-stage enemy of the desert world (type 24).
 */
public class ThirdWorldCollector extends Collector {
	public ThirdWorldCollector(Hit model, Hit base, Hit wreck, Entity[] children, int x, int y, int z, int rotX, int rotY, int rotZ, int hp, int radius, int range, GameWorld effect, Behavior weapon, int[] counters, long time) {
		// Passes every argument to Collector unchanged and in order, adding only the fixed type
		// code just before time; the class has no other code of its own.
		super(model, base, wreck, children, x, y, z, rotX, rotY, rotZ, hp, radius, range, effect, weapon, counters, 24, time);
	}
}
