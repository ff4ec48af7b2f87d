/**
 * Beach track of stage 1: the beach start with the base, then the beach straights and the
 * right curve.
 */
public final class Stage2Scene extends StageScene {
	public Stage2Scene() {
		super(new ConfigData[] { new HelicopterData(), new SwingMotion(), new StageConfigA(), new ModelDataB(), new TankTuningA() });
	}
}
