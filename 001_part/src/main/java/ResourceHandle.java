/**
 * Base type for loaded resources; create always returns a ResourceFile built from the names.
 */
public abstract class ResourceHandle {

    public static ResourceHandle create(String[] names) {
        return new ResourceFile(names);
    }

    public abstract void release();
}
