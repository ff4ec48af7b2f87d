import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

/**
 * Values the leaderboard shares with the host: its online settings (application properties
 * Leaderboard-Online, "true" to use the service at Leaderboard-URL), the chosen list row, the text
 * being typed, and access to the record stores.
 */
public final class Globals {
	/** Scores go to the online service instead of the local tables. */
	public static boolean onlineEnabled = "true".equals(property("Leaderboard-Online"));
	/** Base address of the online service, ending in "/". */
	public static String serverUrl = property("Leaderboard-URL") != null
			? property("Leaderboard-URL") : "http://localhost:8080/";
	public static int gameId;
	public static int clientId;
	/** Text appended to the second field of the account form, or null. */
	public static String defaultInput;
	/** Icon of the leaderboard's lists, or null. */
	public static Image listIcon;
	/** Row chosen in the current list. */
	public static int selectedIndex;

	private static int[] settings = new int[16];
	private static String[] inputTexts = { "" };

	private static String property(String name) {
		GameMIDlet midlet = GameMIDlet.getInstance();
		return midlet == null ? null : midlet.getAppProperty(name);
	}

	public static int getSetting(int key) {
		return settings[key];
	}

	public static void setSetting(int key, int value) {
		settings[key] = value;
	}

	public static void setInputText(int slot, String text) {
		inputTexts[slot] = text;
	}

	public static String getInputText(int slot) {
		return inputTexts[slot];
	}

	/** Reads record store name, or gives null if it does not exist. */
	public static DataInputStream openInput(String name) {
		try {
			return GameSettings.openInput(name);
		} catch (Exception e) {
			return null;
		}
	}

	public static DataOutputStream openOutput(String name) {
		return GameSettings.openOutput(name);
	}

	/** Saves what was written since openOutput. */
	public static void closeStore() {
		try {
			GameSettings.close();
		} catch (Exception e) {
		}
	}
}
