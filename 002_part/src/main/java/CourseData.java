import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The course being played: the hole that loadHole loads (grid and objects), the ball and strokes of
 * the human whose turn it is, played by tick, and the shared tables (sinTable, strokePoints, params,
 * tiles) that the MIDlet and EntityModel read.
 *
 * A hole is the text resource /h<level>.txt, level = 10 * course + hole (hole 9 is the course's
 * play-off hole): the par on the first line, then one line per grid row, one character per cell
 * of CELL units ('#' or ' ' wall, '.' green, 'T' tee, 'O' cup, '<' '^' 'v' '>' slope falling
 * that way), then one line per object: kind (hex, as EntityModel knows it), column, row, angle in
 * eighths of a turn, phase in 256 ms steps, state.
 */
public final class CourseData {
	/** World units per grid cell. */
	public static final int CELL = 120;
	static final int BALL = 10;        // ball radius
	static final int CUP = 24;         // the ball drops when its centre is this close to the cup's
	static final float CATCH = 24f;    // ... and it moves slower than this per tick
	static final float SLOPE = 1f;     // speed gained downhill per tick
	static final float ROLL = 0.94f;   // speed kept per tick
	static final float REST = 0.8f;    // below this speed the ball stops
	static final float BOUNCE = 0.7f;  // speed kept by a bounce off a wall
	static final float PUTT = 0.6f;    // speed per strength point

	// params slots: 9 stroke limit, 22 par, 23 strokes, 30 hole points, 31 bonuses won, 39 bonuses on the hole
	public static int[] params = new int[40];
	/** strokePoints[s - 1] = points for holing out in s strokes. */
	public static int[] strokePoints;
	/** sin of i/1024 turn, times 1024. */
	public static int[] sinTable;
	/** Loaded course and hole; strokePhase: 0 aim, 1 strength, 2 rolling, 3 dropping, 4 holed out. */
	public static int courseIndex;
	public static int currentHole;
	public static int strokePhase;
	/** Objects of the hole, one row each: kind, column, row, angle, phase, state. */
	public static byte[][] holeData;
	/** Play time on this hole in ms; the objects move with it. */
	public static int tick;
	/** Cell codes of the hole, as GridMath.cellAt gives them. */
	static byte[][] grid;
	private static int[] starts;
	private static final Image[] tiles = new Image[33];
	private static int randomSeed = 77;

	public AvatarPanel panel;
	private EntityModel[] models;
	private int left, top, width, height;
	private int lastFlags;
	private int dropTime;
	private float cupX, cupY;

	public CourseData(int x, int y, int w, int h) {
		left = x;
		top = y;
		width = w;
		height = h;
		panel = new AvatarPanel();
	}

	public static void setup() {
		sinTable = new int[1024];
		for (int i = 0; i < 1024; i++) {
			sinTable[i] = (int) Math.floor(Math.sin(i * Math.PI / 512) * 1024 + 0.5);
		}
		strokePoints = new int[] { 150, 100, 70, 50, 40, 30, 20, 10, 5 };
	}

	public static int[] getParams() {
		return params;
	}

	public static byte[][] getData() {
		return holeData;
	}

	public static int[] getStarts() {
		return starts;
	}

	/** Image tile id (resource /tile<id>.png), loaded once. */
	public static Image getTile(int id) {
		if (tiles[id] == null) {
			try {
				tiles[id] = Image.createImage("/tile" + id + ".png");
			} catch (Exception e) {
			}
		}
		return tiles[id];
	}

	private static int phase(int i) {
		return tick - starts[i];
	}

	/** Gate lift of object i, 0 (shut) .. 1023 (open), rising and falling every 4096 ms. */
	public static int getOffset(int i) {
		int p = phase(i) & 4095;
		return (p < 2048 ? p : 4095 - p) >> 1;
	}

	/** Sail angle of object i in 1/1024 turn, one turn every 4096 ms. */
	public static int getRotation(int i) {
		return (phase(i) >> 2) & 1023;
	}

