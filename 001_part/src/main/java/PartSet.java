/**
 * Holds seven ConfigData parts, with WalkMotion fourth, and releases them together: each non-null
 * part is released and its slot cleared, then the array is dropped so getParts() returns null.
 */
public final class PartSet
implements PartHolder {

    public ConfigData[] parts = {new FirstPartData(), new ModelDataA(), new TankData(), new WalkMotion(), new BattleParamsTypeA(), new PresetB(), new BattleParamsTypeB()};

    public final ConfigData[] getParts() {
        return parts;
    }

    public final void release() {
        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] != null) {
                    parts[i].release();
                    parts[i] = null;
                }
            }
        }
        parts = null;
    }
}
