import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player's side of the course (CourseData.panel): the ball and aim of the human whose turn it
 * is, saved at the end of "z" so a hole resumes where it was left, and the avatar shown on the
 * avatar list and on the winner screen.
 */
public final class AvatarPanel {
	/** Time (ms) at which the winner screen opened. */
	public int startTime;
	int avatar;
	// Ball position and speed in world units (per 60 ms tick)
	float ballX;
	float ballY;
	float speedX;
	float speedY;
	// Aim in 1/1024 turn, 0 = +X; strength 0..100 and the meter's step per tick
	int aim;
	int strength;
	int meterStep;

	public void save(DataOutputStream out) throws IOException {
		out.writeInt(avatar);
		out.writeFloat(ballX);
		out.writeFloat(ballY);
		out.writeFloat(speedX);
		out.writeFloat(speedY);
		out.writeInt(aim);
		out.writeInt(strength);
		out.writeInt(meterStep);
	}

	public void load(DataInputStream in) throws IOException {
		avatar = in.readInt();
		ballX = in.readFloat();
		ballY = in.readFloat();
		speedX = in.readFloat();
		speedY = in.readFloat();
		aim = in.readInt();
		strength = in.readInt();
		meterStep = in.readInt();
	}

	/** Loads the four avatar images before the avatar list shows them. */
	public void prepare() {
		for (int i = 0; i < 4; i++) {
			CourseData.getTile(10 + i);
		}
	}

	/** Avatar preview for list row `row`, bobbing in the lower right corner. */
	public void paintRow(int ms, int row, Graphics g) {
		Image img = CourseData.getTile(10 + row);
		int bob = CourseData.sinTable[(ms >> 1) & 1023] * 4 >> 10;
		g.drawImage(img, GameMIDlet.screenWidth - 4, GameMIDlet.screenHeight - 4 + bob,
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	/** The winner's avatar, rising from the bottom edge to the middle in its first second. */
	public void paint(int ms, int avatar, Graphics g) {
		Image img = CourseData.getTile(10 + avatar);
		int t = Math.min(1000, Math.max(0, ms - startTime));
		int mid = GameMIDlet.screenHeight * 2 / 3;
		int y = GameMIDlet.screenHeight + img.getHeight() - (GameMIDlet.screenHeight + img.getHeight() - mid) * t / 1000;
		if (t == 1000) {
			y += CourseData.sinTable[(ms >> 1) & 1023] * 4 >> 10;
		}
		g.drawImage(img, GameMIDlet.screenWidth >> 1, y, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
