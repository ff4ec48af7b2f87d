import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Shared state of the MIDlet and its host: which GameCallbacks state runs (mode), which host
 * screen is shown (state), the user's options, the host's settings, and the record stores the
 * game saves into.
 */
public final class GameSettings {
	/** Host screen id of the start menu. */
	public static final int MAIN_MENU = 4;

	/** The handset has the media API, so music can play. */
	public static boolean audioEnabled;
	/** The options as last saved ("o" store), or null before the first save. */
	public static byte[] saveData;
	public static boolean settingsChanged;
	/** The game is running (not paused); GameMIDlet only draws the overlay while it is. */
	public static boolean running = true;
	public static boolean online;
	/**
	 * The leaderboard takes the scores: hole totals, play-off results and the "submit?" question
	 * after a won play-off. It keeps them locally or online (Globals.onlineEnabled).
	 */
	public static boolean leaderboardEnabled = true;
	public static boolean needsRepaint;

	/** Main loop state: 0 host, 1 game, 2 leaderboard, 4 exit; 3 keeps the current one. */
	private static int mode = 3;
	private static int state;
	/** Options; option 3 is the sound: 0 on, 1 off. */
	private static int[] options = new int[8];
	/** Host settings by key; value 1 offers the host menu entry with that key. */
	private static int[] settings = new int[16];

	private static String storeName;         // store the open stream belongs to
	private static ByteArrayOutputStream buffer; // bytes written through openOutput

	static {
		try {
			Class.forName("javax.microedition.media.Manager");
			audioEnabled = true;
		} catch (Throwable t) {
		}
		try {
			DataInputStream in = openInput("o");
			saveData = new byte[options.length * 4];
			in.readFully(saveData);
			in = new DataInputStream(new ByteArrayInputStream(saveData));
			for (int i = 0; i < options.length; i++) {
				options[i] = in.readInt();
			}
		} catch (Exception e) {
			saveData = null;
		}
		storeName = null;
	}

	public static void set(int key, int value) {
		settings[key] = value;
	}

	public static int get(int key) {
		return settings[key];
	}

	public static int getMode() {
		return mode;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	/** Host screen shown while the host runs, 0 while another state runs. */
	public static int getState() {
		return state;
	}

	public static void setState(int newState) {
		state = newState;
	}

	/** Hands the main loop to the given mode with the host on its start menu. */
	public static void resetState(int newMode) {
		mode = newMode;
		state = MAIN_MENU;
	}

	public static int getOption(int option) {
		return options[option];
	}

	/** Sets an option and saves all options. */
	public static void setOption(int option, int value) {
		options[option] = value;
		try {
			DataOutputStream out = openOutput("o");
			for (int i = 0; i < options.length; i++) {
				out.writeInt(options[i]);
			}
			close();
			settingsChanged = true;
		} catch (Exception e) {
		}
	}

	/** Reads record store name; throws if it does not exist. */
	public static DataInputStream openInput(String name) throws Exception {
		storeName = name;
		buffer = null;
		RecordStore store = RecordStore.openRecordStore(name, false);
		try {
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		} finally {
			store.closeRecordStore();
		}
	}

	/** Starts writing record store name; close() saves what was written. */
	public static DataOutputStream openOutput(String name) {
		storeName = name;
		buffer = new ByteArrayOutputStream();
		return new DataOutputStream(buffer);
	}

	/** Ends the stream opened last; after openOutput its bytes become the store's record. */
	public static void close() throws Exception {
		ByteArrayOutputStream written = buffer;
		buffer = null;
		if (written == null) {
			return;
		}
		byte[] data = written.toByteArray();
		RecordStore store = RecordStore.openRecordStore(storeName, true);
		try {
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} finally {
			store.closeRecordStore();
		}
	}
}
