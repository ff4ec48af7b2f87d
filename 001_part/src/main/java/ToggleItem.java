/*
 * A menu line with two labels that swap each time its action runs, as for "sound - on/off".
 */
public class ToggleItem extends ItemBinding
{
	private String other;

	public ToggleItem(Animatable action, String first, String second)
	{
		super(action, first);
		other = second;
	}

	public void activate()
	{
		super.activate();
		String s = label;
		label = other;
		other = s;
	}
}
