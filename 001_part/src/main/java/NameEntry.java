/*
 * Edits a name of a fixed number of characters: up and down step the character under the cursor
 * through the alphabet, digits and a space, left and right move the cursor, and confirm moves it
 * on to the next character.
 */
public final class NameEntry
{
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ";
	private char[] name;
	public int cursor;

	public NameEntry(byte length)
	{
		name = new char[length];
		setName("");
	}

	/**
	 * Starts from the given name, or from "A" and spaces when it is empty.
	 */
	public final void setName(String s)
	{
		for (int i = 0; i < name.length; i++)
			name[i] = s != null && i < s.length() && CHARS.indexOf(s.charAt(i)) >= 0 ? s.charAt(i) : ' ';
		if (s == null || s.length() == 0)
			name[0] = 'A';
		cursor = 0;
	}

	public final char getChar(byte i)
	{
		return name[i];
	}

	public final void moveUp()
	{
		step(1);
	}

	public final void moveDown()
	{
		step(CHARS.length() - 1);
	}

	private void step(int by)
	{
		name[cursor] = CHARS.charAt((CHARS.indexOf(name[cursor]) + by) % CHARS.length());
	}

	public final void moveLeft()
	{
		if (cursor > 0)
			cursor--;
	}

	public final void moveRight()
	{
		if (cursor < name.length - 1)
			cursor++;
	}

	public final void confirm()
	{
		moveRight();
	}

	/**
	 * The name without trailing spaces.
	 */
	public final String getName()
	{
		return new String(name).trim();
	}
}
