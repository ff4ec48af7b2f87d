import static org.junit.Assert.*;

import org.junit.Test;

/*
 * screens[3]: the unlocked stages, played on screens[2] outside bonus mode.
 */
public class StageSelectTest extends TankTestBase
{
	@Test
	public void choosingAStagePlaysItOutsideBonusMode() throws Exception
	{
		GameClock.setBonusMode(true);
		Display.unlockedStages = 2;
		// As a player comes: start on the title menu, which selects the last unlocked stage.
		show(1);
		press(FIRE);
		assertEquals(2, Display.stage);
		// Down wraps from the last unlocked stage to the first.
		press(DOWN, DOWN);
		assertEquals(1, Display.stage);
		canvas.keyPressed(FIRE);
		canvas.keyReleased(FIRE);
		assertFalse(GameClock.isBonusMode());
		run(40);
		assertSame(Display.screens[2], current());
	}

	@Test
	public void backGoesToTheTitle() throws Exception
	{
		show(3);
		press(RSK);
		assertSame(Display.screens[1], current());
	}
}
