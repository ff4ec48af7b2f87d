/*
 * Exercises the resource registry. The static block registers four entries (ids 2, 9910, 1001 and
 * 900) once for the whole class, and the tests request them by id, compare the instances returned,
 * release everything, and step animations by multiples of EventDrawable.FRAME_TIME to see where
 * play stops.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The registry builds what is registered on first request, hands out copies after that, and
 * builds afresh after releaseAll. Effects made from registry models end by themselves.
 */
public class ResourceTest {

    static {
        // Registration only records the entries; the objects are built on the first request for
        // each id.
        ResourceRegistry.registerResource(2, "/contentTankRaid/v3/tex/vehicles");
        ResourceRegistry.registerDrawableFull(9910, "/contentTankRaid/v3/3d/explo_02", 4096, 2, 2);
        ResourceRegistry.registerDrawable(1001, "/contentTankRaid/v3/3d/modules/b_straight_01a", 4096, 2);
        ResourceRegistry.registerFigure(900, "/contentTankRaid/v3/3d/sky_beach", 2);
    }

    @Test
    public void firstRequestLoadsLaterOnesCopy() {
        Drawable first = ResourceRegistry.getDrawable(9910);
        assertTrue(first instanceof EventDrawable);
        assertEquals(2, first.priority);
        assertEquals(1, ResourceRegistry.getDrawable(1001).priority);
        // A later request gives a new object of the same class and priority, not the first one
        // again.
        Drawable second = ResourceRegistry.getDrawable(9910);
        assertNotSame(first, second);
        assertTrue(second instanceof EventDrawable);
        assertEquals(2, second.priority);
        assertTrue(ResourceRegistry.getDrawable(900) instanceof FigureSprite);
        // An id that was never registered yields null.
        assertNull(ResourceRegistry.getDrawable(4001));

        // Unlike drawables, a resource comes back as the same instance on every request.
        ResourceHandle texture = ResourceRegistry.getResource(2);
        assertSame(texture, ResourceRegistry.getResource(2));
        assertNotNull(((ResourceFile) texture).textures);
    }

    @Test
    public void releaseAllFreesAndLaterRequestsLoadAgain() {
        Drawable before = ResourceRegistry.getDrawable(9910);
        ResourceHandle texture = ResourceRegistry.getResource(2);
        // Release empties the textures of handles already given out, so they must not be used
        // afterwards.
        ResourceRegistry.releaseAll();
        assertNull(((ResourceFile) texture).textures);
        // After the release, requests build new objects again.
        Drawable after = ResourceRegistry.getDrawable(9910);
        assertNotSame(before, after);
        assertNotSame(texture, ResourceRegistry.getResource(2));
        assertNotNull(((ResourceFile) ResourceRegistry.getResource(2)).textures);
    }

    @Test
    public void anEffectPlaysOnceAndEndsAndDrawingDoesNotStepIt() {
        // explo_02 has 16 frames
        GameWorld effect = new GameWorld(ResourceRegistry.getDrawable(9910));
        effect.start();
        assertTrue(effect.isPlaying());
        // Animating the model at draw time, even by 100 frame times, does not advance the effect's
        // own play.
        effect.getModel().animate(EventDrawable.FRAME_TIME * 100);
        // After 14 frame times the effect is on frame 14 of 0 to 15; one more frame time reaches
        // the last frame and play ends.
        effect.update(EventDrawable.FRAME_TIME * 14);
        assertTrue(effect.isPlaying());
        effect.update(EventDrawable.FRAME_TIME);
        assertFalse(effect.isPlaying());
    }

    @Test
    public void drawnAnimationsLoopOrStopOnTheirLastFrame() {
        Drawable stars = ResourceRegistry.getDrawable(9910);
        // Play mode 2 loops: after 100 frame times it is still playing.
        stars.setPlayMode((byte) 2);
        stars.animate(1000);
        stars.animate(1000 + EventDrawable.FRAME_TIME * 100);
        assertTrue(stars.isPlaying());

        // explo_gameover has 65 frames; the clock passed to animate starts the play.
        ResourceRegistry.registerDrawableFull(9912, "/contentTankRaid/v3/3d/explo_gameover", 4096, 2, 2);
        Drawable gameOver = ResourceRegistry.getDrawable(9912);
        // The frame set here does not shorten the play. With mode 1, play stops only 64 frame
        // times after the clock given to the first animate.
        gameOver.setFrame(64);
        gameOver.setPlayMode((byte) 1);
        gameOver.animate(5000);
        gameOver.animate(5000 + EventDrawable.FRAME_TIME * 63);
        assertTrue(gameOver.isPlaying());
        // 64 frame times after 5000 reaches frame 64, the last of 65, where mode 1 stops.
        gameOver.animate(5000 + EventDrawable.FRAME_TIME * 64);
        assertFalse(gameOver.isPlaying());
    }
}
