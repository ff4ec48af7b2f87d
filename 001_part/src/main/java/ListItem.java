/*
 * One entry of an ItemList. The list highlights it with select, runs it with activate and draws it
 * every frame with draw, at the x and y its list lays out.
 */
public abstract class ListItem
{
	public int x;
	public int y;
	public boolean selected;

	public void select()
	{
		selected = true;
	}

	public void deselect()
	{
		selected = false;
	}

	public abstract boolean isSelectable();

	public abstract void activate();

	public abstract void draw();

	public void reset()
	{
	}

	public boolean isComplete()
	{
		return true;
	}

	public boolean isIdle()
	{
		return true;
	}

	public boolean canStart()
	{
		return true;
	}
}
