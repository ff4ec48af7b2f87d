/**
 * A group node: it holds child nodes, which take their world transform from it. Hiding a group
 * hides its subtree; frames and play modes set on a group reach its children.
 */
public class Sound extends Hit {
    public Hit[] children = new Hit[0];
    public short mode;

    /**
     * Appends the node, taking it from its previous group; null is ignored.
     */
    public final void add(Hit child) {
        if (child == null) return;
        if (child.parent != null) child.parent.remove(child);
        Hit[] grown = new Hit[children.length + 1];
        System.arraycopy(children, 0, grown, 0, children.length);
        grown[children.length] = child;
        children = grown;
        child.parent = this;
        child.dirty = true;
    }

    public final void remove(Hit child) {
        for (int i = 0; i < children.length; i++) {
            if (children[i] == child) {
                Hit[] shrunk = new Hit[children.length - 1];
                System.arraycopy(children, 0, shrunk, 0, i);
                System.arraycopy(children, i + 1, shrunk, i, shrunk.length - i);
                children = shrunk;
                child.parent = null;
                child.dirty = true;
                return;
            }
        }
    }

    public final void setMode(short mode) {
        this.mode = mode;
    }

    /**
     * Distance of the group's world position from the world origin.
     */
    public final int getDistance() {
        return (int) Math.sqrt((double) getWorldX() * getWorldX() + (double) getWorldY() * getWorldY() + (double) getWorldZ() * getWorldZ());
    }

    /**
     * Children of a recomputed group are recomputed too.
     */
    public void refresh(boolean force) {
        force |= dirty;
        update(force);
        for (int i = 0; i < children.length; i++) {
            children[i].refresh(force);
        }
    }

    public void update(Scene scene, SceneLayers layers) {
        if (!visible) return;
        for (int i = 0; i < children.length; i++) {
            children[i].update(scene, layers);
        }
    }

    public void setFrame(int frame) {
        for (int i = 0; i < children.length; i++) {
            children[i].setFrame(frame);
        }
    }

    public void setPlayMode(byte mode) {
        for (int i = 0; i < children.length; i++) {
            children[i].setPlayMode(mode);
        }
    }

    public boolean isPlaying() {
        for (int i = 0; i < children.length; i++) {
            if (children[i].isPlaying()) return true;
        }
        return false;
    }
}
