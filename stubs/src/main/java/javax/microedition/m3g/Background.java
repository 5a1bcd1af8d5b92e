// Stand-in for JSR-184 Background (see Object3D): its colour clears the viewport.
package javax.microedition.m3g;

public class Background extends Object3D {
    int color;
    Image2D image;

    Background() {
    }

    public void setImage(Image2D image) {
        this.image = image;
    }
}
