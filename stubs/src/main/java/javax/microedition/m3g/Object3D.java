// Stand-in for JSR-184 (Mobile 3D Graphics API, javax.microedition.m3g), which no
// registry serves: the real class tree with only the members parts 002 and 003 call.
// Nothing is drawn; objects keep what the games read back.
package javax.microedition.m3g;

import java.util.Vector;

public abstract class Object3D implements Cloneable {
    int userID;

    /** Adds the objects this one references (children, background, appearances...). */
    void references(Vector out) {
    }

    public Object3D find(int userID) {
        if (this.userID == userID) {
            return this;
        }
        Vector refs = new Vector();
        references(refs);
        for (int i = 0; i < refs.size(); i++) {
            Object3D found = ((Object3D) refs.elementAt(i)).find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public Object3D duplicate() {
        try {
            Object3D copy = (Object3D) clone();
            copy.copied();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Called on a fresh duplicate: detach it and copy what it must not share. */
    void copied() {
    }

    /** No animation tracks are loaded: every value stays valid indefinitely. */
    public int animate(int time) {
        return Integer.MAX_VALUE;
    }
}
