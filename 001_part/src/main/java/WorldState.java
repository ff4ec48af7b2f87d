/**
 * What the world's units see of the player: cameraTrack is the node that moves along the track
 * with the player, facing backwards along it.
 */
public class WorldState {
	public Hit cameraTrack;
}
