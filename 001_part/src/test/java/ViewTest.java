import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Projection of the camera (SceneNode): the view looks down -Z from near to far, and a point is
 * visible only when it lands on the screen.
 */
public class ViewTest {

    private static Scene camera() {
        Scene scene = Scene.create(240, 320, 768, 10, 8192);
        scene.refresh(false);
        return scene;
    }

    @Test
    public void pointRightOfTheAxisLandsRightOfTheCentre() {
        Vector p = new Vector(10, 0, -100);
        assertTrue(camera().projectPoint(p));
        assertTrue(p.x > 120);
        assertFalse(camera().projectPoint(new Vector(1000, 0, -100)));
    }

    @Test
    public void pointsBehindTheEyeOrBeforeTheNearPlaneAreNotVisible() {
        assertFalse(camera().projectPoint(new Vector(0, 0, 5)));
        assertFalse(camera().projectPoint(new Vector(0, 0, -5)));
        assertTrue(camera().projectPoint(new Vector(0, 0, -11)));
    }

    @Test
    public void projectionFollowsTheCameraPlacement() {
        // A camera moved to x 500 and turned a quarter to the left sees a point 100 further left
        // along -X in its centre.
        Scene scene = Scene.create(240, 320, 768, 10, 8192);
        scene.setPosition(500, 0, 0);
        scene.setRotation(0, 1024, 0);
        scene.refresh(false);
        Vector p = new Vector(400, 0, 0);
        assertTrue(scene.projectPoint(p));
        assertEquals(120, p.x, 1);
    }
}
