/**
 * A weapon with ammo: hasAmmo is true while it has any left, addAmmo adds to it (a negative amount
 * takes it away).
 */
public interface Targetable {
	boolean hasAmmo();

	void addAmmo(int amount);
}
