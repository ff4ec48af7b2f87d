// Stand-in for MascotCapsule micro3d v3 (not the real library): only the members the tank game calls.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;

/**
 * The animation of a figure, loaded by name from the resources. The stand-in does not read the real
 * file format: it holds one action whose frame count is the file's first two bytes (big-endian), so
 * a blank placeholder has no frames.
 */
public class ActionTable {
    private int frames;

    public ActionTable(String name) throws IOException {
        byte[] data = Resource.read(name);
        frames = data.length < 2 ? 0 : (data[0] & 0xff) << 8 | (data[1] & 0xff);
    }

    public int getNumFrames(int action) {
        return frames;
    }
}
