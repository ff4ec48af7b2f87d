/*
 * Wraps one static Graphics3D that every instance shares; each constructor call replaces it. Bind,
 * flush and release swallow exceptions, and a failed bind immediately releases the same Graphics.
 */
import com.mascotcapsule.micro3d.v3.Graphics3D;

import javax.microedition.lcdui.Graphics;

public final class Graphics3DRenderer extends Context {

    public static Graphics3D graphics3D;

    public Graphics3DRenderer() {
        graphics3D = new Graphics3D();
    }

    public final void bindGraphics(Graphics graphics) {
        try {
            graphics3D.bind(graphics);
        } catch (Exception e) {
            graphics3D.release(graphics);
        }
    }

    public final void flushGraphics() {
        try {
            graphics3D.flush();
        } catch (Exception e) {
        }
    }

    public final void releaseGraphics(Graphics graphics) {
        try {
            graphics3D.release(graphics);
        } catch (Exception e) {
        }
    }
}
