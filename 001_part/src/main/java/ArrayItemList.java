/*
 * An ItemList shown as a column of lines centred on the screen. drawBar draws the dark bar
 * behind the soft-key labels at the bottom, or the matching bar at the top.
 */
public class ArrayItemList extends ItemList
{
	public void drawAll()
	{
		if (delegate == null && items != null)
		{
			Text.setFont(2);
			int lineHeight = Text.height() + 2;
			int top = (Display.displayHeight - items.length * lineHeight) >> 1;
			for (int i = 0; i < items.length; i++)
			{
				items[i].x = Display.displayWidth >> 1;
				items[i].y = top + i * lineHeight;
			}
		}
		super.drawAll();
	}

	public static void drawBar(boolean bottom)
	{
		Text.setFont(0);
		int h = Text.height() + 4;
		Display.graphics.setColor(0);
		Display.graphics.fillRect(0, bottom ? Display.displayHeight - h : 0, Display.displayWidth, h);
	}
}
