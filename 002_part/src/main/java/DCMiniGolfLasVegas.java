/*
 * Runs a mini-golf game as a state machine keyed by screenState. processInput covers the splash
 * states 0 to 2 and the one-time setup. step advances every other screen once per frame, and draw
 * paints whatever the current state shows. enterScreen is the single switch point: it builds each
 * screen's dialog text or menu, sets the soft-key commands and picks the music. Key and command
 * callbacks OR bits into the static inputFlags, which each screen handler reads and then clears.
 * The shared int slots in gameVars hold mode, course, hole, player count, music, dialog box,
 * ranking scroll and save flags; match progress is persisted in record "z" and unlocked courses in
 * record "x".
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DCMiniGolfLasVegas extends GameMIDlet implements GameCallbacks {
	/**
	 * Returned as the same array instance by getLayout, so a caller that writes into it changes it
	 * for every later caller.
	 */
	private static final int[][] layoutTable = { { 46, 9 }, { 47, 9 }, { 48, 9 } };
	/**
	 * Milliseconds since lastTickTime, refreshed by processInput, step and update; it drives every
	 * animation phase, such as the blinker toggling on bit 256 and header labels cycling every
	 * 1024 ms.
	 */
	private int elapsedTime;
	/**
	 * Deferred action code that tick runs once and then resets to 0: 1 shows menu 2, 3 switches
	 * leaderboard mode, and 4 shows the online menu.
	 */
	private int nextAction;
	/**
	 * Created lazily by updateCommands with eight slots; commandPressed maps slots 1, 2, 4 and 7
	 * to the confirm bit and slots 0, 3 and 5 to the back bit.
	 */
	private static Command[] commands;
	/**
	 * Tile 9, attached to the in-play command so the pause soft key shows an icon.
	 */
	private Image pauseIcon;
	/**
	 * Clock origin for elapsedTime; it is reset at the splash transitions, so elapsed values
	 * restart near zero there.
	 */
	private long lastTickTime;
	/**
	 * Text of the last exception caught by step or draw, painted by state 666.
	 */
	private String errorText;
	// Input flags
	private static int inputFlags;
	/**
	 * Eight colours, filled by loadResources, indexed by a triangle wave in paintMenuPanel so the
	 * header bands pulse.
	 */
	private int[] skyColors;
	/**
	 * Tile 3, drawn through a clip one third of its height: the top third serves as the up arrow,
	 * and the second third as the down arrow.
	 */
	private Image arrowImage;
	// Avatar of each player
	private int[] playerAvatars;
	/**
	 * Shared game slots: 4 current track, 5 fixed-step clock, 6 mode (0 match, 1 single hole), 7
	 * course, 8 hole, 9 human players, 12 leaderboard flag, 15..18 dialog box, 19..21 ranking
	 * scroll, 22 game-in-progress flag, 23 saved screen, 24 load percent, 25 key history, 26
	 * unlock-all flag.
	 */
	public static int[] gameVars;
	/**
	 * Score of each of the four players on the current hole; slots at or above gameVars[9] are
	 * filled by rollHoleScores.
	 */
	private int[] holeScores;
	/**
	 * Running match total per player; resetHoleState zeroes it for a new match.
	 */
	private int[] totalScores;
	/**
	 * Player indices ordered by descending totalScores, re-sorted after every hole, so
	 * rankOrder[0] is the leader.
	 */
	private int[] rankOrder;
	/**
	 * Static so that setProgress, which is static, can abort a load when a pause arrives mid-way.
	 */
	private static boolean pauseRequested;

	// Holds the current screen
	private static int screenState;
	/**
	 * Seed of a linear congruential generator stepped as (seed + 1) * -1644122275 with int
	 * overflow; callers read its higher bits through unsigned shifts.
	 */
	private static int randomSeed = 1231312;

	/**
	 * Created on the first frame of state 1 and kept for the life of the app; saveGame and
	 * loadGame also persist its panel.
	 */
	private static CourseData board;
	/**
	 * Marks the avatars already chosen during avatar selection (state 9), so each avatar goes to
	 * at most one human.
	 */
	private boolean[] avatarTaken;
	/**
	 * Index of the player whose hole is being played; on the final screens it is reused as the
	 * winner's index.
	 */
	private int currentPlayer;
	/**
	 * Packs GameSettings.getState() into the high 16 bits and MenuList.mode into the low bits, so
	 * renderOverlay can spot a change with one comparison.
	 */
	private static int lastMenuState;
	/**
	 * Header lines that paintMenuPanel cycles through, one per 1024 ms.
	 */
	private String textLines[];
	/**
	 * Wrap width for header text, computed in loadResources from the screen width less both corner
	 * tiles.
	 */
	private int textWidth;
	/**
	 * Eight course unlock flags persisted as bytes in record "x"; only course 0 starts unlocked
	 * and the course menu reads the first three.
	 */
	private boolean[] unlockedLevels;

	/**
	 * Index of the first list row that paintList shows.
	 */
	int scrollOffset;

	/**
	 * Thirteen background frames cut from tile 14; paintTiles picks frame2 * 3 + frame, giving
	 * indices 0..12.
	 */
	private Image[] tileFrames;
	private String[] menuLabels;
	/**
	 * Columns of background tiles: screen width in tiles plus four spare, so a scrolled grid still
	 * covers the edges.
	 */
	private int tileCols;
	private int tileRows;
	/**
	 * Milliseconds into the current background pattern, kept in 0..35000 by update.
	 */
	private int animTime;
	/**
	 * Background pattern index from 0 to 11, advanced by update every 35 seconds.
	 */
	private int animMode;
	private static Font smallFont;
	private static Font mainFont;
	private static Font boldFont;

	/**
	 * Sets the defaults that a save load may overwrite: avatars 0 to 3 in seat order, identity
	 * ranking, and only the first course unlocked.
	 */
	public DCMiniGolfLasVegas() {
		errorText = "";
		playerAvatars = new int[] { 0, 1, 2, 3 };
		holeScores = new int[4];
		totalScores = new int[4];
		rankOrder = new int[] { 0, 1, 2, 3 };
		avatarTaken = new boolean[4];
		unlockedLevels = new boolean[] { true, false, false, false, false, false, false, false };
		nextAction = 0;
		scrollOffset = 0;
		lastTickTime = System.currentTimeMillis();
	}

	/**
	 * Starts the track that matches the current screen.
	 */
	protected final void initialize() {
		selectMusic();
	}

	/**
	 * Only records the request; handlePauseRequest acts on it at the start of the next step.
	 */
	protected final void onPause() {
		pauseRequested = true;
	}

	/**
	 * Writes the game-in-progress flag and, when it is 1, the full match, course and panel state
	 * to record "z".
	 */
	private final void saveGame() {
		// While the unlock-all flag is set, nothing is ever written, so progress made in that mode
		// leaves the stored save untouched.
		if (gameVars[26] == 1) {
			return;
		}
		try {
			// The save layout is a flag int first, then the full game block only when the flag is
			// 1; loadGame reads the fields back in exactly this order, so any change here must be
			// mirrored there.
			DataOutputStream out;
			(out = GameSettings.openOutput("z")).writeInt(gameVars[22]);
			if (gameVars[22] == 1) {
				out.writeInt(gameVars[12]);
				// screenState is written where loadGame reads into gameVars[23]; on resume, state
				// 32 re-enters that screen only if it lies in 12..26.
				out.writeInt(screenState);
				out.writeInt(gameVars[6]);
				out.writeInt(gameVars[7]);
				out.writeInt(gameVars[8]);
				out.writeInt(gameVars[9]);
				for (int j = 0; j < 4; j++) {
					out.writeInt(playerAvatars[j]);
					out.writeInt(holeScores[j]);
					out.writeInt(totalScores[j]);
					out.writeInt(rankOrder[j]);
				}
				out.writeInt(currentPlayer);
				out.writeInt(CourseData.courseIndex);
				// All 40 course parameters are stored in order; loadGame reads back the same
				// count.
				for (int j = 0; j < 40; j++) {
					out.writeInt(CourseData.params[j]);
				}
				out.writeInt(CourseData.currentHole);
				out.writeInt(CourseData.strokePhase);
				// Two bytes per hole row are stored with no length prefix, so loading relies on
				// holeData having the same row count when it is read back.
				if (CourseData.holeData != null) {
					for (int j = 0; j < CourseData.holeData.length; j += 1) {
						out.write(CourseData.holeData[j][0]);
						out.write(CourseData.holeData[j][5]);
					}
				}
				// The panel writes its own fields last; board.panel.load must read them in the
				// same order.
				board.panel.save(out);
			}
			// Any exception is swallowed, so a failed write leaves the game running with a partial
			// or old record.
			GameSettings.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads record "z" in the order saveGame wrote it; any exception stops reading and keeps
	 * whatever fields were already assigned.
	 */
	private final void loadGame() {
		try {
			DataInputStream dataIn = GameSettings.openInput("z");
			gameVars[22] = dataIn.readInt();
			if (gameVars[22] == 1) {
				gameVars[12] = dataIn.readInt();
				// The saved screen goes into gameVars[23] rather than screenState, so loading
				// never changes screens by itself; state 32 decides whether to re-enter it.
				gameVars[23] = dataIn.readInt();
				gameVars[6] = dataIn.readInt();
				gameVars[7] = dataIn.readInt();
				gameVars[8] = dataIn.readInt();
				gameVars[9] = dataIn.readInt();
				for (int j = 0; j < 4; j++) {
					playerAvatars[j] = dataIn.readInt();
					holeScores[j] = dataIn.readInt();
					totalScores[j] = dataIn.readInt();
					rankOrder[j] = dataIn.readInt();
				}
				currentPlayer = dataIn.readInt();
				CourseData.courseIndex = dataIn.readInt();
				for (int j = 0; j < 40; j++) {
					// Values go into the array returned by getParams(), while saveGame reads
					// CourseData.params directly.
					CourseData.getParams()[j] = dataIn.readInt();
				}
				CourseData.currentHole = dataIn.readInt();
				CourseData.strokePhase = dataIn.readInt();
				if (CourseData.holeData != null) {
					for (int j = 0; j < CourseData.holeData.length; j += 1) {
						CourseData.holeData[j][0] = (byte) dataIn.read();
						CourseData.holeData[j][5] = (byte) dataIn.read();
					}
				}
				board.panel.load(dataIn);
			}
			GameSettings.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Only the in-play states 14, 21 and 24 mark a game as in progress and save it; every other
	 * state returns and leaves record "z" as it is.
	 */
	protected final void releaseResources() {
		switch (screenState) {
		default:
			return;
		case 21:
		case 24:
		case 14:
			break;
		}
		gameVars[22] = 1;
		saveGame();
	}

	/**
	 * Tile 8 is loaded before the fonts because the splash screen draws it. With MIDP constants,
	 * mainFont is proportional, plain and medium, and boldFont is proportional, bold and small.
	 */
	protected final void onStart() {
		CourseData.getTile(8);
		smallFont = Font.getFont(32, 0, 0);
		mainFont = smallFont;
		boldFont = Font.getFont(32, 1, 16);
	}

	/**
	 * Drives the start-up sequence 0, then 1, then 2, then menu 39; it returns false only on the
	 * frame that leaves state 2.
	 */
	protected final boolean processInput(int delta, int total) {
		// Calculate time delta
		elapsedTime = (int) (System.currentTimeMillis() - lastTickTime);

		switch (screenState) {
		default:
			break;
		case 2:
			// 16777216 is the confirm bit set by commandPressed; the screen also advances by itself
			// after five seconds.
			if (elapsedTime > 5000 || (inputFlags & 16777216) != 0) {
				enterScreen(39);
				inputFlags = 0;
				return false;
			}
			break;
		case 0:
			// State 0 only restarts the clock, so the two-second wait in state 1 begins on the
			// next frame.
			screenState = 1;
			lastTickTime = System.currentTimeMillis();
			break;
		case 1:
			// The null check makes the one-time setup run on the first frame of state 1 only.
			if (board == null) {
				board = new CourseData(0, 0,
						screenWidth, screenHeight);
				CourseData.setup();

				// Initialize game vars.
				gameVars = new int[27];
				// loadGame runs after gameVars is allocated but needs board already built, since
				// it loads into board.panel.
				loadGame();

				pauseIcon = CourseData.getTile(9);

				// loadResources runs after loadGame and before the unlock record is read, because
				// the unlock flags and tiles are independent of the save.
				loadResources();
				selectMusic();

				// Load unlocked levels
				try {
					DataInputStream dataIn;
					dataIn = GameSettings.openInput("x");
					// A byte equal to 1 unlocks the course and any other value locks it; if the
					// record cannot be read, the constructor defaults remain.
					for (int i = 0; i < 8; i++) {
						unlockedLevels[i] = dataIn.readByte() == 1;
					}
					GameSettings.close();
				} catch (Exception e) {
				}

				CourseData.setup();

				inputFlags = 0;
			}

			// Any key leaves the splash after the setup frame, and the screen otherwise advances
			// after two seconds.
			if (elapsedTime > 2000 || inputFlags != 0) {
				enterScreen(2);
				lastTickTime = System.currentTimeMillis();
			}
			break;

		}
		return true;
	}

	/**
	 * States 0 and 1 show the white splash; every other state reaching here gets the animated
	 * skyline.
	 */
	protected final void renderGame(Graphics g) {
		switch (screenState) {
		default:
			paintSkyline(g);
			break;
		case 0:
		case 1:
			// Draw splash screen
			g.setColor(0xFEFEFE);
			g.fillRect(0, 0, screenWidth,
					screenHeight);
			// Anchor 3 is HCENTER | VCENTER, which centres the splash image on the screen.
			g.drawImage(CourseData.getTile(8), screenWidth >> 1,
					screenHeight >> 1, 3);

			g.setColor(0x010101);
			// Set the font
			g.setFont(mainFont);
			// Draw the text.
			g.drawString(Strings.getString(110), screenWidth >> 1,
					screenHeight - (mainFont.getHeight() * 3) / 2, 17);
			break;
		}
	}

	public final int[][] getLayout() {
		return layoutTable;
	}

	/**
	 * Ignores table and column and returns the decimal text of value; for example, 42 gives "42".
	 */
	public final String getText(int table, int column, int value) {
		return new StringBuffer().append("").append(value).toString();
	}

	protected final void updateState() {
		// Music is reselected only when the sound option actually changes; gameVars[4] = -1 forces
		// selectMusic to restart or stop the track.
		boolean wasEnabled = soundPlayer.enabled; 
		
		// Option 3 set to 0 means sound on; any other value turns it off.
		soundPlayer.setEnabled(GameSettings.getOption(3) == 0);

		if (soundPlayer.enabled != wasEnabled) {
			gameVars[4] = -1;
			selectMusic();
		}
	}

	/**
	 * When leaving state 38, the next action is 4 if online on course 2 and 1 otherwise; from any
	 * other state the main menu 5 opens directly.
	 */
	public final void onEnter() {
		if (screenState == 38) {
			if (GameSettings.online) {
				if (gameVars[7] == 2) {
					enterScreen(39);

					nextAction = 4;
					return;
				}
				enterScreen(39);

				nextAction = 1;
				return;
			}

			enterScreen(39);
			nextAction = 1;
			return;
		}
		enterScreen(5);

		nextAction = 0;
	}

	/**
	 * Each enterScreen(39) paired with a nextAction code fires exactly once here, because
	 * nextAction is cleared afterwards.
	 */
	public final void tick() {
		switch (nextAction) {
		case 3:
			if (GameSettings.leaderboardEnabled) {
				leaderboard.setMode(GameSettings.getState());

				GameSettings.setMode(2);

				soundPlayer.reset();

				// Forgetting the current track makes the next selectMusic call start one again
				// after the reset.
				gameVars[4] = -1;
			}

			break;
		case 4:
			if (GameSettings.online) {
				// Online menu 1 is opened with range 1 to 6 set first.
				canvasHost.setRange(1, 6);

				canvasHost.showMenu(1);

				soundPlayer.reset();

				gameVars[4] = -1;
			}

			break;
		case 1:
			canvasHost.showMenu(2);
			break;
		case 0:
		case 2:
		default:
			break;
		}
		nextAction = 0;
	}

	/**
	 * Advances to the next human player; after the last one it simulates the computer seats, adds
	 * every hole score to the totals and re-ranks.
	 */
	private final void rollHoleScores() {
		currentPlayer++;
		// gameVars[9] is the count of human players, so seats gameVars[9]..3 are the simulated
		// ones.
		if (currentPlayer >= gameVars[9]) {
			currentPlayer = 0;

			for (int j = gameVars[9]; j < 4; j++) {
				// (randomSeed >>> 3) % 3 adds 0, 1 or 2 to params[22]; for example, with
				// params[22] = 3 the index k is 3, 4 or 5, so strokePoints[2], [3] or [4] is
				// chosen.
				randomSeed = ((randomSeed + 1) * -1644122275);
				// The index is params[22] plus 0..2, clamped to 1..9, so strokePoints must have at
				// least nine entries. With params[22] = 8 the sum may be 10 and is cut to 9.
				int k = Math.max(
						1,
						Math.min(9,
								(CourseData.params[22] + ((randomSeed >>> 3) % 3))));
				holeScores[j] = CourseData.strokePoints[k - 1];

				randomSeed = ((randomSeed + 1) * -1644122275);
				// Adds a bonus of 50 times a value from 0 to params[39]; with params[39] = 2 the
				// bonus is 0, 50 or 100.
				holeScores[j] += 50
						* ((randomSeed >>> 3) % (CourseData.params[39] + 1));
			}

			// Human hole scores were already set from params[30] when the result screen opened, so
			// all four seats are added in one place.
			totalScores[0] += holeScores[0];
			totalScores[1] += holeScores[1];
			totalScores[2] += holeScores[2];
			totalScores[3] += holeScores[3];

			// Each pass leaves the smallest remaining total at slot j, so rankOrder ends in
			// descending order of totalScores; for totals {40, 90, 60, 90} it becomes 1, 3, 2, 0,
			// and equal totals are never swapped with each other.
			for (int j = 3; j >= 0; j--) {
				for (int k = j - 1; k >= 0; k--) {
					if (totalScores[rankOrder[j]] > totalScores[rankOrder[k]]) {
						int m = rankOrder[j];
						rankOrder[j] = rankOrder[k];
						rankOrder[k] = m;
					}
				}
			}

			// Ranking screen 16; its handler moves on to the next hole.
			enterScreen(16);
		} else {
			// State 31 loads the same hole for the next human player.
			enterScreen(31);
		}
	}

	/**
	 * Body of loading state 31: it loads the hole and then picks the intro screen for mode and
	 * player count.
	 */
	private final void advanceHole() {
		setProgress(0);

		// On failure tryStartHole has already switched to menu 39, so only the input is cleared
		// here.
		if (!tryStartHole()) {
			inputFlags = 0;

			return;
		}
		// Hole index 9 is the extra hole beyond the regular 0..8; it sets course parameter 9 to 3
		// before play.
		if (gameVars[8] == 9)
			CourseData.params[9] = 3;

		// Single-hole mode shows 25; the extra hole shows 19 before 20 when several humans play,
		// otherwise 20 alone; a regular hole shows 12 before 13 for several humans, otherwise 13
		// alone.
		if (gameVars[6] == 1) {
			enterScreen(25);
		} else if (gameVars[8] == 9) {
			if (gameVars[9] <= 1) {
				enterScreen(20);
			} else {
				enterScreen(19);
			}
		} else if (gameVars[9] <= 1) {
			enterScreen(13);
		} else {
			enterScreen(12);
		}
		inputFlags = 0;

		// One 60 ms board tick with no input runs right after the screen switch.
		board.tick(inputFlags, 60);
	}

	private final void handlePauseRequest() {
		// pauseRequested is set by onPause and by the back command during play; in-play screens
		// save and switch to the pause menu (27 for a match, 28 for a single hole) instead of
		// resuming directly.
		if (pauseRequested) {
			// Sound is reset before the switch so the pause or resumed screen starts a fresh track
			// through enterScreen or selectMusic.
			soundPlayer.reset();
			switch (screenState) {
			default:
				selectMusic();
				break;
			case 21:
			case 14:
				gameVars[22] = 1;
				saveGame();

				enterScreen(27);
				break;
			case 24:
				gameVars[22] = 1;
				saveGame();

				enterScreen(28);
				break;
			}

			pauseRequested = false;
		}
	}

	/**
	 * Final-screen handler: on confirm it offers the leaderboard screen 41 when gameVars[12] marks
	 * an accepted score, and otherwise returns to menu 39 with the online or standard follow-up
	 * action.
	 */
	private final void handleWinnerScreen(int frameTime) {
		update(frameTime, 0);
		if ((inputFlags & 16777216) != 0
				|| (inputFlags & 1024) != 0) {
			if (GameSettings.leaderboardEnabled) {
				if (gameVars[12] == 1) {
					enterScreen(41);
				} else if (GameSettings.online) {
					if (gameVars[7] == 2) {
						enterScreen(39);

						nextAction = 4;
					} else {
						enterScreen(39);

						nextAction = 1;
					}
				} else {
					enterScreen(39);

					nextAction = 1;
				}
			} else if (GameSettings.online) {
				if (gameVars[7] == 2) {
					enterScreen(39);

					nextAction = 4;
				} else {
					enterScreen(39);

					nextAction = 1;
				}
			} else {
				enterScreen(39);

				nextAction = 1;
			}
		}

		inputFlags = 0;
	}

	/**
	 * After a hole's ranking, a confirm advances gameVars[8]; passing hole 8 ends the match at
	 * screen 17, and otherwise state 31 loads the next hole.
	 */
	private final void handleRankingScreen(int frameTime) {
		update(frameTime, 0);
		if ((inputFlags & 16777216) != 0
				|| (inputFlags & 1024) != 0) {
			inputFlags = 0;

			gameVars[8]++;

			currentPlayer = 0;
			// A new array is assigned, so the simulated seats start the next hole at zero.
			holeScores = new int[4];

			if (gameVars[8] > 8) {
				enterScreen(17);
			} else {
				enterScreen(31);
			}
		}

		// Up and down scroll the ranking by one row; a confirm in the same frame has already
		// cleared inputFlags, so it never scrolls.
		if ((inputFlags & 0x10) != 0) {
			if (gameVars[19] > 0) {
				gameVars[19]--;
			}
		}
		if ((inputFlags & 0x20) != 0) {
			// The top row stays in 0..4 - gameVars[20]; for example, with two visible rows it
			// ranges from 0 to 2.
			if (gameVars[19] < 4 - gameVars[20]) {
				gameVars[19]++;
			}
		}
		inputFlags = 0;
	}

	/**
	 * Per-frame dispatcher for every state past the splash; any exception switches to the error
	 * screen 666 instead of propagating.
	 */
	public final void step(int loopDelta, int total) {
		try {
			int now = (int) (System.currentTimeMillis() - lastTickTime) ;

			// The step is capped at 100 ms so a long stall does not push menu animation forward in
			// one jump; now - elapsedTime can be negative only if the clock runs backward.
			int delta = Math.min(100, now - elapsedTime);
			elapsedTime = now;

			// Runs before the state switch so a pause taken during the last frame is handled
			// before this frame's logic.
			handlePauseRequest();

			switch (screenState) {
			default:
				update(delta, 0);
				break;

			case 5: {
				update(delta, 0);
				if ((inputFlags & 16777216) != 0
						|| (inputFlags & 1024) != 0) {
					// Without a saved game the first menu item is absent, so the selection is
					// shifted by one and the same cases serve both layouts: item 0 then runs case
					// 1.
					switch (MenuList.selected + (gameVars[22] == 0 ? 1 : 0)) {
					case 0:
						enterScreen(32);
						break;
					case 1:
						gameVars[6] = 0;

						enterScreen(6);
						break;
					case 2:
						gameVars[6] = 1;

						enterScreen(10);
						break;
					}
				}
				if ((inputFlags & 33554432) != 0) {
					enterScreen(39);

					nextAction = 1;

				}
				canvasHost.handleInput(0, 0);
				inputFlags = 0;

				break;
			}
			case 6:
			case 10: {
				update(delta, 0);
				// A confirm on a locked course is ignored, because unlockedLevels gates it.
				if (((inputFlags & 16777216) != 0 || (inputFlags & 1024) != 0)
						&& (unlockedLevels[MenuList.selected])) {
					gameVars[7] = MenuList.selected;
					if (gameVars[6] == 0) {
						enterScreen(8);
					} else {
						enterScreen(11);
					}
				}

				if ((inputFlags & 33554432) != 0) {
					enterScreen(5);

				}
				this.canvasHost.handleInput(0, 0);
				inputFlags = 0;

				break;
			}
			case 8: {
				update(delta, 0);
				if ((inputFlags & 16777216) != 0
						|| (inputFlags & 1024) != 0) {
					// Menu rows 0..3 become a human player count of 1..4.
					gameVars[9] = (MenuList.selected + 1);

					currentPlayer = 0;
					avatarTaken = new boolean[4];

					enterScreen(49);
				}
				if ((inputFlags & 33554432) != 0) {
					enterScreen(6);
				}
				this.canvasHost.handleInput(0, 0);
				inputFlags = 0;

				break;
			}
			case 9: {
				update(delta, 0);
				// A confirm on an avatar that is already taken does nothing.
				if (((inputFlags & 16777216) != 0 || (inputFlags & 1024) != 0)
						&& (!avatarTaken[MenuList.selected])) {
					avatarTaken[MenuList.selected] = true;

					playerAvatars[currentPlayer] = MenuList.selected;
					currentPlayer++;
					if (currentPlayer < gameVars[9]) {
						// Rebuilding the list updates its title to the next player's number and
						// greys the taken avatars.
						buildMenuItems();
					}

					else {
						// Fill the remaining slots with the unpicked players
						int j = 0;
						// Fills the remaining seats with the free avatars in rising order; k--
						// repeats the seat when j is taken. For example, if humans chose 2 and 0,
						// seats 2 and 3 get 1 and 3.
						for (int k = currentPlayer; k < 4; k++) {
							if (!avatarTaken[j]) {
								playerAvatars[k] = j;
							} else {
								k--;
							}
							j = (j + 1) % 4;
						}

						// Saving flag 0 here records that no resumable match exists until the
						// first turn announcement sets the flag again.
						gameVars[22] = 0;

						saveGame();
						resetHoleState();
						enterScreen(31);
					}

				}

				if ((inputFlags & 33554432) != 0) {
					enterScreen(8);
				}
				canvasHost.handleInput(0, 0);
				inputFlags = 0;

				break;
			}
			case 11: {
				update(delta, 0);
				if ((inputFlags & 16777216) != 0
						|| (inputFlags & 1024) != 0) {
					// Hole index 0..8 from the hole menu; single-hole mode plays it with one seat.
					gameVars[8] = MenuList.selected;

					currentPlayer = 0;
					randomSeed = ((randomSeed + 1) * -1644122275);
					// The >> 1 shift and Math.abs keep the value non-negative, so the random
					// avatar lies in 0..3.
					playerAvatars[0] = (Math.abs(randomSeed >> 1) % 4);

					gameVars[22] = 0;

					saveGame();
					enterScreen(31);
				}
				if ((inputFlags & 33554432) != 0) {
					enterScreen(10);
				}

				canvasHost.handleInput(0, 0);
				inputFlags = 0;

				break;
			}
			case 12: {
				update(delta, 0);
				// Because of operator precedence this reads (text end shown and key 5) or a
				// command confirm; a command confirm advances even when the text's end is not
				// shown.
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					enterScreen(13);
				}
				inputFlags = 0;

				break;
			}
			case 13: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					enterScreen(14);
				}
				inputFlags = 0;

				break;
			}
			case 25: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					enterScreen(24);
				}
				inputFlags = 0;

				break;
			}
			case 21:
			case 24:
			case 14: {
				// Limit fetch delta.
				if (gameVars[5] < elapsedTime - 600) {
					gameVars[5] = elapsedTime - 600;
				}
				if (gameVars[5] > elapsedTime + 60) {
					gameVars[5] = elapsedTime + 60;
				}

				// Loop while time hasn't caught up with game.
				while (gameVars[5] < elapsedTime) {
					// Increment fetch counter.
					gameVars[5] += 60;

					// Fetch input & tick the course.
					int r = board.tick(inputFlags, 60);

					if (r != 11) {
						// Bit 0x800 (key 0) is cleared after each tick, so one press acts on one
						// tick only, while other held bits persist.
						inputFlags &= ~(1 << 11);
					} else {
						// Hole finished.
						inputFlags = 0;

						if (GameSettings.leaderboardEnabled) {
							if (gameVars[26] == 0) {
								// The submitted value is 25 - (params[23] & 0xF) + params[22] * 5;
								// for example, params[23] = 2 and params[22] = 3 give 38.
								leaderboard.submitScore(
										-1,
										new int[] { 25
												- (CourseData.params[23] & 0xF)
												+ (CourseData.params[22] * 5) },

										null);
							}
						}
						// A match hole shows result 15, the extra hole 21 records the score and
						// totals before screen 22, and single-hole state 24 shows 26.
						if (screenState == 14) {
							enterScreen(15);
						} else if (screenState == 21) {
							holeScores[currentPlayer] = CourseData.params[30];

							totalScores[currentPlayer] += holeScores[currentPlayer];

							gameVars[12] = 0;
							if (gameVars[26] == 0
									&& leaderboard.submitScore(
											gameVars[7],
											new int[] { totalScores[currentPlayer] },
											null) == 1) {
								// gameVars[12] = 1 when the total is accepted with result 1;
								// screen 22 then adds a line of text and the winner screen offers
								// the leaderboard.
								gameVars[12] = 1;
							}
							enterScreen(22);
						} else {
							enterScreen(26);
						}
						break;
					}
				}
				// Back during play does not switch immediately; handlePauseRequest acts on it at the
				// start of the next frame.
				if ((inputFlags & 33554432) != 0) {
					pauseRequested = true;
				}
				break;
			}
			case 16: {
				handleRankingScreen(delta);
				break;
			}
			case 15: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					rollHoleScores();
				}
				inputFlags = 0;

				break;
			}
			case 17: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					// The match ends without the extra hole when the top two totals tie or a
					// computer seat leads; otherwise the leading human plays hole 9.
					if ((totalScores[rankOrder[0]] == totalScores[rankOrder[1]])
							|| (rankOrder[0] >= gameVars[9])) {
						gameVars[22] = 0;

						saveGame();
						enterScreen(39);

						nextAction = 1;
					} else {
						currentPlayer = rankOrder[0];

						enterScreen(18);
					}
				}
				inputFlags = 0;

				break;
			}
			case 18: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					// Hole index 9 loads entry 10 * course + 9 in tryStartHole.
					gameVars[8] = 9;

					enterScreen(31);
				}
				inputFlags = 0;
				break;
			}
			case 20: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					enterScreen(21);
				}
				inputFlags = 0;

				break;
			}
			case 19: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					enterScreen(20);
				}
				inputFlags = 0;

				break;
			}
			case 22: {
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					gameVars[22] = 0;

					saveGame();
					enterScreen(23);
				}
				break;
			}
			case 30:
				update(delta, 0);
				if ((scrollDialog())
						&& ((inputFlags & 1024) != 0)
						|| (inputFlags & 16777216) != 0) {
					enterScreen(5);
				}
				inputFlags = 0;

				break;
			case 23: {
				handleWinnerScreen(delta);
				break;
			}
			case 41: {
				update(delta, 0);
				// The call only scrolls the text here; its result is not needed because a confirm
				// leaves at once.
				scrollDialog();
				if ((inputFlags & 16777216) != 0
						|| (inputFlags & 1024) != 0) {
					enterScreen(38);

					nextAction = 3;
				}
				if ((inputFlags & 33554432) != 0) {
					enterScreen(39);

					nextAction = 1;
				}
				inputFlags = 0;

				break;
			}
			case 31: {
				advanceHole();

				break;
			}
			case 32: {
				// Resume path: the first loadGame supplies the course, hole and avatars that
				// tryStartHole needs to load the hole.
				setProgress(0);
				loadGame();
				if (!setProgress(2)) {
					break;
				}
				if (!tryStartHole()) {
					break;
				}
				// The second load, after the hole is loaded, writes the saved course fields and
				// panel back on top of it.
				loadGame();
				// Only screens 12 to 26 are re-entered from the saved gameVars[23].
				if (gameVars[23] >= 12 && gameVars[23] <= 26) {
					enterScreen(gameVars[23]);
				}
				inputFlags = 0;
				board.tick(inputFlags, 60);

				break;
			}
			case 49: {
				setProgress(0);
				// The panel is prepared before avatar selection because paintList draws its rows
				// in state 9.
				board.panel.prepare();
				enterScreen(9);

				break;
			}
			case 26: {
				if (((scrollDialog()) && ((inputFlags & 1024) != 0))
						|| ((inputFlags & 16777216) != 0)) {
					enterScreen(11);
				}
				inputFlags = 0;

				break;
			}
			case 27: {
				update(delta, 0);
				if ((inputFlags & 16777216) != 0
						|| (inputFlags & 1024) != 0) {
					switch (MenuList.selected) {
					case 0:
						// Resume returns to the extra-hole state 21 on hole 9 and to regular play
						// 14 otherwise.
						if (gameVars[8] == 9) {
							enterScreen(21);
							break;
						}

						enterScreen(14);
						break;
					case 1:
						enterScreen(39);

						nextAction = 1;
					}
				}
				canvasHost.handleInput(0, 0);

				inputFlags = 0;
				break;
			}
			case 28: {
				update(delta, 0);
				if ((inputFlags & 16777216) != 0
						|| (inputFlags & 1024) != 0) {
					switch (MenuList.selected) {
					case 0:
						enterScreen(24);
						break;
					case 1:
						enterScreen(31);
						break;
					case 2:
						enterScreen(39);

						nextAction = 1;
					}
				}
				canvasHost.handleInput(0, 0);

				inputFlags = 0;
				break;
			}
			}
		} catch (Exception e) {
			// State 666 makes draw show the exception text, and step takes no further screen
			// action.
			screenState = 666;

			errorText = e.toString();
		}
	}

	/**
	 * Background for states without their own painter: a red fill, three sweeping beams, two
	 * rotating ray stars, the blinker and the centred tile 15.
	 */
	final void paintSkyline(Graphics g) {
		// Draw sky
		g.setColor(0x7A1010);
		g.fillRect(0, 0, screenWidth,
				screenHeight);

		// Draw swaying beams
		int j = 0;

		g.setColor(0xFF8900);
		for (int beam = 0; beam < 3; beam++) {
			// Each beam sweeps at its own speed ((beam+1) * time / 8) with a phase of 16 per beam;
			// the sine table index is wrapped to its 1024 entries.
			int angle = (((beam + 1) * elapsedTime) >>> 3) + (beam << 4);

			// Half-width of a beam's top edge; on a 240-pixel screen the three beams span 15, 19
			// and 23 pixels each side.
			int halfWidth = (screenWidth >> 4) + (beam << 2);

			// The table value times the width, shifted right by 11, gives the sway; adding half
			// the width centres it.
			int k = (CourseData.sinTable[angle & 0x3FF] * screenWidth) >> 11;
			k += screenWidth >> 1;

			// Each beam narrows from its top edge to a point at (beam + 2) / 6 of the width and
			// 5/4 of the height, below the screen.
			g.fillTriangle(k - halfWidth, j, k + halfWidth, j, (beam + 2)
					* screenWidth / 6, screenHeight * 5 / 4);
		}

		// Draw lights
		int i = elapsedTime >>> 2;

		g.setColor(0xBD2F00);
		for (int light = 0; light < 2; light++) {
			int k = (screenWidth >> 1)
					+ (CourseData.sinTable[i & 0x3FF] * screenWidth >> 14);
			// Index 256 - i is a quarter of the 1024-entry table away from i, so x and y trace a
			// circle around the centre.
			int centerY = (screenHeight >> 1)
					+ (CourseData.sinTable[256 - i & 0x3FF] * screenWidth >> 14);
			// Moving 512 entries puts the second star half a cycle away, opposite the first.
			i -= 512;
			// 32 rays 16 entries apart cover 512 entries, and each line is drawn through the
			// centre both ways, so together they span the full circle.
			for (int ray = 0; ray < 32; ray++) {
				int rayAngle = (ray << 4) + (elapsedTime >> 7);
				int dx = (CourseData.sinTable[rayAngle & 0x3FF] * screenWidth) >> 10;
				int dy = (CourseData.sinTable[256 - rayAngle & 0x3FF] * screenWidth) >> 10;
				g.drawLine(k - dx, centerY - dy, k + dx, centerY + dy);
			}
		}

		paintBlinker(g, screenHeight >> 1);
		g.drawImage(CourseData.getTile(15), screenWidth >> 1,
				screenHeight >> 1, 3);
	}

	private void paintBlinker(Graphics g, int blinkY) {
		Image blinkImg = CourseData.getTile(16);
		// Bit 256 of the millisecond clock flips every 256 ms, alternating tiles 16 and 17.
		if ((elapsedTime & 256) == 0) {
			blinkImg = CourseData.getTile(17);
		}
		g.drawImage(blinkImg, screenWidth >> 1, blinkY, 3);
	}

	/**
	 * Picks painters by state: game states draw the board, with a dialog in the intro and result
	 * states; menu states draw the overlay and header; loading states add the progress bar; 666
	 * shows the error.
	 */
	public final void draw(Graphics g, boolean forced) {
		try {
			switch (screenState) {
			case 12:
			case 13:
			case 15:
			case 19:
			case 20:
			case 25:
			case 26:
				board.paint(g);
				paintDialog(g);
				break;
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 27:
			case 28:
				renderOverlay(g);
				paintMenuPanel(g);
				break;
			case 17:
			case 18:
			case 22:
			case 30:
			case 41: {
				renderOverlay(g);
				paintDialog(g);
				paintMenuPanel(g);
			}
				break;
			case 21:
			case 24:
			case 14:
				board.paint(g);
				break;
			case 16: {
				paintRanking(g);
			}
				break;
			case 23: {
				renderOverlay(g);
				paintBlinker(g,
						(screenHeight >> 1) + 
						(CourseData.getTile(20).getHeight() >> 1));
				// The winner's avatar is passed, since enterScreen(17) set currentPlayer to
				// rankOrder[0].
				board.panel.paint(elapsedTime, playerAvatars[currentPlayer], g);
				paintMenuPanel(g);
			}
				break;
			case 31:
			case 32:
			case 49:
				renderOverlay(g);
				paintProgressBar(g);
				break;
			case 666:
				g.setColor(0);
				g.fillRect(0, 0, GameMIDlet.screenWidth,
						GameMIDlet.screenHeight);

				g.setColor(0xFFFFFF);
				g.drawString("ERROR", 0, 0, 0);
				g.drawString(errorText, 0, mainFont.getHeight(), 0);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			screenState = 666;

			errorText = e.toString();
		}
	}

	/**
	 * Space between the header and the bottom arrow, minus the top offset; for a 40-pixel header,
	 * a 30-pixel arrow image and a 320-pixel screen this gives 258 - 11 = 247.
	 */
	private final int getListHeight() {
		int lowLimit = screenHeight
				- CourseData.getTile(20).getHeight()
				- 2 - 2 * arrowImage.getHeight() / 3;
		int maxLimitStrict = 20 - arrowImage.getHeight() / 3 + 1;
		return lowLimit - maxLimitStrict;
	}

	/**
	 * Draws the visible ranking rows, gameVars[19] onward, for gameVars[20] rows with a gap of
	 * gameVars[21], adding the arrows when more rows lie above or below.
	 */
	private final void paintRanking(Graphics g) {
		renderOverlay(g);
		paintMenuPanel(g);
		g.setFont(mainFont);
		int localHeight = mainFont.getHeight() * 2 + 4;
		int xShift = 0;
		int localWidth = screenWidth - 5 * 2;

		int offsetY = CourseData.getTile(20).getHeight() + 2;

		// Draw up arrow
		if (gameVars[19] > 0) {
			g.setClip(0, offsetY, screenWidth,
					arrowImage.getHeight() / 3);
			g.drawImage(arrowImage, screenWidth >> 1, offsetY, 17);
			g.setClip(0, 0, screenWidth, screenHeight);
		}

		offsetY += 3 + arrowImage.getHeight() / 3;
		for (int rank = gameVars[19]; rank < gameVars[20]
				+ gameVars[19]; rank++) {
			String nameText;
			// Human rows use format 117 with the seat number, or an empty argument when only one
			// human plays; computer rows show the avatar's name, string 91 plus the avatar.
			if (rankOrder[rank] < gameVars[9]) {
				if (gameVars[9] <= 1)
					nameText = (new StringBuffer().append(rank + 1).append(". ")
							.append(Strings.format(117, new String[] { "" })))
							.toString();
				else
					nameText = (new StringBuffer()
							.append(rank + 1)
							.append(". ")
							.append(Strings
									.format(117,
											new String[] { (new StringBuffer())
													.append("")
													.append(rankOrder[rank] + 1)
													.toString() }))).toString();
			} else {
				nameText = (new StringBuffer()
						.append(rank + 1)
						.append(". ")
						.append(Strings
								.getString(91 + playerAvatars[rankOrder[rank]])))
						.toString();
			}
			String holeText = (new StringBuffer()).append("+ ").append(holeScores[rankOrder[rank]]).toString();
			String totalText = (new StringBuffer()).append("").append(totalScores[rankOrder[rank]]).toString();

			g.setColor(0x110003);
			g.drawRect(xShift + 3,
					offsetY - 2, localWidth + 4,
					localHeight + 4);

			// Draw border so it looks pretty (gradient)
			if (rankOrder[rank] < gameVars[9]) {
				// Borders
				g.setColor(0x5E5353);
				g.drawRect(xShift + 2,
						offsetY - 3, localWidth + 4,
						localHeight + 4);

				g.setColor(0xFFE753);
				g.drawRect(xShift + 3,
						offsetY - 2, localWidth + 2,
						localHeight + 2);

				// Inside border
				g.setColor(0xFF6910);
				g.drawRect(xShift + 4,
						offsetY - 1, localWidth - 0,
						localHeight - 0);

				// Fill squares
				g.setColor(0xFF6910);
				g.fillRect(xShift + 5,
						offsetY, localWidth - 1,
						mainFont.getHeight() + 2);
				g.setColor(0xFFE753);
				g.fillRect(xShift + 5,
						offsetY + mainFont.getHeight() + 2, localWidth - 1,
						mainFont.getHeight() + 1);

				// Draw extra text
				drawOutlinedText(holeText, xShift + 5 + localWidth
						- 2, offsetY + (1),
						24, 0xFEFEFE, 0x680112, g);
				drawOutlinedText(totalText, xShift + 5 + localWidth
						- 2, offsetY + (1) + mainFont.getHeight()
								+ 2, 24, 0xFEFEFE, 0x680112, g);

				drawOutlinedText(nameText, xShift + 7, offsetY
						+ (1) + mainFont.getHeight() + 2, 20, 0xFEFEFE, 0x680112, g);
			} else {
				// Borders
				g.setColor(0x5E5353);
				g.drawRect(xShift + 2,
						offsetY - 3, localWidth + 4,
						localHeight + 4);

				g.setColor(0x9DC9E7);
				g.drawRect(xShift + 3,
						offsetY - 2, localWidth + 2,
						localHeight + 2);

				// Inside border
				g.setColor(0x407B94);
				g.drawRect(xShift + 4,
						offsetY - 1, localWidth - 0,
						localHeight - 0);

				// Fill squares
				g.setColor(0x407B94);
				g.fillRect(xShift + 5,
						offsetY, localWidth - 1,
						mainFont.getHeight() + 2);
				g.setColor(0x9DC9E7);
				g.fillRect(xShift + 5,
						offsetY + mainFont.getHeight() + 2, localWidth - 1,
						mainFont.getHeight() + 1);

				// Draw extra text
				drawOutlinedText(holeText, xShift + 5 + localWidth
						- 2, offsetY + (1),
						24, 0xFEFEFE, 0x1A25, g);
				drawOutlinedText(totalText, xShift + 5 + localWidth
						- 2, offsetY + (1) + mainFont.getHeight()
								+ 2, 24, 0xFEFEFE, 0x1A25, g);

				drawOutlinedText(nameText, xShift + 7, offsetY
						+ (1) + mainFont.getHeight() + 2, 20, 0xFEFEFE, 0x1A25, g);

			}

			// Draw player flag
			int flagIndex = 10 + playerAvatars[rankOrder[rank]];
			Image flagImg = CourseData.getTile(flagIndex);
			int cropY = 0;
			// Each flag tile is shifted up by a fraction of its height so its upper row shows a
			// chosen band; for a 59-pixel tile 10, 23 pixels are cut off at the top.
			if (flagIndex == 10) {
				cropY = (flagImg.getHeight() * 23) / 59;
			}
			if (flagIndex == 12) {
				cropY = (flagImg.getHeight() * 23) / 59;
			}

			if (flagIndex == 11) {
				cropY = (flagImg.getHeight() * 16) / 59;
			}
			if (flagIndex == 13) {
				cropY = (flagImg.getHeight() * 20) / 59;
			}

			// The clip keeps 80% of the flag's width, and drawing 10% to the left centres that
			// window on the image.
			g.setClip(5, offsetY, (flagImg.getWidth() * 8) / 10,
					mainFont.getHeight() + 2);
			g.drawImage(flagImg,
					5 - (flagImg.getWidth() / 10), offsetY - cropY, 20);
			g.setClip(0, 0, screenWidth, screenHeight);

			// Add to Y
			offsetY += localHeight + 6 + gameVars[21];
		}
		// The last gap is removed so the down arrow sits right under the last row.
		offsetY -= gameVars[21];

		// Draw down arrow
		if (gameVars[19] + gameVars[20] < 4) {
			g.setClip(0, offsetY, screenWidth,
					arrowImage.getHeight() / 3);
			g.drawImage(arrowImage, screenWidth >> 1, offsetY
					- arrowImage.getHeight() / 3, 17);
			g.setClip(0, 0, screenWidth, screenHeight);
		}

	}

	public final void showDialog(String text) {
		// The dialog rectangle is stored in gameVars[15..18] so paintDialog can draw its frame
		// later with the same numbers.
		gameVars[15] = screenWidth - 5 * 2; // box width
		gameVars[16] = screenHeight - 20 - 8; // box height

		gameVars[17] = 5; // box x
		gameVars[18] = CourseData.getTile(20).getHeight() + 4; // box y
		// The box top clears the header and part of the avatar flag that paintDialog hangs over
		// the edge.
		gameVars[18] += CourseData.getTile(10).getHeight() - 10;
		// The height shrinks by the top offset, so the box always ends 28 pixels above the screen
		// bottom.
		gameVars[16] -= gameVars[18];

		MenuList.clear();

		MenuList.setBounds(gameVars[17],
				gameVars[18], gameVars[15], gameVars[16], 0, 1,
				new int[3]);

		MenuList.setText(text);
	}

	/**
	 * Frames the box stored by showDialog with rectangles stepping outward, fills it white, then
	 * paints the wrapped text and the current player's flag.
	 */
	public final void paintDialog(Graphics g) {
		int xx = gameVars[17];
		int yy = gameVars[18];
		int ww = gameVars[15];
		int hh = gameVars[16];

		// Draw border so it looks pretty (gradient)
		// Borders
		g.setColor(0x110003);
		g.drawRect(xx - 2, yy - 2, ww + 4, hh + 4);

		g.setColor(0x5E5353);
		g.drawRect(xx - 3, yy - 3, ww + 4, hh + 4);

		g.setColor(0xFFE753);
		g.drawRect(xx - 2, yy - 2, ww + 2, hh + 2);

		// Inside border
		g.setColor(0xFF6910);
		g.drawRect(xx - 1, yy - 1, ww - 0, hh - 0);

		// Fill squares
		g.setColor(0xFEFEFE);
		g.fillRect(xx - 0, yy - 0, ww - 1, hh - 1);
		// Draw text
		MenuList.move(0);
		GameSettings.needsRepaint = true;
		MenuList.paint(g);

		int flagX = screenWidth - 5 - 3;
		int flagY = yy + 5 + 3;

		// Anchor 40 is BOTTOM | RIGHT, so the flag's lower right corner sits 8 pixels below the
		// box top and the flag hangs over the frame.
		g.drawImage(CourseData.getTile(10 + playerAvatars[currentPlayer]), flagX,
				flagY, 40);
	}

	/**
	 * Scrolls the dialog text by one step per up or down press; a scroll clears every flag, so
	 * that frame never also confirms.
	 */
	final boolean scrollDialog() {
		if ((inputFlags & 0x10) != 0) {
			MenuList.move(-1);
			inputFlags = 0;
		}
		if ((inputFlags & 0x20) != 0) {
			MenuList.move(1);
			inputFlags = 0;
		}
		return MenuList.isEndShown();
	}

	/**
	 * Used by the loaders: yields the thread, returns false when a pause is pending so loading
	 * stops, and otherwise stores the percent and forces a repaint.
	 */
	public static final boolean setProgress(int value) {
		try {
			Thread.yield();
		} catch (Exception e) {
		}
		if (pauseRequested) {
			return false;
		}
		gameVars[24] = value;
		getInstance().forceRepaint();

		return true;
	}

	private void paintProgressBar(Graphics g) {
		// The bar is 4/5 of the width, starting at 1/10; on a 240-pixel screen it is 192 wide, and
		// at 50% the red fill is (50 * 191) / 100 = 95 pixels.
		int barWidth = (4 * screenWidth) / 5;
		int unit = (screenWidth / 20);
		int barY = (screenHeight >> 1) + (unit << 1);
		
		g.drawImage(CourseData.getTile(16), screenWidth >> 1,
				barY - (CourseData.getTile(16).getHeight() >> 1), 3);
		g.drawImage(CourseData.getTile(15), screenWidth >> 1,
				barY - (CourseData.getTile(16).getHeight() >> 1), 3);
	
		barY += (unit << 1);
	
		int barX = screenWidth / 10;

		g.setColor(0x5E5353);
		g.drawRect(barX - 3, barY - 3, barWidth + 6, unit + 6);
		g.setColor(0xFFE81D);
		g.drawRect(barX - 2, barY - 2, barWidth + 4, unit + 4);

		g.setColor(0x34030B);
		g.drawRect(barX - 1, barY - 1, barWidth + 2, unit + 2);

		g.setColor(0x800404);
		g.drawRect(barX - 0, barY - 0, barWidth + 0, unit + 0);

		g.setColor(0x110003);
		g.fillRect(barX + 1, barY + 1, barWidth - 1, unit - 1);

		g.setColor(0xEB1F00);
		g.fillRect(barX + 1, barY + 1, (gameVars[24] * (barWidth - 1)) / 100,
				unit - 1);
	}

	public final void keyPressed(int keyCode, int actionCode) {
		// Keys are ignored while state 31 loads a hole, so no input is queued for the new hole.
		if (screenState == 31) {
			return;
		}

		switch (keyCode) {
		case Canvas.KEY_NUM2: {
			// Each press sets a one-shot bit (0x10, 0x20, 0x40, 0x80) and a held bit (0x100,
			// 0x200, 0x400000, 0x800000); keyReleased clears only the held or shared bits.
			inputFlags |= 0x10;
			inputFlags |= 0x100;

			break;
		}
		case Canvas.KEY_NUM8: {
			inputFlags |= 0x20;
			inputFlags |= 0x200;

			break;
		}
		case Canvas.KEY_NUM1: {
			inputFlags |= 1;

			break;
		}
		case Canvas.KEY_NUM3: {
			inputFlags |= 2;

			break;
		}
		case Canvas.KEY_STAR: {
			inputFlags |= 0x1000;

			break;
		}
		case Canvas.KEY_NUM0: {
			inputFlags |= 0x800;

			break;
		}
		case Canvas.KEY_NUM5: {
			inputFlags |= 0x400;
			break;
		}
		case Canvas.KEY_NUM9: {
			inputFlags |= 8;

			break;
		}
		case Canvas.KEY_NUM4:
			inputFlags |= 0x40;
			inputFlags |= 0x400000;
			break;
		case Canvas.KEY_NUM7:
			inputFlags |= 4;
			break;
		case Canvas.KEY_NUM6:
			inputFlags |= 0x80;
			inputFlags |= 0x800000;
			break;
		default:
			switch (actionCode) {
			case Canvas.UP:
				inputFlags |= 0x10;
				inputFlags |= 0x100;
				break;
			case Canvas.DOWN:
				inputFlags |= 0x20;
				inputFlags |= 0x200;
				break;
			case Canvas.LEFT:
				inputFlags |= 0x40;
				inputFlags |= 0x400000;
				break;
			case Canvas.RIGHT:
				inputFlags |= 0x80;
				inputFlags |= 0x800000;
				break;
			case Canvas.FIRE:
				inputFlags |= 0x400;
				break;
			}
		}

		// Only up and down go to canvasHost on the menu screens; other keys stay in inputFlags.
		if (((screenState == 5) || (screenState == 6)
				|| (screenState == 10) || (screenState == 11)
				|| (screenState == 8) || (screenState == 9) || (screenState == 27) || (screenState == 28))
				&& ((keyCode == Canvas.KEY_NUM2) || (keyCode == Canvas.KEY_NUM8) || (actionCode == Canvas.UP) || (actionCode == Canvas.DOWN))) {
			canvasHost.onKey(keyCode, actionCode);
		}

		// Cheat code on the main menu: unlocks all levels.
		if (screenState == 5 && gameVars[26] == 0) {
			// Each key shifts in 4 bits, keeping the last eight keys; digit key codes minus 48
			// give 0 to 9, and other codes give whatever their low 4 bits are.
			gameVars[25] <<= 4;
			gameVars[25] |= (keyCode - 48) & 0xF;
			if (gameVars[25] == 0x78632646) {
				gameVars[26] = 1;

				// Screen 30 announces the unlock; gameVars[26] now blocks every save and
				// leaderboard submission.
				enterScreen(30);

				for (int j = 0; j < 8; j++) {
					unlockedLevels[j] = true;
				}
			}
		}
	}

	/**
	 * Clears the held bit of the released key; the one-shot bits 0x10 and 0x20 set by up and down
	 * are left for the screen handlers to clear.
	 */
	public final void keyReleased(int keyCode, int actionCode) {
		switch (keyCode) {
		case Canvas.KEY_NUM2: {
			inputFlags &= ~0x100;
			return;
		}
		case Canvas.KEY_NUM8: {
			inputFlags &= ~0x200;
			return;
		}
		case Canvas.KEY_NUM1: {
			inputFlags &= ~1;
			return;
		}
		case Canvas.KEY_NUM3: {
			inputFlags &= ~2;
			return;
		}
		case Canvas.KEY_NUM0: {
			inputFlags &= ~0x800;
			return;
		}
		case Canvas.KEY_NUM5: {
			inputFlags &= ~0x400;

			return;
		}
		case Canvas.KEY_NUM9: {
			inputFlags &= ~8;

			return;
		}

		case Canvas.KEY_NUM4: {
			inputFlags &= ~0x40;
			return;
		}
		case Canvas.KEY_NUM7: {
			inputFlags &= ~4;

			return;
		}
		case Canvas.KEY_NUM6: {
			inputFlags &= ~0x80;
			return;
		}
		default:

			switch (actionCode) {
			case Canvas.UP:
				inputFlags &= ~0x100;
				return;
			case Canvas.DOWN:
				inputFlags &= ~0x200;
				return;
			case Canvas.LEFT:
				inputFlags &= ~0x40;
				return;
			case Canvas.RIGHT:
				inputFlags &= ~0x80;

				return;
			case Canvas.FIRE:
				inputFlags &= ~0x400;

			}

		}
	}

	public final void commandPressed(Command c) {
		// Commands are ignored while a hole loads, like keys.
		if (screenState == 31) {
			return;
		}
		// 16777216: confirm, 33554432: back
		if ((c == commands[1]) || (c == commands[4]) || (c == commands[2])
				|| (c == commands[7])) {
			inputFlags |= 16777216;
		}
		if ((c == commands[0]) || (c == commands[3]) || (c == commands[5])) {
			inputFlags |= 33554432;
		}
	}

	/**
	 * Advances the background timer by the frame step, clamped to one full pattern; every 35
	 * seconds the pattern moves to the next of 12, so at 100 ms frames each pattern lasts 350
	 * frames.
	 */
	protected final void update(int delta, int total) {
		elapsedTime = (int) (System.currentTimeMillis() - lastTickTime);
		GameSettings.needsRepaint = true;
		animTime += Math.min(delta, 35000);
		if (animTime > 35000) {
			animTime -= 35000;

			animMode += 1;
			animMode %= 12;
		}
	}

	/**
	 * In state 39 the first frame after the packed state or mode changes returns without drawing
	 * and clears needsRepaint; otherwise mode 2 gets a plain dark fill, other modes get the tile
	 * background, and modes 1 and 2 add the header.
	 */
	protected final void renderOverlay(Graphics g) {
		if (screenState == 39 && lastMenuState
				- ((GameSettings.getState() << 16) | MenuList.mode) != 0) {
			lastMenuState = (GameSettings.getState() << 16) | MenuList.mode;
			GameSettings.needsRepaint = false;
			return;
		}
		lastMenuState = (GameSettings.getState() << 16) | MenuList.mode;

		if (MenuList.mode == 2) {
			g.setColor(0x180808);
			g.fillRect(0, 0, screenWidth,
					screenHeight);
		} else {
			paintTiles(g);
		}
		if (MenuList.mode == 1) {
			paintMenuPanel(g);
			paintList(g);
		}
		if (MenuList.mode == 2) {
			paintMenuPanel(g);
			g.setClip(0, 0, screenWidth,
					screenHeight);
		}

	}

	private void paintTiles(Graphics g) {
		g.setColor(0x02020D);
		g.fillRect(0, 0, screenWidth,
				screenHeight);
		// Centres the tile grid, which is four tiles wider and taller than the screen.
		int startX = (screenWidth - (tileCols
				* tileFrames[0].getWidth())) / 2;

		int startY = (screenHeight - (tileRows
				* tileFrames[0].getHeight())) / 2;

		// Patterns 1, 7, 3 and 11 drift left, right, down and up by one pixel per 100 ms, wrapped
		// at a tile; pattern 5 drifts diagonally at twice the speed.
		if (animMode == 1) {
			startX -= animTime / 100 % tileFrames[0].getWidth();
		} else if (animMode == 7) {
			startX += animTime / 100 % tileFrames[0].getWidth();
		} else if (animMode == 3) {
			startY += animTime / 100 % tileFrames[0]
					.getHeight();
		} else if (animMode == 11) {
			startY -= animTime / 100 % tileFrames[0]
					.getHeight();
		} else if (animMode == 5) {
			startX -= (animTime / 100) * 2 % tileFrames[0].getWidth();
			startY -= (animTime / 100) * 2 % tileFrames[0]
					.getHeight();
		}
		// The flip patterns below start each tile's flip 500 ms later per step of its distance
		// from a centre, edge, row, column or path.
		for (int col = 0; col < tileCols; col++) {
			int y = startY;
			for (int row = 0; row < tileRows; row++) {
				// Time elapsed for this tile's flip animation
				int flipTime = 0;
				if (animMode == 10) {
					int distance = Math.max(Math.abs(tileCols / 2 - col),
							Math.abs(tileRows / 2 - row));
					// Each pattern delays a tile's flip by 500 ms per step of its chosen distance;
					// a negative flipTime means the flip has not started.
					flipTime = animTime - distance * 500;
				} else if (animMode == 4) {
					// Distance from the nearest edge, so pattern 4 flips from the border inward
					// while pattern 10 flips from the centre outward.
					int distance = Math.max(tileCols / 2
							- Math.abs(tileCols / 2 - col), tileRows / 2
							- Math.abs(tileRows / 2 - row));
					flipTime = animTime - distance * 500;
				} else if (animMode == 0) {
					int distance = Math.abs(tileCols / 2 - col)
							+ Math.abs(tileRows / 2 - row);
					flipTime = animTime - distance * 500;
				} else if (animMode == 8) {
					int distance = tileCols / 2 + tileRows / 2
							- Math.abs(tileCols / 2 - col)
							- Math.abs(tileRows / 2 - row);
					flipTime = animTime - distance * 500;
				} else if (animMode == 1) {
					flipTime = animTime - col * 500;
				} else if (animMode == 7) {
					int distance = tileCols - col;
					flipTime = animTime - distance * 500;
				} else if (animMode == 3) {
					int distance = tileRows - row;
					flipTime = animTime - distance * 500;
				} else if (animMode == 11) {
					flipTime = animTime - row * 500;
				} else if (animMode == 5) {
					flipTime = animTime - (row + col) * 500;
				} else if (animMode == 9) {
					int distance = 0;
					int dCol = -tileCols / 2 + col;
					int dRow = -tileRows / 2 + row;
					// Pattern 9 orders tiles along a spiral by ring; the flip delay is a fifth of
					// the usual 500 ms per step.
					if (Math.abs(dCol) >= Math.abs(dRow)) {
						if (dCol < 0)
							distance = -dCol * 2 * (-dCol * 2 - 1) - dCol + dRow - 1;
						else if (dCol > 0) {
							distance = (dCol * 2 + 1) * (dCol * 2) + dCol - dRow;
						}
						// Tiles on the centre column (dCol == 0) or nearer vertically keep flipTime = 0
						// and never flip.
						flipTime = animTime - (distance + 1) * 500 / 5;
					}
				} else if (animMode == 6) {
					// The seed advances once per tile on every paint, so pattern 6 picks new
					// random delays of 0 to 11 times 2500 ms each frame.
					randomSeed = ((randomSeed + 1) * -1644122275);
					flipTime = animTime - (randomSeed >>> 10) % 12 * 500 * 5;
				} else if (animMode == 2) {
					// Pattern 2 numbers tiles in a serpentine, left to right on even rows and
					// right to left on odd rows.
					int order = row * tileCols;
					if (row % 2 == 0)
						order += col;
					else {
						order += tileCols - col;
					}

					flipTime = animTime - order * 500 / 5;
				}
				int frame = 0;
				int frame2 = 0;
				// During a flip, frame2 selects one of four frame groups every 2500 ms, and each
				// 1250 ms cycle shows frame 1 for 300 ms, 2 until 400 ms and 3 until 500 ms; for
				// example, flipTime 2600 gives group 1, frame 1 and tileFrames[4].
				if (flipTime > 0 && flipTime < 30000) {
					frame2 = (flipTime / 2500) % 4;
					frame = flipTime % 1250;
					if (frame < 300) {
						frame = 1;
					} else if (frame < 400) {
						frame = 2;
					} else if (frame < 500) {
						frame = 3;
					} else if (frame < 700
							&& (animMode == 2 || animMode == 9)) {
						frame = 2;
					} else {
						frame = 0;
						frame2 = 0;
					}
				} else {
					frame = 0;
				}

				g.drawImage(tileFrames[frame2 * 3 + frame], startX, y,
						Graphics.LEFT | Graphics.TOP);
				y += tileFrames[0].getHeight();
			}

			startX += tileFrames[0].getWidth();
		}
	}

	/**
	 * Starts a new match at hole 0 with all scores zero and player 0 to move.
	 */
	private final void resetHoleState() {
		gameVars[8] = 0;

		holeScores = new int[4];

		totalScores = new int[4];

		currentPlayer = 0;
	}

	/**
	 * Loads hole entry 10 * course + hole, for example course 1, hole 3 gives 13, reporting
	 * progress at 5% and 99%; any failure or pause goes to menu 39 and returns false.
	 */
	public final boolean tryStartHole() {
		if (!setProgress(5)) {

			enterScreen(39);

			nextAction = 1;
			return false;
		}

		Strings.load();

		if (!board.loadHole(10 * gameVars[7] + gameVars[8],
				playerAvatars[currentPlayer])) {
			enterScreen(39);

			nextAction = 1;
			return false;
		}

		if (!setProgress(99)) {
			enterScreen(39);

			nextAction = 1;
			return false;
		}
		return true;
	}

	/**
	 * Switches screens; the order matters, because selectMusic and buildMenuItems read the new
	 * screenState, and updateCommands runs after the text is built.
	 */
	private final void enterScreen(int state) {

		screenState = state;
		inputFlags = 0;

		selectMusic();

		switch (state) {
		case 12:
		case 19: {
			// Each turn announcement marks a match in progress and saves, so a resume can return
			// to this player's hole.
			gameVars[22] = 1;
			saveGame();

			String text = Strings.format(119,
					new String[] { (new StringBuffer()).append("").append(currentPlayer + 1).toString() });

			textLines = MenuList.wrapText(text,
					textWidth, boldFont);

			showDialog(text);
			break;
		}
		case 25:
		case 13: {
			String text;
			// Course 0 shows a hole-specific text, string 132 plus the hole; other courses pick
			// one of eight random texts.
			if (gameVars[7] == 0) {
				text = Strings.getString(132 + gameVars[8]);
			} else {
				randomSeed = (((randomSeed + 1) * -1644122275) >>> 1);
				// The unsigned shift keeps randomSeed non-negative, so the index stays in 151..158.
				text = Strings.getString(151 + (randomSeed % 8));
			}
			showDialog(text);
			break;
		}
		case 15:
		case 26: {
			// Save on hole finish
			if (state == 26) {
				gameVars[22] = 0;
			} else {
				gameVars[22] = 1;
			}
			saveGame();
			holeScores[currentPlayer] = CourseData.params[30];

			randomSeed = ((randomSeed + 1) * -1644122275);

			String title = "";
			// The extra title appears only when params[23] is below params[22], chosen from
			// strings 111 to 113 by (randomSeed >>> 10) % 3.
			if (CourseData.params[23] < CourseData.params[22]) {
				title = Strings.getString(111 + (randomSeed >>> 10) % 3) + " ";
			}
			String text;
			// Format 114 takes only params[30] when params[23] is 1; otherwise format 115 takes
			// both params[23] and params[30].
			if (CourseData.params[23] == 1) {
				text = title
						+ Strings.format(114,
								new String[] { (new StringBuffer()).append("").append(
										CourseData.params[30]).toString() });
			} else {
				text = title
						+ Strings.format(115,
								new String[] {
										(new StringBuffer()).append("")
												.append(CourseData.params[23]).toString(),
										(new StringBuffer()).append("")
												.append(CourseData.params[30]).toString() });
			}

			showDialog(text);

			break;
		}
		case 31:
		case 32: {
			gameVars[24] = 0;
			MenuList.clear();

			// Forgetting the track makes the loading screen start its course music even when the
			// number is unchanged.
			gameVars[4] = -1;
			selectMusic();

			break;
		}
		case 17: {
			// The result is saved as it stands, with the game-in-progress flag unchanged.
			saveGame();
			String text = Strings.getString(120);
			textLines = MenuList.wrapText(text,
					textWidth, boldFont);

			// Tied leaders get string 121; otherwise the text names the leader, with a player
			// number when several humans play.
			if (totalScores[rankOrder[0]] == totalScores[rankOrder[1]]) {
				text = Strings.getString(121);
			} else {
				currentPlayer = rankOrder[0];
				if (currentPlayer < gameVars[9]) {
					text = Strings.getString(122) + "\\n";
					String str = Strings
							.getString(91 + playerAvatars[currentPlayer]);

					if (gameVars[9] <= 1) {
						str = str + " " + Strings.getString(124);
					} else {
						str = str
								+ " "
								+ Strings
										.format(125,
												new String[] { (new StringBuffer())
														.append("")
														.append(currentPlayer + 1)
														.toString() });
					}
					str = Strings.format(123, new String[] { str });
					text += str;
					// A human win on course 0 or 1 unlocks the next course once; for example,
					// winning course 0 unlocks index 1, and all eight flags are written to "x"
					// unless the unlock-all flag is set.
					if (gameVars[7] < 2 && !unlockedLevels[gameVars[7] + 1]) {
						unlockedLevels[gameVars[7] + 1] = true;

						// Save file
						try {
							if (gameVars[26] == 0) {
								DataOutputStream dataOut = GameSettings
										.openOutput("x");
								for (int i = 0; i < 8; i++) {
									dataOut.writeByte(unlockedLevels[i] ? 1 : 0);
								}
								GameSettings.close();
							}
						} catch (Exception e) {
						}
						text += "\\n\\n" + Strings.getString(131);
					}
				} else {
					String str = Strings.getString(91
							+ playerAvatars[rankOrder[0]]);
					text = Strings.format(123, new String[] { str });
				}
			}
			showDialog(text);
			break;
		}
		case 18:
			textLines = MenuList.wrapText(
					Strings.getString(126), textWidth, boldFont);

			showDialog(Strings.getString(127));
			break;
		case 16: {
			saveGame();
			String text = Strings.getString(116);
			textLines = MenuList.wrapText(text,
					textWidth, boldFont);

			// Row height is two font lines plus 10; with a 14-pixel font that is 38, so a
			// 200-pixel list gives rowCount 5, gameVars[20] = 4 and a gap of (200 - 152) / 3 = 16.
			int localHeight = mainFont.getHeight() * 2 + 6 + 4;

			int listHeight = getListHeight() - 2 * arrowImage.getHeight() / 3;
			int rowCount = listHeight / localHeight;
			gameVars[20] = Math.max(Math.min(4, rowCount), 1);

			gameVars[19] = 0;
			if (rowCount >= 2) {
				// The leftover height is spread over the gaps between the visible rows; with a
				// single row there is no gap.
				gameVars[21] = ((listHeight - (localHeight * gameVars[20])) / (gameVars[20] - 1));
			} else {
				gameVars[21] = 0;
			}

			break;
		}
		case 20: {
			String text;
			if (gameVars[7] == 0) {
				text = Strings.getString(141);
			} else {
				randomSeed = (((randomSeed + 1) * -1644122275) >> 1);
				text = Strings.getString(160 + (randomSeed % 1));
			}
			showDialog(text);
			break;
		}
		case 41:
			textLines = MenuList.wrapText(
					Strings.getString(163), textWidth, boldFont);

			showDialog(Strings.getString(164));
			break;
		case 30:
			textLines = MenuList.wrapText(
					Strings.getString(165), textWidth, boldFont);

			showDialog(Strings.getString(166));
			break;
		case 22: {
			saveGame();
			String str = Strings.getString(128);
			textLines = MenuList.wrapText(str,
					textWidth, boldFont);

			str = Strings
					.format(129,
							new String[] {
									(new StringBuffer()).append("").append(
											holeScores[currentPlayer]).toString(),
									(new StringBuffer()).append("").append(
											totalScores[currentPlayer]).toString() });

			if (gameVars[26] == 0 && gameVars[12] == 1) {
				str = str + "\\n" + Strings.getString(130);
			}

			showDialog(str);
			break;
		}
		case 23:
			// The panel's animation starts from the current clock value.
			board.panel.startTime = elapsedTime;

			textLines = MenuList.wrapText(
					Strings.getString(122), textWidth, mainFont);
			break;
		case 21:
		case 14:
		case 24:
			MenuList.clear();
			break;
		default:
			buildMenuItems();
			break;
		}

		// Update commands
		updateCommands();

		// Kill controls.
		inputFlags = 0;
		// In-play states set the step clock to now, so the first frame runs no catch-up ticks.
		switch (screenState) {
		case 14:
		case 21:
		case 24:
			gameVars[5] = elapsedTime;
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the eight commands once, removes them all, then adds only those the current screen
	 * uses; the pause command carries an empty label with the pause icon.
	 */
	final void updateCommands() {
		if (commands == null) {
			commands = new Command[8];
			commands[7] = new Command(Strings.getString(38), Command.OK, 1);
			commands[0] = new Command(Strings.getString(16), Command.BACK, 1);
			commands[1] = new Command(Strings.getString(13), Command.OK, 1);
			commands[2] = new Command(Strings.getString(18), Command.OK, 1);

			commands[3] = new Command(Strings.getString(19), Command.BACK, 1);
			commands[4] = new Command(Strings.getString(14), Command.OK, 1);
			commands[6] = new Command(Strings.getString(29), Command.BACK, 1);
			commands[5] = new Command("", Command.BACK, 1);
		}
		for (int i = 0; i < 8; i++) {
			gameCanvas.remove(commands[i]);
		}
		switch (screenState) {
		default:
			break;
		case 17:
		case 22:
		case 23:
		case 18:
		case 16:
		case 12:
		case 15:
		case 20:
		case 13:
		case 19:
		case 25:
		case 30:
		case 26:
			gameCanvas.add(commands[4], null);
			break;
		case 2:
			gameCanvas.add(commands[7], null);
			break;
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 11:
			gameCanvas.add(commands[1], null);
			gameCanvas.add(commands[0], null);
			break;
		case 14:
		case 21:
		case 24:
			gameCanvas.add(commands[5], pauseIcon);
			break;
		case 41:
			gameCanvas.add(commands[2], null);
			gameCanvas.add(commands[3], null);
			break;
		case 27:
		case 28:
			gameCanvas.add(commands[1], null);
		}
	}

	/**
	 * Fills MenuList for the menu states; an item with state 2 is drawn greyed, which marks locked
	 * courses and taken avatars.
	 */
	final void buildMenuItems() {
		String str;

		int width = screenWidth - 0 * 2;
		MenuList.clear();
		if (screenState == 5) {
			int itemCount = 2;
			// The resume entry is listed only while a saved match exists, giving three items
			// instead of two.
			if (gameVars[22] == 1) {
				itemCount++;
			}

			MenuList.begin(itemCount, null,
					Strings.getString(40), 0, 0, 0, width, GameMIDlet.screenHeight, null);
			if (gameVars[22] == 1) {
				MenuList.addItem(0, null, Strings.getString(41), 0);

				MenuList.addItem(1, null, Strings.getString(42), 0);

				MenuList.addItem(2, null, Strings.getString(43), 0);

			} else {
				MenuList.addItem(0, null, Strings.getString(42), 0);

				MenuList.addItem(1, null, Strings.getString(43), 0);
			}
			canvasHost.setItems(0, itemCount, null);
		}
		if (screenState == 6 || screenState == 10) {
			MenuList.begin(3, null, Strings
					.getString(45), 0, 0, 0, width, GameMIDlet.screenHeight, null);
			for (int ii = 0; ii < 3; ii++) {
				MenuList.addItem(ii, null, Strings.getString(46 + ii),
						((unlockedLevels[ii]) ? 0 : 2));
			}

			canvasHost.setItems(0, 3, null);
		}

		if (screenState == 11) {
			MenuList.begin(9, null, Strings
					.getString(49), 0, 0, 0, width, GameMIDlet.screenHeight, null);
			for (int ii = 0; ii < 9; ii++) {
				// Hole names start at string 50 with ten per course; for example, course 2, hole 4
				// reads string 74.
				MenuList.addItem(ii, null,
						Strings.getString(50 + gameVars[7] * 10 + ii), 0);
			}

			canvasHost.setItems(0, 9, null);
		}

		if (screenState == 8) {

			MenuList.begin(4, null, Strings
					.getString(85), 0, 0, 0, width, GameMIDlet.screenHeight, null);
			for (int ii = 0; ii < 4; ii++) {
				MenuList.addItem(ii, null, Strings.getString(86 + ii), 0);
			}

			canvasHost.setItems(0, 4, null);
		}
		if (screenState == 9) {

			// The avatar menu title shows the player number only when several humans play.
			if (gameVars[9] <= 1) {

				str = Strings.format(90,
						new String[] { "" });
			} else {
				str = Strings.format(90,
						new String[] { " " + (currentPlayer + 1) });
			}
			MenuList.begin(4, null, str, 0, 0, 0, width, GameMIDlet.screenHeight, null);
			for (int ii = 0; ii < 4; ii++) {
				MenuList.addItem(ii, null,
						Strings.getString(91 + ii),
						((avatarTaken[ii]) ? 2 : 0));
			}

			canvasHost.setItems(0, 4, null);
		}

		if (screenState == 28) {

			MenuList.begin(3, null,
					Strings.getString(80), 0, 0, 0, width, GameMIDlet.screenHeight, null);
			MenuList.addItem(0, null, Strings.getString(81), 0);

			MenuList.addItem(1, null, Strings.getString(82), 0);

			MenuList.addItem(2, null, Strings.getString(83), 0);

			canvasHost.setItems(0, 3, null);
		}

		if (screenState == 27) {

			MenuList.begin(2, null,
					Strings.getString(80), 0, 0, 0, width, GameMIDlet.screenHeight, null);
			MenuList.addItem(0, null, Strings.getString(81), 0);

			MenuList.addItem(1, null, Strings.getString(83), 0);

			canvasHost.setItems(0, 2, null);
		}
	}

	/**
	 * On the main menu it draws only the blinking logo header; elsewhere it draws pulsing colour
	 * bands, border and corner tiles, and the current header line.
	 */
	private void paintMenuPanel(Graphics g) {
		if (GameSettings.getState() == GameSettings.MAIN_MENU) {
			// Draw blinky top
			int blinkY = CourseData.getTile(16).getHeight() >> 1;
			paintBlinker(g, blinkY);

			g.drawImage(CourseData.getTile(15), screenWidth >> 1,
					blinkY, 3);
			return;
		}
		if (MenuList.mode == 1 || MenuList.mode == 2) {
			textLines = MenuList.getLabels();
		}

		int yy = CourseData.getTile(20).getHeight();
		int offsetX = elapsedTime >> 7;

		// Draw animated gradient bands
		for (int ii = 7; ii > -1; ii--) {
			// (time >> 7) + ii wrapped to 0..15 is folded into a triangle wave, so a value of 10
			// becomes 5 and the colours run up and back down.
			int ij = (offsetX + ii) & 15;
			if (ij > 7) {
				ij = 15 - ij;
			}
			g.setColor(skyColors[ij]);
			g.fillRect(0, ii * yy / 16, screenWidth,
					(ii + 1) * yy / 16 - ii * yy / 16);
			ij = 15 - ii;

			// The same colour fills the mirrored band from the bottom, so the header is symmetric
			// around its middle.
			g.fillRect(0, ij * yy / 16, screenWidth,
					(ij + 1) * yy / 16 - ij * yy / 16);

		}
		// Draw repeated border tiles
		for (int ii = 0; ii < screenWidth; ii += CourseData.getTile(18).getWidth()) {
			g.drawImage(CourseData.getTile(19), ii, 0, 20);
			g.drawImage(CourseData.getTile(18), ii, yy, 36);
		}

		// Draw corner images
		g.drawImage(CourseData.getTile(20), 0, 0, 20);
		g.drawImage(CourseData.getTile(21), screenWidth, 0, 0 | Graphics.TOP
				| Graphics.RIGHT);

		g.setFont(mainFont);
		// Shows one header line per 1024 ms, cycling through textLines.
		final int line = (elapsedTime >> 10) % textLines.length;
		drawOutlinedText(textLines[line], screenWidth >> 1,
				((1 * yy) - mainFont.getHeight()) >> 1, 17, 0x93001C, 0xFEFEFE,
				g);
	}

	/**
	 * The selected row is drawn as 2-pixel stripes with 1-pixel dark gaps, (unit + 1) / 3 of them,
	 * so a 21-pixel row gets 7; ij is 1 to 3 on only a few stripes at a time, giving a brighter
	 * band that moves through the rows.
	 */
	private final void paintSlot(Graphics g, int slot, int unit, int startY) {
		int xx = 0;
		int ww = screenWidth - 7 * 2;
		if (slot == MenuList.selected) {
			for (int ii = 0; ii < (unit + 1) / 3; ii++) {

				int ij = 16 - ii - ((elapsedTime >> 7) & 31);
				if (ij > 3 || ij < 0) {
					ij = 0;
				}
				// The selected item is tinted blue when greyed (state 2) and orange otherwise.
				if (MenuList.getStates()[slot] == 2) {
					g.setColor(5 + (ij * 5), 80 + (ij * 30),
							100 + (ij * 35));

				} else {
					g.setColor(222 + (ij * 10), 30 + (ij * 70),
							12 - (ij * 3));

				}
				g.fillRect(xx + 7,
						startY + (slot - scrollOffset) * unit
								+ (ii * 3), ww - 0, 2);

				if (ii + 1 < (unit + 1) / 3) {
					g.setColor(0x2F030C);
					g.fillRect(xx + 7, startY
							+ (slot - scrollOffset) * unit + (ii * 3) + 2,
							ww - 0, 1);
				}

			}
		} else {

			if (MenuList.getStates()[slot] == 2) {
				g.setColor(0x022320);
			} else {
				g.setColor(0x022320);
			}
			g.fillRect(xx + 7, startY + (slot - scrollOffset)
					* unit + 1, ww - 0, unit - 2);
			g.setColor(0x0982A9);
			g.drawLine(xx + 6, startY
					+ (slot - scrollOffset + 1) * unit - 3, xx + ww, startY
					+ (slot - scrollOffset + 1) * unit - 3);
		}
	}

	private void paintList(Graphics g) {
		int listHeight = getListHeight();
		int startY = CourseData.getTile(20).getHeight() + 2
				+ arrowImage.getHeight() / 3;

		if (GameSettings.getState() == GameSettings.MAIN_MENU) {
			startY = CourseData.getTile(16).getHeight() + 2
					+ arrowImage.getHeight() / 3;
			listHeight = screenHeight
					- CourseData.getTile(16).getHeight()
					- 2
					- (2 * arrowImage.getHeight() / 3) - 20;
		}

		// Each row is 1.5 font heights tall, and drawnLines is how many rows fit in the list area.
		int unit = 3 * mainFont.getHeight() >> 1;
		int drawnLines = listHeight / unit;
		String rows[][] = MenuList.getRows();
		int nbRows = 0;

		for (int k = 0; k < rows.length; k++) {
			if (rows[k] != null) {
				nbRows++;
			}
		}

		// The window first stays at or above one row before the selection, then is pushed down
		// until the selection sits at least one row above the last visible row, unless it is the
		// final row.
		scrollOffset = Math.max(0,
				Math.min(MenuList.selected - 1, scrollOffset));
		int endRange = Math.min(nbRows - 1, scrollOffset
				+ drawnLines - 1);

		while (MenuList.selected > endRange - 1
				&& MenuList.selected != nbRows - 1) {
			scrollOffset++;
			endRange = Math.min(nbRows - 1,
					scrollOffset + drawnLines - 1);
		}

		int j = 0;
		for (int row = scrollOffset; row <= endRange; row++) {
			paintSlot(g, row, unit, startY);

			int textColor = 0;
			int outline = 0;

			if (row == MenuList.selected) {
				if (MenuList.getStates()[row] == 2) {
					textColor = 0xB3B3B3;
					outline = 0x4B1520;
				} else {
					textColor = 0xFEFEFE;
					outline = 0x4B1520;
				}
			} else {
				if (MenuList.getStates()[row] == 2) {
					textColor = 0xB3B3B3;
					outline = 0x4B1520;
				} else {
					textColor = 0x83D5FE;
					outline = 0x4B1520;
				}
			}
			g.setFont(mainFont);
			
			// An item may hold several labels, and they alternate every 1024 ms.
			j = (elapsedTime >> 10) % rows[row].length;

			int textY = startY + (row - scrollOffset)
					* unit + (mainFont.getHeight() / 6);
			drawOutlinedText(rows[row][j], 8, textY, 20,
					textColor, outline, g);

		}
		
		if (screenState == 9) {
			board.panel.paintRow(elapsedTime, MenuList.selected, g); 
		}
		
		// Draw up arrow above the list.
		if (scrollOffset != 0) {
			int arrowY = startY - arrowImage.getHeight() / 3;
			g.setClip(0, arrowY, screenWidth,
					arrowImage.getHeight() / 3);
			g.drawImage(arrowImage, screenWidth / 2, arrowY, 17);
			g.setClip(0, 0, screenWidth, screenHeight);
		}

		if (endRange != nbRows - 1) {

			// Draw down arrow
			int arrowY = startY + drawnLines * unit;
			g.setClip(0, arrowY, screenWidth,
					arrowImage.getHeight() / 3);
			g.drawImage(arrowImage, screenWidth / 2, arrowY
					- arrowImage.getHeight() / 3, 17);
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	/**
	 * Draws the text at four diagonal one-pixel offsets in the edge colour, then once in the fill
	 * colour on top.
	 */
	private void drawOutlinedText(String str, int x, int y, int anchor,
			int fillColor, int edgeColor, Graphics g) {
		g.setColor(edgeColor);
		g.drawString(str, x + 1, y + 1, anchor);
		g.drawString(str, x - 1, y - 1, anchor);
		g.drawString(str, x + 1, y - 1, anchor);
		g.drawString(str, x - 1, y + 1, anchor);

		g.setColor(fillColor);
		g.drawString(str, x, y, anchor);
	}

	public final void loadResources() {
		skyColors = new int[] { 0xFEFEFE, 0xFEFEFE, 0xFEFEFE, 0xFEFEFE,
				0xFEE58D, 0xFECC1B, 0xF8A217, 0xF17913 };

		arrowImage = CourseData.getTile(3);

		CourseData.getTile(10);
		CourseData.getTile(11);
		CourseData.getTile(13);
		CourseData.getTile(12);

		Image strip = CourseData.getTile(14);
		// Tile 14 holds 13 frames side by side; a 240-pixel screen with 20-pixel frames gets 12 +
		// 4 = 16 columns.
		tileCols = (screenWidth / (strip.getWidth() / 13)) + 4;
		tileRows = (screenHeight / strip.getHeight()) + 4;
		tileFrames = new Image[13];
		for (int ii = 0; ii < 13; ii++) {
			// Each frame is pre-filled with the background colour, then the strip is drawn shifted
			// left so only frame ii lands inside the image.
			tileFrames[ii] = Image.createImage(strip.getWidth()
					/ 13, strip.getHeight());

			Graphics g = tileFrames[ii].getGraphics();

			g.setColor(0x02020D);
			g.fillRect(0, 0, tileFrames[ii].getWidth(),
					tileFrames[ii].getHeight());
			g.drawImage(strip, -(ii * tileFrames[ii].getWidth()), 0,
					Graphics.LEFT | Graphics.TOP);
		}

		animMode = 0;
		animTime = 0;

		CourseData.getTile(15);
		CourseData.getTile(16);
		CourseData.getTile(17);
		CourseData.getTile(19);
		CourseData.getTile(20);
		CourseData.getTile(21);
		CourseData.getTile(18);
		CourseData.getTile(22);
		CourseData.getTile(23);
		CourseData.getTile(24);
		CourseData.getTile(25);
		CourseData.getTile(26);
		CourseData.getTile(27);
		CourseData.getTile(28);
		CourseData.getTile(29);
		CourseData.getTile(30);
		CourseData.getTile(31);
		CourseData.getTile(32);

		menuLabels = new String[] { Strings.getString(95),
				Strings.getString(96), Strings.getString(97),
				Strings.getString(98), Strings.getString(99),
				Strings.getString(100), Strings.getString(101),
				Strings.getString(102), Strings.getString(103),
				Strings.getString(104), Strings.getString(105),
				Strings.getString(106), Strings.getString(107),
				Strings.getString(108), Strings.getString(109) };

		// If any label pair is wider than the screen less 18 pixels, menuLabels is set to null and
		// no further pairs are checked.
		for (int ii = 0; ii < 4 && menuLabels != null; ii++) {
			for (int i = 0; i < 3; i++) {
				String str = menuLabels[i] + " "
						+ menuLabels[(ii + 1) * 3 + i];
				if (mainFont.stringWidth(str) > screenWidth - 16 - 2) {
					menuLabels = null;
					break;
				}
			}

		}
		textWidth = screenWidth - 4 * 2 - (2 * CourseData.getTile(20).getWidth());
	}

	/**
	 * Plays track 4 on menu states and track 5 plus the course on game states; a pending pause or
	 * an unlisted state stops playback, and nothing changes when the wanted track equals
	 * gameVars[4].
	 */
	private void selectMusic() {
		int musicNo = -1;
		if (!pauseRequested) {
			switch (screenState) {
			case 1:
			case 2:
			case 30:
			case 6:
			case 10:
			case 49:
			case 5:
			case 9:
			case 8:
			case 7:
			case 11:
			case 39:

				musicNo = 4;
				break;

			case 17:
			case 12:
			case 13:
			case 15:
			case 22:
			case 19:
			case 20:
			case 25:
			case 26:
			case 14:
			case 31:
			case 32:
			case 21:
			case 24:
			case 23:
			case 16:
			case 18:
				musicNo = 5 + gameVars[7];
				break;

			}
		}

		if (musicNo != gameVars[4]) {
			if (musicNo == -1) {
				soundPlayer.stopPlayback();
				gameVars[4] = -1;
			} else {
				soundPlayer.play(musicNo,
						-1);
				gameVars[4] = musicNo;
			}

		}
	}
}
