/**
 * Starts the Trigger timer in backTrigger, when present, before the inherited trigger check.
 */
public final class DefaultChannelState extends ChannelState {
  public final void checkTrigger() {
    if (backTrigger != null) {
      ((Trigger) backTrigger).startTimer();
    }
    super.checkTrigger();
  }
}
