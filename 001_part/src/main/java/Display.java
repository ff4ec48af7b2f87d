import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/*
 * The game's full-screen canvas and the statics every screen reaches: the graphics and its size,
 * the screens and their manager, sound, settings, progress and high scores. The constructor sets
 * them up in the order the screens need and starts the game thread, which drives the
 * ScreenManager. Key codes become the key masks the screens use: 1 << n for the digit n, 4096
 * fire, 8192 left, 16384 right, 32768 up, 65536 down, 131072 the left soft key and 262144 the
 * right one. The saved data lives in one record.
 */
public final class Display extends GameCanvas implements Runnable
{
	public static MIDlet midlet;
	public static javax.microedition.lcdui.Display display;
	public static Graphics graphics;
	public static int displayWidth;
	public static int displayHeight;
	public static Font font;
	public static ScreenManager screenManager;
	public static Screen[] screens = new Screen[6];
	public static SoundPlayer music;

	public static boolean soundOn = true;
	public static boolean musicEnabled = true;
	public static boolean vibrationOn = true;
	public static boolean enemyShotModel;

	public static int stage;
	public static short unlockedStages;
	public static boolean allStagesUnlocked;
	public static int currentLevel;
	public static int score;
	public static final int slotCount = 9;
	public static byte[] bestStars = new byte[slotCount];
	public static short[] bestScores = new short[slotCount];

	public static int highScoreCount = 5;
	public static String[] highScoreNames = new String[highScoreCount];
	public static int[] highScores = new int[highScoreCount];
	public static String playerName = "";

	public static int savedScore;
	public static int bonusRound = 1;
	public static short savedShotAmmo = 25;
	public static short savedBeamAmmo = 3;
	public static short savedHealth = 1000;

	public static int[] catchCounts = new int[26];
	/**
	 * Points for each unit type (see Level): pick-ups 0 and 1, tank, bunker, helicopter, radar and
	 * bridge 2 to 6, and the collectors and their guns 20 to 25.
	 */
	public static int[] pointValues = { 10, 10, 100, 150, 200, 100, 300, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1000, 150, 1500, 200, 2000, 250 };
	/**
	 * Catches each stage requires. Not every unit can be reached before its module is dropped, so
	 * stages 5 to 8 ask one fewer than the least that a player who sees every unit made.
	 */
	public static int[] requiredCatches = { 6, 8, 10, 10, 12, 11, 10, 10, 9 };

	/**
	 * The 3D drawing context and the draw lists of the 3D scene, layers 0 to 4; the models and
	 * textures are registered with them.
	 */
	public static Context frameManager = new Graphics3DRenderer();
	public static SceneLayers renderer = new SceneLayers(frameManager);
	static
	{
		for (int i = 1; i < 5; i++)
			renderer.pushLayer();
		AssetPaths.registerAssets();
	}

	private static final String RECORD_STORE = "tank";
	private boolean running;

	public Display(MIDlet m)
	{
		super(false);
		setFullScreenMode(true);
		midlet = m;
		display = javax.microedition.lcdui.Display.getDisplay(m);
		graphics = getGraphics();
		displayWidth = getWidth();
		displayHeight = getHeight();
		ScaledImages.setScreenSize(displayWidth, displayHeight);
		font = Font.getDefaultFont();
		loadData();
		music = new SoundPlayer();
		screens[0] = new SplashScreen2();
		screens[1] = new GameScene();
		screens[2] = new GameClock();
		screens[3] = new StageSelectScreen();
		screens[4] = new HighScoreScreen();
		screens[5] = new GameScene2();
		screenManager = new ScreenManager(this, new SplashScreen());
		screenManager.setNextScreen(screens[0]);
		display.setCurrent(this);
		running = true;
		new Thread(this).start();
	}

	public final void run()
	{
		while (running)
		{
			long start = System.currentTimeMillis();
			screenManager.update();
			// About 20 frames a second, the pace the screens' timings assume.
			long wait = 50 - (System.currentTimeMillis() - start);
			try
			{
				Thread.sleep(wait > 1 ? wait : 1);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	public final void stop()
	{
		running = false;
	}

	protected final void keyPressed(int keyCode)
	{
		int mask = keyMask(keyCode);
		if (mask != 0)
			screenManager.keyPressed(mask);
	}

	protected final void keyReleased(int keyCode)
	{
		int mask = keyMask(keyCode);
		if (mask != 0)
			screenManager.keyReleased(mask);
	}

	protected final void hideNotify()
	{
		if (screenManager != null)
			screenManager.pauseScreen();
	}

	protected final void showNotify()
	{
		if (screenManager != null)
			screenManager.activateScreen();
	}

	public final int keyMask(int keyCode)
	{
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
			return 1 << (keyCode - KEY_NUM0);
		if (keyCode == -6)
			return 131072;
		if (keyCode == -7)
			return 262144;
		switch (getGameAction(keyCode))
		{
		case FIRE:
			return 4096;
		case LEFT:
			return 8192;
		case RIGHT:
			return 16384;
		case UP:
			return 32768;
		case DOWN:
			return 65536;
		}
		return 0;
	}

	/**
	 * Reads the saved record; without one the high scores are the default table.
	 */
	public static void loadData()
	{
		for (int i = 0; i < highScoreCount; i++)
		{
			highScoreNames[i] = "...";
			highScores[i] = highScoreCount * 1000 - i * 1000;
		}
		try
		{
			RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
			try
			{
				if (store.getNumRecords() > 0)
				{
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					soundOn = in.readBoolean();
					musicEnabled = in.readBoolean();
					vibrationOn = in.readBoolean();
					unlockedStages = in.readShort();
					allStagesUnlocked = in.readBoolean();
					for (int i = 0; i < slotCount; i++)
					{
						bestStars[i] = in.readByte();
						bestScores[i] = in.readShort();
					}
					for (int i = 0; i < highScoreCount; i++)
					{
						highScoreNames[i] = in.readUTF();
						highScores[i] = in.readInt();
					}
				}
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void saveData()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBoolean(soundOn);
			out.writeBoolean(musicEnabled);
			out.writeBoolean(vibrationOn);
			out.writeShort(unlockedStages);
			out.writeBoolean(allStagesUnlocked);
			for (int i = 0; i < slotCount; i++)
			{
				out.writeByte(bestStars[i]);
				out.writeShort(bestScores[i]);
			}
			for (int i = 0; i < highScoreCount; i++)
			{
				out.writeUTF(highScoreNames[i]);
				out.writeInt(highScores[i]);
			}
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
			try
			{
				if (store.getNumRecords() > 0)
					store.setRecord(1, data, 0, data.length);
				else
					store.addRecord(data, 0, data.length);
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
