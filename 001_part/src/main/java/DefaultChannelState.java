/**
 * Starts the Trigger timer in extraPart, when present, before the inherited trigger check.
 */
public final class DefaultChannelState extends ChannelState {
  public final void checkTrigger() {
    if (extraPart != null) {
      ((Trigger) extraPart).startTimer();
    }
    super.checkTrigger();
  }
}
