/*
 * Loads one Texture per name into the public textures array, appending .bmp to each name, and
 * release disposes them. A null name array, or any exception while loading, leaves textures null
 * rather than partly filled, so release can dispose every slot without a null check.
 */
import com.mascotcapsule.micro3d.v3.Texture;

public final class ResourceFile
  extends ResourceHandle
{
  public Texture[] textures = null;
  
  public ResourceFile(String[] names)
  {
    if (names != null) {
      try
      {
        this.textures = new Texture[names.length];
        for (int i = 0; i < names.length; i++) {
          this.textures[i] = new Texture(new StringBuffer().append(names[i]).append(".bmp").toString(), true);
        }
        return;
      }
      catch (Exception e)
      {
        // The textures already created are disposed before the array is dropped.
        for (int i = 0; i < this.textures.length && this.textures[i] != null; i++) {
          this.textures[i].dispose();
        }
        this.textures = null;
      }
    }
  }
  
  public final void release()
  {
    if (this.textures != null)
    {
      for (int i = 0; i < this.textures.length; i++)
      {
        this.textures[i].dispose();
        this.textures[i] = null;
      }
      this.textures = null;
    }
  }
}
