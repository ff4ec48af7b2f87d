/**
 * River track of stage 4: the river start with the base, then the modules of a
 * HandlerRegistry.
 */
public final class Stage5Scene extends StageScene {
	public Stage5Scene() {
		super(join(new TankTuningB(), new HandlerRegistry()));
	}
}
