/**
 * A GameCallbacks state that runs on the host's screens (lists, pages and text input) rather than
 * drawing its own: the leaderboard and the host itself.
 */
public interface ScreenListener extends GameCallbacks {
}
