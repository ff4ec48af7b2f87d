/**
 * An effect such as an explosion: it wraps one drawable, which the owner places through getModel
 * before start. update steps the drawable's frames by the time given, one frame every
 * EventDrawable.FRAME_TIME milliseconds, and the effect ends by itself on the last frame. The
 * effect sets the frames itself, so drawing the drawable does not advance it.
 */
public class GameWorld {
    public Drawable drawable;
    private int time;
    private boolean playing;

    public GameWorld(Drawable drawable) {
        this.drawable = drawable;
    }

    public final Hit getModel() {
        return drawable;
    }

    public final void start() {
        time = 0;
        playing = true;
        drawable.setFrame(0);
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void update(int delta) {
        time += delta;
        int frame = time / EventDrawable.FRAME_TIME;
        int last = ((EventDrawable) drawable).getFrameCount() - 1;
        if (frame >= last) {
            frame = last > 0 ? last : 0;
            playing = false;
        }
        drawable.setFrame(frame);
    }

    public final void stop() {
        playing = false;
    }

    public final void dispose() {
        drawable = null;
    }
}
