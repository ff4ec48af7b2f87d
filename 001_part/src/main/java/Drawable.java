/**
 * Base for scene leaves that queue themselves for drawing. update does this only when the leaf and
 * its scene layer are both visible: it multiplies child by the scene's transform, applies
 * lodScale and adds the leaf to the layer chosen by priority. The static factories return
 * EventDrawable, ShapeData or FigureSprite instances. release also drops child.
 */
public abstract class Drawable
  extends SceneLeaf
{
  public int priority = 0;
  public PathCache child = new PathCache();
  
  public void update(Scene scene, SceneLayers layers)
  {
    if ((this.visible) && (scene.isLayerVisible(this.layer)))
    {
      this.child = scene.transform.multiply(this.child);
      this.child.setLod(this.lodScale);
      layers.addToLayer(this.priority, this);
    }
  }
  
  public abstract void render();
  
  public abstract Hit copy();
  
  public static Drawable createEvent(String name, int value)
  {
    return new EventDrawable(name, value);
  }
  
  public static Drawable createAction(int x1, int y1, int z1, int x2, int y2, int z2, byte type)
  {
    return new ShapeData(x1, y1, z1, x2, y2, z2, type);
  }
  
  public static Drawable createFromName(String name)
  {
    return new FigureSprite(name);
  }
  
  public abstract void setTexture(ResourceHandle resource);
  
  public void release()
  {
    super.release();
    this.child = null;
  }
  
  public void onTimeSkip(long time) {}
  
  /**
   * child starts each frame from the world transform.
   */
  public void refresh(boolean force)
  {
    super.refresh(force);
    this.child.set(this.worldTransform);
  }
}
