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
		int fillWidth = current * width / max;
		Display.graphics.setColor(BAR_BG);
		Display.graphics.fillRect(x - (width >> 1), y, width, height);
		if (fillBar) {
			Display.graphics.setColor(BAR_FILL);
			Display.graphics.fillRect(x - (width >> 1), y, fillWidth, height);
		}
		Display.graphics.setColor(BAR_BORDER);
		Display.graphics.drawRect(x - (width >> 1), y, width, height);

	}

	private static final int BAR_BG = 0x4C00;
	private static final int BAR_FILL = 0xBCFFBC;
	private static final int BAR_BORDER = 0xFF0000;
}
