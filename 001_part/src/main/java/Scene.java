/**
 * Camera node that keeps six view planes in world space and projects points to screen pixels.
 * setProjection sets the four side normals from half the view angle, along with the focal and
 * aspect scales. update, when the node is dirty or forced, composes the world transform from the
 * parent, turns the normals into world space and stores each plane's distance. isSphereVisible and
 * projectPoint read only those results, so a pose or projection change reaches them only after
 * update runs. Unlike SceneLeaf.update, this override leaves bounds untouched.
 */
public abstract class Scene extends SceneLeaf {
    public int near;
    public int far;
    /**
     * Camera-space plane normals: 0 and 1 point along -Z and +Z for the near and far planes, and 2
     * to 5, the sides, are filled by setProjection.
     */
    public Vector[] clipPlanes = new Vector[6];
    public Vector[] worldPlanes = new Vector[6];
    /**
     * Plane offsets set by update: a point p counts as inside plane i when p·worldPlanes[i] is at
     * least planeDistances[i].
     */
    public int[] planeDistances;
    /**
     * Static scratch vectors shared by every Scene; each run of update overwrites them.
     */
    public static Vector scratchA = new Vector();
    public static Vector scratchB = new Vector();
    public static Vector scratchC = new Vector();
    public int screenWidth;
    public int screenHeight;
    public int focalScale;
    public int projScale;

    public Scene(int screenW, int screenH, int angle, int near, int far) {
        for (int i = worldPlanes.length - 1; i >= 0; i--) {
            worldPlanes[i] = new Vector();
        }
        planeDistances = new int[6];
        clipPlanes[0] = new Vector(0, 0, -4096);
        clipPlanes[1] = new Vector(0, 0, 4096);
        clipPlanes[2] = new Vector();
        clipPlanes[3] = new Vector();
        clipPlanes[4] = new Vector();
        clipPlanes[5] = new Vector();
        screenWidth = screenW;
        screenHeight = screenH;
        setProjection(angle, near, far);
    }

    public final void update(boolean force) {
        if (dirty || force) {
            if (parent != null) {
                worldTransform = parent.worldTransform.multiply(localTransform, worldTransform);
            } else {
                worldTransform.set(localTransform);
            }
            worldPlanes = worldTransform.transformNormals(clipPlanes, worldPlanes);
            scratchA = worldTransform.getTranslation(scratchA);
            scratchB = worldTransform.getAxisZ(scratchB);
            // The near plane passes through the position moved by near along -Z, the far plane by
            // far; side planes pass through the position itself.
            scratchC.set(scratchB);
            scratchB.scale(-near);
            scratchC.scale(-far);
            scratchB.add(scratchA);
            scratchC.add(scratchA);
            planeDistances[0] = scratchB.dot(worldPlanes[0]);
            planeDistances[1] = scratchC.dot(worldPlanes[1]);
            planeDistances[2] = scratchA.dot(worldPlanes[2]);
            planeDistances[3] = scratchA.dot(worldPlanes[3]);
            planeDistances[4] = scratchA.dot(worldPlanes[4]);
            planeDistances[5] = scratchA.dot(worldPlanes[5]);
            dirty = false;
            changed = false;
        }
    }

    public void setProjection(int angle, int near, int far) {
        this.near = near;
        this.far = far;
        int sinHalf = MathUtil.sin(angle >> 1);
        int cosHalf = MathUtil.cos(angle >> 1);
        clipPlanes[2].set(cosHalf, 0, -sinHalf);
        clipPlanes[3].set(-cosHalf, 0, -sinHalf);
        clipPlanes[4].set(0, -cosHalf, -sinHalf);
        clipPlanes[5].set(0, cosHalf, -sinHalf);
        // Tangent of the half angle scaled by 4096: when sinHalf equals cosHalf, focalScale is
        // 4096.
        focalScale = (sinHalf << 12) / cosHalf;
        // Multiplied by the width-to-height ratio in the same scale; a 240 by 320 screen gives a
        // ratio of 3072, so focalScale 4096 becomes 3072.
        projScale = focalScale * ((screenWidth << 12) / screenHeight) >> 12;
    }

    public final boolean projectPoint(Vector point) {
        Vector projected;
        // Rejects points whose local z is above -near, that is, not past the near plane.
        if ((projected = worldTransform.toLocal(point)).z > -near) return false;
        int scaleX = projScale * projected.z >> 12;
        int scaleY = focalScale * projected.z >> 12;
        // A zero scale would make the divisions below divide by zero, so such points are rejected.
        if (scaleX == 0 || scaleY == 0) return false;
        // x is mirrored, and both axes are offset by half the screen so the view center lands at
        // the screen center.
        projected.x = -((projected.x << 11) / scaleX * screenWidth >> 12) + (screenWidth >> 1);
        projected.y = ((projected.y << 11) / scaleY * screenHeight >> 12) + (screenHeight >> 1);
        // The pixel values are written into the vector from toLocal even when the point is off
        // screen and false is returned.
        return projected.x >= 0 && projected.y >= 0 && projected.x < screenWidth && projected.y < screenHeight;
    }

    public final boolean isSphereVisible(BoundingSphere sphere) {
        for (int i = 5; i >= 0; i--) {
            // A sphere is culled when its center's signed distance falls below -radius: a distance
            // of -30 is culled at radius 20 and kept at radius 40.
            if (sphere.center.dot(worldPlanes[i]) - planeDistances[i] < -sphere.radius) return false;
        }
        return true;
    }

    /**
     * Every layer is shown: nothing hides one.
     */
    public final boolean isLayerVisible(int layer) {
        return true;
    }

    /**
     * Does nothing; both arguments are ignored.
     */
    public final void attachTo(Scene parent, SceneLayers layers) {
    }

    public static Scene create(int screenW, int screenH, int angle, int near, int far) {
        return new SceneNode(screenW, screenH, angle, near, far);
    }

    public final void dispose() {
        super.dispose();
        clipPlanes = null;
        worldPlanes = null;
        planeDistances = null;
    }
}
