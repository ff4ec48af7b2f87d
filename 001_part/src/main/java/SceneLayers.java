/**
 * Holds per-layer draw lists. Layer 0 always exists and is active.
 */
public final class SceneLayers {

    private Scene scene = null;
    private Hit root;
    private NodeList[] layers = new NodeList[1];
    private boolean[] layerActive;
    private Context context;

    public SceneLayers(Context context) {
        layers[0] = new NodeList();
        layerActive = new boolean[1];
        layerActive[0] = true;
        this.context = context;
    }

    public final void setScene(Scene scene) {
        this.scene = scene;
        // root is the top of the scene's hierarchy. process() refreshes from that root.
        root = this.scene;
        while (root.parent != null) {
            root = root.parent;
        }
    }

    public final void process(Hit hit) {
        try {
            // Does nothing until setScene has been called.
            if (hit == null || layers == null || scene == null) return;
            hit.refresh(false);
            if (root != null) root.refresh(false);
            else scene.refresh(false);
            hit.update(scene, this);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Makes the scene follow the target: the scene becomes a child of the target group and keeps
     * its local placement. setScene must have been called.
     */
    public final void setTarget(Sound target) {
        target.add(scene);
        setScene(scene);
    }

    /**
     * Queues the hit and draws everything queued so far.
     */
    public final void render(Hit hit) {
        process(hit);
        update(0);
    }

    /**
     * The order for each layer is animate, render, flush if the layer is active, then clear. The
     * lists are rebuilt every frame.
     */
    public final void update(long time) {
        for (int i = 0; i < layers.length; ++i) {
            layers[i].update(time);
            layers[i].render();
            if (layerActive[i]) context.flushGraphics();
            layers[i].clear();
        }
    }

    /**
     * The new layer's id is the previous layer count. Both arrays grow together so their indexes
     * stay aligned.
     */
    public final void addLayer(boolean active) {
        NodeList[] temp = new NodeList[layers.length + 1];
        System.arraycopy(layers, 0, temp, 0, layers.length);
        temp[layers.length] = new NodeList();
        layers = temp;
        boolean[] temp2 = new boolean[layerActive.length + 1];
        System.arraycopy(layerActive, 0, temp2, 0, layerActive.length);
        temp2[layerActive.length] = active;
        layerActive = temp2;
    }

    public final void pushLayer() {
        addLayer(true);
    }

    /**
     * Sets whether each layer is flushed after it is drawn.
     */
    public final void setEnabled(boolean active) {
        for (int i = 0; i < layerActive.length; i++) {
            layerActive[i] = active;
        }
    }

    /**
     * Empties the draw lists.
     */
    public final void reset() {
        for (int i = 0; i < layers.length; i++) {
            layers[i].clear();
        }
    }

    /**
     * layerId must be a layer that has already been added.
     */
    public final void addToLayer(int layerId, Drawable item) {
        layers[layerId].add(item);
    }

    public final boolean projectPoint(Vector point) {
        return scene.projectPoint(point);
    }
}
