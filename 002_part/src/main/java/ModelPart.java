import javax.microedition.lcdui.Graphics;

/**
 * A placed mesh: its own transform, built by translate, rotate (in turns) and scale, each applied
 * after the ones before. push() starts a fresh transform and pop() draws the mesh with the current
 * one. The drawing is a plain stand-in for the 3D renderer: a marker seen from above at the
 * projected position, sized by the transform's scale, with a stroke along the part's X axis.
 */
public final class ModelPart {
	/** Render target and top-down view, set by CourseData.paint: screen = view + world * viewScale. */
	static Graphics target;
	static float viewX;
	static float viewY;
	static float viewScale;

	private static final int[] colors = { 0xC0C0C0, 0xE0B030, 0xD04040, 0x4060E0, 0xE070D0, 0x60D0E0,
			0xF08020, 0xA0E060 };

	private final int mesh;
	// 3x4 affine transform, row-major: rows (m[0..3]), (m[4..7]), (m[8..11])
	private final float[] m = new float[12];

	ModelPart(int mesh) {
		this.mesh = mesh;
		push();
	}

	public ModelPart copy() {
		ModelPart part = new ModelPart(mesh);
		System.arraycopy(m, 0, part.m, 0, 12);
		return part;
	}

	public void push() {
		for (int i = 0; i < 12; i++) {
			m[i] = (i % 5 == 0) ? 1f : 0f;
		}
	}

	public void translate(float x, float y, float z) {
		for (int r = 0; r < 12; r += 4) {
			m[r + 3] += m[r] * x + m[r + 1] * y + m[r + 2] * z;
		}
	}

	public void rotate(float turns, float ax, float ay, float az) {
		float len = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		if (len == 0) {
			return;
		}
		ax /= len;
		ay /= len;
		az /= len;
		double a = turns * 2 * Math.PI;
		float c = (float) Math.cos(a);
		float s = (float) Math.sin(a);
		float t = 1 - c;
		multiply(t * ax * ax + c, t * ax * ay - s * az, t * ax * az + s * ay,
				t * ax * ay + s * az, t * ay * ay + c, t * ay * az - s * ax,
				t * ax * az - s * ay, t * ay * az + s * ax, t * az * az + c);
	}

	public void scale(float x, float y, float z) {
		multiply(x, 0, 0, 0, y, 0, 0, 0, z);
	}

	/** Applies the 3x3 matrix (a b c / d e f / g h i) after the current transform. */
	private void multiply(float a, float b, float c, float d, float e, float f, float g, float h,
			float i) {
		for (int r = 0; r < 12; r += 4) {
			float x = m[r];
			float y = m[r + 1];
			float z = m[r + 2];
			m[r] = x * a + y * d + z * g;
			m[r + 1] = x * b + y * e + z * h;
			m[r + 2] = x * c + y * f + z * i;
		}
	}

	public void pop() {
		Graphics g = target;
		if (g == null) {
			return;
		}
		// Ground size from the length of the X axis, height share from the length of the Z axis.
		float sx = (float) Math.sqrt(m[0] * m[0] + m[4] * m[4] + m[8] * m[8]);
		float sz = (float) Math.sqrt(m[2] * m[2] + m[6] * m[6] + m[10] * m[10]);
		int half = Math.max(1, (int) (24 * viewScale * sx));
		int high = (int) (2 * half * sz);
		if (high < 1) {
			return;
		}
		int x = (int) (viewX + m[3] * viewScale);
		int y = (int) (viewY + m[7] * viewScale);
		g.setColor(colors[mesh & 7]);
		g.fillRect(x - half, y - high / 2, 2 * half, high);
		g.setColor(0x202020);
		g.drawLine(x, y, x + (int) (m[0] * half * 1.5f), y + (int) (m[4] * half * 1.5f));
	}
}
