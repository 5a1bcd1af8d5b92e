// Stand-in for JSR-184 CompositingMode (see Object3D).
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
    int blending;
    boolean alphaWriteEnabled = true;

    public CompositingMode() {
    }

    public void setBlending(int mode) {
        blending = mode;
    }

    public void setAlphaWriteEnable(boolean enable) {
        alphaWriteEnabled = enable;
    }
}
