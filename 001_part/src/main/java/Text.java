import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Draws text into Display.graphics in one of three fonts: 0 for labels and body text, 1 the same
 * dimmed, 2 for titles. Anchors are this game's own bits: 1 left, 2 right, 4 vertical centre,
 * 8 horizontal centre, 16 top, 32 bottom.
 */
public final class Text
{
	private static final Font[] fonts = {
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
		Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM) };
	private static final int[] colors = { 0xFFFFFF, 0x909090, 0xFFD800 };
	private static int current;

	public static void setFont(int font)
	{
		current = font;
	}

	public static int height()
	{
		return fonts[current].getHeight();
	}

	public static int width(String s)
	{
		return fonts[current].stringWidth(s);
	}

	public static void draw(String s, int x, int y, byte font, int anchor)
	{
		setFont(font);
		draw(s, x, y, anchor);
	}

	public static void draw(String s, int x, int y, int anchor)
	{
		Font f = fonts[current];
		if ((anchor & 2) != 0)
			x -= f.stringWidth(s);
		else if ((anchor & 8) != 0)
			x -= f.stringWidth(s) >> 1;
		if ((anchor & 32) != 0)
			y -= f.getHeight();
		else if ((anchor & 4) != 0)
			y -= f.getHeight() >> 1;
		Graphics g = Display.graphics;
		g.setFont(f);
		g.setColor(colors[current]);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Breaks s into lines no wider than width, at spaces where it can and at line breaks.
	 */
	public static String[] wrap(String s, int width)
	{
		Font f = fonts[current];
		Vector lines = new Vector();
		int start = 0;
		while (start < s.length())
		{
			int end = start;
			int lastSpace = -1;
			while (end < s.length() && s.charAt(end) != '\n')
			{
				if (s.charAt(end) == ' ')
					lastSpace = end;
				if (f.substringWidth(s, start, end - start + 1) > width)
					break;
				end++;
			}
			if (end < s.length() && s.charAt(end) != '\n' && lastSpace > start)
				end = lastSpace;
			else if (end == start)
				end++;
			lines.addElement(s.substring(start, end).trim());
			start = end < s.length() && (s.charAt(end) == ' ' || s.charAt(end) == '\n') ? end + 1 : end;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * Returns the longest start of s that fits in width, or all of s.
	 */
	public static String truncate(String s, int width, boolean fromStart)
	{
		Font f = fonts[current];
		int n = s.length();
		while (n > 0 && f.substringWidth(s, 0, n) > width)
			n--;
		return s.substring(0, n);
	}
}
