import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The leaderboard as a player reaches it: the MIDlet running in the headless host, the start
 * menu's Leaderboard entry and the handset's keys. The screen is read from the list and from the
 * text the leaderboard draws.
 */
abstract class LeaderboardDriver {
	/** Starts the MIDlet, online against url when it is given, and answers its sound prompt. */
	static void start(String url) throws Exception {
		if (url == null) {
			Emulator.start();
		} else {
			String jad = new String(Files.readAllBytes(Paths.get("src/main/resources/DCMiniGolfLasVegas.jad")), "UTF-8");
			jad = jad.replace("Online: false", "Online: true").replaceAll("URL: .*", "URL: " + url);
			File copy = File.createTempFile("golf", ".jad");
			copy.deleteOnExit();
			Files.write(copy.toPath(), jad.getBytes("UTF-8"));
			Emulator.start(copy.getPath());
		}
		Emulator.answerSoundPrompt(false);
	}

	/** Picks Leaderboard in the start menu. */
	static void open() throws Exception {
		Emulator.reachHostMenu();
		Emulator.choose(2);
		Emulator.waitFor("the leaderboard", () -> GameSettings.getMode() == 2);
	}

	static LeaderboardController controller() {
		return GameMIDlet.getInstance().leaderboard;
	}

	/** The title, the list rows and the drawn text, spaces collapsed. */
	static String screen() {
		StringBuffer all = new StringBuffer();
		String[] labels = MenuList.getLabels();
		for (int i = 0; i < labels.length; i++)
			all.append(labels[i]).append(' ');
		String[][] rows = MenuList.getRows();
		for (int i = 0; MenuList.mode == 1 && i < rows.length && rows[i] != null; i++)
			all.append(rows[i][0]).append(' ');
		Page page = new Page();
		controller().draw(page, false);
		return all.append(page).toString().replaceAll("\\s+", " ");
	}

	/** Waits until the screen shows text (requests run in their own thread). */
	static String waitFor(String text) throws InterruptedException {
		String shown = "";
		for (int i = 0; i < 250 && shown.indexOf(text) < 0; i++) {
			shown = screen();
			if (shown.indexOf(text) < 0)
				Thread.sleep(20);
		}
		assertTrue(shown, shown.indexOf(text) >= 0);
		return shown;
	}

	/** The left soft key: OK, Select, Next. */
	static void ok() {
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
	}

	/** The right soft key: Back, Cancel. */
	static void back() {
		Emulator.press(CommandRegistry.RIGHT_SOFT_KEY);
	}

	/** Presses the digit keys (and *) in turn. */
	static void type(String keys) {
		for (int i = 0; i < keys.length(); i++)
			Emulator.press(keys.charAt(i)); // the key codes of 0-9 and * are their characters
	}

	/** The texts drawn, one per drawString. */
	static final class Page extends Graphics {
		private final StringBuffer texts = new StringBuffer();

		public void drawString(String text, int x, int y, int anchor) {
			texts.append(text).append(' ');
		}

		public void setColor(int rgb) {
		}

		public void setFont(Font font) {
		}

		public void setClip(int x, int y, int w, int h) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}

		public void drawImage(Image image, int x, int y, int anchor) {
		}

		public String toString() {
			return texts.toString();
		}
	}
}
