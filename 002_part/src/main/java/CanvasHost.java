import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * The host front-end, active while GameSettings.getMode() is 0. It shows the start menu (host
 * screen 4): Play (mode 1, the game), Leaderboard (mode 2), Sound on/off (option 3) and Exit
 * (mode 4); an entry is offered while the host setting with its key (7, 4, 8, 9) is 1. It also
 * serves the screens of the other states: moving through their lists, scrolling their pages and
 * typing into Globals input text 0, and taking the commands they name.
 */
public final class CanvasHost implements ScreenListener {
	/** Text ids of the start menu entries, and the setting key that offers each entry. */
	private static final int PLAY = 1, LEADERBOARD = 2, SOUND_ON = 3, SOUND_OFF = 4, EXIT = 5;
	private static final int[] entryKeys = { 7, 4, 8, 9 };
	private static final int[] entryTexts = { PLAY, LEADERBOARD, SOUND_ON, EXIT };
	/** Letters of the keys 0-9 for text input, cycled by pressing a key again. */
	private static final String[] keyLetters = { " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5",
			"mno6", "pqrs7", "tuv8", "wxyz9" };

	private final CommandRegistry canvas;
	private Command[] screenCommands;  // commands added by the last setupScreen
	private Command selectCommand;     // the start menu's OK command
	private int[] entries = new int[0]; // text id per start menu row
	private int kind = -1;             // screen kind: 0 list, 1 page, 3 text input
	private int count;                 // rows of the current list
	private int syncedIndex = -1;      // Globals.selectedIndex as last seen
	private boolean chosen;            // the selected start menu entry was confirmed
	private boolean menuShown;         // the start menu is on screen
	private int lastKey = -1;          // text input: key pressed last, its letter and time
	private int letter;
	private long lastKeyTime;

