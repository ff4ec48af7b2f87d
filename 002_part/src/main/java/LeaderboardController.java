/*
 * Keeps per-table top-five score lists and runs the screens that show them, in one of two modes
 * fixed per instance. In local mode, scores and player names live only in the saved record "ml".
 * In that mode, submitScore, step and showResult walk a small result, picker and name-entry screen
 * flow. In online mode the same tables and running statistics are also saved, and a worker thread
 * posts requests to the server, chaining login or account checks into a stats report and a
 * leaderboard fetch. Both modes share static state arrays: callbacks put the next screen id in
 * state[19], step rebuilds that screen on its own thread, and tick leaves once state[20] is set.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Callbacks mostly record intent in the shared state; screens change in step and tick, and the
 * Runnable side is the network worker.
 */
public final class LeaderboardController implements ScreenListener, Runnable {

	/**
	 * Set from the global online switch when the instance is created. Most public methods branch
	 * on it, and it also picks which record layout loadSaved and saveState use.
	 */
	private boolean localMode = !Globals.onlineEnabled;
	
	private static CanvasHost canvasHost;

	private static CommandRegistry commandRegistry;

	private static GameMIDlet midlet;

	private static Command[] commands;

	/**
	 * Set by commandPressed or keyPressed, then acted on and cleared by the next step, so confirm
	 * actions run on the thread that calls step rather than inside the event callback.
	 */
	private static boolean confirmPressed;

	/**
	 * One row per table from the midlet layout: element 0 is the text id of the table title and
	 * each later element the text id of a value column, so a row of length 3 means two value
	 * columns.
	 */
	private static int[][] labelIds;

	/**
	 * Indexed [table][row][column]; rows 0 to 4 are the top five with row 0 highest by column 0,
	 * and row 5 is the spare slot that the shifting in submitScore and insertScore writes into.
	 */
	private static int[][][] scores;

	// Screen, request and statistics values, addressed by slot
	private static int[] state;

	/**
	 * Text slots: 1 is the player name, 3 the value the server returns on login or validation and
	 * gets back with later requests (empty means no account), 2 and 4 the second entries typed in
	 * the two account flows, 5 to 7 and 12 to 13 fixed request fields, 10 the last server error
	 * text, 11 the body for the next message page and 0 the message from the leaderboard reply.
	 */
	private static String[] strings;

	/**
	 * The one thread allowed to apply replies; clearing or replacing it makes a running thread
	 * finish its current request and then ignore the result.
	 */
	private static Thread worker;

	/**
	 * When true, message screen 8 offers only OK; set after an account is created, cleared before
	 * the no-account notice so that notice keeps Back.
	 */
	private static boolean retryAllowed;

	/**
	 * True shows the locally kept top five per table; false, set after a successful fetch, shows
	 * server data and adds two list items for the overall board and the account summary.
	 */
	private static boolean compactView = true;

	/**
	 * Lets step rebuild a pending screen only once per change; buildScreen clears it, and
	 * commands, onEnter and the end of run set it again.
	 */
	private static boolean rebuildNeeded = true;

	/**
	 * Server cells as [table][row][column], with one extra table slot for the overall board;
	 * column 0 holds the rank text, 1 the name, the rest values.
	 */
	private static String[][][] remoteEntries;

	/**
	 * Per slot of remoteEntries: [0] rows and [1] columns received, [2] and [3] two further ints
	 * from the reply, read [3] first, shown through text 191.
	 */
	private static int[][] remoteStats;

	/**
	 * Local mode only: the name kept with each score row, moved together with the rows by
	 * insertScore.
	 */
	private static String[][] entryNames = null;

	/**
	 * Local mode only: the last score given to submitScore, kept so it can be inserted again with
	 * a typed name.
	 */
	private static int[] pendingScore;

	/**
	 * Local mode only: starts at 6, meaning outside the top five, and insertScore counts it down
	 * once per row the new score passes.
	 */
	private static int rank;

	/**
	 * Makes buildRankText add the placement line once after a submitted score; buildRankText
	 * clears it.
	 */
	private static boolean showRankNote;

	/**
	 * Server action names indexed by the request code in state[9]; code 0 means no request, so
	 * run's loop stops before using the empty entry.
	 */
	private static final String[] actionNames = { "", "createAccount",
			"login", "reportStats", "getLeaderBoard", "createValidatedAccount",
			"findAccountByPhoneNumber" };

	/**
	 * Each request URL is this prefix plus an action name, e.g. the stats report posts to the
	 * prefix followed by reportStats.
	 */
	private static final String baseUrl = new StringBuffer().append(Globals.serverUrl)
			.append("services/hybrid/").toString();

	public final void init(GameMIDlet midlet, CanvasHost canvasHost,
			CommandRegistry commandRegistry) {
		LeaderboardController.midlet = midlet;
		LeaderboardController.canvasHost = canvasHost;
		LeaderboardController.commandRegistry = commandRegistry;
		// Must happen before any other call touches the arrays; the highest slots used are
		// state[22] and strings[13].
		state = new int[23];
		strings = new String[15];
		// Host mode that tick passes when the screen is left; setMode can change it.
		state[16] = GameSettings.MAIN_MENU;
		state[20] = 0;
		// Local mode reads or creates the name-and-score record; online mode fills request
		// defaults, then reads saved statistics over them.
		if (localMode) {
			restoreState();
		} else {
			loadDefaults();
		}
	}

