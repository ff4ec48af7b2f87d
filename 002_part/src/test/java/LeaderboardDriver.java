import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

/** Plays the leaderboard as GameMIDlet's loop does: one pass per look at the screen, keys, commands. */
abstract class LeaderboardDriver {
	static GameMIDlet midlet;
	static LeaderboardController lc;

	/** Starts the game afresh, without leaderboard data unless keepStore. */
	static LeaderboardController startGame(boolean keepStore) {
		if (!keepStore)
			try {
				RecordStore.deleteRecordStore("ml");
			} catch (Exception e) {
			}
		midlet = new DCMiniGolfLasVegas();
		return lc = midlet.gameController;
	}

	/** Hands the loop to the leaderboard, as the host menu's Leaderboard entry does. */
	static void openFromMenu() {
		Globals.setSetting(10, 1);
		lc.onExit();
	}

	/** One pass of the loop; gives the title, the list rows and the drawn text, spaces collapsed. */
	static String screen() {
		lc.tick();
		lc.step(0, 0);
		StringBuffer all = new StringBuffer();
		String[] labels = MenuList.getLabels();
		for (int i = 0; i < labels.length; i++)
			all.append(labels[i]).append(' ');
		String[][] rows = MenuList.getRows();
		for (int i = 0; MenuList.mode == 1 && i < rows.length && rows[i] != null; i++)
			all.append(rows[i][0]).append(' ');
		Handset.Screen page = new Handset.Screen();
		lc.draw(page, true);
		return all.append(page).toString().replaceAll("\\s+", " ");
	}

	/** Runs passes until the screen shows text (requests run in their own thread). */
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

	/** The 5 key. */
	static void ok() {
		lc.onItemSelected(Canvas.KEY_NUM5, 0);
	}

	/** Moves down a list with the 8 key and picks the row. */
	static void choose(int row) {
		for (int i = 0; i < row; i++)
			lc.onItemSelected(Canvas.KEY_NUM8, 0);
		ok();
	}

	/** Types a text and confirms it with the OK command (on input screens 5 types a letter). */
	static void enter(String text) {
		Globals.setInputText(0, text);
		lc.setupCommand(new Command("", Command.OK, 1));
	}

	static void back() {
		lc.setupCommand(new Command("", Command.BACK, 1));
	}

	/** From the leaderboard menu of a game without a login to the given account prompt. */
	static void toPrompt(int createOrLogin, String intro) throws InterruptedException {
		waitFor("Update");
		choose(1);
		waitFor("not logged in");
		ok();
		waitFor("Create account");
		choose(createOrLogin);
		waitFor(intro);
		ok();
	}
}
