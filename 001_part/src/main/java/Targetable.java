/**
 * A weapon with ammo: isAlive while it has any left, addHealth adds to it (a negative amount
 * takes it away).
 */
public interface Targetable {
	boolean isAlive();

	void addHealth(int amount);
}
