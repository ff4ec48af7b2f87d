/**
 * Creates the canvas, sound player and leaderboard used by GameMIDlet.
 */
public final class ObjectFactory {
    public static final CommandRegistry createCanvas() {
        return new CommandRegistry();
    }

    public static final SoundPlayer createSoundPlayer() {
        return new SoundPlayer();
    }

    public static final LeaderboardController createLeaderboard() {
        return new LeaderboardController();
    }
}
