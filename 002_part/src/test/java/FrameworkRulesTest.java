import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules the screens rest on: saving into record stores, texts with line breaks and
 * placeholders, dialogs that close only when read, soft keys while commands are off, and list rows
 * chosen through the host. Runs inside the emulator with the MIDlet paused, so nothing else
 * touches the shared screen model.
 */
public class FrameworkRulesTest {
	@BeforeClass
	public static void startPaused() throws Exception {
		Emulator.start().pauseApp();
		Thread.sleep(200);
	}

	@Test
	public void storesKeepWhatCloseSaved() throws Exception {
		try {
			GameSettings.openInput("t");
			fail("a missing store must throw, the game's loads rely on it");
		} catch (Exception expected) {
		}
		assertNull(Globals.openInput("t"));

		for (int value = 1; value <= 2; value++) {
			DataOutputStream out = GameSettings.openOutput("t");
			out.writeInt(value);
			out.writeUTF("v" + value);
			// The game never closes its streams; close() alone must save.
			GameSettings.close();
		}
		DataInputStream in = Globals.openInput("t");
		assertEquals(2, in.readInt());
		assertEquals("v2", in.readUTF());
		assertEquals(-1, in.read());
	}

	@Test
	public void textsBreakAtBackslashNAndFillPlaceholders() {
		assertEquals("Hole: 3 points\\nTotal: 7 points", Strings.format(129, new String[] { "3", "7" }));
		Font font = Font.getDefaultFont();
		assertArrayEquals(new String[] { "Hole: 3 points", "", "Total" },
				MenuList.wrapText("Hole: 3 points\\n\\nTotal", 1000, font));
		String[] wrapped = MenuList.wrapText("one two three", font.stringWidth("one two"), font);
		assertArrayEquals(new String[] { "one two", "three" }, wrapped);

		MenuList.begin(2, null, "Title\\nline 2", 0, 0, 0, 176, 220, null);
		MenuList.addItem(0, null, "A\\nB", 0);
		assertEquals(1, MenuList.mode);
		assertArrayEquals(new String[] { "Title", "line 2" }, MenuList.getLabels());
		assertArrayEquals(new String[] { "A", "B" }, MenuList.getRows()[0]);
		assertNull(MenuList.getRows()[1]);
	}

	@Test
	public void dialogClosesOnlyOnceItsEndIsShown() {
		Font font = Font.getFont(32, 0, 0);
		MenuList.clear();
		MenuList.setBounds(0, 0, 170, 3 * font.getHeight(), 0, 1, new int[3]);
		MenuList.setText("1\\n2\\n3\\n4\\n5\\n6");
		assertEquals("a dialog is neither list nor page", 0, MenuList.mode);
		assertFalse(MenuList.isEndShown());
		MenuList.move(1);
		assertFalse(MenuList.isEndShown());
		MenuList.move(10);
		assertTrue(MenuList.isEndShown());
		MenuList.move(-10);
		assertFalse(MenuList.isEndShown());

		MenuList.setText("short");
		assertTrue(MenuList.isEndShown());
	}

	@Test
	public void onlyCancelIsOfferedWhileCommandsAreOff() {
		CommandRegistry canvas = new CommandRegistry();
		Command ok = new Command("ok", Command.OK, 1);
		Command back = new Command("back", Command.BACK, 1);
		Command cancel = new Command("cancel", Command.CANCEL, 1);
		canvas.addCommand(ok, null);
		canvas.addCommand(back, null);
		assertSame(ok, canvas.getSoftCommand(CommandRegistry.LEFT_SOFT_KEY));
		assertSame(back, canvas.getSoftCommand(CommandRegistry.RIGHT_SOFT_KEY));

		canvas.removeCommand(back);
		canvas.addCommand(cancel, null);
		canvas.setCommandsEnabled(false);
		assertNull(canvas.getSoftCommand(CommandRegistry.LEFT_SOFT_KEY));
		assertSame(cancel, canvas.getSoftCommand(CommandRegistry.RIGHT_SOFT_KEY));
		canvas.setCommandsEnabled(true);
		assertSame(ok, canvas.getSoftCommand(CommandRegistry.LEFT_SOFT_KEY));
	}

	@Test
	public void hostListsWrapTakeThePresetRowAndInputTypes() {
		CanvasHost host = new CanvasHost(GameMIDlet.getInstance().gameCanvas);
		MenuList.showList(3, null, "t", 0, 0, 0, -1, -1, null);
		host.setupScreen(0, 3, null);
		assertEquals(0, MenuList.selected);
		host.handleKeyAction(Canvas.KEY_NUM2, Canvas.UP);
		assertEquals(2, MenuList.selected);
		assertEquals(2, Globals.selectedIndex);

		// Typing on an input screen: a key pressed again soon gives its next letter; * deletes.
		Globals.setInputText(0, "x");
		host.setupScreen(3, 0, null);
		host.handleKeyAction(Canvas.KEY_NUM2, 0);
		host.handleKeyAction(Canvas.KEY_NUM2, 0);
		host.handleKeyAction(Canvas.KEY_NUM3, 0);
		assertEquals("xbd", Globals.getInputText(0));
		host.handleKeyAction(Canvas.KEY_STAR, 0);
		host.handleKeyAction(Canvas.KEY_NUM0, 0);
		assertEquals("xb ", Globals.getInputText(0));

		// The leaderboard presets the row after setting up its list.
		host.setupScreen(0, 3, null);
		Globals.selectedIndex = 1;
		host.handleEvent(0, 0);
		assertEquals(1, MenuList.selected);
		// A row set by the game itself stays until the preset changes again.
		MenuList.select(2);
		host.handleEvent(0, 0);
		assertEquals(2, MenuList.selected);
	}
}