	/** Lever height of object i, 0..63, following its gate. */
	public static int getHeight(int i) {
		return getOffset(i) >> 4;
	}

	/**
	 * Loads hole `level` for the avatar: grid, objects, ball on the tee aimed at the cup, strokes
	 * and points cleared. False when the hole cannot be read.
	 */
	public boolean loadHole(int level, int avatar) {
		String[] lines;
		try {
			InputStream in = getClass().getResourceAsStream("/h" + level + ".txt");
			StringBuffer text = new StringBuffer();
			int c;
			while ((c = in.read()) != -1) {
				text.append((char) c);
			}
			in.close();
			lines = split(text.toString());
		} catch (Exception e) {
			return false;
		}
		int rows = 0;
		while (1 + rows < lines.length && lines[1 + rows].length() > 0
				&& "0123456789abcdef".indexOf(lines[1 + rows].charAt(0)) < 0) {
			rows++;
		}
		int objects = lines.length - 1 - rows;
		grid = new byte[rows][];
		holeData = new byte[objects][6];
		starts = new int[objects];
		models = new EntityModel[objects];
		for (int i = 0; i < 40; i++) {
			params[i] = 0;
		}
		params[9] = 9;
		params[22] = Integer.parseInt(lines[0].trim());
		float teeX = 0, teeY = 0;
		for (int r = 0; r < rows; r++) {
			String line = lines[1 + r];
			grid[r] = new byte[line.length()];
			for (int col = 0; col < line.length(); col++) {
				int code = " #<^v>.TO".indexOf(line.charAt(col));
				grid[r][col] = (byte) Math.max(0, code);
				if (code == 7) {
					teeX = col * CELL + CELL / 2;
					teeY = r * CELL + CELL / 2;
				} else if (code == 8) {
					cupX = col * CELL + CELL / 2;
					cupY = r * CELL + CELL / 2;
				}
			}
		}
		tick = 0;
		for (int i = 0; i < objects; i++) {
			String[] f = split(lines[1 + rows + i].replace(' ', '\n'));
			byte[] object = holeData[i];
			object[0] = (byte) Integer.parseInt(f[0], 16);
			for (int k = 1; k < 6; k++) {
				object[k] = (byte) Integer.parseInt(f[k]);
			}
			starts[i] = -256 * object[4];
			if (object[0] == 0x12 || object[0] == 0x10) {
				params[39]++;
			}
			models[i] = new EntityModel(i, object[0], object[1] * CELL + CELL / 2, object[2] * CELL + CELL / 2, 0,
					object[3] / 8f, i & 1);
		}
		courseIndex = level / 10;
		currentHole = level % 10;
		strokePhase = 0;
		lastFlags = 0;
		panel.avatar = avatar;
		panel.ballX = teeX;
		panel.ballY = teeY;
		panel.speedX = 0;
		panel.speedY = 0;
		panel.strength = 0;
		panel.aim = aimAt(cupX - teeX, cupY - teeY);
		return true;
	}

	/** Splits on line breaks, dropping empty lines and carriage returns. */
	private static String[] split(String text) {
		java.util.Vector out = new java.util.Vector();
		int from = 0;
		while (from <= text.length()) {
			int to = text.indexOf('\n', from);
			if (to < 0) {
				to = text.length();
			}
			String line = text.substring(from, to);
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			if (line.trim().length() > 0) {
				out.addElement(line);
			}
			from = to + 1;
		}
		String[] lines = new String[out.size()];
		out.copyInto(lines);
		return lines;
	}

	/** The angle (1/1024 turn) closest to the direction (dx, dy). */
	private static int aimAt(float dx, float dy) {
		int best = 0;
		float bestDot = -1e30f;
		for (int a = 0; a < 1024; a++) {
			float dot = (float) (dx * Math.cos(a * Math.PI / 512) + dy * Math.sin(a * Math.PI / 512));
			if (dot > bestDot) {
				bestDot = dot;
				best = a;
			}
		}
		return best;
	}

