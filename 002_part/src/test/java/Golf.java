import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

/**
 * Mini-golf steps for the job tests: the MIDlet's screen and course, and keys held as a player
 * holds them (a tap shorter than a frame would be missed by the 60 ms course ticks).
 */
final class Golf {
	static Object field(String name) throws Exception {
		Field f = DCMiniGolfLasVegas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(GameMIDlet.getInstance());
	}

	static int screen() throws Exception {
		return ((Integer) field("screenState")).intValue();
	}

	static CourseData board() throws Exception {
		return (CourseData) field("board");
	}

	static void waitScreen(final int screen) throws Exception {
		Emulator.waitFor("screen " + screen, () -> screen() == screen);
		Thread.sleep(200); // the screen's commands come after its number
	}

	/** Holds a key down until `done` (a frame can outlast a short tap), then lets it go. */
	static void holdUntil(int keyCode, Callable<Boolean> done) throws Exception {
		CommandRegistry canvas = GameMIDlet.getInstance().gameCanvas;
		canvas.keyPressed(keyCode);
		Emulator.waitFor("key " + keyCode + " to act", done);
		canvas.keyReleased(keyCode);
		Thread.sleep(100);
	}

	/** Starts the MIDlet and opens the game menu from the host menu. */
	static void openGameMenu() throws Exception {
		Emulator.start();
		Emulator.answerSoundPrompt(false);
		Emulator.reachHostMenu();
		Emulator.choose(1);
		waitScreen(5);
	}

	/** Picks list row `row` on the current DC list screen with 8 and 5. */
	static void pick(int row) throws Exception {
		for (int i = 0; i < row; i++) {
			Emulator.press(Canvas.KEY_NUM8);
		}
		Emulator.waitFor("row " + row, () -> MenuList.selected == row);
		// List screens clear the input flags each frame, so a cleared 5 has been seen.
		holdUntil(Canvas.KEY_NUM5, () -> (((Integer) field("inputFlags")).intValue() & 0x400) == 0);
	}

	/**
	 * On a play screen: the ball is set down a short putt left of the cup, aimed at it, and the
	 * meter held at 15 (the test's shortcuts), then putted with 5, 5 and rolls in.
	 */
	static void puttIn() throws Exception {
		CourseData board = board();
		AvatarPanel p = board.panel;
		byte[][] grid = CourseData.grid;
		for (int r = 0; r < grid.length; r++) {
			for (int c = 0; c < grid[r].length; c++) {
				if (grid[r][c] == 8) {
					p.ballX = c * CourseData.CELL + CourseData.CELL / 2 - 60;
					p.ballY = r * CourseData.CELL + CourseData.CELL / 2;
				}
			}
		}
		p.aim = 0;
		holdUntil(Canvas.KEY_NUM5, () -> CourseData.strokePhase == 1);
		p.meterStep = 0; // the meter stands still at 15
		p.strength = 15;
		int released = CourseData.tick;
		Emulator.waitFor("a tick to see 5 let go", () -> CourseData.tick > released + 60);
		holdUntil(Canvas.KEY_NUM5, () -> CourseData.strokePhase >= 2);
	}

	/** New match on course 0 for one human with avatar 2, played from the tee screen to the result. */
	static void holeInOneInAMatch() throws Exception {
		openGameMenu();
		pick(0); // New match
		waitScreen(6);
		pick(0);
		waitScreen(8);
		pick(0); // one human
		waitScreen(9);
		pick(2); // the other three avatars play as computers
		waitScreen(13);
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		waitScreen(14);
		puttIn();
		waitScreen(15);
	}
}
