/*
 * Represents a destructible object with its own hp, optional child entities and a death effect.
 * The constructor builds two nodes: rootTransform holds base, and transform holds model plus
 * the children's models. It also registers the children with the world. A Callback owner ticks the
 * object through update. addHealth applies hp changes; when hp first drops to zero or below, it
 * swaps in wreck or marks the node, starts the effect and counts the kill. Static fields are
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
  public Hit model;
  public Hit base;
  public Hit wreck;
  public Sound transform;
  public Sound rootTransform;
  public Entity[] children;
  public int hp;
  public int maxHp;
  private int hitRadius;
  private Callback owner;
  public GameWorld effect;
  public Behavior weapon;
  /**
   * Shared counter array indexed by type; each death adds one to that slot.
   */
  private int[] killCounts;
  private int type;
  private long segmentIndex;
  private int proximityRange;
  private static Vector tmpVector = new Vector();
  /**
   * Size arguments for HealthBarRenderer.drawBar, scaled once when the class loads.
   */
  private static final short BAR_HEIGHT = (short)ScaledImages.scaleHeight(6);
  private static final short BAR_WIDTH = (short)ScaledImages.scaleWidth(50);
  public static short barOffset;
  /**
   * Set by addHealth after any accepted change and cleared once a bar is drawn; being static, it is
   * shared by every instance.
   */
  private static boolean hasDirtyRender = false;
  public static Countdown timerA;
  public static boolean freezeAll = false;
  public static Vector tmpPoint;
  
  /**
   * children, model and base are used without null checks and must be non-null; wreck and
   * effect may be null.
   */
  public GameObject(Hit model, Hit base, Hit wreck, Entity[] children, int x, int y, int z, int rotX, int rotY, int rotZ, int hp, int hitRadius, int proximityRange, GameWorld effect, Behavior weapon, int[] killCounts, int type, long segmentIndex)
  {
    this.children = children;
    this.rootTransform = new Sound();
    this.transform = new Sound();
    this.rootTransform.add(this.transform);
    this.transform.setPosition(x, y, z);
    this.transform.setRotation(rotX, rotY, rotZ);
    this.model = model;
    this.model.setFrame(0);
    this.transform.add(model);
    for (int i = 0; i < this.children.length; i++) {
      this.transform.add(this.children[i].getModel());
    }
    this.base = base;
    this.base.setFrame(0);
    // base is attached to rootTransform rather than transform, so removing transform from its
    // parent at death leaves base in place.
    this.rootTransform.add(base);
    // wreck gets the spawn pose now but is attached to the tree only when addHealth kills the
    // object.
    if (wreck != null)
    {
      this.wreck = wreck;
      this.wreck.setPosition(x, y, z);
      this.wreck.setRotation(rotX, rotY, rotZ);
      this.wreck.setFrame(0);
    }
    this.hp = hp;
    this.maxHp = hp;
    this.hitRadius = hitRadius;
    this.effect = effect;
    if (effect != null) {
      this.effect.getModel().setPosition(x, y, z);
    }
    for (int i = 0; i < this.children.length; i++) {
      this.transform.add(this.children[i].getEffectModel());
    }
    this.weapon = weapon;
    this.killCounts = killCounts;
    this.type = type;
    this.segmentIndex = segmentIndex;
    this.proximityRange = proximityRange;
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
        if (this.wreck != null)
        {
          parent.remove(this.transform);
          parent.add(this.wreck);
          this.wreck.setPosition(this.transform.getWorldX(), this.transform.getWorldY(), this.transform.getWorldZ());
          this.wreck.setRotation(this.transform.getRotX(), this.transform.getRotY(), this.transform.getRotZ());
          this.wreck.setPlayMode((byte)1);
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
      if (this.killCounts != null) {
        this.killCounts[this.type] += 1;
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
    int sum = 0;
    if (this.children != null) {
      for (int j = 0; j < this.children.length; j++) {
        if (this.children[j].getHealth() > 0) {
          sum += this.children[j].getHealth();
        }
      }
    }
    return sum;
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
    if ((this.weapon != null) && (isNearPlayer())) {
      this.weapon.update(delta);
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
    if ((World.hero().getX() - getX() <= this.proximityRange) && (World.hero().getX() - getX() >= -this.proximityRange) && (World.hero().getZ() - getZ() <= this.proximityRange) && (World.hero().getZ() - getZ() >= -this.proximityRange)) {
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
    return this.weapon;
  }
  
  public final void setPlacement(int x, int y, int z, int rotX, int rotY, int rotZ, Collision collision, long segmentIndex) {}
  
  public final boolean isVisible()
  {
    // True for segmentIndex in [segmentBase, segmentBase + segments.length): with segment base 10 and 4
    // segments, 10 to 13 pass.
    if ((this.segmentIndex >= World.segmentBase()) && (this.segmentIndex < World.segmentBase() + World.segments.length)) {
      return true;
    }
    return false;
  }
  
  public final boolean isInside(long x, long y, long z)
  {
    if ((this.hp > 0) && (this.children == null))
    {
      // Only a living object with no children can be hit. x and z are shifted by the world offsets
      // and y is not; each difference is then checked inclusively against hitRadius, a cube
      // around transform.
      int dx = (int)(x + World.originX - this.transform.getX());
      int dy = (int)(y - this.transform.getY());
      int dz = (int)(z + World.originZ - this.transform.getZ());
      if ((dx <= this.hitRadius) && (dx >= -this.hitRadius) && (dy <= this.hitRadius) && (dy >= -this.hitRadius) && (dz <= this.hitRadius) && (dz >= -this.hitRadius)) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  public final int getType()
  {
    return this.type;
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
      if (Display.renderer.projectPoint(tmpVector))
      {
        // drawBar receives !hasDirtyRender, so the first bar drawn after any hp change gets false,
        // and the shared flag is then cleared for bars drawn later.
        HealthBarRenderer.drawBar(tmpVector.x, tmpVector.y - barOffset, BAR_WIDTH, BAR_HEIGHT, getHealth(), this.maxHp, !hasDirtyRender);
        hasDirtyRender = false;
      }
    }
  }
  
  /**
   * Tears the object down. Children, which must be Tanks, are torn down first and the whole owner
   * list is cleared. The effect is stopped, the weapon reset, and the shared timerA and tmpPoint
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
    this.wreck = null;
    this.base = null;
    this.model = null;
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
    if (this.weapon != null) {
      this.weapon.reset();
    }
    this.weapon = null;
    timerA = null;
    tmpPoint = null;
  }
}
