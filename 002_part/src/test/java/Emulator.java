import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host (by class name, with the JAD's properties, as
 * the README's start command does), presses its keys and waits for what it shows. The MIDlet runs
 * once per JVM; the pom forks one JVM per test class.
 */
final class Emulator {
	static GameMIDlet start() throws Exception {
		return start("src/main/resources/DCMiniGolfLasVegas.jad");
	}

	static GameMIDlet start(String jad) throws Exception {
		Headless.main(new String[] { "--quiet", "--usesystemclassloader", "--rms", "memory", "--propertiesjad",
				jad, "DCMiniGolfLasVegas" });
		waitFor("the sound prompt", () -> GameMIDlet.getInstance() != null
				&& GameMIDlet.getInstance().gameMode == 2 && MenuList.mode == 2);
		return GameMIDlet.getInstance();
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	static void press(int keyCode) {
		CommandRegistry canvas = GameMIDlet.getInstance().gameCanvas;
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	/** Answers the sound prompt and waits for the splash screens. */
	static void answerSoundPrompt(boolean yes) throws Exception {
		press(yes ? CommandRegistry.LEFT_SOFT_KEY : CommandRegistry.RIGHT_SOFT_KEY);
		waitFor("the splash", () -> GameMIDlet.getInstance().gameMode == 3);
	}

	/** Waits for the host's start menu, skipping the splash screens with OK. */
	static void reachHostMenu() throws Exception {
		waitFor("the host menu", () -> {
			if (GameSettings.getMode() == 0 && MenuList.mode == 1
					&& Strings.get(1).equals(rowText(0))) {
				return true;
			}
			press(CommandRegistry.LEFT_SOFT_KEY);
			Thread.sleep(200);
			return false;
		});
	}

	static String rowText(int row) {
		String[][] rows = MenuList.getRows();
		return row < rows.length && rows[row] != null ? rows[row][0] : null;
	}

	/** Selects the row with this text id and confirms it with FIRE (key 5). */
	static void choose(int textId) throws Exception {
		choose(Strings.get(textId));
	}

	/** Selects the row with this text, once a list shows, and confirms it with FIRE (key 5). */
	static void choose(String row) throws Exception {
		waitFor("row " + row, () -> {
			if (row.equals(rowText(MenuList.selected))) {
				return true;
			}
			if (MenuList.mode == 1) {
				press(javax.microedition.lcdui.Canvas.KEY_NUM8);
			}
			Thread.sleep(50);
			return false;
		});
		press(javax.microedition.lcdui.Canvas.KEY_NUM5);
	}
}
