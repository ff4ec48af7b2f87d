/**
 * The end-of-stage enemy of the beach world (type 20): an object carrying gun tanks as its
 * children. The children must be shot first; the collector itself can be hit only once they are
 * all dead. It sleeps until activate wakes it and its children, and resetAll puts every collector
 * back to sleep.
 */
public class Collector extends GameObject {
	/**
	 * Flag bit of an awake collector.
	 */
	public static final long AWAKE = 1L;

	private static Collector[] all = new Collector[0];

	public Collector(Hit model, Hit base, Hit wreck, Entity[] children, int x, int y, int z, int rotX, int rotY, int rotZ, int hp, int radius, int range, GameWorld effect, Behavior weapon, int[] counters, int type, long segmentIndex) {
		super(model, base, wreck, children, x, y, z, rotX, rotY, rotZ, hp, radius, range, effect, weapon, counters, type, segmentIndex);
		Collector[] grown = new Collector[all.length + 1];
		System.arraycopy(all, 0, grown, 0, all.length);
		grown[all.length] = this;
		all = grown;
	}

	public Collector(Hit model, Hit base, Hit wreck, Entity[] children, int x, int y, int z, int rotX, int rotY, int rotZ, int hp, int radius, int range, GameWorld effect, Behavior weapon, int[] counters, long segmentIndex) {
		this(model, base, wreck, children, x, y, z, rotX, rotY, rotZ, hp, radius, range, effect, weapon, counters, 20, segmentIndex);
	}

	public final void activate() {
		if ((flags & AWAKE) == 0L) setFlags(AWAKE, 0L);
	}

	public static void resetAll() {
		for (int i = 0; i < all.length; i++) all[i].setFlags(0L, AWAKE);
	}

	/**
	 * Forgets every collector, for the next stage.
	 */
	public static void clearAll() {
		all = new Collector[0];
	}

	/**
	 * Wakes or puts to sleep the children, which are gun tanks.
	 */
	public final void onFlagsChanged(long setMask, long clearMask) {
		if (children == null) return;
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Tank) ((Tank) children[i]).active = (flags & AWAKE) != 0L;
		}
	}

	/**
	 * While awake, the children aim and fire at the player. The world ticks them itself, since
	 * GameObject registered them with it.
	 */
	public final void onUpdate(int delta) {
		if ((flags & AWAKE) == 0L || children == null) return;
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Tank) ((Tank) children[i]).updateAttack();
		}
	}

	public final void onTick(int delta) {
	}
}
