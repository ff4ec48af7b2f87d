// Stand-in for MascotCapsule micro3d v3 (not the real library): only the members the tank game calls.
package com.mascotcapsule.micro3d.v3;

import javax.microedition.lcdui.Graphics;

/**
 * The 3D renderer bound to a Graphics. The stand-in draws nothing.
 */
public class Graphics3D {
    private Graphics target;

    public Graphics3D() {
    }

    public void bind(Graphics graphics) {
        target = graphics;
    }

    public void release(Graphics graphics) {
        target = null;
    }

    public void renderFigure(Figure figure, int x, int y, FigureLayout layout, Effect3D effect) {
    }

    public void flush() {
    }
}
