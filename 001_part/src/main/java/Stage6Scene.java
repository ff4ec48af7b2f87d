/**
 * River track of stage 5: the river start with the base, then the modules of a
 * HandlerRegistry.
 */
public final class Stage6Scene extends StageScene {
	public Stage6Scene() {
		super(join(new TankTuningB(), new HandlerRegistry()));
	}
}
