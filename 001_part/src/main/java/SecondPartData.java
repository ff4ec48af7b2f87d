/**
 * Desert straight d_straight_03 (group 7), the second module of PartSet. It is ModelDataA's module.
 */
public final class SecondPartData implements ConfigData {
	private ConfigData data = new ModelDataA();

	public final int getCursor() { return data.getCursor(); }
	public final int getCount() { return data.getCount(); }
	public final int getSpeed() { return data.getSpeed(); }
	public final int getBias() { return data.getBias(); }
	public final int getBaseValue() { return data.getBaseValue(); }
	public final int[] getFrameDeltas() { return data.getFrameDeltas(); }
	public final int[] getTriggerIds() { return data.getTriggerIds(); }
	public final int[] getTimings() { return data.getTimings(); }
	public final int[] getOffsets() { return data.getOffsets(); }
	public final int[] getCurves() { return data.getCurves(); }
	public final int[] getCountsA() { return data.getCountsA(); }
	public final int[] getScales() { return data.getScales(); }
	public final int[] getCountsB() { return data.getCountsB(); }

	public final void release() { data.release(); }
}
