/**
 * The texts of the leaderboard screens. They share one id space and one table with Strings.
 */
public final class Texts {
	public static String get(int id) {
		return Strings.getString(id);
	}

	public static String format(int id, String[] args) {
		return Strings.format(id, args);
	}
}
