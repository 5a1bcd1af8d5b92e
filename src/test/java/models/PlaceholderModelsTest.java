package models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.World;

import org.junit.Test;

/** The blank models hold every object the games look up, with the class they cast it to. */
public class PlaceholderModelsTest {

    private static World load(String path) throws Exception {
        Object3D[] roots = Loader.load(path);
        assertEquals(1, roots.length);
        return (World) roots[0];
    }

    private static void expect(World world, int[] ids, Class type) {
        for (int i = 0; i < ids.length; i++) {
            Object3D found = world.find(ids[i]);
            assertTrue("user ID " + ids[i], type.isInstance(found));
            if (found instanceof Camera) {
                float[] projection = new float[4];
                assertEquals(50, ((Camera) found).getProjection(projection));
                assertTrue(projection[0] > 0 && projection[2] > 0 && projection[3] > projection[2]);
            }
        }
    }

    @Test
    public void poolModel() throws Exception {
        World world = load("/model/pool.m3g");
        assertNotNull(world.getBackground());
        expect(world, new int[] {156, 2}, Light.class);
        expect(world, new int[] {126, 58, 125, 128, 127, 129, 155, 149}, Camera.class);
        expect(world, new int[] {150, 13, 57, 24, 69, 80, 91, 102, 113, 124, 46, 35, 144, 172, 164}, Group.class);
    }

    @Test
    public void bowlingModel() throws Exception {
        World world = load("/game/bowling_28.m3g");
        expect(world, new int[] {2}, Light.class);
        expect(world, new int[] {46, 72, 41, 88, 57, 304}, Camera.class);
        expect(world, new int[] {18, 29, 216, 278, 244, 65, 83, 40, 322, 356, 339, 299, 367}, Mesh.class);
        expect(world, new int[] {288}, SkinnedMesh.class);
        assertSame(world, ((Mesh) world.find(18)).getParent());
        int[] titles = {322, 356, 339};
        for (int i = 0; i < titles.length; i++) {
            assertNotNull(((Mesh) world.find(titles[i])).getAppearance(0).getMaterial());
        }
    }
}
