/*
 * The play screen's head-up display: the score at the top right, the beam's ammo beside a star at
 * the top left while it is the weapon in use, and the catch count below it. GameClock decides when
 * each part shows.
 */
public final class Hud
{
	private static int margin;

	public static void init()
	{
		margin = ScaledImages.scaleWidth(5);
	}

	public static void release()
	{
	}

	/**
	 * interactive is false while the player cannot act; the beam count then stays hidden.
	 */
	public static void draw(boolean interactive, int score, boolean busy)
	{
		NumberDrawer.drawNumberAt(score, Display.displayWidth - margin, margin, 0, false);
		if (interactive && !busy && GameClock.activeSlot == 2)
		{
			Display.graphics.drawImage(ImageAssets.sternImage, margin, margin, 0);
			NumberDrawer.drawNumber(GameClock.getBossHealth(), margin + ImageAssets.sternImage.getWidth() + 2, margin);
		}
	}

	public static void drawCount(int count)
	{
		NumberDrawer.drawNumber(count, margin, margin + NumberDrawer.getDigitHeight() + 4);
	}
}
