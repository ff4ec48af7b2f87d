// Stand-in for MascotCapsule micro3d v3 (not the real library): only the members the tank game calls.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;

/**
 * A model loaded by name from the resources. The stand-in keeps the file's bytes without decoding
 * them, so a blank placeholder model serves; it remembers its textures and posture.
 */
public class Figure {
    private byte[] data;
    private Texture[] textures;
    private int action;
    private int frame;

    public Figure(String name) throws IOException {
        data = Resource.read(name);
    }

    public void setTexture(Texture[] textures) {
        this.textures = textures;
    }

    public void setPosture(ActionTable table, int action, int frame) {
        this.action = action;
        this.frame = frame;
    }

    public void dispose() {
        data = null;
        textures = null;
    }
}
