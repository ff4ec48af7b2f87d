/*
 * Drives the game through TankTestBase as a player would: the logos and sound menu at startup,
 * pausing play when the canvas hides, the text table and line wrapping.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends TankTestBase
{
	@Test
	public void logosThenSoundMenuLeadsToTitle() throws Exception
	{
		show(0);
		assertTrue(current() instanceof SplashScreen2);
		// Keys are ignored while the logos show.
		press(LSK);
		assertTrue(current() instanceof SplashScreen2);
		// The logos need about four seconds before the sound menu takes keys.
		run(4000);
		press(DOWN, LSK);
		run(100);
		assertFalse(Display.soundOn);
		assertFalse(Display.musicEnabled);
		assertSame(Display.screens[1], current());
	}

	@Test
	public void hidingTheCanvasPausesThePlayScreen() throws Exception
	{
		show(1);
		press(FIRE, FIRE);
		run(300);
		assertSame(Display.screens[2], current());
		// Bit 2 of the play screen's state is clear while playing and set once the canvas is
		// hidden and shown again.
		assertEquals(0L, current().state & 2L);
		canvas.hideNotify();
		canvas.showNotify();
		assertEquals(2L, current().state & 2L);
	}

	@Test
	public void everyTextIdTheScreensUseIsInTheTable()
	{
		// Inclusive id ranges; the ids between them are not checked.
		int[][] ranges = { { 1, 5 }, { 7, 7 }, { 11, 11 }, { 13, 14 }, { 23, 40 }, { 42, 51 }, { 55, 104 }, { 106, 106 }, { 116, 119 } };
		for (int[] r : ranges)
			for (int id = r[0]; id <= r[1]; id++)
				assertTrue("text " + id, Strings.get(id).length() > 0);
	}

	@Test
	public void wrapKeepsLinesInsideTheWidth()
	{
		String[] lines = Text.wrap("one two three four five six seven\nnext", 60);
		assertTrue(lines.length > 2);
		for (int i = 0; i < lines.length; i++)
			assertTrue(lines[i], Text.width(lines[i]) <= 60);
		assertEquals("next", lines[lines.length - 1]);
	}
}
