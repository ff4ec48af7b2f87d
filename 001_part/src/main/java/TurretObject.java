/**
 * Fires shots from a ring buffer held in the inherited positions and velocities arrays, three ints
 * per shot at index, index+1 and index+2. fire works only once reloadTimer has run out. It stores
 * the shot's position with the world offsets removed and its velocity reversed, then findTarget may
 * replace that velocity with a direction toward a chosen entity before the index advances. While
 * inFlight, render either writes every shot into one ShapeData's vertices (mode 0) or moves one
 * node per shot (mode 1). addAmmo keeps ammo between 0 and maxAmmo (no upper limit when maxAmmo is
 * -1).
 */
public final class TurretObject
  extends Behavior
  implements Targetable
{
  public static Vector tmpVecA = new Vector();
  public static Vector tmpVecB;
  /**
   * x value set through setGlobalTarget; findTarget keeps only entities within World.hitRange
   * of it on x.
   */
  private static int globalTarget;
  private int maxAmmo;
  public int ammo;
  
  static
  {
    tmpVecB = new Vector();
    globalTarget = 0;
  }
  
  public TurretObject(int ammo, int maxAmmo, int count, int lifetime, int speed, int damage, int delay, Drawable drawable, SceneLayers layers, GameWorld effect)
  {
    super(count, lifetime, speed, damage, delay, drawable, layers, effect);
    this.maxAmmo = maxAmmo;
    // a maximum of -1 means no limit
    this.ammo = (this.maxAmmo != -1 ? ammo : 99);
  }
  
  public static void setGlobalTarget(int x, int ignored)
  {
    globalTarget = x;
  }
  
  public final boolean hasAmmo()
  {
    if (this.ammo > 0) {
      return true;
    }
    return false;
  }
  
  public final void addAmmo(int amount)
  {
    this.ammo += amount;
    // With maxAmmo 50 and ammo 45, adding 10 gives 50 and adding -60 gives 0.
    this.ammo = (this.ammo > 0 ? this.ammo > this.maxAmmo && this.maxAmmo != -1 ? this.maxAmmo : this.ammo : 0);
  }
  
  // aims the current shot at the nearest visible target; types 21, 23 and 25 win when active
  private void findTarget()
  {
    if ((this.targets != null) && (!this.targets.isEmpty()))
    {
      Entity target = null;
      // 16777216 is 4096 squared and limits the squared distance below, so a target that is not
      // preferred must be nearer than 4096.
      int bestDistance = 16777216;
      Entity[] entities = this.targets.items;
      for (int j = 0; j < entities.length; j++) {
        if ((entities[j].getHealth() >= 0) && (entities[j].getType() != 20) && (entities[j].getType() != 22) && (entities[j].getType() != 24))
        {
          boolean preferred = false;
          // Types 21, 23 and 25 count only when their Tank is active, and then they replace the
          // current choice at any distance. bestDistance becomes their distance, so a later,
          // nearer entity can still win.
          if ((entities[j].getType() != 21) && (entities[j].getType() != 23) && (entities[j].getType() != 25)) {
            preferred = false;
          } else if (((Tank)entities[j]).active) {
            preferred = true;
          } else {
            continue;
          }
          tmpVecA.set(entities[j].getX(), entities[j].getY(), entities[j].getZ());
          if ((Display.renderer.projectPoint(tmpVecA)) && (Math.abs(globalTarget - tmpVecA.x) <= World.hitRange))
          {
            tmpVecB.set(entities[j].getX(), entities[j].getY(), entities[j].getZ());
            // Stored shot positions lack the world offsets, so these are added back before
            // comparing with entity coordinates.
            int dx = (int)(this.positions[this.index] + World.originX - tmpVecB.x);
            int dy = (int)(this.positions[(this.index + 1)] - tmpVecB.y);
            int dz = (int)(this.positions[(this.index + 2)] + World.originZ - tmpVecB.z);
            int distance;
            if (((distance = dx * dx + dy * dy + dz * dz) < bestDistance) || (preferred))
            {
              target = entities[j];
              bestDistance = distance;
            }
          }
        }
      }
      if (target != null)
      {
        tmpVecB.set(target.getX(), target.getY(), target.getZ());
        tmpVecA.x = (tmpVecB.x - (int)(this.positions[this.index] + World.originX));
        tmpVecA.y = (tmpVecB.y + 80 - (int)this.positions[(this.index + 1)]);
        tmpVecA.z = (tmpVecB.z - (int)(this.positions[(this.index + 2)] + World.originZ));
        // The normalized direction to the target, raised 80 on y, overwrites the reversed velocity
        // set in fire.
        tmpVecA.normalize();
        this.velocities[this.index] = tmpVecA.x;
        this.velocities[(this.index + 1)] = tmpVecA.y;
        this.velocities[(this.index + 2)] = tmpVecA.z;
      }
    }
  }
  
  public final void fire(Hit node)
  {
    if (this.reloadTimer <= 0)
    {
      this.inFlight = true;
      this.lifetime = this.baseTime;
      this.positions[this.index] = (node.getX() - World.originX);
      this.velocities[this.index] = (-node.getDirX());
      this.positions[(this.index + 1)] = node.getY();
      this.velocities[(this.index + 1)] = (-node.getDirY());
      this.positions[(this.index + 2)] = (node.getZ() - World.originZ);
      this.velocities[(this.index + 2)] = (-node.getDirZ());
      if (this.mode == 1) {
        this.nodes[(this.index / 3)].add(node.model);
      }
      // findTarget must run before the index moves, since it writes the slot just filled.
      findTarget();
      this.projectileActive[(this.index / 3)] = true;
      this.index += 3;
      // Wraps to 0 at the end: with 9 positions, the slots go 0, 3, 6, 0.
      this.index = (this.index == this.positions.length ? 0 : this.index);
      this.reloadTimer = this.delay;
      World.stats.record(2);
      World.onFire();
    }
  }
  
  public final void render()
  {
    if (this.inFlight)
    {
      int i;
      switch (this.mode)
      {
      case 0: 
        int[] vertices = ((ShapeData)this.model).getVertices();
        for (int j = 0; j < this.positions.length; j += 3)
        {
          vertices[j] = ((int)(this.positions[j] + World.originX));
          vertices[(j + 1)] = ((int)this.positions[(j + 1)]);
          vertices[(j + 2)] = ((int)(this.positions[(j + 2)] + World.originZ));
        }
        this.layers.process(this.model);
        break;
      case 1: 
        for (i = 0; i < this.positions.length; i += 3)
        {
          this.nodes[(i / 3)].setPosition((int)(this.positions[i] + World.originX), (int)this.positions[(i + 1)], (int)(this.positions[(i + 2)] + World.originZ));
          // Nodes with y below -100 are moved but not submitted.
          if ((int)this.positions[(i + 1)] >= -100) {
            this.layers.process(this.nodes[(i / 3)]);
          }
        }
      }
      if (this.hitEffect != null) {
        this.layers.process(this.hitEffect.getModel());
      }
    }
  }
}
