// Stand-in for JSR-184 Light (see Object3D).
package javax.microedition.m3g;

public class Light extends Node {
    int mode;
    int color;
    float intensity;

    Light() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setColor(int rgb) {
        color = rgb;
    }
}
