// Stand-in for JSR-184 Texture2D (see Object3D).
package javax.microedition.m3g;

public class Texture2D extends Object3D {
    Image2D image;

    public Texture2D(Image2D image) {
        this.image = image;
    }
}
