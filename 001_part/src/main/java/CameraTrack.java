/**
 * A dolly: offset moves from its start toward its end, each update closing the part delta / 512
 * of the remaining distance (all of it once delta reaches 512 ms), so it slows as it arrives.
 */
public class CameraTrack {
    public int offset;
    private int target;

    public CameraTrack(int start, int end) {
        offset = start;
        target = end;
    }

    public final void update(int delta) {
        int step = (target - offset) * Math.min(delta, 512) / 512;
        offset = step == 0 ? target : offset + step;
    }
}
