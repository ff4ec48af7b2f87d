/**
 * Desert track of stage 7: the desert start with the base, then the modules of a PartSet.
 */
public final class Stage8Scene extends StageScene {
	public Stage8Scene() {
		super(join(new AttackMotion(), new PartSet()));
	}
}
