// Stand-in for JSR-184 SkinnedMesh (see Object3D): no skeleton.
package javax.microedition.m3g;

public class SkinnedMesh extends Mesh {
    SkinnedMesh() {
    }
}
