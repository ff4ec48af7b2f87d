import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;

/**
 * A model with its animation, loaded from path + ".mbac" and path + ".mtra". Copies share the
 * loaded data (disposing one disposes it for all) and keep their own place and frame. Drawing
 * plays the animation (animate gets the clock time), one frame every FRAME_TIME milliseconds.
 */
public class EventDrawable extends Drawable {

    public static final int FRAME_TIME = 50;
    private static AffineTrans transform = new AffineTrans();
    private static int[] matrixBuffer = new int[12];
    private Figure figure;
    private ActionTable action;
    private int frames;
    private int scale;
    private FigureLayout layout;
    private int frame;
    private long startTime = -1;
    private byte playMode;
    private boolean playing;

    /**
     * A missing model leaves figure null and a missing animation leaves no frames.
     */
    public EventDrawable(String path, int scale) {
        this.scale = scale;
        try {
            figure = new Figure(path + ".mbac");
        } catch (Exception e) {
            figure = null;
        }
        try {
            action = new ActionTable(path + ".mtra");
            frames = action.getNumFrames(0);
        } catch (Exception e) {
            action = null;
        }
    }

    private EventDrawable(EventDrawable source) {
        figure = source.figure;
        action = source.action;
        frames = source.frames;
        scale = source.scale;
        priority = source.priority;
        layer = source.layer;
        lodScale = source.lodScale;
        visible = source.visible;
    }

    public Hit copy() {
        return new EventDrawable(this);
    }

    public void setTexture(ResourceHandle resource) {
        if (figure != null && resource != null) figure.setTexture(((ResourceFile) resource).textures);
    }

    public void update(Scene scene, SceneLayers layers) {
        layout = ((SceneNode) scene).layout;
        super.update(scene, layers);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /**
     * Playing starts from the first frame at the next animate.
     */
    public void setPlayMode(byte mode) {
        playMode = mode;
        playing = mode != 0;
        if (playing) {
            frame = 0;
            startTime = -1;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public final int getFrameCount() {
        return frames;
    }

    /**
     * Takes the clock time in milliseconds; the first call after a start (or a clock that went
     * back) starts the animation there. Mode 1 stops on the last frame, mode 2 starts over after
     * it.
     */
    public void animate(long time) {
        if (!playing) return;
        if (startTime < 0 || time < startTime) startTime = time;
        int elapsedFrames = (int) ((time - startTime) / FRAME_TIME);
        if (playMode == 2) {
            frame = frames > 0 ? elapsedFrames % frames : 0;
        } else if (elapsedFrames >= frames - 1) {
            frame = frames > 0 ? frames - 1 : 0;
            playing = false;
        } else {
            frame = elapsedFrames;
        }
    }

    public void render() {
        if (figure == null) return;
        drawTransform.getElements(matrixBuffer);
        // scale applies to the rotation part only
        for (int i = 0; i < 12; i++) {
            if ((i & 3) != 3) matrixBuffer[i] = (int) ((long) matrixBuffer[i] * scale >> 12);
        }
        transform.set(matrixBuffer);
        layout.setAffineTrans(transform);
        if (action != null) figure.setPosture(action, 0, frame);
        Graphics3DRenderer.graphics3D.renderFigure(figure, 0, 0, layout, FigureSprite.effect);
    }

    public void dispose() {
        super.dispose();
        layout = null;
        if (figure != null) figure.dispose();
        figure = null;
        action = null;
    }
}
