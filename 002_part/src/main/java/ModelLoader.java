/**
 * Loads the course's meshes (compile-time declaration; the golf issue's work).
 */
public final class ModelLoader {
	public static ModelPart load(int mesh, int flags, boolean shared) {
		return new ModelPart();
	}
}
