import java.io.File;

import org.junit.BeforeClass;

/*
 * Starts TankMIDlet once in MicroEmulator's headless host and stops its game thread, so the tests
 * run the frames themselves and press keys through the canvas, by device key code, as a player
 * does: -1 up, -2 down, -5 fire, -6 left soft key, -7 right soft key.
 */
public abstract class TankTestBase
{
	protected static final int UP = -1, DOWN = -2, FIRE = -5, LSK = -6, RSK = -7;
	protected static Display canvas;

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		if (canvas != null)
			return;
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
			"TankMIDlet", "--propertiesjad", new File("src/main/resources/TankMIDlet.jad").getAbsolutePath() });
		for (int i = 0; i < 400 && (Display.display == null || Display.display.getCurrent() == null); i++)
			Thread.sleep(50);
		canvas = (Display) Display.display.getCurrent();
		canvas.stop();
		Thread.sleep(300);
	}

	/** Runs the game loop for about ms milliseconds, 20 ms a frame. */
	protected static void run(int ms) throws InterruptedException
	{
		for (int t = 0; t < ms; t += 20)
		{
			Display.screenManager.update();
			Thread.sleep(20);
		}
	}

	/** Switches to screens[index] and runs it until it is up. */
	protected static void show(int index) throws InterruptedException
	{
		Display.screenManager.setNextScreen(Display.screens[index]);
		run(100);
	}

	/** Presses and releases keys, each followed by a few frames. */
	protected static void press(int... keyCodes) throws InterruptedException
	{
		for (int k : keyCodes)
		{
			canvas.keyPressed(k);
			canvas.keyReleased(k);
			run(80);
		}
	}

	protected static Screen current()
	{
		return Display.screenManager.currentScreen;
	}
}
