// Stand-in for JSR-184 Material (see Object3D).
package javax.microedition.m3g;

public class Material extends Object3D {
    int emissiveColor;

    Material() {
    }

    /** Only the emissive colour (4096) is kept. */
    public void setColor(int target, int argb) {
        if ((target & 4096) != 0) {
            emissiveColor = argb;
        }
    }
}
