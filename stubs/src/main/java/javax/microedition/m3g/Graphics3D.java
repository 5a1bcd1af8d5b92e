// Stand-in for JSR-184 Graphics3D (see Object3D): render draws no geometry, it
// clears the viewport with the World's background colour (black without one).
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {
    private static Graphics3D instance;

    private Graphics target;
    private int x, y, width, height;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        this.target = target instanceof Graphics ? (Graphics) target : null;
    }

    public void setViewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void render(World world) {
        if (target != null) {
            target.setColor(world.background != null ? world.background.color & 0xFFFFFF : 0);
            target.fillRect(x, y, width, height);
        }
    }

    public void releaseTarget() {
        target = null;
    }
}
