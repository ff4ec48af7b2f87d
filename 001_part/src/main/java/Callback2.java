/**
 * Default hooks: begin and end do nothing, and both checks always allow.
 */
public class Callback2 {

    public void begin() {
    }

    public void end() {
    }

    public boolean canBegin() {
        return true;
    }

    public boolean canEnd() {
        return true;
    }
}
