/**
 * A set of count point sprites drawn from one texture region (u0, v0)-(u1, v1). The owner rewrites
 * the points' world coordinates (xyz triples) and their per-point values every frame; each value
 * starts at the given one.
 */
public class ShapeData extends Drawable {
    private int u0;
    private int v0;
    private int u1;
    private int v1;
    private int value;
    private int[] vertices;
    private int[] values;
    private ResourceHandle texture;

    public ShapeData(int u0, int v0, int u1, int v1, int value, int count, byte layer) {
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
        this.value = value;
        this.layer = layer;
        vertices = new int[count * 3];
        values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = value;
        }
    }

    public final int[] getVertices() {
        return vertices;
    }

    public final int[] getValues() {
        return values;
    }

    public Hit copy() {
        ShapeData copy = new ShapeData(u0, v0, u1, v1, value, values.length, (byte) layer);
        copy.priority = priority;
        copy.texture = texture;
        return copy;
    }

    public void setTexture(ResourceHandle resource) {
        texture = resource;
    }

    /**
     * The MascotCapsule stand-in draws no primitives, so there is nothing to hand it.
     */
    public void render() {
    }
}
