import javax.microedition.lcdui.Image;

/*
 * screens[3]: lists the stages unlocked so far, world and level with the stage's name, starting
 * on Display.stage. Up and down move, fire or the left soft key plays the chosen stage on
 * screens[2] outside bonus mode, the right soft key goes back to screens[1].
 */
public final class StageSelectScreen extends Screen
{
	private Image background;
	private int count;

	public final int onEnter()
	{
		background = ScaledImages.loadScaledImage("/contentTankRaid/interface/splash_camo.png");
		count = (Display.unlockedStages > 8 ? 8 : Display.unlockedStages) + 1;
		if (Display.stage >= count)
			Display.stage = count - 1;
		return 0;
	}

	public final void onExit()
	{
		background = null;
	}

	public final void updateFrame()
	{
		ImageAssets.frameDelta = (int) delta;
	}

	public final void paintBackground()
	{
		Display.graphics.drawImage(background, 0, 0, 0);
	}

	public final void paint()
	{
		Text.setFont(2);
		Text.draw(Strings.get(45), Display.displayWidth >> 1, ScaledImages.scaleHeight(10), 8 | 16);
		int lineHeight = Text.height() + 2;
		int top = (Display.displayHeight - count * lineHeight) >> 1;
		for (int s = 0; s < count; s++)
		{
			Text.setFont(s == Display.stage ? 2 : 0);
			Text.draw(new StringBuffer().append(s / 3 + 1).append(" - ").append(s % 3 + 1).append("  ").append(Strings.get(55 + s)).toString(), Display.displayWidth >> 1, top + s * lineHeight, 8 | 16);
		}
		ArrayItemList.drawBar(true);
		Text.setFont(0);
		Text.draw(Strings.get(27), ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 5);
		Text.draw(Strings.get(28), Display.displayWidth - ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1, 6);
	}

	public final void handleKey(int key)
	{
		switch (key)
		{
		case 4:
		case 32768:
			Display.stage = (Display.stage + count - 1) % count;
			break;
		case 256:
		case 65536:
			Display.stage = (Display.stage + 1) % count;
			break;
		case 32:
		case 4096:
		case 131072:
			GameClock.setBonusMode(false);
			Display.screenManager.setNextScreen(Display.screens[2]);
			break;
		case 262144:
			Display.screenManager.setNextScreen(Display.screens[1]);
			break;
		}
	}

	public final void handleKeyRelease(int key)
	{
	}

	public final void onStateChange(long on, long off)
	{
	}
}
