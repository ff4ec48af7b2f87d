/**
 * Draws a health bar centred on x: a background, an optional fill
 * proportional to current / max, and a border.
 */
public final class HealthBarRenderer {
	/**
	 * Fill width is current * width / max in integer division. For example, 30 of 60 at width 40
	 * gives 20. The left edge is x - width/2, so x 100 gives 80. A max of 0 throws
	 * ArithmeticException.
	 */
	public static void drawBar(int x, int y, int width, int height, int current, int max, boolean fillBar) {
		int bx = x;
		int by = y;
		int bw = width;
		int bh = height;
		int hp = current;
		int mhp = max;

		int g = hp * bw / mhp;
		Display.graphics.setColor(BAR_BG);
		Display.graphics.fillRect(bx - (bw >> 1), by, bw, bh);
		if (fillBar) {
			Display.graphics.setColor(BAR_FILL);
			Display.graphics.fillRect(bx - (bw >> 1), by, g, bh);
		}
		Display.graphics.setColor(BAR_BORDER);
		Display.graphics.drawRect(bx - (bw >> 1), by, bw, bh);

	}

	private static final int BAR_BG = 0x4C00;
	private static final int BAR_FILL = 0xBCFFBC;
	private static final int BAR_BORDER = 0xFF0000;
}
