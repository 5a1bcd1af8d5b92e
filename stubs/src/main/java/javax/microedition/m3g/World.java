// Stand-in for JSR-184 World (see Object3D).
package javax.microedition.m3g;

import java.util.Vector;

public class World extends Group {
    Background background;
    Camera activeCamera;

    World() {
    }

    void references(Vector out) {
        super.references(out);
        if (background != null) {
            out.addElement(background);
        }
    }

    public Background getBackground() {
        return background;
    }

    public void setActiveCamera(Camera camera) {
        if (camera == null) {
            throw new NullPointerException("camera is null");
        }
        activeCamera = camera;
    }

    public Camera getActiveCamera() {
        return activeCamera;
    }
}
