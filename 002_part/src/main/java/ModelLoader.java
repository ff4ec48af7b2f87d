import java.io.InputStream;
import java.util.Hashtable;

/**
 * Loads the meshes EntityModel places, one resource file /m<id>.bin per mesh.
 */
public final class ModelLoader {
	private static final Hashtable loaded = new Hashtable();

	/**
	 * Returns the mesh with this id, or null when its file is missing; callers copy() the result
	 * before placing it. flags are the render flags the callers always pass (0x80000021); keep
	 * keeps the mesh for later loads.
	 */
	public static ModelPart load(int mesh, int flags, boolean keep) {
		Integer key = new Integer(mesh);
		ModelPart part = (ModelPart) loaded.get(key);
		if (part != null) {
			return part;
		}
		InputStream in = ModelLoader.class.getResourceAsStream("/m" + mesh + ".bin");
		if (in == null) {
			return null;
		}
		try {
			in.close();
		} catch (Exception e) {
		}
		part = new ModelPart(mesh);
		if (keep) {
			loaded.put(key, part);
		}
		return part;
	}
}
