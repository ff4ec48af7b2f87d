/**
 * Keeps two static tables of parallel arrays that map integer ids to lazily created objects: one
 * for ResourceHandles and one for Drawables. Registration only records a path and its settings.
 * getResource and getDrawable create the object on first request and mark the entry loaded, and
 * getDrawable also attaches a resource from the first table when one is named. releaseAll frees
 * what was created but keeps the registrations, so a later lookup builds fresh objects. Each table
 * needs at least one registration before lookups or releaseAll run, because those methods
 * dereference the arrays directly.
 */
public final class ResourceRegistry {

    /**
     * Index i in each of these arrays describes the same resource; the arrays grow together by one
     * slot per registration.
     */
    private static int[] resourceIds;
    private static ResourceHandle[] resourceHandles;
    private static String[] resourcePaths;
    private static boolean[] resourceLoaded;
    /**
     * Texture ids hold a resource id to attach, or Integer.MIN_VALUE for none. Priorities hold a
     * priority override, where -1 means the default of 1. A scale of -1 selects createFromName.
     */
    private static int[] drawableIds;
    private static Drawable[] drawableHandles;
    private static int[] drawableScales;
    private static String[] drawablePaths;
    private static boolean[] drawableLoaded;
    private static int[] drawableTextureIds;
    private static int[] drawablePriorities;

    /**
     * Each call copies all four arrays into ones a slot longer, so n registrations cost O(n²)
     * copying. Duplicate ids are kept, and lookups return the first match.
     */
    public static void registerResource(int id, String path) {
        if (resourcePaths == null) {
            resourcePaths = new String[1];
            resourcePaths[0] = path;
            resourceHandles = new ResourceHandle[1];
            resourceIds = new int[1];
            resourceIds[0] = id;
            resourceLoaded = new boolean[1];
            resourceLoaded[0] = false;
        } else {
            String[] paths = new String[resourcePaths.length + 1];
            System.arraycopy(resourcePaths, 0, paths, 0, resourcePaths.length);
            paths[resourcePaths.length] = path;
            resourcePaths = paths;
            // The new handle slot is left null, which getResource reads as not yet created.
            ResourceHandle[] handles = new ResourceHandle[resourceHandles.length + 1];
            System.arraycopy(resourceHandles, 0, handles, 0, resourceHandles.length);
            resourceHandles = handles;
            int[] ids = new int[resourceIds.length + 1];
            System.arraycopy(resourceIds, 0, ids, 0, resourceIds.length);
            ids[resourceIds.length] = id;
            resourceIds = ids;
            boolean[] loaded = new boolean[resourceLoaded.length + 1];
            System.arraycopy(resourceLoaded, 0, loaded, 0, resourceLoaded.length);
            loaded[resourceLoaded.length] = false;
            resourceLoaded = loaded;
        }
    }

    /**
     * Registers with priority -1, so a drawable built by createEvent gets priority 1.
     */
    public static void registerDrawable(int id, String path, int scale, int textureId) {
        registerDrawableFull(id, path, scale, textureId, -1);
    }

