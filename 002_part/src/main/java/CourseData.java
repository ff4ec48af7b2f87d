import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The course: holes, their objects and the shot (compile-time declaration with the members the
 * game calls; the course itself is the golf issue's work). Tiles and the sine table are real,
 * since the menus draw with them.
 */
public final class CourseData {
	/** Sine of i/1024 turn, scaled to 1024. */
	public static int[] sinTable = new int[1024];
	public static int courseIndex;
	public static int currentHole;
	public static int roundCount;
	public static int[] params = new int[40];
	public static int[] tileValues = new int[9];
	public static int[][] holeData;
	public static int tick;
	private static Image[] tiles = new Image[33];

	public AvatarPanel panel = new AvatarPanel();

	static {
		for (int i = 0; i < 1024; i++) {
			sinTable[i] = (int) Math.floor(Math.sin(i * Math.PI / 512) * 1024 + 0.5);
		}
	}

	public CourseData(int x, int y, int w, int h) {
	}

	public static void setup() {
	}

	/** Image n of the course art, /tile{n}.png, loaded once. */
	public static Image getTile(int n) {
		if (tiles[n] == null) {
			try {
				tiles[n] = Image.createImage("/tile" + n + ".png");
			} catch (Exception e) {
			}
		}
		return tiles[n];
	}

	public static int[] getParams() {
		return params;
	}

	public static int getRotation(int i) {
		return 0;
	}

	public static int getOffset(int i) {
		return 0;
	}

	public static int getHeight(int i) {
		return 0;
	}

	public static int[] getStarts() {
		return new int[0];
	}

	public static int[][] getData() {
		return holeData;
	}

	public int tick(int inputFlags, int ms) {
		return 0;
	}

	public void paint(Graphics g) {
	}

	public boolean canPlay(int level, int avatar) {
		return false;
	}
}
