/**
 * Keeps a growable array of ListItem and a cursor index, and moves the selection forwards or
 * backwards over the selectable items, wrapping at both ends. When delegate is non-null,
 * navigation, drawing, reset and the completion and idle checks are passed to it, while
 * activateCurrent, addItem and getCurrent work on this list's own items. Nothing sets currentIndex
 * to a selectable item until reset() runs, so reset() is the call that puts the cursor on the
 * first selectable entry.
 */
public class ItemList
{
	public int currentIndex;

	public ListItem[] items;
	public ListDelegate delegate;

	public void selectNext()
	{
		if (this.delegate == null)
		{
			if (this.items == null)
				return;
			this.items[this.currentIndex].deselect();
			// The loop takes up to length + 1 steps, so the walk can come back round to the
			// starting item. For example, with 3 items, cursor 2 and only item 1 selectable, the
			// cursor goes from 2 to 0 (skipped) and then to 1, which is selected.
			for (int i = 0; i < this.items.length + 1; i++)
			{
				this.currentIndex += 1;
				if (currentIndex >= this.items.length)
				{
					this.currentIndex = 0;
				}
				if (this.items[this.currentIndex].isSelectable())
				{
					this.items[this.currentIndex].select();
					return;
				}
			}
		}
		else
		{
			this.delegate.selectNext();
		}
	}

	public void selectPrevious()
	{
		if (this.delegate == null)
		{
			if (this.items == null)
				return;
			this.items[this.currentIndex].deselect();
			// Same walk as selectNext but downwards. Stepping below 0 wraps to the last index, so
			// from cursor 0 the first item tried is the last one.
			for (int i = 0; i < this.items.length + 1; i++)
			{
				this.currentIndex -= 1;
				if (this.currentIndex < 0)
				{
					this.currentIndex = this.items.length - 1;
				}
				if (this.items[this.currentIndex].isSelectable())
				{
					this.items[this.currentIndex].select();
					return;
				}
			}
		}
		else
		{
			this.delegate.selectPrevious();
		}
	}

	public void activateCurrent()
	{
		if (this.items == null)
			return;
		this.items[this.currentIndex].activate();
	}

	public final void addItem(ListItem item)
	{
		if (this.items == null)
		{
			this.items = new ListItem[1];
			this.items[0] = item;
			return;
		}
		ListItem[] grown;
		// Each add allocates an array one slot longer and copies the old entries, so the new item
		// always lands at the end.
		System.arraycopy(this.items, 0, grown = new ListItem[this.items.length + 1], 0, this.items.length);
		grown[this.items.length] = item;
		this.items = grown;
	}

	public void drawAll()
	{
		if (this.delegate == null)
		{
			if (this.items == null)
				return;
			for (int i = 0; i < this.items.length; i++)
				this.items[i].draw();
		}
		else
		{
			this.delegate.drawAll();
		}
	}

	public void reset()
	{
		if (this.delegate == null)
		{
			this.currentIndex = 0;
			if (this.items == null)
				return;
			for (int i = 0; i < this.items.length; i++)
			{
				this.items[i].reset();
				this.items[i].deselect();
			}
			// Picks the lowest selectable index. If no item is selectable, currentIndex stays 0
			// and nothing is selected.
			for (int i = 0; i < this.items.length; i++)
				if (this.items[i].isSelectable())
				{
					this.items[i].select();
					this.currentIndex = i;
					return;
				}
		}
		else
		{
			this.delegate.reset();
		}
	}

	public boolean isAllComplete()
	{
		if (this.delegate == null)
		{
			boolean allComplete = true;
			// With items null the loop never runs and true is returned. isAllIdle behaves the same
			// way.
			for (int i = 0; this.items != null && i < this.items.length; i++)
			{
				allComplete &= this.items[i].isComplete();
			}
			return allComplete;
		}
		else
			return this.delegate.isAllComplete();
	}

	public boolean isAllIdle()
	{
		if (this.delegate == null)
		{
			boolean allIdle = true;
			for (int i = 0; this.items != null && i < this.items.length; i++)
			{
				allIdle &= this.items[i].isIdle();
			}
			return allIdle;
		}
		else
			return this.delegate.isAllIdle();
	}

	public final ListItem getCurrent()
	{
		if (this.items == null)
		{
			return null;
		}
		return this.items[this.currentIndex];
	}

}
