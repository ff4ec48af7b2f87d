/**
 * Closing track of river stages 3 and 4: the bridge, the river exit and the model-less end.
 */
public final class ClosingScene3 extends StageScene {
	public ClosingScene3() {
		super(new ConfigData[] { new StageConfigB(), new StageConfigD(), new BattleParamsTypeC() });
	}
}
