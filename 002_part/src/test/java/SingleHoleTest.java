import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SingleHoleTest {
	@Test
	public void aPickedHoleIsPlayedAndLeadsBackToTheHoleList() throws Exception {
		Golf.openGameMenu();
		Golf.pick(1); // Single hole
		Golf.waitScreen(10);
		Golf.pick(0);
		Golf.waitScreen(11);
		Golf.pick(3);
		Golf.waitScreen(25);
		assertEquals(3, CourseData.currentHole);
		assertEquals(0, CourseData.courseIndex);
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(24);
		Golf.puttIn();
		Golf.waitScreen(26);
		assertEquals(CourseData.strokePoints[0], CourseData.params[30]);
		assertEquals(0, DCMiniGolfLasVegas.gameVars[22]); // nothing to continue
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(11);

		// A hole of the second course opens on one of the eight tips, also when the seed's
		// step comes out negative (as from seed 0).
		Emulator.press(CommandRegistry.RIGHT_SOFT_KEY);
		Golf.waitScreen(10);
		((boolean[]) Golf.field("unlockedLevels"))[1] = true;
		Golf.pick(1);
		Golf.waitScreen(11);
		java.lang.reflect.Field seed = DCMiniGolfLasVegas.class.getDeclaredField("randomSeed");
		seed.setAccessible(true);
		seed.setInt(null, 0);
		Golf.pick(0);
		Golf.waitScreen(25);
		LeaderboardDriver.Page page = new LeaderboardDriver.Page();
		MenuList.paint(page);
		String shown = page.toString().replaceAll("\\s+", " ");
		boolean tip = false;
		for (int i = 151; i <= 158; i++)
			tip |= shown.indexOf(Strings.getString(i)) >= 0;
		assertTrue(shown, tip);
	}
}
