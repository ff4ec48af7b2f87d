/**
 * River track of stage 3: the river start with the base, then the modules of a
 * HandlerRegistry.
 */
public final class Stage4Scene extends StageScene {
	public Stage4Scene() {
		super(join(new TankTuningB(), new HandlerRegistry()));
	}
}
