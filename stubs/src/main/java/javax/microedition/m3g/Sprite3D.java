// Stand-in for JSR-184 Sprite3D (see Object3D).
package javax.microedition.m3g;

public class Sprite3D extends Node {
    Image2D image;
    Appearance appearance;

    public Sprite3D(boolean scaled, Image2D image, Appearance appearance) {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        this.image = image;
        this.appearance = appearance;
    }

    public void setCrop(int cropX, int cropY, int width, int height) {
    }
}
