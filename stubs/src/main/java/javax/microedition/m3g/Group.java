// Stand-in for JSR-184 Group (see Object3D).
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    Vector children = new Vector();

    public Group() {
    }

    void references(Vector out) {
        for (int i = 0; i < children.size(); i++) {
            out.addElement(children.elementAt(i));
        }
    }

    /** A duplicated group holds duplicates of its children. */
    void copied() {
        super.copied();
        Vector original = children;
        children = new Vector();
        for (int i = 0; i < original.size(); i++) {
            addChild((Node) ((Node) original.elementAt(i)).duplicate());
        }
    }

    public void addChild(Node child) {
        if (child == null) {
            throw new NullPointerException("child is null");
        }
        if (child == this || child.parent != null || child instanceof World) {
            throw new IllegalArgumentException("child already has a parent, is a World or is this group");
        }
        children.addElement(child);
        child.parent = this;
    }

    public void removeChild(Node child) {
        if (child != null && children.removeElement(child)) {
            child.parent = null;
        }
    }
}
