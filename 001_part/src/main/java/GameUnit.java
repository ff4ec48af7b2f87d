/**
 * Models one destructible turret unit in the scene. The constructor builds a Sound node tree, with
 * the chassis and a separate turretBody under body and the turret under turretBody. It also
 * registers turret links with a Collision and positions the optional hull and GameWorld
 * attachment. addHealth applies health changes and runs the one-time death sequence, update drives
 * weapon firing and attachment ticking each frame, and isInside answers box hit tests.
 * setPlacement reuses the unit for a new spawn, while release detaches and drops every
 * reference, after which the unit cannot be used.
 */
public final class GameUnit
  implements Entity
{
  private Hit chassis;
  private Hit turret;
  private Hit hull;
  private Sound body;
  /**
   * Child of body that carries the turret; collision links are made for both this node and the
   * turret itself.
   */
  private Sound turretBody = new Sound();
  private int health;
  private int maxHealth;
  private int hitRadius;
  private Callback owner;
  private GameWorld attachment;
  private Behavior weapon;
  /**
   * Counter array indexed by type; may be null, in which case kills are not counted.
   */
  private int[] killCounts;
  private int type;
  private long segmentIndex;
  private int range;
  
  public GameUnit(final Hit theChassis, final Hit theTurret, final Hit theHull, final Collision collision, final int x, final int y, final int z, final int rx, final int ry, final int rz, final int theHealth, final int theRadius, final int theRange, final GameWorld theAttachment, final Behavior theWeap, final int[] theKillCounts, final int theType, final long theSegmentIndex) {
    body = new Sound();
    body.add(turretBody);
    body.setPosition(x, y, z);
    body.setRotation(rx, ry, rz);
    (chassis = theChassis).setFrame(0);
    body.add(theChassis);
    (turret = theTurret).setFrame(0);
    turretBody.add(theTurret);
    // Spawn height picks the link form: y above zero gets plain links, otherwise each link also
    // gets a Vector(0, 4096, 0).
    if (y > 0) {
      collision.add(new LinkSolver(World.controller.body, theTurret));
      collision.add(new LinkSolver(World.controller.body, turretBody));
    }
    else {
      collision.add(new LinkSolver(World.controller.body, theTurret, new Vector(0, 4096, 0)));
      collision.add(new LinkSolver(World.controller.body, turretBody, new Vector(0, 4096, 0)));
    }
    // The hull is only positioned here, not attached, so it stays out of any list until death
    // swaps it in for body.
    if (theHull != null) {
      (hull = theHull).setPosition(x, y, z);
      hull.setRotation(rx, ry, rz);
      hull.setFrame(0);
    }
    // maxHealth keeps the starting value so setPlacement can restore full health.
    maxHealth = (health = theHealth);
    hitRadius = theRadius;
    attachment = theAttachment;
    if (attachment != null) {
      attachment.getModel().setPosition(x, y, z);
    }
    weapon = theWeap;
    killCounts = theKillCounts;
    type = theType;
    segmentIndex = theSegmentIndex;
    // Half-width of the isInRange box, widened by 30 percent and truncated, e.g. 1000 becomes
    // 1300.
    range = (int)(theRange * 1.3f);
  }
  
  @Override
  public final void addHealth(final int amount) {
    // Once health is gone further changes are ignored, so the death sequence and kill count run
    // only once.
    if (health <= 0) {
      return;
    }
    // amount is a signed change: negative values damage, positive ones heal with no cap at
    // maxHealth.
    health += amount;
    if (health <= 0) {
      // The visual death only happens if body is currently in a list: the hull replaces body there
      // with state 1, or without a hull body itself switches to state 1.
      final Sound parent = body.parent;
      if (parent != null) {
        if (hull != null) {
          parent.remove(body);
          parent.add(hull);
          hull.setPlayMode((byte)1);
        }
        else {
          body.setPlayMode((byte)1);
        }
      }
      if (attachment != null) {
        // The attachment is lifted 60 units above the body before exploding; isDead stays false
        // while it is still active.
        attachment.getModel().setPosition(body.getX(), body.getY() + 60, body.getZ());
        attachment.start();
      }
      Display.music.playSample(1);
      if (killCounts != null) {
        // type must be a valid index into killCounts.
        killCounts[type]++;
      }
    }
  }
  
  public final int getX() {
    // Returns the body's center X, which isInRange and update use as the unit's x coordinate.
    return body.getWorldX();
  }
  
  public final int getY() {
    // Returns the body's center Y, used as the unit's y in the aiming offset.
    return body.getWorldY();
  }
  
  public final int getZ() {
    // Returns the body's center Z, used as the unit's z by isInRange and aiming.
    return body.getWorldZ();
  }
  
  @Override
  public final Hit getModel() {
    return body;
  }
  
  public final int getHealth() {
    return health;
  }
  
  public final boolean isDead() {
    // A unit with no health still counts as alive while its attachment is active, so removal waits
    // for that to finish.
    return health <= 0 && (attachment == null || !attachment.isPlaying());
  }
  
  public final void setOwner(final Callback cb) {
    owner = cb;
  }
  
  public final void setHealth(final int v) {
    // Writes health directly, skipping the death handling in addHealth; a value of zero or less
    // makes addHealth ignore all later changes.
    health = v;
  }
  
  private boolean isInRange() {
    // Square box on x and z only: with range 1300 the hero's x may differ from the unit's x by
    // anything from -1300 to 1300, and likewise for z.
    return World.hero().getX() - getX() <= range && World.hero().getX() - getX() >= -range && World.hero().getZ() - getZ() <= range && World.hero().getZ() - getZ() >= -range;
  }
  
  @Override
  public final void update(final int dt) {
    // A dead unit removes itself from owner and its list, but the rest of this tick still runs.
    if (isDead()) {
      owner.remove(this);
      if (body.parent != null) {
        body.parent.remove(body);
      }
    }
    if (attachment != null && attachment.isPlaying()) {
      attachment.update(dt);
    }
    if (weapon != null && isInRange() && health > 0) {
      // Before segmentIndex the weapon fires whenever in range; from segmentIndex on it also needs the
      // direction test below.
      if (World.segmentBase() >= segmentIndex) {
        final int dx = World.controller.cameraTrack.getX() - getX();
        final int dy = World.controller.cameraTrack.getY() - getY();
        final int dz = World.controller.cameraTrack.getZ() - getZ();
        // Each square is shifted right by 12 to stay in the 12-bit fixed-point scale; scaling the
        // offset by the non-negative len changes only the size of the dot product, not its sign.
        final int len = MathUtil.sqrt((dx * dx >> 12) + (dy * dy >> 12) + (dz * dz >> 12));
        if ((dx * len >> 12) * World.controller.cameraTrack.getDirX() + (dy * len >> 12) * World.controller.cameraTrack.getDirY() + (dz * len >> 12) * World.controller.cameraTrack.getDirZ() > 0) {
          weapon.fire(turret);
        }
      }
      else {
        weapon.fire(turret);
      }
    }
    if (weapon != null) {
      weapon.update(dt);
    }
  }
  
  public final Hit getEffectModel() {
    if (attachment != null) {
      return attachment.getModel();
    }
    return null;
  }
  
  public final Behavior getWeapon() {
    return weapon;
  }
  
  /**
   * Restores position, rotation, state and full health, and adds a fresh pair of turret links to
   * the given Collision by the same y rule as the constructor. It also pulls body, hull and the
   * attachment's hit out of any list, so the caller must insert them again, then replaces
   * segmentIndex and resets the weapon.
   */
  public final void setPlacement(final int x, final int y, final int z, final int rx, final int ry, final int rz, final Collision collision, final long segmentIndex) {
    body.setPosition(x, y, z);
    body.setRotation(rx, ry, rz);
    body.setFrame(0);
    if (hull != null) {
      hull.setPosition(x, y, z);
      hull.setRotation(rx, ry, rz);
      hull.setFrame(0);
    }
    if (y > 0) {
      collision.add(new LinkSolver(World.controller.body, turret));
      collision.add(new LinkSolver(World.controller.body, turretBody));
    }
    else {
      collision.add(new LinkSolver(World.controller.body, turret, new Vector(0, 4096, 0)));
      collision.add(new LinkSolver(World.controller.body, turretBody, new Vector(0, 4096, 0)));
    }
    if (attachment != null) {
      attachment.getModel().setPosition(x, y, z);
    }
    health = maxHealth;
    if (body.parent != null) {
      body.parent.remove(body);
    }
    if (attachment != null && attachment.getModel().parent != null) {
      attachment.getModel().parent.remove(attachment.getModel());
    }
    if (hull != null && hull.parent != null) {
      hull.parent.remove(hull);
    }
    this.segmentIndex = segmentIndex;
    if (weapon != null) {
      weapon.reset();
    }
  }
  
  public final boolean isVisible() {
    // True only when segmentIndex lies in the window that starts at the current frame and spans
    // World.segments.length frames.
    return segmentIndex >= World.segmentBase() && segmentIndex < World.segmentBase() + World.segments.length;
  }
  
  @Override
  public final boolean isInside(final long x, final long y, final long z) {
    // Dead units never register hits.
    if (health <= 0) {
      return false;
    }
    // x and z are shifted by the World origin before comparing with the body center, y is not;
    // every axis uses hitRadius as its half-width.
    final int ox = (int)(x + World.originX - body.getWorldX());
    final int oy = (int)(y - body.getWorldY());
    final int oz = (int)(z + World.originZ - body.getWorldZ());
    return ox <= hitRadius && ox >= -hitRadius && oy <= hitRadius && oy >= -hitRadius && oz <= hitRadius && oz >= -hitRadius;
  }
  
  @Override
  public final int getType() {
    return type;
  }
  
  @Override
  public final void release() {
    // Final teardown: detaches from owner and every list, releases attachment and weapon, and
    // nulls all parts, so later calls that touch body throw NullPointerException.
    owner.remove(this);
    if (body.parent != null) {
      body.parent.remove(body);
    }
    if (attachment != null && attachment.getModel().parent != null) {
      attachment.getModel().parent.remove(attachment.getModel());
    }
    if (hull != null && hull.parent != null) {
      hull.parent.remove(hull);
    }
    turret = null;
    hull = null;
    chassis = null;
    body = null;
    turretBody = null;
    owner = null;
    if (attachment != null) {
      attachment.dispose();
    }
    attachment = null;
    if (weapon != null) {
      weapon.release();
    }
    weapon = null;
  }
}
