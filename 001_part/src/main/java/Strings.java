import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/*
 * The text table, read once from /strings.txt: one "id=text" line per entry, where "\n" in a text
 * stands for a line break. A missing id reads as the empty string.
 */
public final class Strings
{
	private static String[] texts;

	public static String get(int id)
	{
		if (texts == null)
			load();
		return id < texts.length && texts[id] != null ? texts[id] : "";
	}

	private static void load()
	{
		texts = new String[120];
		try
		{
			InputStream in = Strings.class.getResourceAsStream("/strings.txt");
			Reader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do
			{
				c = reader.read();
				if (c == '\n' || c == -1)
				{
					addLine(line.toString());
					line.setLength(0);
				}
				else if (c != '\r')
					line.append((char) c);
			}
			while (c != -1);
			reader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void addLine(String line)
	{
		int eq = line.indexOf('=');
		if (eq <= 0 || line.startsWith("#"))
			return;
		int id = Integer.parseInt(line.substring(0, eq).trim());
		if (id >= texts.length)
		{
			String[] grown = new String[id + 1];
			System.arraycopy(texts, 0, grown, 0, texts.length);
			texts = grown;
		}
		StringBuffer text = new StringBuffer(line.substring(eq + 1));
		for (int i = 0; i < text.length() - 1; i++)
			if (text.charAt(i) == '\\' && text.charAt(i + 1) == 'n')
			{
				text.deleteCharAt(i + 1);
				text.setCharAt(i, '\n');
			}
		texts[id] = text.toString();
	}
}
