/**
 * Closing track of beach stages 0 and 1: the model-less beach modules.
 */
public final class ClosingScene1 extends StageScene {
	public ClosingScene1() {
		super(new ConfigData[] { new BaseData(), new BounceMotion() });
	}
}
