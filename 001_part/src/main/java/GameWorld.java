/**
 * An effect such as an explosion: it wraps one drawable, which the owner places through getModel
 * before start. start plays the drawable's animation once and update advances it, so the effect
 * ends by itself on the last frame.
 */
public class GameWorld {
    public Drawable drawable;

    public GameWorld(Drawable drawable) {
        this.drawable = drawable;
    }

    public final Hit getModel() {
        return drawable;
    }

    public final void start() {
        drawable.setPlayMode((byte) 1);
    }

    public final boolean isPlaying() {
        return drawable.isPlaying();
    }

    public final void update(int delta) {
        drawable.animate(delta);
    }

    public final void stop() {
        drawable.setPlayMode((byte) 0);
    }

    public final void dispose() {
        drawable = null;
    }
}
