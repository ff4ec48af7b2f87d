import com.mascotcapsule.micro3d.v3.FigureLayout;

/**
 * The camera: a Scene with the layout figures are drawn with.
 */
public class SceneNode extends Scene {
    public FigureLayout layout = new FigureLayout();

    public SceneNode(int screenW, int screenH, int angle, int near, int far) {
        super(screenW, screenH, angle, near, far);
    }
}
