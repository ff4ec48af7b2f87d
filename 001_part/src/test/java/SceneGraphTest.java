import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * World transforms through groups, and nodes turned by their links when a Collision is drawn.
 */
public class SceneGraphTest {

    @Test
    public void childWorldPositionGoesThroughEveryParent() {
        Sound root = new Sound();
        Sound group = new Sound();
        Sound child = new Sound();
        root.add(group);
        group.add(child);
        root.setPosition(0, 10, 0);
        group.setPosition(100, 0, 0);
        group.setRotation(0, 1024, 0);
        child.setPosition(0, 0, -50);
        root.refresh(false);
        assertEquals(50, child.getWorldX());
        assertEquals(10, child.getWorldY());
        assertEquals(0, child.getWorldZ(), 1);
        // local positions stay as set
        assertEquals(-50, child.getZ());

        // Moving a parent moves the child on the next refresh, though the child itself is clean.
        group.move(0, 0, 300);
        root.refresh(false);
        assertEquals(300, child.getWorldZ(), 1);
    }

    @Test
    public void addTakesANodeFromItsOldGroupAndIgnoresNull() {
        Sound a = new Sound();
        Sound b = new Sound();
        Sound child = new Sound();
        a.add(child);
        b.add(child);
        b.add(null);
        assertSame(b, child.parent);
        assertEquals(0, a.children.length);
        assertEquals(1, b.children.length);
        b.remove(child);
        assertNull(child.parent);
    }

    private static SceneLayers layers(Sound root) {
        Scene scene = Scene.create(240, 320, 768, 10, 8192);
        root.add(scene);
        SceneLayers layers = new SceneLayers(new Graphics3DRenderer());
        layers.setScene(scene);
        return layers;
    }

    @Test
    public void collisionTurnsItsNodesToFaceTheirTargets() {
        Sound root = new Sound();
        Sound target = new Sound();
        target.setPosition(1000, 0, 500);
        root.add(target);
        Collision collision = new Collision();
        collision.setPosition(0, 0, 500);
        // the group's own turn must not change where its node ends up facing
        collision.setRotation(0, 700, 0);
        root.add(collision);
        Sound turret = new Sound();
        collision.add(turret);
        collision.add(new LinkSolver(target, turret));

        layers(root).process(root);
        // The node looks down its -Z axis, so its Z axis points away from the target (+X here).
        assertEquals(-4096, turret.getDirX(), 8);
        assertEquals(0, turret.getDirY(), 8);
        assertEquals(0, turret.getDirZ(), 8);

        // The target moves behind: the next frame turns the node after it.
        target.setPosition(0, 0, 2000);
        layers(root).process(root);
        assertEquals(-4096, turret.getDirZ(), 8);
    }

    @Test
    public void onlyVisibleSubtreesAreDrawnAndAnimated() {
        Sound root = new Sound();
        // explo_02 has 16 frames
        EventDrawable effect = new EventDrawable("/contentTankRaid/v3/3d/explo_02", 4096);
        Sound group = new Sound();
        group.add(effect);
        root.add(group);
        SceneLayers layers = layers(root);

        group.setPlayMode((byte) 1);
        assertTrue(group.isPlaying());
        group.visible = false;
        layers.process(root);
        layers.update(EventDrawable.FRAME_TIME * 20);
        assertTrue(effect.isPlaying());

        group.visible = true;
        layers.process(root);
        layers.update(1000);
        layers.process(root);
        layers.update(1000 + EventDrawable.FRAME_TIME * 20);
        assertFalse(effect.isPlaying());
        assertFalse(group.isPlaying());
    }
}
