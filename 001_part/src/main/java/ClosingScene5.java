/**
 * Closing track of desert stages 6 and 7: the desert exit, the end module and the model-less end.
 */
public final class ClosingScene5 extends StageScene {
	public ClosingScene5() {
		super(new ConfigData[] { new DesertTrackData(), new StageConfigE(), new TurnMotion() });
	}
}
