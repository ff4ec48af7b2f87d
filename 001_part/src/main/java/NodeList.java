/**
 * Collects Drawables for one frame and calls animate or render on the first count items in
 * insertion order. clear() only resets count, so the array keeps its length and old references,
 * and later adds overwrite those slots before the array grows by one.
 */
public final class NodeList {

    public Drawable[] items = null;
    public int count = 0;

    public final void add(Drawable item) {
        if (items == null) {
            items = new Drawable[1];
            items[0] = item;
            count = 1;
        } else {
            if (count == items.length) {
                Drawable[] array = new Drawable[items.length + 1];
                System.arraycopy(items, 0, array, 0, items.length);
                array[items.length] = item;
                items = array;
            } else {
                items[count] = item;
            }
            ++count;
        }
    }

    public final void clear() {
        count = 0;
    }

    public final void update(long time) {
        for (int i = 0; i < count; ++i) {
            items[i].animate(time);
        }
    }

    public final void render() {
        for (int i = 0; i < count; ++i) {
            items[i].render();
        }
    }
}
