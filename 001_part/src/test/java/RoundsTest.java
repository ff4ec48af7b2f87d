import static org.junit.Assert.*;

import org.junit.Test;

/*
 * The rounds beyond one stage: all nine stages in order, the timed rounds (stages 2, 5, 8), stage
 * 0's tip pages, the bonus rounds from the high-score table and the ending scene after stage 8,
 * played by keys as a player does.
 */
public class RoundsTest extends TankTestBase
{
	private GameClock game;

	/** Waits on the running play screen until the stage name has gone. */
	private void started() throws Exception
	{
		game = (GameClock) current();
		for (int i = 0; i < 50 && (game.state & 4L) != 0; i++)
			run(100);
		run(800);
	}

	/** Pages through the texts that are up with FIRE. */
	private void closeTexts() throws Exception
	{
		for (int i = 0; i < 30 && current() == game && (game.state & 0x1400L) != 0; i++)
			press(FIRE);
	}

	/** Drives on to the given progress, one module a frame, so every progress mark is seen. */
	private void driveTo(int progress) throws Exception
	{
		while (World.progress() < progress && (game.state & 0x700L) == 0)
		{
			World.advance(World.segments[0].length);
			run(60);
		}
	}

	/** Destroys every target left, the collector's guns before the collector. */
	private static void destroyTargets() throws Exception
	{
		for (int pass = 0; pass < 2 && !World.targets().isEmpty(); pass++)
		{
			Entity[] targets = World.targets().items;
			for (int i = 0; i < targets.length; i++)
				if (pass == 1 || !(targets[i] instanceof Collector))
					targets[i].addTime(-5000);
			run(200);
		}
	}

	/** Plays the stage from its start to its closing text, with catches to spare. */
	private void playToTheEnd(int stage) throws Exception
	{
		started();
		closeTexts();
		Display.catchCounts[2] = Display.requiredCatches[stage] + 5;
		driveTo(20);
		for (int i = 0; i < 100 && (game.state & 0x100L) == 0; i++)
		{
			if ((game.state & 0x1400L) != 0)
				closeTexts();
			else if ((game.state & 0x880L) == 0x80L && PlayerController.locked)
				destroyTargets();
			else
				run(100);
		}
	}

	@Test
	public void everyStagePlaysInOrderEachUnlockingTheNext() throws Exception
	{
		Display.unlockedStages = 0;
		for (int stage = 0; stage < 9; stage++)
		{
			show(1);
			press(FIRE);
			assertSame(Display.screens[3], current());
			// The stage select starts on the stage unlocked last and lists it and those before.
			assertEquals(stage, Display.stage);
			press(DOWN);
			assertEquals(0, Display.stage);
			press(UP, FIRE);
			assertEquals(stage, Display.stage);
			playToTheEnd(stage);
			assertEquals(stage + 1, Display.unlockedStages);
			assertSame(Display.screens[stage < 8 ? 3 : 5], current());
		}
	}
}
