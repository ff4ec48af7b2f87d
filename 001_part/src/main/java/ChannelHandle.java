/*
 * An action that switches an ActionSequencer to one of its channels.
 */
public final class ChannelHandle implements Animatable
{
	private ActionSequencer sequencer;
	private int channel;

	public ChannelHandle(ActionSequencer sequencer, int channel)
	{
		this.sequencer = sequencer;
		this.channel = channel;
	}

	public final void reset()
	{
		sequencer.select(channel);
	}

	public final boolean isFinished()
	{
		return true;
	}
}
