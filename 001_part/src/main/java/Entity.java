/**
 * An actor with health, team, score and placement. A Hit serves as its model and as its camera.
 */
public interface Entity {

    void onDamage(int n);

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

    void setCallback(Callback t);

    Hit getModel();

    Hit getCamera();

    Behavior getBody();

    void setPlacement(int n, int n2, int n3, int n4, int n5, int n6, Collision collision, long timeOffset);

    boolean isVisible();

    int getType();

    void updateState();
}