    public static void registerDrawableFull(int id, String path, int scale, int textureId, int priority) {
        if (drawablePaths == null) {
            drawablePaths = new String[1];
            drawablePaths[0] = path;
            drawableScales = new int[1];
            drawableScales[0] = scale;
            drawableHandles = new Drawable[1];
            drawableIds = new int[1];
            drawableIds[0] = id;
            drawableLoaded = new boolean[1];
            drawableLoaded[0] = false;
            drawableTextureIds = new int[1];
            drawableTextureIds[0] = textureId;
            drawablePriorities = new int[1];
            drawablePriorities[0] = priority;
        } else {
            // Same grow-by-one copy as for resources, applied to all seven drawable arrays in
            // step.
            String[] paths = new String[drawablePaths.length + 1];
            System.arraycopy(drawablePaths, 0, paths, 0, drawablePaths.length);
            paths[drawablePaths.length] = path;
            drawablePaths = paths;
            int[] scales = new int[drawableScales.length + 1];
            System.arraycopy(drawableScales, 0, scales, 0, drawableScales.length);
            scales[drawableScales.length] = scale;
            drawableScales = scales;
            // The new drawable slot stays null until the first getDrawable for this id.
            Drawable[] drawables = new Drawable[drawableHandles.length + 1];
            System.arraycopy(drawableHandles, 0, drawables, 0, drawableHandles.length);
            drawableHandles = drawables;
            int[] ids = new int[drawableIds.length + 1];
            System.arraycopy(drawableIds, 0, ids, 0, drawableIds.length);
            ids[drawableIds.length] = id;
            drawableIds = ids;
            boolean[] loaded = new boolean[drawableLoaded.length + 1];
            System.arraycopy(drawableLoaded, 0, loaded, 0, drawableLoaded.length);
            loaded[drawableLoaded.length] = false;
            drawableLoaded = loaded;
            int[] textureIds = new int[drawableTextureIds.length + 1];
            System.arraycopy(drawableTextureIds, 0, textureIds, 0, drawableTextureIds.length);
            textureIds[drawableTextureIds.length] = textureId;
            drawableTextureIds = textureIds;
            int[] priorities = new int[drawablePriorities.length + 1];
            System.arraycopy(drawablePriorities, 0, priorities, 0, drawablePriorities.length);
            priorities[drawablePriorities.length] = priority;
            drawablePriorities = priorities;
        }
    }

    /**
     * Adds to the drawable table, not the resource table, with scale -1. getDrawable will
     * therefore build it through createFromName and attach resource id textureId.
     */
    public static void registerFigure(int id, String path, int textureId) {
        registerDrawable(id, path, -1, textureId);
    }

    /**
     * Linear search by id that returns null for an unknown id. The handle is built from a
     * one-element name array.
     */
    public static ResourceHandle getResource(int id) {
        for (int i = 0; i < resourceIds.length; i++) {
            if (id == resourceIds[i]) {
                // The loaded flag is set on every lookup, even when the handle already exists.
                resourceLoaded[i] = true;
                if (resourceHandles[i] == null) {
                    resourceHandles[i] = ResourceHandle.create(new String[]{resourcePaths[i]});
                    return resourceHandles[i];
                }
                return resourceHandles[i];
            }
        }

        return null;
    }

    /**
     * Linear search by id that returns null for an unknown id. The first request stores the
     * created drawable and returns that same object.
     */
    public static Drawable getDrawable(int id) {
        for (int i = 0; i < drawableIds.length; i++) {
            if (id == drawableIds[i]) {
                drawableLoaded[i] = true;
                if (drawableHandles[i] == null) {
                    // Scale -1 uses createFromName. Any other scale goes to createEvent with that
                    // scale, and only drawables created this way receive a priority.
                    if (drawableScales[i] == -1) {
                        drawableHandles[i] = Drawable.createFromName(drawablePaths[i]);
                    } else {
                        drawableHandles[i] = Drawable.createEvent(drawablePaths[i], drawableScales[i]);
                        if (drawableHandles[i] != null) {
                            if (drawablePriorities[i] == -1) {
                                drawableHandles[i].priority = 1;
                            } else {
                                drawableHandles[i].priority = drawablePriorities[i];
                            }
                        }
                    }
                    // Attachment goes through getResource, so the named resource is created and
                    // marked loaded here. An unregistered texture id attaches null.
                    if (drawableHandles[i] != null && drawableTextureIds[i] != Integer.MIN_VALUE) {
                        drawableHandles[i].setTexture(getResource(drawableTextureIds[i]));
                    }
                    return drawableHandles[i];
                }
                // later requests get a copy of the loaded drawable
                return (Drawable) drawableHandles[i].copy();
            }
        }

        return null;
    }

    /**
     * Drawables are released first, then the resources they may have attached. Loaded flags stay
     * true and registrations remain.
     */
    public static void releaseAll() {
        for (int i = 0; i < drawableHandles.length; i++) {
            if (drawableHandles[i] != null) {
                drawableHandles[i].release();
                drawableHandles[i] = null;
            }
        }

        for (int i = 0; i < resourceHandles.length; i++) {
            if (resourceHandles[i] != null) {
                resourceHandles[i].release();
                resourceHandles[i] = null;
            }
        }
    }
}
