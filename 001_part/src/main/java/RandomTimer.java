/*
 * Behavior that alternates randomly timed idle and active phases, starting idle, and passes fire()
 * on to Behavior only while active. update() counts the current phase down by delta; when it
 * reaches zero or below, update() draws a fresh length for that phase and switches.
 */
import java.util.Random;

public final class RandomTimer
extends Behavior {

    private int activeTime;
    private int idleTime;
    private int minActive;
    private int maxActive;
    private int minIdle;
    private int maxIdle;
    private static Random random = new Random();
    private boolean active;

    public RandomTimer(int count, int lifetime, int speed, int damage, int delay, int minActive, int maxActive, int minIdle, int maxIdle, Drawable drawable, SceneLayers layers, GameWorld gameWorld) {
        super(count, lifetime, speed, damage, delay, drawable, layers, gameWorld);
        this.minActive = minActive;
        this.maxActive = maxActive;
        this.minIdle = minIdle;
        this.maxIdle = maxIdle;
        // nextInt(max - min) + min yields min to max - 1, for example 200 to 799 for 200 and 800;
        // max must exceed min or nextInt throws.
        activeTime = random.nextInt(maxActive - minActive) + minActive;
        idleTime = random.nextInt(maxIdle - minIdle) + minIdle;
        active = false;
    }

    @Override
    public final void fire(Hit hit) {
        if (!active) return;
        super.fire(hit);
    }

    @Override
    public final void update(int delta) {
        super.update(delta);
        if (active) {
            activeTime -= delta;
            if (activeTime > 0) return;
            activeTime = random.nextInt(maxActive - minActive) + minActive;
            active = false;
        } else {
            idleTime -= delta;
            if (idleTime > 0) return;
            idleTime = random.nextInt(maxIdle - minIdle) + minIdle;
            active = true;
        }
    }
}
