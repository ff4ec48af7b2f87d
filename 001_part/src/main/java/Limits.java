/**
 * Game-wide limits.
 */
public final class Limits {
    /**
     * The player's full health; a stage starts with it.
     */
    public static int maxHealth = 1000;
}
