/**
 * Desert track of stage 8: the desert start with the base, then the modules of a PartSet.
 */
public final class Stage9Scene extends StageScene {
	public Stage9Scene() {
		super(join(new AttackMotion(), new PartSet()));
	}
}
