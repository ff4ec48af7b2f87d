/*
 * Draws a MascotCapsule Figure loaded from a .mbac resource as a Drawable, in two passes. update()
 * multiplies the scene transform into drawTransform, queues the sprite on its layer through
 * SceneLayers and keeps the scene's FigureLayout. render() later pushes that transform's rotation
 * into the layout and draws the figure with the shared Effect3D. render() needs an earlier update
 * while visible, since layout starts null.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;

public final class FigureSprite
extends Drawable {

    public static Effect3D effect = new Effect3D();
    private static AffineTrans transform = new AffineTrans();
    /**
     * Static buffer shared by all sprites; render() fills it and then copies it into the static
     * transform.
     */
    private static int[] matrixBuffer = new int[12];
    private Figure figure;
    private FigureLayout layout;

    public FigureSprite(String name) {
        super.flags = 0;
        try {
            // Any load failure leaves figure null instead of throwing.
            figure = new Figure(name + ".mbac");
        } catch (Exception e) {
            figure = null;
        }
        layout = null;
    }

    private FigureSprite(FigureSprite source) {
        super.flags = 0;
        // Copies share this Figure object, so dispose() on one copy disposes it for all of them.
        figure = source.figure;
        super.layer = source.layer;
        layout = null;
        super.visible = source.visible;
    }

    @Override
    public final Hit copy() {
        return new FigureSprite(this);
    }

    @Override
    public final void update(Scene scene, SceneLayers layers) {
        if (super.visible) {
            drawTransform = scene.transform.multiply(drawTransform);
            layers.addToLayer(super.layer, this);
            layout = ((SceneNode)scene).layout;
        }
    }

    @Override
    public final void render() {
        drawTransform.getElements(matrixBuffer);
        transform.set(matrixBuffer);
        // rotation only: the translation is carried by the layout
        transform.m03 = transform.m13 = transform.m23 = 0;
        layout.setAffineTrans(transform);
        Graphics3DRenderer.graphics3D.renderFigure(figure, 0, 0, layout, effect);
    }

    @Override
    public final void setTexture(ResourceHandle resourceHandle) {
        figure.setTexture(((ResourceFile)resourceHandle).textures);
    }

    @Override
    public final void dispose() {
        super.dispose();
        layout = null;
        if (figure != null) figure.dispose();
        figure = null;
    }
}
