/*
 * A timer span, from a start time over a length in milliseconds, that can be switched on and off.
 */
public final class Countdown
{
	private int start;
	private int length;
	private boolean active;

	public Countdown(int start, int length)
	{
		this.start = start;
		this.length = length;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}
}
