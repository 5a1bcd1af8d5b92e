// Stand-in for JSR-184 Loader (see Object3D). Reads the subset of the JSR-184 file
// format the placeholder models use: the file identifier, uncompressed sections
// (Adler-32 checked), the Header object and the object types World, Group, Camera,
// Light, Background, Mesh, SkinnedMesh, Appearance and Material with their user IDs
// and references (child lists, background, active camera, appearances, material).
// Vertex data, textures and animation are not part of the subset.
package javax.microedition.m3g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.Adler32;

public class Loader {
    private static final byte[] IDENTIFIER = {
        (byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34, (byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A
    };

    private final byte[] data;
    private int pos;
    /** Objects by file index: 0 is null, 1 the Header, then every object in file order. */
    private final Vector objects = new Vector();
    private final Vector referenced = new Vector();

    private Loader(byte[] data) {
        this.data = data;
    }

    /** Loads a resource of the suite JAR and returns its root objects (those no other object references). */
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no such resource: " + name);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new Loader(bytes.toByteArray()).parse();
    }

    private Object3D[] parse() throws IOException {
        for (int i = 0; i < IDENTIFIER.length; i++) {
            if (byte8() != (IDENTIFIER[i] & 0xFF)) {
                throw new IOException("not a JSR-184 file");
            }
        }
        objects.addElement(null);
        while (pos < data.length) {
            int start = pos;
            if (byte8() != 0) {
                throw new IOException("compressed sections are not supported");
            }
            int total = uint32();
            int length = uint32();
            int end = pos + length;
            if (end + 4 != start + total || start + total > data.length) {
                throw new IOException("bad section length");
            }
            while (pos < end) {
                int type = byte8();
                int objectEnd = uint32();
                objectEnd += pos;
                objects.addElement(readObject(type, objects.size() == 1));
                if (pos != objectEnd) {
                    throw new IOException("bad length of object type " + type);
                }
            }
            Adler32 adler = new Adler32();
            adler.update(data, start, end - start);
            if (uint32() != (int) adler.getValue()) {
                throw new IOException("section checksum mismatch");
            }
        }
        Vector roots = new Vector();
        for (int i = 2; i < objects.size(); i++) {
            if (!referenced.contains(objects.elementAt(i))) {
                roots.addElement(objects.elementAt(i));
            }
        }
        Object3D[] result = new Object3D[roots.size()];
        roots.copyInto(result);
        return result;
    }

    private Object3D readObject(int type, boolean first) throws IOException {
        if ((type == 0) != first) {
            throw new IOException("the Header must be the file's first object");
        }
        switch (type) {
        case 0:
            if (byte8() != 1 || byte8() != 0 || byte8() != 0) {
                throw new IOException("unsupported version or external references");
            }
            uint32(); // total file size
            uint32(); // approximate content size
            while (byte8() != 0) { } // authoring field
            return null;
        case 3: {
            Appearance appearance = new Appearance();
            object3D(appearance);
            byte8(); // layer
            appearance.compositingMode = (CompositingMode) ref(CompositingMode.class);
            ref(null); // fog
            ref(null); // polygon mode
            appearance.material = (Material) ref(Material.class);
            if (uint32() != 0) {
                throw new IOException("textures are not supported");
            }
            return appearance;
        }
        case 4: {
            Background background = new Background();
            object3D(background);
            int r = byte8(), g = byte8(), b = byte8();
            background.color = byte8() << 24 | r << 16 | g << 8 | b;
            ref(null); // image
            pos += 2 + 16 + 2; // image modes, crop, depth and colour clear flags
            return background;
        }
        case 5: {
            Camera camera = new Camera();
            node(camera);
            camera.projectionType = byte8();
            if (camera.projectionType == Camera.GENERIC) {
                pos += 64;
            } else {
                for (int i = 0; i < 4; i++) {
                    camera.params[i] = float32();
                }
            }
            return camera;
        }
        case 9:
            return group(new Group());
        case 12: {
            Light light = new Light();
            node(light);
            pos += 12; // attenuation
            light.color = byte8() << 16 | byte8() << 8 | byte8();
            light.mode = byte8();
            light.intensity = float32();
            pos += 8; // spot angle and exponent
            return light;
        }
        case 13: {
            Material material = new Material();
            object3D(material);
            pos += 3 + 4; // ambient, diffuse
            material.emissiveColor = byte8() << 16 | byte8() << 8 | byte8();
            pos += 3 + 4 + 1; // specular, shininess, vertex colour tracking
            return material;
        }
        case 14:
        case 16: {
            Mesh mesh = type == 14 ? new Mesh() : new SkinnedMesh();
            node(mesh);
            ref(null); // vertex buffer
            mesh.appearances = new Appearance[uint32()];
            for (int i = 0; i < mesh.appearances.length; i++) {
                ref(null); // index buffer
                mesh.appearances[i] = (Appearance) ref(Appearance.class);
            }
            if (type == 16) {
                ref(null); // skeleton
                if (uint32() != 0) {
                    throw new IOException("skin references are not supported");
                }
            }
            return mesh;
        }
        case 22: {
            World world = new World();
            group(world);
            world.activeCamera = (Camera) ref(Camera.class);
            world.background = (Background) ref(Background.class);
            return world;
        }
        default:
            throw new IOException("object type " + type + " is not supported");
        }
    }

    private void object3D(Object3D object) throws IOException {
        object.userID = uint32();
        if (uint32() != 0) {
            throw new IOException("animation tracks are not supported");
        }
        for (int count = uint32(); count > 0; count--) {
            uint32(); // parameter id
            pos += uint32(); // parameter value
        }
    }

    private void node(Node node) throws IOException {
        object3D(node);
        if (byte8() != 0) { // component transform: translation, scale, orientation
            node.setTranslation(float32(), float32(), float32());
            pos += 12 + 16;
        }
        if (byte8() != 0) { // general transform
            pos += 64;
        }
        node.renderingEnabled = byte8() != 0;
        pos += 1 + 1 + 4; // picking, alpha factor, scope
        if (byte8() != 0) { // alignment
            pos += 2;
            ref(Node.class);
            ref(Node.class);
        }
    }

    private Group group(Group group) throws IOException {
        node(group);
        for (int count = uint32(); count > 0; count--) {
            group.addChild((Node) ref(Node.class));
        }
        return group;
    }

    /** Reads an object index; it must name null or an earlier object of the given class. */
    private Object3D ref(Class type) throws IOException {
        int index = uint32();
        if (index == 0) {
            return null;
        }
        if (type == null || index < 2 || index >= objects.size() || !type.isInstance(objects.elementAt(index))) {
            throw new IOException("bad object reference " + index);
        }
        Object3D object = (Object3D) objects.elementAt(index);
        referenced.addElement(object);
        return object;
    }

    private int byte8() throws IOException {
        if (pos >= data.length) {
            throw new IOException("unexpected end of file");
        }
        return data[pos++] & 0xFF;
    }

    private int uint32() throws IOException {
        return byte8() | byte8() << 8 | byte8() << 16 | byte8() << 24;
    }

    private float float32() throws IOException {
        return Float.intBitsToFloat(uint32());
    }
}