	/**
	 * Plays ms of the hole with the keys in inputFlags: left/right (0x40/0x80) turn the aim, up and
	 * down (0x100/0x200) turn it finely, a press of 5 (0x400) starts the strength meter and a
	 * second press putts. Returns 11 once the hole is over (holed out, or the stroke limit
	 * params[9] used up), with the strokes in params[23] and the points in params[30].
	 */
	public int tick(int inputFlags, int ms) {
		tick += ms;
		int pressed = inputFlags & ~lastFlags;
		lastFlags = inputFlags;
		AvatarPanel p = panel;
		updateObjects();
		switch (strokePhase) {
		case 0:
			if ((inputFlags & 0x40) != 0) {
				p.aim -= 8;
			}
			if ((inputFlags & 0x80) != 0) {
				p.aim += 8;
			}
			if ((inputFlags & 0x100) != 0) {
				p.aim--;
			}
			if ((inputFlags & 0x200) != 0) {
				p.aim++;
			}
			p.aim &= 1023;
			if ((pressed & 0x400) != 0) {
				p.strength = 0;
				p.meterStep = 5;
				strokePhase = 1;
			}
			break;
		case 1:
			p.strength += p.meterStep;
			if (p.strength >= 100 || p.strength <= 0) {
				p.meterStep = -p.meterStep;
			}
			if ((pressed & 0x400) != 0) {
				params[23]++;
				p.speedX = sinTable[(256 - p.aim) & 1023] * p.strength * PUTT / 1024;
				p.speedY = sinTable[p.aim] * p.strength * PUTT / 1024;
				strokePhase = 2;
			}
			break;
		case 2:
			roll();
			if (strokePhase == 2 && p.speedX == 0 && p.speedY == 0) {
				if (params[23] >= params[9]) {
					finish(false);
				} else {
					strokePhase = 0;
				}
			}
			break;
		case 3:
			dropTime += ms;
			if (dropTime >= 480) {
				finish(true);
			}
			break;
		}
		return strokePhase == 4 ? 11 : 0;
	}

	private void finish(boolean holed) {
		int s = Math.min(params[23], 9);
		params[30] = (holed ? strokePoints[s - 1] : 0) + 50 * params[31];
		strokePhase = 4;
	}

	/** One tick of the rolling ball: slope, rolling loss, then the move in short steps. */
	private void roll() {
		AvatarPanel p = panel;
		switch (GridMath.cellAt(p.ballX, p.ballY)) {
		case 2:
			p.speedX -= SLOPE;
			break;
		case 5:
			p.speedX += SLOPE;
			break;
		case 3:
			p.speedY -= SLOPE;
			break;
		case 4:
			p.speedY += SLOPE;
			break;
		}
		p.speedX *= ROLL;
		p.speedY *= ROLL;
		if (p.speedX * p.speedX + p.speedY * p.speedY < REST * REST) {
			p.speedX = 0;
			p.speedY = 0;
			return;
		}
		int steps = (int) (Math.max(Math.abs(p.speedX), Math.abs(p.speedY)) / 8) + 1;
		for (int s = 0; s < steps && strokePhase == 2; s++) {
			float nx = p.ballX + p.speedX / steps;
			if (blocked(nx + (p.speedX < 0 ? -BALL : BALL), p.ballY)) {
				p.speedX = -p.speedX * BOUNCE;
			} else {
				p.ballX = nx;
			}
			float ny = p.ballY + p.speedY / steps;
			if (blocked(p.ballX, ny + (p.speedY < 0 ? -BALL : BALL))) {
				p.speedY = -p.speedY * BOUNCE;
			} else {
				p.ballY = ny;
			}
			hitObjects();
			float dx = p.ballX - cupX;
			float dy = p.ballY - cupY;
			if (dx * dx + dy * dy < CUP * CUP
					&& p.speedX * p.speedX + p.speedY * p.speedY < CATCH * CATCH) {
				p.ballX = cupX;
				p.ballY = cupY;
				p.speedX = 0;
				p.speedY = 0;
				dropTime = 0;
				strokePhase = 3;
			}
		}
	}

