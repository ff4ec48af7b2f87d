import java.lang.reflect.Field;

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

	static void hold(int keyCode) throws Exception {
		CommandRegistry canvas = GameMIDlet.getInstance().gameCanvas;
		canvas.keyPressed(keyCode);
		Thread.sleep(150);
		canvas.keyReleased(keyCode);
		Thread.sleep(150);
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
		hold(Canvas.KEY_NUM5);
	}

	/**
	 * On a play screen: the ball is set down a short putt left of the cup (the path is the test's
	 * shortcut), aimed with the right key, then putted with 5, 5 and rolls in.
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
		p.aim = 1000;
		Emulator.waitFor("the aim along +X", () -> {
			if (p.aim < 24) {
				return true;
			}
			hold(Canvas.KEY_NUM6);
			return false;
		});
		hold(Canvas.KEY_NUM5);
		hold(Canvas.KEY_NUM5);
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
