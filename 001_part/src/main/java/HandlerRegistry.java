/**
 * Holds one instance of each listed ConfigData class in a fixed order and returns the live array.
 * release releases each handler and nulls its slot and then the array, so a second call does
 * nothing and getParts afterwards returns null.
 */
public final class HandlerRegistry
  implements PartHolder
{
  public ConfigData[] handlers = { new RiverTrackData(), new LevelData(), new ModuleData(), new JeepData(), new StageConfigB(), new JumpMotion(), new SpriteData(), new PresetA() };
  
  public final ConfigData[] getParts()
  {
    return this.handlers;
  }
  
  public final void release()
  {
    if (this.handlers != null) {
      for (int i = 0; i < this.handlers.length; i++) {
        if (this.handlers[i] != null)
        {
          this.handlers[i].release();
          this.handlers[i] = null;
        }
      }
    }
    this.handlers = null;
  }
}
