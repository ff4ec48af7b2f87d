/*
 * Checks the title menu by key presses from its first item, reading channel() to tell which
 * submenu is up; each test starts on a freshly shown title.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/*
 * The title menu, screens[1]: items start, high scores, options, help, about, quit.
 */
public class TitleMenuTest extends TankTestBase
{
	@Before
	public void title() throws Exception
	{
		show(1);
		run(200);
	}

	/**
	 * The tests expect 0 for the main list, 1 options, 2 help, 3 about, 4 quit confirmation and 5
	 * reset confirmation.
	 */
	private static int channel()
	{
		return GameScene.getMenu((GameScene) Display.screens[1]).getCurrent();
	}

	@Test
	public void startGoesToStageSelectOnTheLastUnlockedStage() throws Exception
	{
		Display.unlockedStages = 4;
		press(FIRE);
		assertSame(Display.screens[3], current());
		assertEquals(4, Display.stage);
	}

	@Test
	public void highScoresItemShowsTheTable() throws Exception
	{
		press(DOWN, FIRE);
		assertSame(Display.screens[4], current());
		press(RSK);
		assertSame(Display.screens[1], current());
	}

	@Test
	public void helpTopicsOpenTheirTextsAndGoBack() throws Exception
	{
		// Three downs from start reach help, the fourth item.
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(2, channel());
		press(DOWN, FIRE);
		// Channel 8 is the text of the second help topic; each RSK steps back one level.
		assertEquals(8, channel());
		press(RSK);
		run(400);
		assertEquals(2, channel());
		press(RSK);
		run(400);
		assertEquals(0, channel());
	}

	@Test
	public void aboutShowsTheTextWithTheMidletVersion() throws Exception
	{
		// Up from start wraps to quit, so two ups reach about.
		press(UP, UP, FIRE);
		assertEquals(3, channel());
		assertEquals("1.0.0", Display.midlet.getAppProperty("MIDlet-Version"));
	}

	@Test
	public void optionsToggleSoundAndVibration() throws Exception
	{
		Display.soundOn = Display.musicEnabled = true;
		Display.vibrationOn = true;
		press(DOWN, DOWN, FIRE);
		assertEquals(1, channel());
		press(FIRE);
		assertFalse(Display.soundOn);
		assertFalse(Display.musicEnabled);
		press(DOWN, FIRE);
		assertFalse(Display.vibrationOn);
	}

	@Test
	public void resetProgressAsksFirstAndClearsProgress() throws Exception
	{
		Display.unlockedStages = 5;
		Display.bestScores[2] = 700;
		// Options, two downs to reset progress, then a confirmation whose first answer, taken
		// next, leaves progress untouched.
		press(DOWN, DOWN, FIRE, DOWN, DOWN, FIRE);
		assertEquals(5, channel());
		press(FIRE);
		assertEquals(1, channel());
		assertEquals(5, Display.unlockedStages);
		// This time down picks the other answer, which clears the stages and best scores.
		press(DOWN, DOWN, FIRE, DOWN, FIRE);
		assertEquals(1, channel());
		assertEquals(0, Display.unlockedStages);
		assertEquals(0, Display.bestScores[2]);
	}

	@Test
	public void resetHighScoresRestoresTheDefaultTable() throws Exception
	{
		Display.highScoreNames[0] = "ACE";
		Display.highScores[0] = 99999;
		// Up from the first option wraps to the last, reset high scores.
		press(DOWN, DOWN, FIRE, UP, FIRE, DOWN, FIRE);
		assertEquals(1, channel());
		assertEquals("...", Display.highScoreNames[0]);
		// The default table gives its top row highScoreCount * 1000.
		assertEquals(Display.highScoreCount * 1000, Display.highScores[0]);
	}

	@Test
	public void quitAsksFirstAndNoGoesBack() throws Exception
	{
		press(UP, FIRE);
		assertEquals(4, channel());
		press(FIRE);
		assertEquals(0, channel());
	}
}
