/**
 * An actor with health, position and placement. A Hit serves as its model and another as its
 * effect's model.
 */
public interface Entity {

    void update(int delta);

    void addHealth(int amount);

    void setHealth(int health);

    int getHealth();

    boolean isDead();

    int getX();

    int getY();

    int getZ();

    /**
     * The position is given as three long coordinates.
     */
    boolean isInside(long x, long y, long z);

    void setOwner(Callback owner);

    Hit getModel();

    Hit getEffectModel();

    Behavior getWeapon();

    void setPlacement(int x, int y, int z, int rx, int ry, int rz, Collision collision, long segmentIndex);

    boolean isVisible();

    int getType();

    void release();
}
