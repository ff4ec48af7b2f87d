// Stand-in for MascotCapsule micro3d v3 (not the real library): only the members the tank game calls.
package com.mascotcapsule.micro3d.v3;

/**
 * Rendering attributes (light, shading). The stand-in holds none.
 */
public class Effect3D {
    public Effect3D() {
    }
}
