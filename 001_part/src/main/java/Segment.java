/**
 * One track module laid in the world. The module's path holds nine values per node: the distance
 * along the path (0 at the entry), the position as (-z, y, x) in the module, the direction of
 * travel as (x, y, z) with 4096 for one unit, and the track's right and left edges. The module is
 * a square of 4096 around its centre, entered at local (0, 2048) heading -z; it is laid with its
 * centre at (centerX, centerZ), turned right by turns quarter turns. A straight (getShape 65)
 * leaves heading the same way, a right curve (129) turned right, a left curve (33) turned left.
 */
public final class Segment {
	public static final int HALF = 2048;

	public ConfigData data;
	public int centerX, centerZ;
	public int turns;
	/**
	 * Path nodes in world coordinates: distance, x, y, z, and the direction of travel dx, dz.
	 */
	private int[] distance, px, py, pz, dx, dz;
	public int length;
	/**
	 * The global index of this module in the stage, counted from 0.
	 */
	public long index;

	public Segment(ConfigData data, int centerX, int centerZ, int turns, long index) {
		this.data = data;
		this.centerX = centerX;
		this.centerZ = centerZ;
		this.turns = turns & 3;
		this.index = index;
		int[] path = data.getPath();
		int n = path.length / 9;
		distance = new int[n];
		px = new int[n];
		py = new int[n];
		pz = new int[n];
		dx = new int[n];
		dz = new int[n];
		for (int i = 0; i < n; i++) {
			int[] p = toWorld(path[i * 9 + 3], -path[i * 9 + 1]);
			distance[i] = path[i * 9];
			px[i] = p[0];
			py[i] = path[i * 9 + 2];
			pz[i] = p[1];
			int[] d = turn(path[i * 9 + 4], path[i * 9 + 6]);
			dx[i] = d[0];
			dz[i] = d[1];
		}
		length = distance[n - 1];
	}

	/**
	 * Turns a local (x, z) right by the module's quarter turns. One right turn maps heading -z to
	 * heading +x.
	 */
	public final int[] turn(int x, int z) {
		for (int i = 0; i < turns; i++) {
			int t = x;
			x = -z;
			z = t;
		}
		return new int[] { x, z };
	}

	/**
	 * A point of the module in world coordinates.
	 */
	public final int[] toWorld(int x, int z) {
		int[] p = turn(x, z);
		p[0] += centerX;
		p[1] += centerZ;
		return p;
	}

	/**
	 * Quarter turns to the right that the module adds to the heading.
	 */
	public final int exitTurn() {
		switch (data.getShape()) {
			case 129 : return 1;
			case 33 : return -1;
			default : return 0;
		}
	}

	/**
	 * Where the given distance along the path lies, moved right by side and up by up: x, y, z and
	 * the direction of travel dx, dz. Distances outside the path are clamped to it.
	 */
	public final int[] locate(int at, int side, int up) {
		int i = 0;
		while (i < distance.length - 2 && at > distance[i + 1]) i++;
		int span = distance[i + 1] - distance[i];
		int f = span <= 0 ? 0 : ((at < distance[i] ? distance[i] : at > distance[i + 1] ? distance[i + 1] : at) - distance[i]) * 4096 / span;
		int ddx = dx[i] + ((dx[i + 1] - dx[i]) * f >> 12);
		int ddz = dz[i] + ((dz[i + 1] - dz[i]) * f >> 12);
		int len = (int) Math.sqrt((double) ddx * ddx + (double) ddz * ddz);
		if (len == 0) len = 1;
		ddx = ddx * 4096 / len;
		ddz = ddz * 4096 / len;
		// Right of heading (dx, dz) is (-dz, dx).
		int x = px[i] + ((px[i + 1] - px[i]) * f >> 12) + (-ddz * side >> 12);
		int y = py[i] + ((py[i + 1] - py[i]) * f >> 12) + up;
		int z = pz[i] + ((pz[i + 1] - pz[i]) * f >> 12) + (ddx * side >> 12);
		return new int[] { x, y, z, ddx, ddz };
	}

	/**
	 * Sets m to the pose at travel along the path (from the exit when reverse), moved by offset[0]
	 * to the right and offset[1] up, looking along the path. Returns travel while it lies on the
	 * path, otherwise minus the distance past its end, which is then carried into the next module.
	 */
	public final int evaluate(PathCache m, int[] offset, int travel, boolean reverse) {
		int at = reverse ? length - travel : travel;
		int[] p = locate(at, offset[0], offset[1]);
		int fx = reverse ? -p[3] : p[3];
		int fz = reverse ? -p[4] : p[4];
		// Axes: side (right of the heading), up, and backwards, since nodes look down -z.
		m.setAxes(new Vector(-fz, 0, fx), new Vector(0, 4096, 0), new Vector(-fx, 0, -fz));
		m.setTranslation(p[0], p[1], p[2]);
		if (travel < length) return travel > 0 ? travel : 1;
		return length - travel;
	}
}
