/**
 * Orients the last node so that one of its axes follows the direction from the first node to it,
 * and recomputes this on each solve(). The constructor finds the root of first's hierarchy and
 * keeps it only when last lies under a different root, so solve() can refresh it before reading
 * first's world position. Three static scratch vectors are shared by every instance.
 */
public final class LinkSolver {

    public Hit first;
    public Hit firstRoot;
    public Hit last;
    public static Vector scratchA;
    public static Vector scratchB;
    public static Vector scratchC;
    public Vector anchor;
    public boolean linked;

    public LinkSolver(Hit first, Hit last) {
        this(first, last, null);
    }

    public LinkSolver(Hit first, Hit last, Vector anchor) {
        this.first = first;
        this.last = last;
        linked = true;
        this.anchor = anchor;
        if (anchor != null) {
            this.anchor.normalize();
        }
        if (scratchA == null) {
            scratchA = new Vector();
        }
        if (scratchB == null) {
            scratchB = new Vector();
        }
        if (scratchC == null) {
            scratchC = new Vector();
        }
        // root of the first node's hierarchy
        if (first != null) {
            // firstRoot becomes the root of first's hierarchy. It is refreshed in solve so that
            // first's world position is current.
            firstRoot = first;
            while (firstRoot.parent != null) {
                firstRoot = firstRoot.parent;
            }
        }
        Hit lastRoot = last;
        while (lastRoot.parent != null) {
            lastRoot = lastRoot.parent;
        }
        // both nodes share one hierarchy: no separate root to refresh
        if (lastRoot == firstRoot) {
            firstRoot = null;
        }
    }

    public final void solve() {
        if (!linked || first == null) return;
        if (firstRoot != null) {
            firstRoot.refresh(false);
        }
        scratchA = first.getWorldPosition(scratchA);
        // Brings first's position into the frame of last's parent so it can be compared with
        // last's local position; last must have a parent.
        scratchA = last.parent.transform.toLocal(scratchA);
        scratchB = last.getLocalPosition(scratchB);
        scratchB.subtract(scratchA);
        scratchB.normalize();
        if (anchor != null) {
            scratchC.set(anchor);
        } else {
            scratchC.set(0, 4096, 0);
        }
        // Side axis = up × direction, where up is the anchor or the +y vector (0, 4096, 0).
        scratchA = scratchC.cross(scratchB, scratchA);
        scratchA.normalize();
        // With an anchor, up is kept exact and the direction is recomputed; without one, the
        // direction is kept and up is recomputed, so the three axes end up mutually perpendicular.
        if (anchor != null) {
            scratchB = scratchA.cross(scratchC, scratchB);
        } else {
            scratchC = scratchB.cross(scratchA, scratchC);
        }
        last.setAxes(scratchA, scratchC, scratchB);
    }

    public final boolean isLinked() {
        return linked;
    }
}
