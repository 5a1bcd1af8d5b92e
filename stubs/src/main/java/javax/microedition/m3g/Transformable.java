// Stand-in for JSR-184 Transformable (see Object3D): keeps the translation;
// rotations are accepted and not drawn.
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    float[] translation = new float[3];

    void copied() {
        super.copied();
        translation = (float[]) translation.clone();
    }

    public void getTranslation(float[] xyz) {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    public void setTranslation(float tx, float ty, float tz) {
        translation[0] = tx;
        translation[1] = ty;
        translation[2] = tz;
    }

    public void translate(float tx, float ty, float tz) {
        setTranslation(translation[0] + tx, translation[1] + ty, translation[2] + tz);
    }

    public void setOrientation(float angle, float ax, float ay, float az) {
    }

    public void preRotate(float angle, float ax, float ay, float az) {
    }

    public void postRotate(float angle, float ax, float ay, float az) {
    }
}
