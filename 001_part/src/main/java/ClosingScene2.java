/**
 * Closing track of the timed beach stage 2: the model-less beach modules around the beach end module,
 * where the collector is met.
 */
public final class ClosingScene2 extends StageScene {
	public ClosingScene2() {
		super(new ConfigData[] { new BounceMotion(), new BeachBossData(), new BaseData() });
	}
}
