/*
 * Takes over an ItemList's selection, drawing and readiness, as a scrolling text does.
 */
public interface ListDelegate
{
	public void selectNext();

	public void selectPrevious();

	public void drawAll();

	public void reset();

	public boolean isAllComplete();

	public boolean isAllIdle();
}
