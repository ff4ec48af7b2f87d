/**
 * Holds one instance of each listed ConfigData class in a fixed order and returns the live array.
 * release releases each part and nulls its slot and then the array, so a second call does
 * nothing and getParts afterwards returns null.
 */
public final class HandlerRegistry
  implements PartHolder
{
  public ConfigData[] parts = { new RiverTrackData(), new LevelData(), new ModuleData(), new JeepData(), new StageConfigB(), new JumpMotion(), new SpriteData(), new PresetA() };
  
  public final ConfigData[] getParts()
  {
    return this.parts;
  }
  
  public final void release()
  {
    if (this.parts != null) {
      for (int i = 0; i < this.parts.length; i++) {
        if (this.parts[i] != null)
        {
          this.parts[i].release();
          this.parts[i] = null;
        }
      }
    }
    this.parts = null;
  }
}