	/**
	 * True where the ball cannot go: walls and outside the grid, a gate (kinds 0x09, 0x0f) while
	 * less than half open, and the three cells of a slot machine (0x10), which starts spinning when
	 * hit.
	 */
	private boolean blocked(float x, float y) {
		if (GridMath.cellAt(x, y) < 2) {
			return true;
		}
		int col = (int) x / CELL;
		int row = (int) y / CELL;
		for (int i = 0; i < models.length; i++) {
			int kind = holeData[i][0];
			int oc = (int) models[i].posX / CELL;
			if ((int) models[i].posY / CELL != row) {
				continue;
			}
			if ((kind == 0x09 || kind == 0x0f) && oc == col && getOffset(i) < 512) {
				return true;
			}
			if (kind == 0x10 && col >= oc && col <= oc + 2) {
				if ((holeData[i][5] & 0xc0) != 0x80) {
					randomSeed = (randomSeed + 1) * -1644122275;
					holeData[i][5] = (byte) (0x80 | (randomSeed >>> 8) % 27);
					starts[i] = tick;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Round objects: posts (0x01) and slope posts (0x02, 0x03) bounce the ball, bumpers (0x16)
	 * kick it back faster and light up; a chip (0x12) is collected as a bonus.
	 */
	private void hitObjects() {
		AvatarPanel p = panel;
		for (int i = 0; i < models.length; i++) {
			int kind = holeData[i][0];
			float dx = p.ballX - models[i].posX;
			float dy = p.ballY - models[i].posY;
			float d2 = dx * dx + dy * dy;
			if (kind == 0x12 && d2 < 40 * 40) {
				holeData[i][0] = 0;
				params[31]++;
			} else if ((kind == 0x01 || kind == 0x02 || kind == 0x03 || kind == 0x16)
					&& d2 < (36 + BALL) * (36 + BALL) && d2 > 0) {
				float d = (float) Math.sqrt(d2);
				float nx = dx / d;
				float ny = dy / d;
				float vn = p.speedX * nx + p.speedY * ny;
				if (vn < 0) {
					float kick = kind == 0x16 ? 2.3f : 1 + BOUNCE;
					p.speedX -= kick * vn * nx;
					p.speedY -= kick * vn * ny;
					if (kind == 0x16) {
						holeData[i][5] ^= 1;
						float v = (float) Math.sqrt(p.speedX * p.speedX + p.speedY * p.speedY);
						if (v > 100 * PUTT) {
							p.speedX = p.speedX * 100 * PUTT / v;
							p.speedY = p.speedY * 100 * PUTT / v;
						}
					}
				}
				p.ballX = models[i].posX + nx * (36 + BALL);
				p.ballY = models[i].posY + ny * (36 + BALL);
			}
		}
	}

	/** Stops the slot machines' reels: a spin ends 2600 ms after the hit, three alike win a bonus. */
	private void updateObjects() {
		for (int i = 0; i < models.length; i++) {
			byte[] object = holeData[i];
			if (object[0] == 0x10 && (object[5] & 0xc0) == 0x80 && phase(i) >= 2600) {
				int reels = object[5] & 0x3f;
				object[5] = (byte) (0x40 | reels);
				if (reels % 13 == 0) {
					params[31]++;
				}
			}
		}
	}

	/** Draws the hole seen from above with its objects, the ball, the aim and the strength meter. */
	public void paint(Graphics g) {
		g.setClip(left, top, width, height);
		g.setColor(0x101810);
		g.fillRect(left, top, width, height);
		int rows = grid.length;
		int cols = 0;
		for (int r = 0; r < rows; r++) {
			cols = Math.max(cols, grid[r].length);
		}
		int bar = 12;
		float s = Math.min((float) width / (cols * CELL), (float) (height - bar) / (rows * CELL));
		float ox = left + (width - cols * CELL * s) / 2;
		float oy = top + bar + (height - bar - rows * CELL * s) / 2;
		int[] colors = { 0x101810, 0x6B4423, 0x2A7A34, 0x2A7A34, 0x2A7A34, 0x2A7A34, 0x3C9A46,
				0x48A852, 0x3C9A46 };
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < grid[r].length; c++) {
				int code = grid[r][c];
				int x0 = (int) (ox + c * CELL * s);
				int y0 = (int) (oy + r * CELL * s);
				int cw = (int) (ox + (c + 1) * CELL * s) - x0;
				int ch = (int) (oy + (r + 1) * CELL * s) - y0;
				g.setColor(colors[code]);
				g.fillRect(x0, y0, cw, ch);
				if (code >= 2 && code <= 5) {
					// Downhill arrow: a line and its head
					int mx = x0 + cw / 2, my = y0 + ch / 2;
					int ax = code == 2 ? -1 : code == 5 ? 1 : 0;
					int ay = code == 3 ? -1 : code == 4 ? 1 : 0;
					int len = cw / 3;
					g.setColor(0x9AD5A0);
					g.drawLine(mx - ax * len, my - ay * len, mx + ax * len, my + ay * len);
					g.drawLine(mx + ax * len, my + ay * len, mx + ax * len / 2 - ay * len / 2, my + ay * len / 2 - ax * len / 2);
					g.drawLine(mx + ax * len, my + ay * len, mx + ax * len / 2 + ay * len / 2, my + ay * len / 2 + ax * len / 2);
				}
			}
		}
		int cr = Math.max(3, (int) (CUP * s));
		g.setColor(0x000000);
		g.fillArc((int) (ox + cupX * s) - cr, (int) (oy + cupY * s) - cr, 2 * cr, 2 * cr, 0, 360);
		ModelPart.target = g;
		ModelPart.viewX = ox;
		ModelPart.viewY = oy;
		ModelPart.viewScale = s;
		for (int i = 0; i < models.length; i++) {
			models[i].draw();
		}
		ModelPart.target = null;
		AvatarPanel p = panel;
		int bx = (int) (ox + p.ballX * s);
		int by = (int) (oy + p.ballY * s);
		if (strokePhase < 2) {
			int len = 2 * CELL;
			g.setColor(0xFFFF00);
			g.drawLine(bx, by, bx + (int) (sinTable[(256 - p.aim) & 1023] * len * s / 1024),
					by + (int) (sinTable[p.aim] * len * s / 1024));
		}
		int br = Math.max(2, (int) (BALL * s));
		if (strokePhase < 3) {
			g.setColor(0xFFFFFF);
			g.fillArc(bx - br, by - br, 2 * br, 2 * br, 0, 360);
		}
		// Strength meter along the top, strokes / par beside it
		int my = top + 2;
		int mw = width / 2;
		g.setColor(0xFFFFFF);
		g.drawRect(left + 2, my, mw, bar - 4);
		g.setColor(0xE03020);
		g.fillRect(left + 3, my + 1, (mw - 1) * p.strength / 100, bar - 5);
		g.setColor(0xFFFFFF);
		g.setFont(javax.microedition.lcdui.Font.getFont(0, 0, 8));
		g.drawString(params[23] + "/" + params[22], left + width - 2, top, Graphics.TOP | Graphics.RIGHT);
		Image flag = getTile(10 + p.avatar);
		if (flag != null) {
			g.drawImage(flag, left + width, top + bar, Graphics.TOP | Graphics.RIGHT);
		}
		g.setClip(0, 0, GameMIDlet.screenWidth, GameMIDlet.screenHeight);
	}
}
