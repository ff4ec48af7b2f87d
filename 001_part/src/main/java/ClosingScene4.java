/**
 * Closing track of the timed river stage 5: the river exit, the boss modules and the model-less end.
 */
public final class ClosingScene4 extends StageScene {
	public ClosingScene4() {
		super(new ConfigData[] { new StageConfigD(), new HitMotion(), new StageConfigC(), new BattleParamsTypeC() });
	}
}
