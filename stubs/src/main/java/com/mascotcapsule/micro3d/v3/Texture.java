// Stand-in for MascotCapsule micro3d v3 (not the real library): only the members the tank game calls.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;

/**
 * A texture loaded by name from the resources. The stand-in keeps the file's bytes without decoding
 * them, so a blank placeholder bitmap serves.
 */
public class Texture {
    private byte[] data;

    public Texture(String name, boolean isForModel) throws IOException {
        data = Resource.read(name);
    }

    public void dispose() {
        data = null;
    }
}
