/*
 * Base of every screen that ScreenManager shows. The manager calls init when the screen is queued,
 * activate when it is switched in or paused, onEnter until it reports done, start once, and then
 * each frame update, updateFrame, paintBackground and paint. update reads the clock, so the hooks find the
 * milliseconds of the last frame in delta and the time since start in elapsed. Keys arrive as key
 * masks; keyState holds the ones that are down. advance sets and clears bits of state before it
 * tells the screen through onStateChange. overlayGroup is a 3D group a screen draws over its scene.
 */
public abstract class Screen
{
	public long state;
	public int keyState;
	public long delta;
	public long elapsed;
	public Sound overlayGroup = new Sound();
	private long lastTime;

	public void init()
	{
		state = 0L;
		keyState = 0;
	}

	/**
	 * Only re-syncs the frame clock, so a paused or reactivated screen keeps its state.
	 */
	public void activate()
	{
		lastTime = System.currentTimeMillis();
	}

	public void start()
	{
		elapsed = 0L;
		delta = 0L;
		lastTime = System.currentTimeMillis();
	}

	public void update()
	{
		long now = System.currentTimeMillis();
		delta = now - lastTime;
		lastTime = now;
		elapsed += delta;
	}

	public void keyPressed(int key)
	{
		keyState |= key;
		handleKey(key);
	}

	public void keyReleased(int key)
	{
		keyState &= ~key;
		handleKeyRelease(key);
	}

	public void advance(long on, long off)
	{
		state = (state | on) & ~off;
		onStateChange(on, off);
	}

	/** Loads; called on every update until it returns zero or less. */
	public abstract int onEnter();

	/** Frees what onEnter loaded. */
	public abstract void onExit();

	/** Per-frame logic. */
	public abstract void updateFrame();

	/** Per-frame background and 3D drawing. */
	public abstract void paintBackground();

	/** Per-frame overlay and menu drawing, the last before the flush. */
	public abstract void paint();

	public abstract void handleKey(int key);

	public abstract void handleKeyRelease(int key);

	/** The state bits in on were raised and those in off cleared. */
	public abstract void onStateChange(long on, long off);
}
