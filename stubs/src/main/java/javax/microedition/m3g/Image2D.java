// Stand-in for JSR-184 Image2D (see Object3D): holds the lcdui Image it was made from.
package javax.microedition.m3g;

public class Image2D extends Object3D {
    int format;
    Object image;

    public Image2D(int format, Object image) {
        this.format = format;
        this.image = image;
    }
}
