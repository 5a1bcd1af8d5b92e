// Stand-in for JSR-184 Camera (see Object3D): keeps its projection.
package javax.microedition.m3g;

public class Camera extends Node {
    static final int GENERIC = 48;
    static final int PERSPECTIVE = 50;

    int projectionType = GENERIC;
    float[] params = new float[4];

    public Camera() {
    }

    void copied() {
        super.copied();
        params = (float[]) params.clone();
    }

    /** Fills fovy, aspect ratio, near and far for a perspective or parallel projection. */
    public int getProjection(float[] params) {
        if (projectionType != GENERIC && params != null) {
            System.arraycopy(this.params, 0, params, 0, 4);
        }
        return projectionType;
    }

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        projectionType = PERSPECTIVE;
        params[0] = fovy;
        params[1] = aspectRatio;
        params[2] = near;
        params[3] = far;
    }
}
