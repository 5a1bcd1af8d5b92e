// Stand-in for JSR-184 Appearance (see Object3D).
package javax.microedition.m3g;

import java.util.Vector;

public class Appearance extends Object3D {
    Material material;
    CompositingMode compositingMode;
    Texture2D[] textures = new Texture2D[2];

    public Appearance() {
    }

    void references(Vector out) {
        if (material != null) {
            out.addElement(material);
        }
        if (compositingMode != null) {
            out.addElement(compositingMode);
        }
    }

    void copied() {
        super.copied();
        textures = (Texture2D[]) textures.clone();
    }

    public Material getMaterial() {
        return material;
    }

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }
}
