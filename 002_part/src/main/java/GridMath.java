/**
 * Slopes of the course grid (compile-time declaration; the golf issue's work).
 */
public final class GridMath {
	public static int direction(float x, float y) {
		return 0;
	}
}
