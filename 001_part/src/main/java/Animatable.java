/**
 * Declares reset and a completion query for implementing types.
 */
public interface Animatable {

    public abstract void reset();

    public abstract boolean isFinished();
}
