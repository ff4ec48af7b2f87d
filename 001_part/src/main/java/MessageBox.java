/*
 * A framed box of text lines shown a page at a time: the lines from scrollOffset on, linesPerPage
 * of them, start topMargin below the top and padding in from the left.
 */
public class MessageBox extends Panel
{
	public int height;
	public short linesPerPage;
	public int scrollOffset;
	public String[] lines;
	private int padding;
	private int topMargin;

	public MessageBox(int x, int y, int width, int minHeight, int padding, int topMargin)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = minHeight;
		this.padding = padding;
		this.topMargin = topMargin;
	}

	public void setLines(String[] lines)
	{
		this.lines = lines;
	}

	public void paintMessage()
	{
		Display.graphics.setColor(0x1E2814);
		Display.graphics.fillRect(x, y, width, height);
		Display.graphics.setColor(0x94A05A);
		Display.graphics.drawRect(x, y, width - 1, height - 1);
		int end = Math.min(lines.length, scrollOffset + linesPerPage);
		for (int i = scrollOffset; i < end; i++)
			Text.draw(lines[i], x + padding, y + topMargin + (i - scrollOffset) * Text.height(), 1 | 16);
	}

	public void releaseImages()
	{
	}
}
