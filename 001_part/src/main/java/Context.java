import javax.microedition.lcdui.Graphics;

/**
 * A drawing context for the 3D layers: 3D drawing happens between bindGraphics and
 * releaseGraphics, and flushGraphics puts what was drawn on the Graphics.
 */
public abstract class Context {

    public abstract void bindGraphics(Graphics graphics);

    public abstract void flushGraphics();

    public abstract void releaseGraphics(Graphics graphics);
}