	/**
	 * Returns the 1-based place reached, or 6 when the score did not reach the top five.
	 */
	public final int submitScore(int table, int[] score, String name) {
		if (localMode) {
			// Table -1 is the per-hole total kept for the online stats report; the local tables
			// have no slot for it.
			if (table == -1)
				return 6;
			showRankNote = true;
			rank = 6;
			for (int i = 0; i < score.length; i++)
				pendingScore[i] = score[i];
			state[13] = table;
			// Only a first value above the fifth row's enters; with rows 50,40,30,20,10, a 35
			// lands at place 3 and a 10 stays out.
			if (pendingScore[0] > scores[table][4][0]) {
				insertScore(pendingScore, "");
				state[19] = 44;
			} else
				state[19] = 44;
			// insertScore lowered rank once per row passed, so it now holds the place, or still 6.
			return rank;
		}
		// Online table -1 is not ranked: the value is added to the running sum and count that the
		// next stats report sends, and a successful report resets both.
		if (table == -1) {
			state[8] += score[0];
			state[7]++;
			saveState();
			return 1;
		}
		// Takes the first row the value beats by column 0 and shifts it and the rows below down by
		// one, per column, into spare row 5. With rows 50,40,30,20,10 and 35, i is 2, rows 2 to 4
		// move to 3 to 5, and 3 is returned.
		for (int i = 0; i < 5; i++)
			if (score[0] > scores[table][i][0]) {
				for (int j = 0; j < state[1]; j++) {
					for (int k = 5; k > i; k--)
						scores[table][k][j] = scores[table][k - 1][j];
					scores[table][i][j] = score[j];
				}
				saveState();
				// The table list later opens on this table.
				state[13] = table;
				return i + 1;
			}
		return 6;
	}

	public final void step(int delta, int total) {
		if (localMode) {
			// Local mode builds any pending result screen first and then runs a pending confirm
			// before host event handling.
			if (state[19] != 0) {
				showResult();
				state[19] = 0;
			}
			if (confirmPressed) {
				handleResultAction();
				confirmPressed = false;
				return;
			}
			canvasHost.handleEvent(delta, total);
			return;
		}
		// The rebuild takes the same lock as the worker's reply handling, so a screen is never
		// built from a half-applied reply; rebuildNeeded keeps one pending screen from being
		// rebuilt on every call.
		if (state[19] != 0 && rebuildNeeded) {
			synchronized (this) {
				buildScreen();
				state[19] = 0;
			}
		}
		// A confirm returns before host event handling; the screen it selects is built on the next
		// call.
		if (confirmPressed) {
			applyCommandAction();
			confirmPressed = false;
			return;
		}
		canvasHost.handleEvent(delta, total);
	}

	public final void tick() {
		if (localMode) {
			// A queued leave switches the host back with the saved mode and shows screen id 1 or
			// 2, as queued by the screen-building code.
			if (state[20] != 0) {
				canvasHost.switchTo(2, state[16]);
				canvasHost.showScreen(state[20]);
				state[20] = 0;
				return;
			}
		} else if (state[20] != 0) {
			// Before leaving, server data, message texts and this screen's commands are dropped so
			// they can be collected.
			remoteEntries = null;
			strings[10] = null;
			strings[0] = null;
			if (commands != null) {
				for (int i = 0; i < commands.length; i++)
					commandRegistry.removeCommand(commands[i]);
			}
			commands = null;
			canvasHost.switchTo(2, state[16]);
			canvasHost.showScreen(state[20]);
			state[20] = 0;
			System.gc();
		}
	}

	public final void draw(Graphics g, boolean forced) {
		MenuList.paint(g);
	}

	public final void commandPressed(Command cmd) {
		if (localMode) {
			switch (cmd.getCommandType()) {
			case Command.BACK:
			case Command.CANCEL:
				// On name entry screen 46 the host's editor handles Back; elsewhere Back returns
				// to the screen saved in state[17].
				if (state[18] == 46) {
					canvasHost.onCommand(cmd);
					return;
				}
				state[19] = state[17];
				break;
			case Command.OK:
				// OK only flags the confirm; step carries it out.
				confirmPressed = true;
			}
			return;
		}
		switch (cmd.getCommandType()) {
		case Command.OK:
			confirmPressed = true;
			break;
		case Command.CANCEL:
			// Cancel on the text-input screens -4 and -5 belongs to the host's editor.
			if (state[18] == -4 || state[18] == -5) {
				canvasHost.onCommand(cmd);
				break;
			}
			// The worker is not stopped. It finishes its request and then drops the reply because
			// it is no longer the worker, also when a new request has started since.
			if (worker != null) {
				worker = null;
			}
			state[19] = state[17];
			break;
		case Command.BACK:
			// Back also resets the chosen table, so the table list next opens at its first item.
			state[13] = 0;
			state[19] = state[17];
			break;
		}
		// Any command forces the next step to rebuild the screen.
		rebuildNeeded = true;
	}

	public final void onEnter() {
		if (localMode) {
			// Setting 10 is a one-shot flag, cleared here; when set, the table picker opens
			// without a placement line.
			if (Globals.getSetting(10) == 1) {
				showRankNote = false;
				state[19] = 45;
				Globals.setSetting(10, 0);
			}
			return;
		}
		// With the flag the online menu opens; otherwise no saved account shows a notice that
		// leads to the account choice -2, and a saved one starts the report, which chains into the
		// fetch.
		if (Globals.getSetting(10) == 1) {
			state[16] = GameSettings.MAIN_MENU;
			state[19] = -1;
			Globals.setSetting(10, 0);
		} else if (strings[3].equals("")) {
			retryAllowed = false;
			strings[11] = Texts.get(184);
			state[19] = 8;
			state[15] = -2;
		} else {
			state[9] = 3;
			startWorker();
		}
		rebuildNeeded = true;
	}

