/*
 * A rectangle on the screen: its left, top and width.
 */
public class Panel
{
	public int x;
	public int y;
	public int width;
}
