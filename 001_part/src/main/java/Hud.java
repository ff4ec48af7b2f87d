import javax.microedition.lcdui.Graphics;

/**
 * The play screen's overlay: the hero's health, the score, the beam's ammo and the power charge,
 * and the catch count against the stage's requirement.
 */
public final class Hud {
	private static final int MARGIN = 4;
	private static int barWidth;
	private static int barHeight;

	public static void init() {
		barWidth = ScaledImages.scaleWidth(50);
		barHeight = ScaledImages.scaleHeight(5);
	}

	/**
	 * The power bar is drawn only while the player may fire (active); busy shows it empty while the
	 * tank recoils.
	 */
	public static void draw(boolean active, int score, boolean busy) {
		Graphics g = Display.graphics;
		HealthBarRenderer.drawBar(MARGIN + (barWidth >> 1), MARGIN, barWidth, barHeight, World.hero().getHealth(), Limits.maxHealth, true);
		g.setColor(0xFFFFFF);
		g.drawString(String.valueOf(score), Display.displayWidth - MARGIN, MARGIN, Graphics.TOP | Graphics.RIGHT);
		g.drawString(String.valueOf(GameClock.getBeamAmmo()), MARGIN, MARGIN + barHeight + 2, Graphics.TOP | Graphics.LEFT);
		if (active || busy) HealthBarRenderer.drawBar(Display.displayWidth >> 1, Display.displayHeight - MARGIN - barHeight, barWidth, barHeight, busy ? 0 : PlayerController.getCharge(), PlayerController.FULL_CHARGE, true);
	}

	/**
	 * Catches so far against the stage's requirement.
	 */
	public static void drawCount(int catches) {
		Display.graphics.setColor(0xFFFFFF);
		Display.graphics.drawString(catches + "/" + Display.requiredCatches[Display.stage], Display.displayWidth >> 1, MARGIN, Graphics.TOP | Graphics.HCENTER);
	}

	public static void release() {
	}
}
