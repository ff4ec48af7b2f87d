/**
 * Beach track of stage 0: the beach start with the base, then the beach straights and the
 * right curve.
 */
public final class Stage1Scene extends StageScene {
	public Stage1Scene() {
		super(new ConfigData[] { new HelicopterData(), new SwingMotion(), new StageConfigA(), new ModelDataB(), new TankTuningA() });
	}
}
