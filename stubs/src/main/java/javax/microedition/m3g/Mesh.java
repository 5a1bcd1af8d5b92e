// Stand-in for JSR-184 Mesh (see Object3D): submesh appearances only, no geometry.
package javax.microedition.m3g;

import java.util.Vector;

public class Mesh extends Node {
    Appearance[] appearances = new Appearance[0];

    Mesh() {
    }

    void references(Vector out) {
        for (int i = 0; i < appearances.length; i++) {
            if (appearances[i] != null) {
                out.addElement(appearances[i]);
            }
        }
    }

    void copied() {
        super.copied();
        appearances = (Appearance[]) appearances.clone();
    }

    public Appearance getAppearance(int index) {
        return appearances[index];
    }

    public void setAppearance(int index, Appearance appearance) {
        appearances[index] = appearance;
    }
}
