// Stand-in for MascotCapsule micro3d v3 (not the real library): helper of the stand-in, not of the real API.
package com.mascotcapsule.micro3d.v3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file from the application's resources by name, as the real library does.
 */
final class Resource {
    private Resource() {
    }

    static byte[] read(String name) throws IOException {
        InputStream in = Resource.class.getResourceAsStream(name);
        if (in == null) throw new IOException("not found: " + name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
