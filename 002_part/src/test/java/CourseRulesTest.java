import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules a hole is played by (CourseData.tick), on the test hole h90: tee (1,1), cup (6,1),
 * slopes < ^ v > on row 3, a windmill gate at (5,2).
 */
public class CourseRulesTest {
	private CourseData board;

	@Before
	public void load() {
		CourseData.setup();
		board = new CourseData(0, 0, 176, 208);
		assertTrue(board.loadHole(90, 1));
	}

	/** Sets the ball rolling at cell (col,row) with the given speed, as after a putt. */
	private void roll(int col, int row, float sx, float sy) {
		board.panel.ballX = col * 120 + 60;
		board.panel.ballY = row * 120 + 60;
		board.panel.speedX = sx;
		board.panel.speedY = sy;
		CourseData.strokePhase = 2;
	}

	@Test
	public void wallsBounceTheBallBackSlower() {
		roll(5, 3, 0, 30); // 50 units above the bottom wall
		for (int i = 0; i < 3; i++) {
			board.tick(0, 60);
		}
		assertTrue(board.panel.speedY < 0 && board.panel.speedY > -30 * 0.8f);
		assertTrue(board.panel.ballY < 4 * 120 - CourseData.BALL);
	}

	@Test
	public void slopesPushTheBallDownhill() {
		int[][] cases = { { 1, -1, 0 }, { 2, 0, -1 }, { 3, 0, 1 }, { 4, 1, 0 } };
		for (int i = 0; i < cases.length; i++) {
			roll(cases[i][0], 3, 0, 0.5f);
			board.panel.speedY = 0;
			board.tick(0, 60);
			assertEquals(cases[i][1], Math.signum(board.panel.speedX), 0);
			assertEquals(cases[i][2], Math.signum(board.panel.speedY), 0);
		}
		// On the flat the same ball stops
		roll(5, 3, 0.5f, 0);
		board.tick(0, 60);
		assertEquals(0, board.panel.speedX, 0);
		assertEquals(0, CourseData.strokePhase);
	}

	@Test
	public void theCupCatchesOnlyASlowBall() {
		roll(4, 1, 40, 0); // too fast: runs over the cup into the wall
		board.tick(0, 60);
		board.tick(0, 60);
		assertEquals(2, CourseData.strokePhase);
		roll(5, 1, 12, 0);
		CourseData.params[23] = 1;
		int ms = 0;
		while (board.tick(0, 60) != 11) {
			ms += 60;
			assertTrue(ms < 2000);
		}
		assertEquals(6 * 120 + 60, board.panel.ballX, 0);
	}

	@Test
	public void gatesBlockWhileShut() {
		CourseData.tick = 0; // the gate's offset is 0: shut
		roll(5, 3, 0, -20);
		for (int i = 0; i < 5; i++) {
			board.tick(0, 60);
		}
		assertTrue(board.panel.speedY > 0);
		CourseData.tick = 2048; // half way through its cycle: open
		roll(5, 3, 0, -20);
		for (int i = 0; i < 5; i++) {
			board.tick(0, 60);
		}
		assertTrue(board.panel.speedY < 0 && board.panel.ballY < 3 * 120);
	}

	/** Aims with the left/right keys, then 5 starts the meter and 5 again putts. */
	private void putt(int meterTicks) {
		board.tick(0, 60);
		board.tick(0x400, 60);
		board.tick(0, 60);
		for (int i = 0; i < meterTicks; i++) {
			board.tick(0, 60);
		}
		board.tick(0x400, 60);
	}

	@Test
	public void strokesAreCountedAndTheLimitEndsTheHole() {
		CourseData.params[9] = 2;
		int aim = board.panel.aim;
		board.tick(0x40, 60);
		assertEquals((aim - 8) & 1023, board.panel.aim);
		board.tick(0x80, 60);
		board.tick(0x80, 60);
		assertEquals((aim + 8) & 1023, board.panel.aim);
		board.panel.aim = 256; // straight down into the wall: never holed
		putt(0);
		assertEquals(1, CourseData.params[23]);
		assertEquals(2, CourseData.strokePhase);
		int r = 0;
		for (int i = 0; i < 200 && CourseData.strokePhase == 2; i++) {
			r = board.tick(0, 60);
		}
		assertEquals(0, r);
		putt(0);
		for (int i = 0; i < 200 && r != 11; i++) {
			r = board.tick(0, 60);
		}
		assertEquals(11, r);
		assertEquals(2, CourseData.params[23]);
		assertEquals(0, CourseData.params[30]);
	}

	@Test
	public void theFirstHoleIsHoledInOneByKeys() {
		assertTrue(board.loadHole(0, 2));
		assertEquals(768, board.panel.aim); // at the cup, straight up; a post stands between
		for (int i = 0; i < 18; i++) {
			board.tick(0x40, 60); // left: 8/1024 turn a tick
		}
		putt(18); // the meter's top: strength 100
		assertEquals(100, board.panel.strength);
		int r = 0;
		for (int i = 0; i < 200 && r != 11; i++) {
			r = board.tick(0, 60);
		}
		assertEquals(11, r);
		assertEquals(1, CourseData.params[23]);
		assertEquals(CourseData.strokePoints[0], CourseData.params[30]);
	}
}
