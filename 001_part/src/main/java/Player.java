/**
 * The player's tank as the world sees it. body is the node the camera follows; model and
 * cameraTrack are the same node under the names other classes use.
 */
public abstract class Player extends WorldState {
	public Sound body;
	public Hit model;

	protected Player(Sound body) {
		this.body = body;
		this.model = body;
		this.cameraTrack = body;
	}

	public abstract void update(int delta);

	public abstract void turnLeft(int delta);

	public abstract void turnRight(int delta);
}
