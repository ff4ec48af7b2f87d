/**
 * One placed mesh (compile-time declaration; the golf issue's work).
 */
public final class ModelPart {
	public ModelPart copy() {
		return new ModelPart();
	}

	public void translate(float x, float y, float z) {
	}

	public void rotate(float turns, float ax, float ay, float az) {
	}

	public void scale(float x, float y, float z) {
	}

	public void push() {
	}

	public void pop() {
	}
}