	public CanvasHost(CommandRegistry canvas) {
		this.canvas = canvas;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	// ---- GameCallbacks: the start menu ----

	/**
	 * Shows the start menu when the host has just been handed the loop, then carries out a
	 * confirmed entry.
	 */
	public void tick() {
		if (!menuShown) {
			onEnter();
		}
		if (!chosen) {
			return;
		}
		chosen = false;
		int selected = MenuList.selected;
		if (selected < 0 || selected >= entries.length) {
			return;
		}
		switch (entries[selected]) {
		case PLAY:
			leave(1);
			break;
		case LEADERBOARD:
			Globals.setSetting(10, 1);
			leave(2);
			break;
		case SOUND_ON:
		case SOUND_OFF:
			GameSettings.setOption(3, GameSettings.getOption(3) == 0 ? 1 : 0);
			buildMenu(selected);
			break;
		case EXIT:
			leave(4);
			break;
		}
	}

	private void leave(int mode) {
		menuShown = false;
		setupScreen(-1, 0, null);
		MenuList.clear();
		GameSettings.setState(0);
		GameSettings.setMode(mode);
	}

	/** The host has become the active state: shows the start menu. */
	public void onEnter() {
		GameSettings.setState(GameSettings.MAIN_MENU);
		chosen = false;
		menuShown = true;
		buildMenu(0);
	}

	private void buildMenu(int selected) {
		int rowCount = 0;
		int[] rows = new int[entryKeys.length];
		for (int i = 0; i < entryKeys.length; i++) {
			if (GameSettings.get(entryKeys[i]) == 1) {
				rows[rowCount++] = entryTexts[i] == SOUND_ON && GameSettings.getOption(3) != 0
						? SOUND_OFF : entryTexts[i];
			}
		}
		entries = new int[rowCount];
		System.arraycopy(rows, 0, entries, 0, rowCount);
		MenuList.begin(rowCount, null, Strings.getString(0), 0, 0, 0, GameMIDlet.screenWidth,
				GameMIDlet.screenHeight, null);
		for (int i = 0; i < rowCount; i++) {
			MenuList.addItem(i, null, Strings.getString(entries[i]), 0);
		}
		if (selectCommand == null) {
			selectCommand = new Command(Strings.getString(13), Command.OK, 1);
		}
		setupScreen(0, rowCount, new Command[] { selectCommand });
		select(selected);
	}

	public void step(int delta, int total) {
		handleEvent(delta, total);
	}

	/** The game's overlay draws the list; this draws any text on top. */
	public void draw(Graphics g, boolean forced) {
		MenuList.paint(g);
	}

	public void keyPressed(int key, int action) {
		if (kind == 0 && (key == Canvas.KEY_NUM5 || action == Canvas.FIRE)) {
			chosen = true;
			return;
		}
		handleKeyAction(key, action);
	}

	public void keyReleased(int key, int action) {
	}

	public void commandPressed(Command cmd) {
		if (cmd == selectCommand) {
			chosen = true;
		}
	}

	// ---- Screens of the other states ----

	/**
	 * Sets up a screen: kind 0 a list of rowsOrMode rows, 1 a text page, 3 text input into Globals
	 * input text 0 (rowsOrMode 0: the digit keys type letters, as for a name; 1: they type their
	 * digits, as for a phone number or password). The commands replace those of the last screen.
	 */
	public void setupScreen(int kind, int rowsOrMode, Command[] commands) {
		if (screenCommands != null) {
			for (int i = 0; i < screenCommands.length; i++) {
				canvas.removeCommand(screenCommands[i]);
			}
		}
		screenCommands = commands;
		if (commands != null) {
			for (int i = 0; i < commands.length; i++) {
				canvas.addCommand(commands[i], null);
			}
		}
		this.kind = kind;
		count = rowsOrMode;
		lastKey = -1;
		if (kind == 0) {
			select(0);
		} else if (kind == 3) {
			showInput();
		}
	}

	public void setItems(int kind, int rowsOrMode, Command[] commands) {
		setupScreen(kind, rowsOrMode, commands);
	}

	private void select(int row) {
		MenuList.select(row);
		Globals.selectedIndex = row;
		syncedIndex = row;
	}

	/** Per-frame work of a screen: takes a row preset through Globals.selectedIndex. */
	public void handleEvent(int delta, int total) {
		if (kind == 0 && Globals.selectedIndex != syncedIndex) {
			select(Math.max(0, Math.min(count - 1, Globals.selectedIndex)));
		}
	}

	public void handleInput(int delta, int total) {
		handleEvent(delta, total);
	}

	/**
	 * Keys: up/down (2/8) move through a list or scroll a page; on an input screen the digits type
	 * (on a letter input, pressed again within a second, a key gives its next letter) and *
	 * deletes.
	 */
	public void handleKeyAction(int key, int action) {
		if (kind == 3 && key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
			type(key - Canvas.KEY_NUM0);
			return;
		}
		if (kind == 3 && key == Canvas.KEY_STAR) {
			deleteLetter();
			return;
		}
		int by = 0;
		if (key == Canvas.KEY_NUM2 || action == Canvas.UP) {
			by = -1;
		} else if (key == Canvas.KEY_NUM8 || action == Canvas.DOWN) {
			by = 1;
		}
		if (by == 0) {
			return;
		}
		if (kind == 0 && count > 0) {
			select((MenuList.selected + by + count) % count);
		} else if (kind == 1) {
			MenuList.move(by);
		}
	}

	public void onKey(int key, int action) {
		handleKeyAction(key, action);
	}

	/** A command the screen passes on: on an input screen BACK or CANCEL deletes a letter. */
	public void onCommand(Command cmd) {
		int type = cmd.getCommandType();
		if (kind == 3 && (type == Command.BACK || type == Command.CANCEL)) {
			deleteLetter();
		}
	}

	private void deleteLetter() {
		String text = Globals.getInputText(0);
		if (text.length() > 0) {
			Globals.setInputText(0, text.substring(0, text.length() - 1));
		}
		lastKey = -1;
		showInput();
	}

	private void type(int digit) {
		String text = Globals.getInputText(0);
		long now = System.currentTimeMillis();
		String letters = count == 1 ? String.valueOf(digit) : keyLetters[digit];
		if (count != 1 && digit == lastKey && now - lastKeyTime < 1000 && text.length() > 0) {
			letter = (letter + 1) % letters.length();
			text = text.substring(0, text.length() - 1);
		} else {
			letter = 0;
		}
		Globals.setInputText(0, text + letters.charAt(letter));
		lastKey = digit;
		lastKeyTime = now;
		showInput();
	}

	private void showInput() {
		MenuList.setText(Globals.getInputText(0) + "_");
	}

	/**
	 * Names the host screen to return to. The host has one screen of its own, the start menu,
	 * which every return shows.
	 */
	public void switchTo(int kind, int screen) {
	}

	public void setRange(int kind, int screen) {
		switchTo(kind, screen);
	}

	/** Hands the main loop back to the host. */
	public void showScreen(int which) {
		menuShown = false;
		setupScreen(-1, 0, null);
		GameSettings.setMode(0);
	}

	public void showMenu(int which) {
		showScreen(which);
	}
}
