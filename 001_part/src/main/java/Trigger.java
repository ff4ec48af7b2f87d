/**
 * ActorState whose timer gates pausing: onStateReset zeroes it and startTimer sets it to 300. Each
 * onUpdate draws one label, bottom-right when atRight and otherwise bottom-left, then subtracts
 * ImageAssets.frameDelta.
 */
public final class Trigger extends ActorState {
    private boolean atRight;
    private int timer;

    public Trigger(Animatable action, boolean atRight) {
        super(action);
        this.atRight = atRight;
    }

    public final void onStateReset() {
        timer = 0;
    }

    public final void onUpdate() {
        Text.setFont(0);
        if (atRight) {
            Text.draw(Strings.get(28), Display.displayWidth
                    - ScaledImages.scaleWidth(5), Display.displayHeight - 7
                    - 1, 6);
        } else {
            Text.draw(Strings.get(27),
                    ScaledImages.scaleWidth(5), Display.displayHeight - 7 - 1,
                    5);
        }
        timer -= ImageAssets.frameDelta;
    }

    /**
     * A fresh timer of 300 with 50 subtracted per onUpdate allows pausing after 6 calls.
     */
    public final boolean canPause() {
        return timer <= 0;
    }

    public final void startTimer() {
        timer = 300;
    }
}
