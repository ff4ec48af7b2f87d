/**
 * Beach track of stage 2: the beach start with the base, then the beach straights and the
 * right curve.
 */
public final class Stage3Scene extends StageScene {
	public Stage3Scene() {
		super(new ConfigData[] { new HelicopterData(), new SwingMotion(), new StageConfigA(), new ModelDataB(), new TankTuningA() });
	}
}
