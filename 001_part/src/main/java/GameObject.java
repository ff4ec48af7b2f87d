/*
 * Represents a destructible object with its own hp, optional child entities and a death effect.
 * The constructor builds two nodes: rootTransform holds modelB, and transform holds modelA plus
 * the children's models. It also registers the children with the world. A Callback owner ticks the
 * object through update. addHealth applies hp changes; when hp first drops to zero or below, it
 * swaps in modelC or marks the node, starts the effect and counts the kill. Static fields are
 * shared by all instances, reset by every constructor and cleared by release.
 */
import java.util.Random;

public abstract class GameObject
  implements Entity
{
  /**
   * Seeded with 0, so every run draws the same sequence.
   */
  public static Random random = new Random(0L);
  public long flags;
  public Hit modelA;
  public Hit modelB;
  public Hit modelC;
  public Sound transform;
  public Sound rootTransform;
  public Entity[] children;
  public int hp;
  public int maxHp;
  private int sightRange;
  private Callback owner;
  public GameWorld effect;
  public Behavior collider;
  /**
   * Shared counter array indexed by groupId; each death adds one to that slot.
   */
  private int[] hitCounters;
  private int groupId;
  private long activeTime;
  private int collisionRadius;
  private static Vector tmpVector = new Vector();
  /**
   * Size arguments for HealthBarRenderer.drawBar, scaled once when the class loads.
   */
  private static final short damageValue = (short)ScaledImages.scaleHeight(6);
  private static final short renderSize = (short)ScaledImages.scaleWidth(50);
  public static short cameraYOffset;
  /**
   * Set by addHealth after any accepted change and cleared once a bar is drawn; being static, it is
   * shared by every instance.
   */
  private static boolean hasDirtyRender = false;
  public static Countdown timerA;
  public static boolean freezeAll = false;
  public static Vector tmpPoint;
  
  /**
   * children, modelA and modelB are used without null checks and must be non-null; modelC and
   * effect may be null.
   */
  public GameObject(Hit modelA, Hit modelB, Hit modelC, Entity[] children, int x, int y, int z, int rotX, int rotY, int rotZ, int hp, int sightRange, int collisionRadius, GameWorld effect, Behavior collider, int[] hitCounters, int groupId, long activeTime)
  {
    this.children = children;
    this.rootTransform = new Sound();
    this.transform = new Sound();
    this.rootTransform.add(this.transform);
    this.transform.setPosition(x, y, z);
    this.transform.setRotation(rotX, rotY, rotZ);
    this.modelA = modelA;
    this.modelA.setFrame(0);
    this.transform.add(modelA);
    for (int i = 0; i < this.children.length; i++) {
      this.transform.add(this.children[i].getModel());
    }
    this.modelB = modelB;
    this.modelB.setFrame(0);
    // modelB is attached to rootTransform rather than transform, so removing transform from its
    // parent at death leaves modelB in place.
    this.rootTransform.add(modelB);
    // modelC gets the spawn pose now but is attached to the tree only when addHealth kills the
    // object.
    if (modelC != null)
    {
      this.modelC = modelC;
      this.modelC.setPosition(x, y, z);
      this.modelC.setRotation(rotX, rotY, rotZ);
      this.modelC.setFrame(0);
    }
    this.hp = hp;
    this.maxHp = hp;
    this.sightRange = sightRange;
    this.effect = effect;
    if (effect != null) {
      this.effect.getModel().setPosition(x, y, z);
    }
    for (int i = 0; i < this.children.length; i++) {
      this.transform.add(this.children[i].getEffectModel());
    }
    this.collider = collider;
    this.hitCounters = hitCounters;
    this.groupId = groupId;
    this.activeTime = activeTime;
    this.collisionRadius = collisionRadius;
    for (int i = 0; i < this.children.length; i++) {
      World.entities().add(this.children[i]);
    }
    hasDirtyRender = false;
    tmpPoint = new Vector();
    timerA = new Countdown(0, 5000);
    timerA.setActive(true);
    freezeAll = false;
  }
  
  /**
   * Ignored while the game is not running or once hp is zero or below, so the death branch runs
   * only once. For example, hp 5 and amount -7 give hp -2 and run the branch; any later call
   * returns at the hp check.
   */
  public final void addHealth(int amount)
  {
    if (!World.running) {
      return;
    }
    if (this.hp <= 0) {
      return;
    }
    this.hp += amount;
    if (this.hp <= 0)
    {
      Sound parent;
      if ((parent = this.transform.parent) != null)
      {
        // replace the live model with the destroyed one at the same place
        if (this.modelC != null)
        {
          parent.remove(this.transform);
          parent.add(this.modelC);
          this.modelC.setPosition(this.transform.getWorldX(), this.transform.getWorldY(), this.transform.getWorldZ());
          this.modelC.setRotation(this.transform.getRotX(), this.transform.getRotY(), this.transform.getRotZ());
          this.modelC.setPlayMode((byte)1);
        }
        else
        {
          this.transform.setPlayMode((byte)1);
        }
      }
      if (this.effect != null)
      {
        this.effect.getModel().setPosition(this.transform.getWorldX(), this.transform.getWorldY() + 100, this.transform.getWorldZ());
        this.effect.start();
      }
      World.stats.record(1);
      if (this.hitCounters != null) {
        this.hitCounters[this.groupId] += 1;
      }
    }
    hasDirtyRender = true;
  }
  
  public static void freezeAll()
  {
    freezeAll = true;
  }
  
  private int sumChildHp()
  {
    int i = 0;
    if (this.children != null) {
      for (int j = 0; j < this.children.length; j++) {
        if (this.children[j].getHealth() > 0) {
          i += this.children[j].getHealth();
        }
      }
    }
    return i;
  }
  
  /**
   * getX, getY and getZ return transform's x, y and z.
   */
  public final int getX()
  {
    return this.transform.getX();
  }
  
  public final int getY()
  {
    return this.transform.getY();
  }
  
  public final int getZ()
  {
    return this.transform.getZ();
  }
  
  public final Sound getModel()
  {
    return this.transform;
  }
  
  /**
   * A parent at hp 0 with one child at 30 reports 30; once children becomes null, only hp counts.
   */
  public final int getHealth()
  {
    return this.hp + sumChildHp();
  }
  
  /**
   * hp at or below zero is not enough: the object stays alive while its death effect plays, which
   * delays its removal in update.
   */
  public final boolean isDead()
  {
    if ((this.hp > 0) || ((this.effect != null) && (this.effect.isPlaying()))) {
      return false;
    }
    return true;
  }
  
  public final void setOwner(Callback owner)
  {
    this.owner = owner;
  }
  
  public final void setHealth(int hp)
  {
    this.hp = hp;
  }
  
  public abstract void onUpdate(int delta);
  
  public abstract void onTick(int delta);
  
  /**
   * Per-frame tick called by Callback.update. onTick runs whenever freezeAll is set, even while
   * the game is stopped. A dead object leaves its owner and the tree but still finishes this tick,
   * so owner must be set by then.
   */
  public final void update(int delta)
  {
    if (freezeAll) {
      onTick(delta);
    }
    if (!World.running) {
      return;
    }
    if (isDead())
    {
      this.owner.remove(this);
      if (this.transform.parent != null) {
        this.transform.parent.remove(this.transform);
      }
    }
    if ((this.effect != null) && (this.effect.isPlaying())) {
      this.effect.update(delta);
    }
    if ((this.collider != null) && (isNearPlayer())) {
      this.collider.update(delta);
    }
    onUpdate(delta);
    if (this.children != null)
    {
      // Once every child reports dead, children becomes null, which enables isInside and the
      // object's own health bar.
      boolean allDead = true;
      for (int i = 0; i < this.children.length; i++) {
        allDead = (allDead) && (this.children[i].isDead());
      }
      if (allDead) {
        this.children = null;
      }
    }
  }
  
  public abstract void onFlagsChanged(long setMask, long clearMask);
  
  public final void setFlags(long setMask, long clearMask)
  {
    this.flags |= setMask;
    // 0xFFFFFFFF is the int -1, which widens to a long of all ones, so this clears every clearMask
    // bit. Setting runs first, so a bit in both masks ends cleared: setMask 3 with clearMask 1
    // leaves bit 1 set and bit 0 clear.
    this.flags &= (clearMask ^ 0xFFFFFFFF);
    onFlagsChanged(setMask, clearMask);
  }
  
  public final boolean isNearPlayer()
  {
    // Square test on x and z only, with inclusive bounds: with radius 100, a difference of 100
    // counts as near and 101 does not.
    if ((World.hero().getX() - getX() <= this.collisionRadius) && (World.hero().getX() - getX() >= -this.collisionRadius) && (World.hero().getZ() - getZ() <= this.collisionRadius) && (World.hero().getZ() - getZ() >= -this.collisionRadius)) {
      return true;
    }
    return false;
  }
  
  public final Hit getEffectModel()
  {
    if (this.effect != null) {
      return this.effect.getModel();
    }
    return null;
  }
  
  public final Behavior getWeapon()
  {
    return this.collider;
  }
  
  public final void setPlacement(int x, int y, int z, int rotX, int rotY, int rotZ, Collision collision, long time) {}
  
  public final boolean isVisible()
  {
    // True for activeTime in [frameIndex, frameIndex + frames.length): with frame index 10 and 4
    // frames, 10 to 13 pass.
    if ((this.activeTime >= World.segmentBase()) && (this.activeTime < World.segmentBase() + World.segments.length)) {
      return true;
    }
    return false;
  }
  
  public final boolean isInside(long x, long y, long z)
  {
    if ((this.hp > 0) && (this.children == null))
    {
      // Only a living object with no children can be hit. x and z are shifted by the world offsets
      // and y is not; each difference is then checked inclusively against sightRange, a cube
      // around transform.
      int i = (int)(x + World.originX - this.transform.getX());
      int j = (int)(y - this.transform.getY());
      int k = (int)(z + World.originZ - this.transform.getZ());
      if ((i <= this.sightRange) && (i >= -this.sightRange) && (j <= this.sightRange) && (j >= -this.sightRange) && (k <= this.sightRange) && (k >= -this.sightRange)) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  public final int getType()
  {
    return this.groupId;
  }
  
  public final void renderSelf()
  {
    // While children remain, they are drawn instead of this object's bar, and each must be a Tank
    // because of the cast.
    if (this.children != null)
    {
      for (int i = 0; i < this.children.length; i++) {
        if (this.children[i].getHealth() > 0) {
          ((Tank)this.children[i]).draw();
        }
      }
      return;
    }
    if (this.hp > 0)
    {
      tmpVector.set(this.transform.getX(), this.transform.getY(), this.transform.getZ());
      if (Display.renderer.intersects(tmpVector))
      {
        // drawBar receives !hasDirtyRender, so the first bar drawn after any hp change gets false,
        // and the shared flag is then cleared for bars drawn later.
        HealthBarRenderer.drawBar(tmpVector.x, tmpVector.y - cameraYOffset, renderSize, damageValue, getHealth(), this.maxHp, !hasDirtyRender);
        hasDirtyRender = false;
      }
    }
  }
  
  /**
   * Tears the object down. Children, which must be Tanks, are torn down first and the whole owner
   * list is cleared. The effect is stopped, the collider reset, and the shared timerA and tmpPoint
   * are nulled for every instance. Methods that read transform fail afterwards.
   */
  public void release()
  {
    if (this.children != null) {
      for (int i = 0; i < this.children.length; i++)
      {
        ((Tank)this.children[i]).release();
        this.children[i] = null;
      }
    }
    this.children = null;
    this.modelC = null;
    this.modelB = null;
    this.modelA = null;
    this.rootTransform = null;
    this.transform = null;
    if (this.owner != null) {
      this.owner.clear();
    }
    this.owner = null;
    if (this.effect != null) {
      this.effect.stop();
    }
    this.effect = null;
    if (this.collider != null) {
      this.collider.reset();
    }
    this.collider = null;
    timerA = null;
    tmpPoint = null;
  }
}
