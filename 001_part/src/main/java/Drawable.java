/**
 * Base for scene leaves that queue themselves for drawing. update does this only when the leaf and
 * its scene layer are both visible: it multiplies drawTransform by the scene's transform, applies
 * lodScale and adds the leaf to the layer chosen by priority. The static factories return
 * EventDrawable, ShapeData or FigureSprite instances. release also drops drawTransform.
 */
public abstract class Drawable
  extends SceneLeaf
{
  public int priority = 0;
  public PathCache drawTransform = new PathCache();
  
  public void update(Scene scene, SceneLayers layers)
  {
    if ((this.visible) && (scene.isLayerVisible(this.layer)))
    {
      this.drawTransform = scene.transform.multiply(this.drawTransform);
      this.drawTransform.setLod(this.lodScale);
      layers.addToLayer(this.priority, this);
    }
  }
  
  public abstract void render();
  
  public abstract Hit copy();
  
  public static Drawable createEvent(String name, int scale)
  {
    return new EventDrawable(name, scale);
  }
  
  public static Drawable createShape(int u0, int v0, int u1, int v1, int value, int count, byte layer)
  {
    return new ShapeData(u0, v0, u1, v1, value, count, layer);
  }
  
  public static Drawable createFromName(String name)
  {
    return new FigureSprite(name);
  }
  
  public abstract void setTexture(ResourceHandle resource);
  
  public void release()
  {
    super.release();
    this.drawTransform = null;
  }
  
  public void onTimeSkip(long time) {}
  
  /**
   * drawTransform starts each frame from the world transform.
   */
  public void refresh(boolean force)
  {
    super.refresh(force);
    this.drawTransform.set(this.worldTransform);
  }
}
