import static org.junit.Assert.assertEquals;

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
		assertEquals(CourseData.tileValues[0], CourseData.params[30]);
		assertEquals(0, DCMiniGolfLasVegas.gameVars[22]); // nothing to continue
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(11);
	}
}
