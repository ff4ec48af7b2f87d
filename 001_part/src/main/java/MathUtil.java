/**
 * Fixed-point math: angles run 0..4096 for a full turn, results are 12-bit (4096 is 1.0).
 */
public final class MathUtil {

    public static int sin(int angle) {
        return (int) Math.floor(Math.sin(angle * Math.PI / 2048) * 4096 + 0.5);
    }

    public static int cos(int angle) {
        return (int) Math.floor(Math.cos(angle * Math.PI / 2048) * 4096 + 0.5);
    }

    /**
     * Square root in 12-bit: sqrt(4096) is 4096, sqrt(16384) is 8192. Negative values give 0.
     */
    public static int sqrt(int value) {
        if (value <= 0) return 0;
        return (int) Math.sqrt((double) value * 4096);
    }
}