	public final void keyPressed(int keyCode, int gameAction) {
		if (localMode) {
			// Fire or 5 confirms only on the table picker 45; on name entry 46 it goes to the
			// host's editor, as do all other keys.
			if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
				if (state[18] == 46) {
					canvasHost.handleKeyAction(keyCode, gameAction);
				} else if (state[18] == 45)
					confirmPressed = true;
			} else
				canvasHost.handleKeyAction(keyCode, gameAction);
			return;
		}
		// Fire or 5 confirms on every screen except text input -4 and -5, where the editor gets
		// the key.
		if ((keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) && state[18] != -4
				&& state[18] != -5) {
			confirmPressed = true;
			return;
		} else {
			canvasHost.handleKeyAction(keyCode, gameAction);
			return;
		}
	}

	public final void keyReleased(int key, int action) {
	}

	/**
	 * Mode handed to the host by tick when leaving; init sets it to the main menu.
	 */
	public final void setMode(int mode) {
		state[16] = mode;
	}

	/**
	 * Replacing the field makes any earlier worker drop its reply, because run compares itself
	 * with this field.
	 */
	private void startWorker() {
		worker = new Thread(this);
		worker.start();
	}

	/**
	 * One object entry per table holding only its top row; e.g. one table, one column, top value
	 * 90 gives {"T-0":{"key":"T-0-C-0","order":"d","table":[{"T-0-C-0":[90]}]}}.
	 */
	private String buildJson() {
		StringBuffer stringbuffer = new StringBuffer("{");
		for (int i = 0; i < state[0]; i++) {
			if (i > 0)
				stringbuffer.append(",");
			stringbuffer.append(new StringBuffer().append("\"T-").append(i)
					.append("\":{\"key\":\"T-").append(i)
					.append("-C-0\",\"order\":\"d\",\"table\":[").toString());
			for (int j = 0; j < state[1]; j++) {
				if (j > 0)
					stringbuffer.append(",");
				stringbuffer.append(new StringBuffer().append("{\"T-").append(i)
						.append("-C-").append(j).append("\":[")
						.append(scores[i][0][j]).append("]}").toString());
			}

			stringbuffer.append("]}");
		}

		stringbuffer.append("}");
		return stringbuffer.toString();
	}

	// Sends the queued requests one after another until none is left
	public final void run() {
		HttpConnection httpconnection = null;
		DataInputStream datainputstream = null;
		// Cleared so an error page after a transport failure shows no stale server text.
		strings[10] = null;
		// Progress screen 3 with Cancel; commands are switched off through the registry until the
		// loop ends.
		state[19] = 3;
		commandRegistry.setCommandsEnabled(false);
		// A cancelled thread is no longer the worker and leaves the request, screen and credentials
		// to the user and to a request started since.
		while (state[9] != 0 && worker == Thread.currentThread()) {
			try {
				// One connection per request; a successful reply may set state[9] to the next
				// action, so login runs on into report and fetch in this same thread.
				httpconnection = (HttpConnection) Connector
						.open(new StringBuffer().append(baseUrl)
								.append(actionNames[state[9]]).toString());
				httpconnection.setRequestMethod("POST");
				httpconnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				httpconnection.setRequestProperty("Accept-Language", Texts.get(205));
				// The body is a run of DataOutputStream fields, strings as length-prefixed
				// modified UTF-8, led by three fields common to every action; their order is the
				// request format.
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				DataOutputStream dataoutputstream;
				(dataoutputstream = new DataOutputStream(
						bytearrayoutputstream)).writeUTF(strings[12]);
				dataoutputstream.writeUTF(strings[6]);
				dataoutputstream.writeUTF(midlet.getAppProperty("MIDlet-Version"));
				// The report sends the counter, the per-hole count and sum gathered by
				// submitScore, and the JSON of top rows.
				switch (state[9]) {
				case 1:
				case 5:
					dataoutputstream.writeUTF(strings[1]);
					dataoutputstream.writeUTF(strings[2]);
					dataoutputstream.writeUTF(Texts.get(205));
					dataoutputstream.writeUTF(strings[7]);
					dataoutputstream.writeUTF(strings[5]);
					dataoutputstream.writeUTF(strings[13]);
					break;

				case 2:
					dataoutputstream.writeUTF(strings[1]);
					dataoutputstream.writeUTF(strings[4]);
					dataoutputstream.writeUTF(strings[5]);
					break;

				case 3:
					dataoutputstream.writeUTF(strings[3]);
					dataoutputstream.writeInt(state[6]);
					dataoutputstream.writeInt(state[7]);
					dataoutputstream.writeInt(state[8]);
					dataoutputstream.writeUTF(buildJson());
					break;

				// The fetch asks for tables state[21] to state[22], which loadDefaults sets to all
				// tables, plus the fixed 5 and 1.
				case 4:
					dataoutputstream.writeUTF(strings[3]);
					dataoutputstream.writeInt(5);
					dataoutputstream.writeInt(1);
					dataoutputstream.writeInt(state[21]);
					dataoutputstream.writeInt(state[22]);
					break;
				}
				try {
					dataoutputstream.close();
				} catch (IOException ioexception) {
				}
				// The body is buffered first so its exact length can be set before it is written.
				httpconnection.setRequestProperty("Content-Length",
						new StringBuffer().append("")
						.append(bytearrayoutputstream.toByteArray().length)
								.toString());
				DataOutputStream connectionOut;
				(connectionOut = httpconnection.openDataOutputStream())
						.write(bytearrayoutputstream.toByteArray());
				try {
					bytearrayoutputstream.close();
				} catch (IOException ioexception1) {
				}
				try {
					connectionOut.close();
				} catch (IOException ioexception2) {
				}
				datainputstream = httpconnection.openDataInputStream();
				// Shares the lock with step's screen rebuild. A cancel made while the
				// request was in flight is noticed here and the reply is thrown away.
				synchronized (this) {
					if (worker == Thread.currentThread()) {
						state[12] = datainputstream.readInt();
						// Status 0 is success; any other status is followed by an error text shown
						// on page 7.
						if (state[12] == 0) {
							switch (state[9]) {
							default:
								state[9] = 0;
								break;

							// A new account does not log in: notice 182 names the account, and its
							// OK returns to the online menu.
							case 1:
								saveState();
								retryAllowed = true;
								state[15] = -1;
								state[19] = 8;
								strings[11] = Texts.format(182,
									new String[] { strings[1] });
								state[9] = 0;
								break;

							// After login or validation the returned value is saved and the
							// counter set to 1, then the loop goes on to the report.
							case 2:
							case 5:
							case 6:
								state[6] = 1;
								strings[3] = datainputstream.readUTF();
								saveState();
								state[9] = 3;
								break;

							// After a report the sum and count start over and the counter rises,
							// then the loop fetches the board.
							case 3:
								state[7] = 0;
								state[8] = 0;
								state[6]++;
								saveState();
								state[9] = 4;
								break;

							// Reply after status: message text, four ints, then for each table a
							// true flag, row and column counts, two ints and rows times columns
							// strings, ended by a false flag.
							case 4:
								strings[0] = datainputstream.readUTF();
								state[5] = datainputstream.readInt();
								state[4] = datainputstream.readInt();
								state[2] = datainputstream.readInt();
								state[3] = datainputstream.readInt();
								int index = 0;
								for (remoteEntries = new String[state[0] + 1][6][state[1] + 2]; datainputstream
										.readBoolean(); index++) {
									int rowCount = datainputstream.readInt();
									int colCount = datainputstream.readInt();
									// Counts beyond the arrays end the reply as an error through
									// the catch; with 2 tables and 1 column, up to 3 slots of 6
									// rows and 3 columns pass.
									if (index >= remoteEntries.length
											|| rowCount < 0
											|| rowCount > remoteEntries[index].length
											|| colCount < 0
											|| colCount > remoteEntries[index][0].length)
										throw new IOException();
									remoteStats[index][0] = rowCount;
									remoteStats[index][1] = colCount;
									remoteStats[index][3] = datainputstream.readInt();
									remoteStats[index][2] = datainputstream.readInt();
									for (int row = 0; row < remoteStats[index][0]; row++)
										for (int col = 0; col < remoteStats[index][1]; col++)
											remoteEntries[index][row][col] = datainputstream
													.readUTF();

								}

								// A full fetch switches the list to server data and opens it.
								saveState();
								compactView = false;
								state[19] = -3;
								state[9] = 0;
								break;
							}
						} else {
							strings[10] = datainputstream.readUTF();
							state[19] = 7;
							strings[11] = strings[10];
							state[9] = 0;
						}
					}
				}
			} catch (Exception exception) {
				// A failure after status 100 or 200 was read also wipes the saved login values, so
				// the next visit shows the no-account notice.
				synchronized (this) {
					if (worker == Thread.currentThread() && (state[12] == 100 || state[12] == 200)) {
						strings[3] = "";
						strings[4] = "";
						saveState();
					}
					// For the current worker any failure ends the chain and shows page 7.
					if (worker == Thread.currentThread()) {
						state[19] = 7;
						strings[11] = strings[10];
						state[9] = 0;
					}
				}
			}
			// datainputstream is still null when the failure came before the reply opened; the
			// catch swallows that too.
			try {
				datainputstream.close();
			} catch (Exception exception2) {
			}
			datainputstream = null;
			try {
				httpconnection.close();
			} catch (Exception exception1) {
			}
			httpconnection = null;
		}

		// Once step has built the progress screen rebuildNeeded is false, so screens set inside
		// the loop wait until this line re-arms the rebuild.
		commandRegistry.setCommandsEnabled(true);
		rebuildNeeded = true;
		MenuList.setSelection(0);
		// Only the current worker clears the field, so an abandoned thread cannot drop a newer
		// one.
		if (worker == Thread.currentThread())
			worker = null;
		System.gc();
		return;
	}

	private void loadDefaults() {
		strings[0] = "";
		strings[11] = "";
		strings[3] = "";
		strings[1] = "";
		// Fixed field written first in every request body.
		strings[12] = "70";
		strings[13] = "yes";
		strings[5] = new StringBuffer().append("").append(Globals.gameId)
				.toString();
		strings[6] = new StringBuffer().append("").append(Globals.clientId)
				.toString();
		strings[7] = new StringBuffer()
				.append("")
				.append(System
						.getProperty("microedition-locale"))
				.toString();
		// Column count is row length minus the title element, e.g. a row {title, a, b} gives two
		// value columns.
		labelIds = midlet.getLayout();
			state[0] = labelIds.length;
			state[1] = labelIds[0].length - 1;
			// Six rows per table as in scores; remoteStats gets one more slot for the overall
			// board.
			scores = new int[state[0]][6][state[1]];
			remoteStats = new int[state[0] + 1][4];
			// The fetch covers tables 0 to count-1.
			state[21] = 0;
			state[22] = state[0] - 1;
			// If no saved record can be read, the dereference or read fails inside loadSaved's
			// catch and the defaults stay.
			loadSaved();
	}

	private void buildScreen() {
		// The previous screen's commands are removed first, so the new set replaces rather than
		// joins them.
		if (commands != null) {
			for (int i = 0; i < commands.length; i++)
				commandRegistry.removeCommand(commands[i]);

		}
		commands = null;
		int msgId = 0;
		int width = 0;
		switch (state[19]) {
		// Text entry with prompt id in state[14]: name prompts 178 and 179 prefill the saved name,
		// 201 prefills text 200 plus Globals.defaultInput, others start empty.
		case -4:
			MenuList.showPage(null, Texts.get(state[14]), 0,
								  0, 0, -1, -1, null);
			commands = new Command[] {
				new Command(Texts.get(14), Command.OK, 1),
				new Command(Texts.get(16), Command.BACK, 1) };
			if (state[14] == 178 || state[14] == 179) {
				Globals.setInputText(0, strings[1]);
				canvasHost.setupScreen(3, 0, commands);
			} else if (state[14] == 201) {
				Globals.setInputText(0, new StringBuffer()
								   .append(Texts.get(200))
								   .append(Globals.defaultInput == null ? ""
											 : Globals.defaultInput).toString());
				canvasHost.setupScreen(3, 1, commands);
			} else {
				Globals.setInputText(0, "");
				canvasHost.setupScreen(3, 1, commands);
			}
			state[17] = -1;
			break;

		// Table list; in the full view two items after the tables pick the overall board (index
		// count) and the account summary (index count+1).
		case -3:
			width = !compactView ? state[0] + 2 : state[0];
			commands = (new Command[] {
				new Command(Texts.get(13), Command.OK, 1),
				new Command(Texts.get(16), Command.BACK, 1) });
			MenuList.showList(width, null,
								  Texts.get(167), 0, 0, 0, -1, -1,
								  Globals.listIcon);
			for (int i = 0; i < state[0]; i++)
				MenuList.setItem(i, null,
									  Texts.get(labelIds[i][0]), 0);

			if (!compactView) {
				MenuList.setItem(state[0], null,
									  Texts.get(194), 0);
				MenuList.setItem(state[0] + 1, null,
									  Texts.get(195), 0);
			}
			canvasHost.setupScreen(0, width, commands);
			// Opens on the last viewed table.
			Globals.selectedIndex = state[13];
			state[17] = -1;
			break;

		// Account choice: item 1 leads to the sign-in prompts, item 0 clears the account and
		// starts the new-account prompts.
		case -2:
			commands = (new Command[] {
				new Command(Texts.get(13), Command.OK, 1),
				new Command(Texts.get(16), Command.BACK, 1) });
			MenuList.showList(2, null,
								  Texts.get(167), 0, 0, 0, -1, -1, null);
			MenuList.setItem(0, null,
								  Texts.get(185), 0);
			MenuList.setItem(1, null,
								  Texts.get(186), 0);
			canvasHost.setupScreen(0, 2, commands);
			Globals.selectedIndex = 0;
			state[17] = -1;
			break;

		// Width 4 only with a saved account; with width 3 item 2 is overwritten by the last item,
		// so the items are 168, 170, 171.
		case -1:
			width = !strings[3].equals("") ? 4 : 3;
			commands = (new Command[] {
				new Command(Texts.get(13), Command.OK, 1),
				new Command(Texts.get(16), Command.BACK, 1) });
			MenuList.showList(width, null,
								  Texts.get(167), 0, 0, 0, -1, -1,
								  Globals.listIcon);
			MenuList.setItem(0, null,
								  Texts.get(168), 0);
			MenuList.setItem(1, null,
								  Texts.get(170), 0);
			MenuList.setItem(2, null,
								  new StringBuffer().append(Texts.get(173))
										.append(" (").append(strings[1])
										.append(")").toString(),
										0);
			MenuList.setItem(width - 1, null,
								  Texts.get(171), 0);
			canvasHost.setupScreen(0, width, commands);
			Globals.selectedIndex = 0;
			// Back from the menu goes to screen 2, which queues the leave.
			state[17] = 2;
			break;

		// Screens 1 and 2 only queue a request to leave, and tick carries it out on the
		// next pass.
		case 1:
			state[20] = 1;
			break;

		case 2:
			state[20] = 2;
			break;

		case 3:
			msgId = 174;
			strings[11] = Texts.get(175);
			state[17] = -1;
			commands = (new Command[] { new Command(Texts.get(17), Command.CANCEL, 1) });
			break;

		// Table page: a single table in the local view has nothing to cycle, so only Back;
		// otherwise OK steps to the next table and Back returns to list -3.
		case 4:
			msgId = currentLabelId();
			strings[11] = buildInfoText();
			if (state[0] <= 1 && compactView) {
				commands = (new Command[] { new Command(Texts.get(16), Command.BACK, 1) });
				state[17] = -1;
				break;
			}
			commands = (new Command[] {
				new Command(Texts.get(196), Command.OK, 1),
				new Command(Texts.get(16), Command.BACK, 1) });
			state[17] = -3;
			break;

		// Confirmation for removing the saved account; OK runs case 5 of applyCommandAction.
		case 5:
			msgId = 192;
			state[17] = -1;
			strings[11] = Texts.get(193);
			commands = (new Command[] {
				new Command(Texts.get(14), Command.OK, 1),
				new Command(Texts.get(16), Command.BACK, 1) });
			break;

		case 6:
			msgId = 171;
			strings[11] = Texts.format(172, new String[] {
				Texts.get(0)});
			commands = (new Command[] { new Command(Texts.get(16), Command.BACK, 1) });
			state[17] = -1;
			break;

		// Page 7 shows text 177, then any server error text, separated by a literal backslash-n
		// pair as written in the source.
		case 7:
			msgId = 176;
			if (strings[11] == null)
				strings[11] = "";
			strings[11] = new StringBuffer()
					.append(Texts.get(177)).append("\\n\\n")
					.append(strings[11]).toString();
			state[17] = -1;
			commands = (new Command[] { new Command(Texts.get(16), Command.BACK, 1) });
			break;

		// Notice whose text the caller put in strings[11]; OK moves to the screen held in
		// state[15].
		case 8:
			msgId = 183;
			state[17] = 2;
			if (retryAllowed)
				commands = (new Command[] { new Command(Texts.get(14), Command.OK, 1) });
			else
				commands = (new Command[] {
					new Command(Texts.get(14), Command.OK, 1),
					new Command(Texts.get(16), Command.BACK, 1) });
			break;
		}
		// List screens have negative ids and reset selection; message screens get a page titled by
		// msgId with the prepared text.
		if (state[19] < 0)
			MenuList.setSelection(0);
		else if (state[19] != 2) {
			canvasHost.setupScreen(1, 1, commands);
			MenuList.showPage(null, Texts.get(msgId), 0, 0,
								 0, -1, -1, null);
			MenuList.setText(strings[11]);
		}
		// The text is consumed so it cannot reappear on a later page; state[18] records the screen
		// now shown for the key and command handlers.
		strings[11] = "";
		state[18] = state[19];
		rebuildNeeded = false;
	}

	private void applyCommandAction() {
		int action = Globals.selectedIndex;
		switch (state[18]) {
		// Sign-in takes the name under 178 and the second entry under 180, then sends login; new
		// accounts take the name under 179 and the entry under 201, then send createAccount.
		case -4:
			switch (state[14]) {
			case 178:
				LeaderboardController.strings[1] = Globals
								   .getInputText(0);
				state[19] = -4;
				state[14] = 180;
				break;

			case 179:
				LeaderboardController.strings[1] = Globals
								   .getInputText(0);
				state[19] = -4;
				state[14] = 201;
				break;

			case 180:
				LeaderboardController.strings[4] = Globals
								   .getInputText(0);
				state[9] = 2;
				startWorker();
				break;

			case 201:
				LeaderboardController.strings[2] = Globals
								   .getInputText(0);
				state[9] = 1;
				startWorker();
				break;
			}
			break;

		// Opens the page for the chosen table or extra item.
		case -3:
			state[19] = 4;
			state[13] = action;
			break;

		// Item 0 drops any saved account and counter before asking for the new name.
		case -2:
			if (action == 1) {
				state[19] = 8;
				LeaderboardController.strings[11] = Texts
								   .get(190);
				state[15] = -4;
				state[14] = 178;
				break;
			}
			state[6] = 0;
			LeaderboardController.strings[4] = "";
			LeaderboardController.strings[3] = "";
			LeaderboardController.strings[2] = "";
			saveState();
			state[19] = 8;
			LeaderboardController.strings[11] = Texts
							   .get(202);
			state[15] = -4;
			state[14] = 179;
			break;

		// Item 0 shows local tables, skipping the list when there is one; item 1 reports and
		// fetches, or shows the no-account notice; item 2 is the account item only when an account
		// exists.
		case -1:
			if (action == 0) {
				compactView = true;
				if (state[0] > 1)
					state[19] = -3;
				else
					state[19] = 4;
				break;
			}
			if (action == 1) {
				if (LeaderboardController.strings[3]
								   .equals("")) {
					retryAllowed = false;
					LeaderboardController.strings[11] = Texts
									   .get(184);
					state[19] = 8;
					state[15] = -2;
					break;
				}
				state[9] = 3;
				startWorker();
				break;
			}
			if (action == 2 && !LeaderboardController.strings[3]
							   .equals(""))
				state[19] = 5;
			else
				state[19] = 6;
			break;

		// Next page with wraparound; with 3 tables the local view cycles 0,1,2 and the full view 0
		// to 4.
		case 4:
			state[13]++;
			if (state[13] >= state[0] && compactView || state[13] >= state[0] + 2)
				state[13] = 0;
			state[19] = 4;
			break;

		// Removing the account saves at once and returns to the menu.
		case 5:
			state[6] = 0;
			LeaderboardController.strings[4] = "";
			LeaderboardController.strings[3] = "";
			saveState();
			state[19] = -1;
			break;

		case 8:
			state[19] = state[15];
			break;
		}
		rebuildNeeded = true;
	}

	/**
	 * Title for page 4: the table's title id, or 194 and 195 for the two extra pages, matching the
	 * list items.
	 */
	private int currentLabelId() {
		if (state[13] < state[0])
			return labelIds[state[13]][0];
		if (state[13] == state[0])
			return 194;
		return 195;
	}

	private String buildInfoText() {
		StringBuffer buffer = new StringBuffer("");
		// Local view: the five kept rows, each value formatted by midlet.getText for its table and
		// column.
		if (compactView) {
			for (int index = 0; index < 5; index++) {
				buffer.append(index + 1);
				buffer.append(". ");
				for (int col = 0; col < state[1]; col++) {
					buffer.append(" ");
					buffer.append(midlet.getText(state[13],
							col, scores[state[13]][index][col]));
					buffer.append(" ");
				}
				buffer.append("\\n");
			}
			// Column labels follow only with two or more value columns.
			if (state[1] > 1) {
				buffer.append("\\n");
				buffer.append(Texts.get(197));
				buffer.append("\\n");
				for (int col = 1; col <= state[1];
																			   col++) {
					buffer.append("  ");
					buffer.append(Texts
							.get(labelIds[state[13]][col]));
				}
			}
			// Ends with the per-hole sum still waiting to be reported.
			buffer.append("\\n\\n");
			buffer.append(Texts.get(187));
			buffer.append(": ");
			buffer.append(state[8]);
		} else {
			// Server view of one table: each row as rank, name and values; a value that is not an
			// int is shown as received.
			if (state[13] < state[0]) {
				for (int index = 0; index < remoteStats[state[13]][0];
																							   index++) {
					buffer.append(remoteEntries[state[13]][index][0]);
					buffer.append(". ");
					buffer.append(remoteEntries[state[13]][index][1]);
					buffer.append(": ");
					for (int col = 2; col < remoteStats[state[13]][1];
																													   col++)
						try {
							buffer.append(midlet
									.getText(
											state[13],
											col - 2,
											Integer.parseInt(remoteEntries[state[13]][index][col])));
						} catch (NumberFormatException nfe) {
							buffer.append(remoteEntries[state[13]][index][col]);
						}

					buffer.append("\\n");
				}

				if (state[1] > 1) {
					buffer.append(Texts.get(197));
					buffer.append("\\n");
					for (int col = 1; col <= state[1];
																																   col++) {
						buffer.append("  ");
						buffer.append(Texts.get(labelIds[state[13]][col]));
					}

				}
				buffer.append("\\n\\n");
				buffer.append(Texts
						.format(
								191,
								new String[] {
										new StringBuffer()
												.append("")
												.append(remoteStats[state[13]][2])
												.toString(),
										new StringBuffer()
												.append("")
												.append(remoteStats[state[13]][3])
												.toString() }));
				buffer.append("\\n\\n");
				buffer.append(strings[0]);
			} else if (state[13] == state[0]) {
				for (int index = 0; index < remoteStats[state[13]][0];
																																	   index++) {
					buffer.append(remoteEntries[state[13]][index][0]);
					buffer.append(". ");
					buffer.append(remoteEntries[state[13]][index][1]);
					buffer.append(": ");
					for (int col = 2; col < remoteStats[state[13]][1];
																																																   col++)
						try {
							buffer.append(midlet
									.getText(
											state[13],
											col - 2,
											Integer.parseInt(remoteEntries[state[13]][index][col])));
						} catch (NumberFormatException nfe) {
							buffer.append(remoteEntries[state[13]][index][col]);
						}

					buffer.append("\\n");
				}

				buffer.append("\\n");
				buffer.append(Texts
						.format(
								191,
								new String[] {
										new StringBuffer()
												.append("")
												.append(remoteStats[state[0]][2])
												.toString(),
										new StringBuffer()
												.append("")
												.append(remoteStats[state[0]][3])
												.toString() }));
				buffer.append("\\n\\n");
				buffer.append(strings[0]);
			} else {
				buffer.append(Texts.get(198));
				buffer.append(": ");
				buffer.append(strings[1]);
				buffer.append("\\n\\n");
				buffer.append(Texts.get(0));
				buffer.append(" ");
				buffer.append(Texts.get(188));
				buffer.append(": ");
				buffer.append(state[5]);
				buffer.append("\\n");
				buffer.append(Texts.get(189));
				buffer.append(": ");
				buffer.append(state[4]);
				buffer.append("\\n\\n");
				buffer.append(strings[0]);
			}
		}
		return buffer.toString();
	}

	private void restoreState() {
		labelIds = midlet.getLayout();
		entryNames = new String[labelIds.length][6];
		int cols;
		// A layout without value columns still gets one score column, so every row has a first
		// value to compare.
		if ((cols = labelIds[0].length - 1) == 0)
			cols = 1;
		pendingScore = new int[cols];
		scores = new int[labelIds.length][6][cols];
		try {
			DataInputStream datainputstream;
			// With no saved record, names and scores are reset and written once, so later loads
			// find the full layout.
			if ((datainputstream = Globals.openInput("ml")) != null) {
				datainputstream.close();
				Globals.closeStore();
				loadSaved();
			} else {
				Globals.closeStore();
				strings[1] = "";
				for (int i = 0; i < scores.length; i++) {
					for (int j = 0; j < scores[i].length; j++) {
						entryNames[i][j] = "";
						for (int k = 0;
									k < scores[i][j].length;
									k++) {
							scores[i][j][k] = 0;
						}
					}
				}
				saveState();
			}
		} catch (Exception exception) {
		}
	}

	private void showResult() {
		if (commands != null) {
			for (int i = 0; i < commands.length; i++)
				commandRegistry.removeCommand(commands[i]);

			commands = null;
		}
		// Table picker; with a single table it goes straight to that table's page by recursing
		// with screen 42.
		if (state[19] == 45) {
			if (labelIds.length != 1) {
				int length = labelIds.length;
				MenuList.showList(length, null, Texts.get(220), 0, 0, 0, -1, -1, null);
				for (int i = 0; i < length; i++)
					MenuList.setItem(i, null,
													  Texts.get(labelIds[i][0]), 0);

				state[17] = 2;
				commands = (new Command[] {
					new Command(Texts.get(13), Command.OK, 1),
					new Command(Texts.get(16), Command.BACK, 1) });
				canvasHost.setupScreen(0, length, commands);
			} else {
				state[13] = 0;
				state[19] = 42;
				showResult();
			}
		} else if (state[19] == 46) {
			MenuList.showPage(null, Texts.get(222), 0, 0, 0, -1, -1, null);
			Globals.setInputText(0, strings[1]);
			commands = (new Command[] { new Command(Texts.get(14), Command.OK, 1) });
			canvasHost.setupScreen(3, 0, commands);
		} else if (state[19] == 42) {
			state[17] = 2;
			MenuList.showPage(null, Texts.get(labelIds[state[13]][0]),
								  0, 0, 0, -1, -1, "");
			MenuList.setText(buildRankText());
			commands = (new Command[] { new Command(Texts.get(16), Command.BACK, 1) });
			canvasHost.setupScreen(1, 1, commands);
		} else if (state[19] == 44) {
			state[17] = 2;
			MenuList.showPage(null, Texts.get(labelIds[state[13]][0]),
								  0, 0, 0, -1, -1, "");
			MenuList.setText(buildRankText());
			commands = (new Command[] { new Command(Texts.get(16), Command.BACK, 1) });
			canvasHost.setupScreen(1, 1, commands);
		}
		// Back from a picked table returns to the picker when there are several tables; otherwise
		// it leaves.
		if (state[19] == 42) {
			if (labelIds.length != 1)
				state[17] = 45;
			else
				state[17] = 2;
		}
		// Screens 1 and 2 queue the leave for tick.
		if (state[19] == 2)
			state[20] = 2;
		if (state[19] == 1)
			state[20] = 1;
		state[18] = state[19];
	}

	private void handleResultAction() {
		int action = Globals.selectedIndex;
		switch (state[18]) {
		default:
			break;

		// The picked table opens its ranking page.
		case 45:
			state[13] = action;
			state[19] = 42;
			break;

		// The typed name is kept for next time, and the pending score is inserted under it.
		case 46:
			state[19] = 44;
			strings[1] = Globals.getInputText(0);
			insertScore(pendingScore, strings[1]);
			break;
		}
	}

	private String buildRankText() {
		StringBuffer buffer = new StringBuffer();
		// Rank 3 gives text 215 filled with 3; rank 6 gives text 216 with the fixed 5.
		if (rank <= 5 && showRankNote) {
			buffer.append(new StringBuffer()
							   .append(Texts
									   .format(
											   215,
											   new String[] { new StringBuffer()
													   .append("")
													   .append(rank)
													   .toString() }))
					.append("\\n").toString());
		} else if (showRankNote)
			buffer.append(new StringBuffer()
								   .append(Texts.format(216,
										   new String[] { "5" }))
							.append("\\n").toString());
		// A header of column names, only with two or more value columns.
		if (labelIds[state[13]].length > 2) {
			buffer.append("  ");
			for (int index = 1; index < labelIds[state[13]].length; index++)
				buffer.append(new StringBuffer().append(
												   Texts.get(labelIds[state[13]][index]))
								   .append("  ").toString());
			buffer.append("\\n");
		}
		for (int index = 0; index < 5; index++) {
			buffer.append(new StringBuffer().append(index + 1)
							   .append(".").toString());
			for (int col = 0; col < scores[state[13]][index].length;
																			   col++)
				buffer.append(new StringBuffer().append("  ")
								   .append(midlet.getText(state[13], col,
												   scores[state[13]][index][col]))
								   .toString());

			// No line break after the fifth row.
			if (index < 4)
				buffer.append("\\n");
		}
		showRankNote = false;
		return buffer.toString();
	}

	private void insertScore(int[] source, String name) {
		// The copy keeps the stored row separate from pendingScore, which submitScore overwrites
		// on each call.
		int[] insert = new int[source.length];
		for (int i = 0; i < source.length; i++)
			insert[i] = source[i];
		int place = 0;
		// Walks up from row 4; each row the score beats moves down by reference, the old row 5 is
		// dropped and rank falls by one. The score lands below the first row it does not beat, or
		// at row 0. Rows 50,40,30,20,10 with 35 move 10, 20, 30 down, rank becomes 3 and 35 goes
		// to row 2.
		for (int index = 4; index >= 0; index--) {
			if (source[0] > scores[state[13]][index][0] && place == 0) {
				scores[state[13]][index + 1] = scores[state[13]][index];
				entryNames[state[13]][index + 1] = entryNames[state[13]][index];
				rank--;
				if (index == 0) {
					scores[state[13]][index] = insert;
					entryNames[state[13]][index] = name;
					place = 1;
				}
			}
			if (source[0] <= scores[state[13]][index][0] && place == 0) {
				scores[state[13]][index + 1] = insert;
				entryNames[state[13]][index + 1] = name;
				place = 1;
			}
		}

		saveState();
	}

	private void loadSaved() {
		try {
			// Field order must match saveState exactly, as the stream has no markers. Local mode
			// reads five named rows per table; online mode reads the counters, name and account
			// value, then all six rows.
			DataInputStream datainputstream = Globals.openInput("ml");
			if (localMode) {
				strings[1] = datainputstream.readUTF();
				for (int table = 0; table < labelIds.length; table++) {
					for (int row = 0; row < 5; row++) {
						entryNames[table][row] = datainputstream.readUTF();
						for (int col = 0; col < scores[table][row].length;
																					   col++) {
							scores[table][row][col] = datainputstream.readInt();
						}

					}

				}

			} else {
				state[6] = datainputstream.readInt();
				state[7] = datainputstream.readInt();
				state[8] = datainputstream.readInt();
				strings[1] = datainputstream.readUTF();
				strings[3] = datainputstream.readUTF();
				for (int table = 0; table < state[0]; table++)
					for (int row = 0; row < scores[0].length;
																				   row++)
						for (int col = 0; col < state[1];
																					   col++)
							scores[table][row][col] = datainputstream
									.readInt();

			}
			datainputstream.close();
			Globals.closeStore();
		} catch (Exception exception) {
		}
	}

	private void saveState() {
		try {
			// Rewrites the whole record in the order loadSaved reads; any failure is ignored and
			// callers are not told.
			DataOutputStream dataoutputstream = Globals.openOutput("ml");
			if (localMode) {
				dataoutputstream.writeUTF(strings[1]);
				for (int table = 0; table < labelIds.length; table++) {
					for (int row = 0; row < 5; row++) {
						dataoutputstream.writeUTF(entryNames[table][row]);
						for (int col = 0; col < scores[table][row].length;
																				 col++)
							dataoutputstream.writeInt(scores[table][row][col]);

					}

				}

			} else {
				dataoutputstream.writeInt(state[6]);
				dataoutputstream.writeInt(state[7]);
				dataoutputstream.writeInt(state[8]);
				dataoutputstream.writeUTF(strings[1]);
				dataoutputstream.writeUTF(strings[3]);
				for (int table = 0; table < state[0]; table++)
					for (int row = 0; row < scores[0].length;
																				 row++)
						for (int col = 0; col < state[1];
																				 col++)
							dataoutputstream.writeInt(scores[table][row][col]);

			}
			dataoutputstream.close();
			Globals.closeStore();
		} catch (Exception exception) {
		}
	}
}
