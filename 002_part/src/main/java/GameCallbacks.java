import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * One state of GameMIDlet's main loop, picked from GameSettings.getMode(): the host menu
 * (CanvasHost), the game itself or the leaderboard. GameMIDlet calls these once per pass, per
 * paint and per canvas event while the state is active.
 */
public interface GameCallbacks {
	/** First call of every pass of the main loop; may change the mode. */
	void tick();

	/** Called on the state that has just become active. */
	void onEnter();

	/** Called once per completed paint. */
	void step(int delta, int total);

	void draw(Graphics g, boolean forced);

	/** Key pressed, with its game action. */
	void keyPressed(int key, int action);

	void keyReleased(int key, int action);

	void commandPressed(Command cmd);
}
