/*
 * Edits a name of a fixed number of characters: up and down step the character under the cursor
 * through the alphabet, digits and a space, left and right move the cursor, and confirm moves it
 * on to the next character.
 */
public final class NameEntry
{
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ";
	private char[] name;
	public int selected;

	public NameEntry(byte length)
	{
		name = new char[length];
		setSlot("");
	}

	/**
	 * Starts from the given name, or from "A" and spaces when it is empty.
	 */
	public final void setSlot(String s)
	{
		for (int i = 0; i < name.length; i++)
			name[i] = s != null && i < s.length() && CHARS.indexOf(s.charAt(i)) >= 0 ? s.charAt(i) : ' ';
		if (s == null || s.length() == 0)
			name[0] = 'A';
		selected = 0;
	}

	public final char getName(byte i)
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
		name[selected] = CHARS.charAt((CHARS.indexOf(name[selected]) + by) % CHARS.length());
	}

	public final void moveLeft()
	{
		if (selected > 0)
			selected--;
	}

	public final void moveRight()
	{
		if (selected < name.length - 1)
			selected++;
	}

	public final void confirm()
	{
		moveRight();
	}

	/**
	 * The name without trailing spaces.
	 */
	public final String getSelected()
	{
		return new String(name).trim();
	}
}
