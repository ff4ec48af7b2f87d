/**
 * Leaf scene node whose update, when dirty or forced, composes its world transform with the
 * parent's and places bounds at the world translation, sized lodScale times the largest absolute
 * axis scale. describeLeaf indents a label by two spaces per level.
 */
public abstract class SceneLeaf extends Hit {
    public int lodScale = 0;

    public void update(boolean force) {
        if (dirty || force) {
            if (parent != null) {
                worldTransform = parent.worldTransform.multiply(localTransform, worldTransform);
            } else {
                worldTransform.set(localTransform);
            }
            // For example, scales 4096, -8192 and 2048 with lodScale 100 give 8192 * 100 >> 12 =
            // 200; the default lodScale of 0 gives 0.
            int scaled = Math.max(Math.max(Math.abs(worldTransform.getScaleX()), Math.abs(worldTransform.getScaleY())), Math.abs(worldTransform.getScaleZ())) * lodScale >> 12;
            bounds.set(worldTransform.getTranslationX(), worldTransform.getTranslationY(), worldTransform.getTranslationZ(), scaled);
            dirty = false;
            changed = false;
        }
    }

    public final String describeLeaf(String text, int level) {
        for (int j = 0; j < level; j++) {
            text = new StringBuffer().append(text).append("  ").toString();
        }
        return new StringBuffer().append(text).append("LeafNode\n").toString();
    }
}
