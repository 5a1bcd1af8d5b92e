/*
 * Loads a pool-table M3G world, looks up its lights, cameras, balls, cue, table group and marker
 * nodes by object ID, and keeps them in static fields. loadScene must run before any public
 * method, since each of them uses those fields. During play, helpers driven by BallTableLogic move
 * the table group to the aim point, lay markers along ball velocities and put the hand sprite near
 * the cue ball. render binds the given Graphics, sets cue visibility from BallTableLogic.started
 * and draws the whole world through the shared Graphics3D instance.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Sprite3D;
import javax.microedition.m3g.World;

final class PoolScene {

    public static final String POOL_MODEL_PATH = "/model/pool.m3g";

    static World world;
    static Graphics3D renderer;

    static final int BALL_COUNT = 10;

    static Node[] ballNodes;
    /**
     * One x, y, z row per ball, filled at load from the rack positions with z fixed at 1.25.
     */
    static float[][] ballPositions = new float[BALL_COUNT][3];

    static Node cueNode;
    /**
     * Translations read from the model at load time; updateTableTransform reuses them as fixed
     * reference values.
     */
    static float[] cueOffset = new float[3];
    static float[] tableOffset = new float[3];

    static Node spareNode;

    /**
     * Two rows of five markers; column 0 of each row comes from the model and columns 1 to 4 are
     * duplicates.
     */
    static Node[][] markers;

    static Sprite3D handSprite;

    static Group tableGroup;

    static Camera aimCamera;
    static Camera sideCamera;

    static Camera followCamera;

    static Camera presetCamera0;
    static Camera presetCamera1;
    static Camera presetCamera2;
    static Camera presetCamera3;
    static Camera presetCamera4;
    static Camera presetCamera5;

    static Camera animatedCamera;

    /**
     * These IDs must match objects in pool.m3g, since each lookup result is cast and used at once.
     */
    static final int PRESET_CAMERA0_ID = 126;
    static final int PRESET_CAMERA1_ID = 58;
    static final int PRESET_CAMERA2_ID = 125;
    static final int PRESET_CAMERA3_ID = 128;
    static final int PRESET_CAMERA4_ID = 127;
    static final int PRESET_CAMERA5_ID = 129;
    static final int FOLLOW_CAMERA_ID = 149;
    static final int ANIMATED_CAMERA_ID = 155;
    static final int KEY_LIGHT_ID = 156;
    static final int AMBIENT_LIGHT_ID = 2;
    static final int SPARE_NODE_ID = 13;

    // Object IDs for ball nodes in the loaded pool.m3g model.
    static final int[] BALL_IDS = {
            57, 24, 69, 80, 91, 102, 113, 124, 46, 35
    };

    static final int CUE_ID = 144;
    static final int TABLE_GROUP_ID = 150;

    /**
     * The first ID fills markers[0] and the second fills markers[1].
     */
    static final int[] MARKER_IDS = {172, 164};

    static final int SPARE_MARKER_ID = 173;

    static Light ambientLight;
    static Light keyLight;

    public static void loadScene() throws IOException {
        // The Graphics3D instance is kept for later render calls.
        renderer = Graphics3D.getInstance();

        // loadModel sets world; if loading fails, world is not assigned and the lookups below fail
        // on it.
        loadModel(POOL_MODEL_PATH);

        keyLight = (Light) world.find(KEY_LIGHT_ID);
        keyLight.setIntensity(5.0F);

        ambientLight = (Light) world.find(AMBIENT_LIGHT_ID);
        ambientLight.setIntensity(0.5F);
        ambientLight.setColor(0x00FFFFFF);

        // Each camera has its aspect ratio overwritten by configureCamera as soon as it is found.
        presetCamera0 = (Camera) world.find(PRESET_CAMERA0_ID);
        configureCamera(presetCamera0);

        presetCamera1 = (Camera) world.find(PRESET_CAMERA1_ID);
        configureCamera(presetCamera1);

        presetCamera2 = (Camera) world.find(PRESET_CAMERA2_ID);
        configureCamera(presetCamera2);

        presetCamera3 = (Camera) world.find(PRESET_CAMERA3_ID);
        configureCamera(presetCamera3);

        presetCamera4 = (Camera) world.find(PRESET_CAMERA4_ID);
        configureCamera(presetCamera4);

        presetCamera5 = (Camera) world.find(PRESET_CAMERA5_ID);
        configureCamera(presetCamera5);

        animatedCamera = (Camera) world.find(ANIMATED_CAMERA_ID);
        configureCamera(animatedCamera);

        followCamera = (Camera) world.find(FOLLOW_CAMERA_ID);
        configureCamera(followCamera);

        tableGroup = (Group) world.find(TABLE_GROUP_ID);
        // Only the z component of this offset is used later, as the table group's fixed height.
        tableGroup.getTranslation(tableOffset);

        aimCamera = new Camera();
        // The aim camera copies preset camera 4 (already adjusted by configureCamera), is added to
        // the world root, then is tilted about x and shifted from the copied pose.
        aimCamera = (Camera) presetCamera4.duplicate();
        world.addChild((Node) aimCamera);
        aimCamera.preRotate(-61.5F, 1.0F, 0.0F, 0.0F);
        aimCamera.translate(0.0F, 30.0F, 180.0F);

        sideCamera = new Camera();
        // The side camera copies the follow camera, is turned 23 degrees about y and shifted;
        // activateCamera(6) selects it.
        sideCamera = (Camera) followCamera.duplicate();
        world.addChild((Node) sideCamera);
        sideCamera.preRotate(23.0F, 0.0F, 1.0F, 0.0F);
        sideCamera.translate(-33.0F, 0.0F, 60.0F);

        world.find(SPARE_NODE_ID);

        ballNodes = new Node[BALL_COUNT];
        // Requires BallTableLogic.rackPositions to hold at least ten rows before this runs; ball i
        // uses node BALL_IDS[i] and rack row i.
        for (int i = 0; i < BALL_COUNT; i++) {
            ballNodes[i] = (Node) world.find(BALL_IDS[i]);
            ballPositions[i][0] = BallTableLogic.rackPositions[i][0];
            ballPositions[i][1] = BallTableLogic.rackPositions[i][1];
            ballPositions[i][2] = 1.25F;
            ballNodes[i].setRenderingEnable(true);
        }

        cueNode = (Node) world.find(CUE_ID);
        cueNode.setRenderingEnable(true);
        // The cue's load-time translation becomes aimOrigin in every updateTableTransform call.
        cueNode.getTranslation(cueOffset);

        markers = new Node[2][5];
        markers[0][0] = (Node) world.find(MARKER_IDS[0]);
        markers[1][0] = (Node) world.find(MARKER_IDS[1]);
        // The originals are hidden before they are duplicated, so the copies also start hidden
        // until placeMarkers shows them.
        markers[0][0].setRenderingEnable(false);
        markers[1][0].setRenderingEnable(false);

        for (int i = 1; i < 5; i++) {
            markers[0][i] = (Node) markers[0][0].duplicate();
            markers[1][i] = (Node) markers[1][0].duplicate();
            // Copies go under the world root, so their translations are set in world coordinates.
            world.addChild(markers[0][i]);
            world.addChild(markers[1][i]);
        }

        Image bgImage = Image.createImage("/model/bg01.png");
        world.getBackground().setImage(new Image2D(99, bgImage));

        Image handImage = Image.createImage("/model/han01.png");
        Appearance handAppearance = new Appearance();
        CompositingMode compositingMode = new CompositingMode();
        // The hand sprite gets its own blending mode and is cropped to a 16 by 16 area of its
        // image.
        compositingMode.setBlending(64);
        handAppearance.setCompositingMode(compositingMode);
        handSprite = new Sprite3D(false, new Image2D(100, handImage), handAppearance);
        handSprite.setCrop(0, 0, 16, 16);
        world.addChild((Node) handSprite);
        handSprite.setRenderingEnable(false);
        // The hand starts hidden, 5 units above ball 0's rack position, until setHandVisible moves
        // it.
        handSprite.setTranslation(ballPositions[0][0], ballPositions[0][1], ballPositions[0][2] + 5.0F);
    }

    private static void reserved() throws IOException { }


    /**
     * Loader.load returns every root object in the file; the first World among them becomes the
     * scene and the rest are ignored. Exceptions are printed and not rethrown, so the caller gets
     * no error.
     */
    private static void loadModel(String path) {
        try {
            Object3D[] objects = Loader.load(path);
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] instanceof World) {
                    world = (World) objects[i];
                    return;
                }
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Loading error! ").append(e).toString());
        }
    }

    /**
     * Reads field of view, aspect, near and far, then rewrites them with only the aspect changed
     * to 0.75, which equals the 240 / 320 viewport used in render.
     */
    private static void configureCamera(Camera camera) {
        float[] projection = new float[4];
        camera.getProjection(projection);
        projection[1] = 0.75F;
        camera.setPerspective(projection[0], projection[1], projection[2], projection[3]);
    }

    /**
     * IDs 0 to 5 select the preset cameras, 6 the side camera, 7 and 8 the follow camera, 9 the
     * aim camera and 10 the animated camera; any other ID leaves the active camera unchanged.
     */
    public static void activateCamera(int cameraId) {
        switch (cameraId) {
        case 0:
            world.setActiveCamera(presetCamera0);
            break;
        case 1:
            world.setActiveCamera(presetCamera1);
            break;
        case 2:
            world.setActiveCamera(presetCamera2);
            break;
        case 3:
            world.setActiveCamera(presetCamera3);
            break;
        case 4:
            world.setActiveCamera(presetCamera4);
            break;
        case 5:
            world.setActiveCamera(presetCamera5);
            break;
        case 6:
            world.setActiveCamera(sideCamera);
            break;
        case 7:
            world.setActiveCamera(followCamera);
            // Evaluating the animation at time 0 puts the camera in its first keyframed pose; case
            // 8 keeps whatever pose it has.
            followCamera.animate(0);
            break;
        case 8:
            world.setActiveCamera(followCamera);
            break;
        case 9:
            world.setActiveCamera(aimCamera);
            break;
        case 10:
            world.setActiveCamera(animatedCamera);
            animatedCamera.animate(0);
            break;
        }
    }

    /**
     * States 0 and 1 (splash and menu as built in GameLoop.initGame) use the animated camera and
     * state 2 uses the side camera; other values change nothing.
     */
    public static void selectCameraForState(int state) {
        switch (state) {
        case 0:
            activateCamera(10);
            return;
        case 1:
            activateCamera(10);
            return;
        case 2:
            activateCamera(6);
            return;
        }
        return;
    }

    public static void setHandVisible(boolean visible) {
        // The hand is placed beside the cue ball at (+4, -2.5, +3) even when it is being hidden.
        handSprite.setTranslation(
                BallTableLogic.cueBall.position[0] + 4.0F,
                BallTableLogic.cueBall.position[1] - 2.5F,
                BallTableLogic.cueBall.position[2] + 3.0F);
        handSprite.setRenderingEnable(visible);
    }

    public static void updateTableTransform() {
        // The aim point is the cue ball position plus aimDelta; a cue ball at (10, 5) with delta
        // (2, -1) gives (12, 4) at the table group's original height.
        BallTableLogic.aimTarget[0] = BallTableLogic.aimDelta[0] + BallTableLogic.cueBall.position[0];
        BallTableLogic.aimTarget[1] = BallTableLogic.aimDelta[1] + BallTableLogic.cueBall.position[1];
        BallTableLogic.aimTarget[2] = tableOffset[2];

        BallTableLogic.aimOrigin[0] = cueOffset[0];
        BallTableLogic.aimOrigin[1] = cueOffset[1];
        BallTableLogic.aimOrigin[2] = cueOffset[2];

        tableGroup.setTranslation(
                BallTableLogic.aimTarget[0],
                BallTableLogic.aimTarget[1],
                BallTableLogic.aimTarget[2]);
        // The group is turned about z by the cue ball's heading, so everything in it follows the
        // aim direction.
        tableGroup.setOrientation(BallTableLogic.cueBall.heading, 0.0F, 0.0F, 1.0F);
    }

    private static void setCueVisible(boolean visible) {
        // The group is reapplied from the stored aimTarget without recomputing it; showing the cue
        // without a cue ball only toggles rendering.
        if (BallTableLogic.cueBall != null && visible) {
            tableGroup.setTranslation(
                    BallTableLogic.aimTarget[0],
                    BallTableLogic.aimTarget[1],
                    BallTableLogic.aimTarget[2]);
            tableGroup.setOrientation(BallTableLogic.cueBall.heading, 0.0F, 0.0F, 1.0F);
        }
        cueNode.setRenderingEnable(visible);
    }

    public static void hideMarkers() {
        // Hides all ten markers.
        for (int i = 0; i < 5; i++) {
            markers[0][i].setRenderingEnable(false);
            markers[1][i].setRenderingEnable(false);
        }
    }

    /**
     * Each row places five markers spaced by 3 times a ball's velocity at height 0.5; with
     * velocity (1, 0), marker i = 2 sits 6 units along x from its start. When reversed, both rows
     * start at the second ball, row 0 along the first ball's velocity and row 1 along the
     * second's. Otherwise row 0 runs backward from the second ball, row 1 runs forward from the
     * first ball, and row 1 is hidden when the first ball is disabled.
     */
    public static void placeMarkers(boolean reversed, Ball first, Ball second) {
        if (reversed) {
            for (int i = 0; i < 5; i++) {
                markers[0][i].setRenderingEnable(true);
                markers[1][i].setRenderingEnable(true);
                markers[0][i].setTranslation(
                        second.position[0] + i * 3.0F * first.velocity[0],
                        second.position[1] + i * 3.0F * first.velocity[1],
                        0.5F);
                markers[1][i].setTranslation(
                        second.position[0] + i * 3.0F * second.velocity[0],
                        second.position[1] + i * 3.0F * second.velocity[1],
                        0.5F);
                // Orientation is reset before preRotate so headings do not build up across calls.
                markers[0][i].setOrientation(0.0F, 0.0F, 0.0F, 1.0F);
                markers[1][i].setOrientation(0.0F, 0.0F, 0.0F, 1.0F);
                markers[0][i].preRotate(first.heading, 0.0F, 0.0F, 1.0F);
                markers[1][i].preRotate(second.heading, 0.0F, 0.0F, 1.0F);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                markers[0][i].setRenderingEnable(true);
                if (!first.disabled) {
                    markers[1][i].setRenderingEnable(true);
                } else {
                    markers[1][i].setRenderingEnable(false);
                }
                markers[0][i].setOrientation(0.0F, 0.0F, 0.0F, 1.0F);
                markers[0][i].setTranslation(
                        second.position[0] - i * 3.0F * second.velocity[0],
                        second.position[1] - i * 3.0F * second.velocity[1],
                        0.5F);
                markers[0][i].preRotate(second.heading, 0.0F, 0.0F, 1.0F);
                markers[1][i].setOrientation(0.0F, 0.0F, 0.0F, 1.0F);
                markers[1][i].setTranslation(
                        first.position[0] + i * 3.0F * first.velocity[0],
                        first.position[1] + i * 3.0F * first.velocity[1],
                        0.5F);
                markers[1][i].preRotate(first.heading, 0.0F, 0.0F, 1.0F);
            }
        }
    }

    public static void render(Graphics g) {
        renderer.bindTarget(g);
        renderer.setViewport(0, 0, 240, 320);
        // Cue visibility is refreshed every frame from the game's started flag.
        setCueVisible(BallTableLogic.started);
        try {
            renderer.render(world);
        } catch (Exception e) {
            // A missing active camera is reported separately to tell that case apart from other
            // render errors.
            if (world.getActiveCamera() == null) {
                System.out.println("no cam");
            }
            System.out.println(new StringBuffer().append("render : ").append(e).toString());
        } finally {
            // The target is always released, even after a failed render, because Graphics3D cannot
            // bind a new target while one is still bound.
            renderer.releaseTarget();
        }
    }

}
