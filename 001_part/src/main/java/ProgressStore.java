/*
 * Clears which stages are unlocked.
 */
public final class ProgressStore
{
	public static void reset()
	{
		Display.unlockedStages = 0;
		Display.allStagesUnlocked = false;
	}
}
