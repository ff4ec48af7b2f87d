// Stand-in for MascotCapsule micro3d v3 (not the real library): only the members the tank game calls.
package com.mascotcapsule.micro3d.v3;

/**
 * Placement of a figure on screen: the view transform it is drawn with.
 */
public class FigureLayout {
    private AffineTrans affine;

    public FigureLayout() {
    }

    public void setAffineTrans(AffineTrans trans) {
        affine = trans;
    }
}
