import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The avatars' panel of CourseData (compile-time declaration with the members the game calls;
 * its behaviour is the golf issue's work).
 */
public final class AvatarPanel {
	public int startTime;

	public void save(DataOutputStream out) throws IOException {
	}

	public void load(DataInputStream in) throws IOException {
	}

	public void prepare() {
	}

	public void paint(int ms, int avatar, Graphics g) {
	}

	public void paintRow(int ms, int row, Graphics g) {
	}
}
