import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * What the current screen shows: a list (mode 1: title lines, rows of labels and their states,
 * the selected row), a page (mode 2: title and text) or, in neither mode, a text box placed with
 * setBounds. The game draws lists and page frames itself; draw()/paint() draw the text and, for a
 * page shown with style 1, the whole screen. In all texts a line break is the two characters \ n.
 */
public final class MenuList {
	/** Selected row of the list. */
	public static int selected;
	/** 1 list, 2 page, 0 neither. */
	public static int mode;

	private static final Font font = Font.getFont(32, 0, 0);
	private static Canvas canvas;
	private static Image background;  // page backdrop, or null
	private static boolean standalone; // page draws its own backdrop and title (style 1)
	private static String[] labels = { "" };
	private static String[][] rows = new String[0][];
	private static int[] states = new int[0];
	private static String[] lines;     // text, wrapped to the box
	private static int top;            // first line shown
	private static int boxX, boxY, boxW, boxH;
	private static int textColor;

	public static void attach(Canvas target) {
		canvas = target;
	}

	private static int width() {
		return canvas == null ? GameMIDlet.screenWidth : canvas.getWidth();
	}

	private static int height() {
		return canvas == null ? GameMIDlet.screenHeight : canvas.getHeight();
	}

	public static void select(int row) {
		selected = row;
	}

	public static void setSelection(int row) {
		select(row);
	}

	public static void setTitle(String title) {
		labels = split(title);
	}

	public static void clear() {
		mode = 0;
		background = null;
		standalone = false;
		lines = null;
		top = 0;
	}

	/**
	 * Shows a page: style 1 draws backdrop and title itself, style 0 leaves both to the caller's
	 * frame. Width or height -1 give the default box, below the title band and above the soft
	 * keys.
	 */
	public static void show(Image backdrop, String title, int style, int x, int y, int w, int h,
			String text) {
		clear();
		mode = 2;
		background = backdrop;
		standalone = style == 1;
		labels = split(title);
		placeBox(x, y, w, h);
		textColor = 0xFEFEFE;
		setText(text == null ? "" : text);
	}

	public static void showPage(Image backdrop, String title, int style, int x, int y, int w,
			int h, String text) {
		show(backdrop, title, style, x, y, w, h, text);
	}

	private static void placeBox(int x, int y, int w, int h) {
		if (w < 0 || h < 0) {
			x = 8;
			y = 2 * font.getHeight() + 8;
			w = width() - 16;
			h = height() - y - font.getHeight() - 4;
		}
		boxX = x;
		boxY = y;
		boxW = w;
		boxH = h;
	}

	/** Starts a list of count rows. */
	public static void begin(int count, Image icons, String title, int style, int x, int y,
			int w, int h, Image icon) {
		clear();
		mode = 1;
		labels = split(title);
		rows = new String[count][];
		states = new int[count];
	}

	public static void showList(int count, Image icons, String title, int style, int x, int y,
			int w, int h, Image icon) {
		begin(count, icons, title, style, x, y, w, h, icon);
	}

	/** Sets row i; a label with line breaks gives a row whose parts are shown in turn. */
	public static void addItem(int i, Image icon, String label, int state) {
		rows[i] = split(label);
		states[i] = state;
	}

	public static void setItem(int i, Image icon, String label, int state) {
		addItem(i, icon, label, state);
	}

	public static String[] getLabels() {
		return labels;
	}

	/** Row states: 0 normal, 2 disabled. */
	public static int[] getStates() {
		return states;
	}

	public static String[][] getRows() {
		return rows;
	}

	/** Places the text box; colors[0] is the text colour. */
	public static void setBounds(int x, int y, int w, int h, int align, int spacing, int[] colors) {
		boxX = x;
		boxY = y;
		boxW = w;
		boxH = h;
		textColor = colors[0];
	}

	public static void setText(String text) {
		lines = wrapText(text, boxW - 4, font);
		top = 0;
	}

	private static int visibleLines() {
		return Math.max(1, boxH / font.getHeight());
	}

	/** Scrolls the text by the given number of lines, keeping it in range. */
	public static void move(int by) {
		if (lines == null) {
			return;
		}
		top = Math.max(0, Math.min(top + by, lines.length - visibleLines()));
	}

	/** True when the end of the text is shown, so the screen may be closed. */
	public static boolean isEndShown() {
		return lines == null || top + visibleLines() >= lines.length;
	}

	public static void draw(Graphics g) {
		if (mode == 1) {
			return;
		}
		if (mode == 2 && standalone) {
			g.setColor(0);
			g.fillRect(0, 0, width(), height());
			if (background != null) {
				g.drawImage(background, width() >> 1, height() >> 1, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.setFont(font);
			g.setColor(0xFEFEFE);
			int y = (height() - labels.length * font.getHeight()) >> 1;
			for (int i = 0; i < labels.length; i++) {
				g.drawString(labels[i], width() >> 1, y, Graphics.HCENTER | Graphics.TOP);
				y += font.getHeight();
			}
		}
		String[] text = lines;
		if (text == null) {
			return;
		}
		g.setFont(font);
		g.setColor(textColor);
		g.setClip(boxX, boxY, boxW, boxH);
		int y = boxY + 2;
		for (int i = top; i < text.length && i < top + visibleLines(); i++) {
			g.drawString(text[i], boxX + 2, y, Graphics.LEFT | Graphics.TOP);
			y += font.getHeight();
		}
		g.setClip(0, 0, width(), height());
	}

	public static void paint(Graphics g) {
		draw(g);
	}

	/** Splits text at its line breaks (\ n) and wraps each part to width. */
	public static String[] wrapText(String text, int width, Font f) {
		Vector out = new Vector();
		String[] parts = split(text);
		for (int p = 0; p < parts.length; p++) {
			String rest = parts[p];
			if (rest.length() == 0) {
				out.addElement("");
			}
			while (rest.length() > 0) {
				int end = rest.length();
				while (end > 1 && f.stringWidth(rest.substring(0, end)) > width) {
					int space = rest.lastIndexOf(' ', end - 1);
					end = space > 0 ? space : end - 1;
				}
				out.addElement(rest.substring(0, end));
				rest = rest.substring(end).trim();
			}
		}
		String[] result = new String[out.size()];
		out.copyInto(result);
		return result;
	}

	private static String[] split(String text) {
		Vector out = new Vector();
		int start = 0;
		int at;
		while ((at = text.indexOf("\\n", start)) >= 0) {
			out.addElement(text.substring(start, at));
			start = at + 2;
		}
		out.addElement(text.substring(start));
		String[] result = new String[out.size()];
		out.copyInto(result);
		return result;
	}
}
