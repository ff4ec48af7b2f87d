/**
 * Closing track of the timed desert stage 8: the desert exit, the boss modules and the model-less end.
 */
public final class ClosingScene6 extends StageScene {
	public ClosingScene6() {
		super(new ConfigData[] { new DesertTrackData(), new StageConfigE(), new BattleParamsTypeD(), new TurnMotion() });
	}
}
