/**
 * The end-of-stage enemy of the river world (type 22).
 */
public class SecondWorldCollector extends Collector {
	public SecondWorldCollector(Hit model, Hit base, Hit wreck, Entity[] children, int x, int y, int z, int rotX, int rotY, int rotZ, int hp, int radius, int range, GameWorld effect, Behavior weapon, int[] counters, long time) {
		// Passes every argument to Collector unchanged and in order, adding only the fixed type
		// code just before time; the class has no other code of its own.
		super(model, base, wreck, children, x, y, z, rotX, rotY, rotZ, hp, radius, range, effect, weapon, counters, 22, time);
	}
}
