/**
 * Desert track of stage 6: the desert start with the base, then the modules of a PartSet.
 */
public final class Stage7Scene extends StageScene {
	public Stage7Scene() {
		super(join(new AttackMotion(), new PartSet()));
	}
}
