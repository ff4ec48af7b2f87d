/*
 * A menu line: shows its label and runs its action when chosen. It can be selected only while the
 * action reports finished, so a line whose action never finishes is a plain caption.
 */
public class ItemBinding extends ListItem
{
	public Animatable action;
	public String label;

	public ItemBinding(Animatable action, String label)
	{
		this.action = action;
		this.label = label;
	}

	public boolean isSelectable()
	{
		return action != null && action.isFinished();
	}

	public void activate()
	{
		if (action != null)
			action.reset();
	}

	public void draw()
	{
		Text.setFont(selected ? 2 : 0);
		Text.draw(label, x, y, 8 | 16);
	}
}
