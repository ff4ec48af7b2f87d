/*
 * Opens the game menu, types an eight-digit key sequence and checks that screen 30 follows, game
 * variable 26 becomes 1 and the first three course rows read state 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnlockTest {
	@Test
	public void theCheatKeysUnlockEveryCourse() throws Exception {
		Golf.openGameMenu();
		int[] keys = { 7, 8, 6, 3, 2, 6, 4, 6 };
		for (int i = 0; i < keys.length; i++) {
			// Key code 48 is the digit 0, so digit 7 is sent as 55.
			Emulator.press(48 + keys[i]);
		}
		Golf.waitScreen(30);
		assertEquals(1, DCMiniGolfLasVegas.gameVars[26]); // no saving or submitting from now on
		Emulator.press(CommandRegistry.LEFT_SOFT_KEY);
		Golf.waitScreen(5);
		Golf.pick(0);
		Golf.waitScreen(6);
		assertArrayEquals(new int[] { 0, 0, 0 }, new int[] { MenuList.getStates()[0],
				MenuList.getStates()[1], MenuList.getStates()[2] });
	}
}
