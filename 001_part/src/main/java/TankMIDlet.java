import javax.microedition.midlet.MIDlet;

/*
 * Starts the game canvas on the first startApp; pausing pushes the running screen and leaving
 * stops the game thread and the sounds.
 */
public final class TankMIDlet extends MIDlet
{
	private Display canvas;

	protected final void startApp()
	{
		if (canvas == null)
			canvas = new Display(this);
		else
			Display.screenManager.activateScreen();
	}

	protected final void pauseApp()
	{
		Display.screenManager.pauseScreen();
	}

	protected final void destroyApp(boolean unconditional)
	{
		canvas.stop();
		Display.music.stopAllSounds();
	}
}
