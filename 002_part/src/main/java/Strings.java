import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * The game's texts, images and music, read from the resources.
 * Texts come from /texts.txt, one "id=text" per line (UTF-8); a line break inside a text is
 * written as the two characters \ and n, and {0}, {1}, ... mark the places filled by format().
 * Image n is /image{n}.png and music n is /music{n}.mid.
 */
public final class Strings {
	private static String[] table;

	/** Reads the text table unless it is already loaded. */
	public static void load() {
		if (table != null) {
			return;
		}
		try {
			String all = new String(read("/texts.txt"), "UTF-8");
			String[] texts = new String[256];
			int start = 0;
			while (start < all.length()) {
				int end = all.indexOf('\n', start);
				if (end < 0) {
					end = all.length();
				}
				String line = all.substring(start, end);
				start = end + 1;
				if (line.endsWith("\r")) {
					line = line.substring(0, line.length() - 1);
				}
				int eq = line.indexOf('=');
				if (eq <= 0 || line.charAt(0) == '#') {
					continue;
				}
				int id = Integer.parseInt(line.substring(0, eq).trim());
				if (id >= texts.length) {
					String[] grown = new String[id + 64];
					System.arraycopy(texts, 0, grown, 0, texts.length);
					texts = grown;
				}
				texts[id] = line.substring(eq + 1);
			}
			table = texts;
		} catch (Exception e) {
			table = new String[0];
		}
	}

	public static void unload() {
		table = null;
	}

	public static String get(int id) {
		return getString(id);
	}

	/** Text id, or "" when the table has none. */
	public static String getString(int id) {
		String[] texts = table;
		if (texts == null || id < 0 || id >= texts.length || texts[id] == null) {
			return "";
		}
		return texts[id];
	}

	/** Text id with each {i} replaced by args[i]. */
	public static String format(int id, String[] args) {
		String text = getString(id);
		for (int i = 0; i < args.length; i++) {
			String mark = "{" + i + "}";
			int at = 0;
			while ((at = text.indexOf(mark, at)) >= 0) {
				text = text.substring(0, at) + args[i] + text.substring(at + mark.length());
				at += args[i].length();
			}
		}
		return text;
	}

	public static Image getImage(int id) {
		try {
			return Image.createImage("/image" + id + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] loadBytes(int id) {
		try {
			return read("/music" + id + ".mid");
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] read(String name) throws Exception {
		InputStream in = Strings.class.getResourceAsStream(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
