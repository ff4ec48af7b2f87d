/**
 * Grid lookups on the hole CourseData has loaded.
 */
public final class GridMath {

	/**
	 * Code of the grid cell under world position (x, y), one cell being CourseData.CELL units
	 * square: 0 outside the grid, 1 wall, 2..5 a slope falling towards -x, -y, +y and +x (the tilt
	 * EntityModel gives a part standing there), 6 flat green, 7 tee, 8 cup.
	 */
	public static int cellAt(float x, float y) {
		byte[][] grid = CourseData.grid;
		if (grid == null || x < 0 || y < 0) {
			return 0;
		}
		int row = (int) y / CourseData.CELL;
		int col = (int) x / CourseData.CELL;
		if (row >= grid.length || col >= grid[row].length) {
			return 0;
		}
		return grid[row][col];
	}
}
