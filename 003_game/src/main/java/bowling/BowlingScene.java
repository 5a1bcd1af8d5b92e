/*
 * Builds and drives a 3D bowling scene held in one M3G World loaded from a resource. loadWorld
 * must run first, then setupScene, which finds objects by user ID, moves the pins and some cameras
 * under new Group nodes, shares appearances and loads textures. All state is static, so the game
 * loop calls these methods directly. Per-roll methods such as updateFrame, setAimMode, spinBall
 * and the advance methods move keyframe counters and call animate on meshes and cameras, while
 * setCamera picks the camera that render draws through. advanceFrame plays a scripted intro keyed
 * on a frame counter, and texture load failures are printed and appended to GameCanvas error
 * strings instead of being thrown.
 */
package bowling;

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
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.World;

/**
 * Only a do-nothing constructor and static fields and methods, so there is a single scene for the
 * whole program.
 */
final class BowlingScene
{

    /**
     * Same path that loadWorld passes as a literal.
     */
    public static final String WORLD_PATH = "/game/bowling_28.m3g";
    /**
     * Null until loadWorld succeeds; the other methods use it without a null check, so they
     * require a successful load first.
     */
    static World world;
    /**
     * Renderer fetched in loadWorld; render binds it to the 2D Graphics on each call.
     */
    static Graphics3D graphics3D;
    /**
     * User IDs of objects inside the loaded world file, passed to World.find; setupScene also
     * writes several of them as literal numbers.
     */
    static final int LIGHT_ID = 2;
    static final int PIN_MESH_ID = 18;
    static final int BALL_MESH_ID = 29;
    static final int FOUL_MESH_ID = 216;
    static final int ALT_MESH_ID = 278;
    static final int PIN_DECK_MESH_ID = 288;
    static final int CAMERA_MAIN_ID = 46;
    static final int CAMERA_SIDE_ID = 41;
    static final int CAMERA_OVERVIEW_ID = 57;
    static final int CAMERA_X_ID = 72;
    static final int CAMERA_AA_ID = 88;
    static final int BALL_SPIN_MESH_ID = 367;
    static final int SWEEP_MESH_ID = 65;
    static final int LANE_LEFT_ID = 40;
    static final int LANE_RIGHT_ID = 83;
    static final int CHAR_MESH_ID = 244;
    /**
     * Order matches the three images loaded in loadTitleTextures.
     */
    static final int[] TITLE_MESH_IDS = {
        322, 356, 339
    };
    static final int CAMERA_AB_ID = 304;
    static final int SCOREBOARD_MESH_ID = 299;
    /**
     * Scenario codes accepted by setCamera, one per camera; values outside 53 to 58 leave the
     * active camera unchanged.
     */
    static final int MODE_OVERVIEW = 53;
    static final int MODE_X = 54;
    static final int MODE_MAIN = 55;
    static final int MODE_SIDE = 56;
    static final int MODE_AA = 57;
    static final int MODE_AB = 58;
    /**
     * Last intensity sent to the light; applyLight re-sends it, and advanceFrame ramps it up and
     * down between calls.
     */
    static float lightIntensity = 3F;
    static final int WHITE = 16777215;
    static final int WHITE_LIGHT = 16777215;
    static final float DEFAULT_INTENSITY = 3F;
    static final float UNIT_INTENSITY = 1.0F;
    static Mesh ballMesh = null;
    /**
     * Ten entries, index-aligned with Ball.positions; each mesh sits in its own Group, so the
     * group carries the lane position while animate drives the mesh inside it.
     */
    static Mesh pinMeshes[] = null;
    static Group pinGroups[] = null;
    static Mesh ballSpinMesh = null;
    /**
     * Skinned mesh whose start translation is saved in pinDeckOrigin.
     */
    static SkinnedMesh pinDeckMesh = null;
    static Mesh sweepMesh = null;
    static Mesh foulMesh = null;
    static Mesh altMesh = null;
    static Mesh laneRightMesh = null;
    static Mesh laneLeftMesh = null;
    static Mesh charMesh = null;
    static Mesh titleMeshes[] = {
        null, null, null
    };
    static Mesh scoreboardMesh = null;
    private static Camera cameraOverview = null;
    private static Camera cameraMain = null;
    private static Camera cameraX = null;
    /**
     * Holds cameraMain, cameraX and ballSpinMesh, so one translation in setPinDeckX moves all
     * three.
     */
    private static Group cameraRig = null;
    private static CameraRig sideCam = null;
    private static Camera cameraAA = null;
    private static Camera cameraAB = null;
    /**
     * Pin deck translation as read from the file; resetPinDeck restores it and setPinDeckX keeps
     * its Y and Z.
     */
    private static float pinDeckOrigin[] = {
        0.0F, 0.0F, 0.0F
    };
    /**
     * Current keyframe time of each animated object, passed to animate; each reset or advance
     * method moves only its own counter.
     */
    private static int overviewPos = 0;
    private static int xPos = 0;
    private static int mainPos = 0;
    private static int aaPos = 0;
    private static int sweepPos = 0;
    /**
     * Two slots each; valid indices are 0 and 1.
     */
    private static Texture2D ballTextures[] = {
        null, null
    };
    private static Texture2D charTextures[] = {
        null, null
    };
    private static Texture2D scoreTextures[] = {
        null, null
    };
    /**
     * Sweep animation length in keyframe units; advanceSweep wraps after passing it and updatePins
     * shapes the pin lift from it.
     */
    static final int SWEEP_LENGTH = 5000;

    BowlingScene()
    {
    }

    public static void loadWorld()
    {
        // Graphics3D is a singleton; render depends on this call having run.
        graphics3D = Graphics3D.getInstance();

        try
        {
            // Loader.load returns every root object in the file; the first is cast to World, and
            // any other type throws, which the catch below handles.
            world = (World)(Object)Loader.load("/game/bowling_28.m3g")[0];
            return;
        }
        catch(Exception ex)
        {
            // On failure world stays null; the error is printed and appended to
            // GameCanvas.loadErrors instead of being rethrown.
            System.out.println((new StringBuffer()).append("load obj ").append(ex).toString());
            GameCanvas.loadErrors += "load m3g obj ";
            return;
        }
    }

    private static void applyLight()
    {
        // Re-sends the stored intensity in white; used after lightIntensity is changed directly.
        setLight(lightIntensity, 0xffffff);
    }

    private static void setLight(float intensity, int color)
    {
        Light light;
        // The light is looked up by ID on every call. Mode 128 is Light.AMBIENT, so it lights
        // every surface evenly, and storing the intensity keeps lightIntensity in step with what
        // is shown.
        light = (Light)(Object)world.find(LIGHT_ID);
        light.setMode(128);
        lightIntensity = intensity;
        light.setIntensity(intensity);
        light.setColor(color);
    }

    public static void render(Graphics graphics)
    {
        graphics3D.bindTarget(graphics);
        // The viewport always covers the full canvas size reported by GameCanvas.
        graphics3D.setViewport(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // releaseTarget sits in finally so a failed render still unbinds the Graphics; Graphics3D
        // rejects a new bindTarget while a target is still bound.
        try
        {
            graphics3D.render(world);
        }
        finally
        {
            graphics3D.releaseTarget();
        }
    }

    private static Object3D findObject(int index)
    {
        return world.find(index);
    }

    private static Camera activeCamera()
    {
        return world.getActiveCamera();
    }

    /**
     * Must run once after a successful loadWorld and before any method that uses the mesh or
     * camera fields, since it fills all of them.
     */
    public static void setupScene()
    {

        pinMeshes = new Mesh[10];
        pinGroups = new Group[10];
        pinGroups[0] = new Group();
        // An M3G node has a single parent, so the pin mesh is detached from the world before it
        // goes into its new Group; the group is then placed at Ball.positions[0].
        pinMeshes[0] = (Mesh)(Object)world.find(PIN_MESH_ID);
        world.removeChild(pinMeshes[0]);
        pinGroups[0].addChild(pinMeshes[0]);
        world.addChild(pinGroups[0]);
        pinGroups[0].setTranslation(Ball.positions[0][0], Ball.positions[0][1], 0.0F);
        // One duplicated appearance is assigned to all ten pins, pin 0 included after the loop, so
        // a texture set on any pin's appearance shows on every pin.
        Appearance pinAppearance =   (Appearance)(Object)pinMeshes[0].getAppearance(0).duplicate();
        for(int i = 1; i < 10; i++)
        {
            pinGroups[i] = new Group();
            // Pins 1 to 9 are copies of pin 0, each in its own group at its own spot from
            // Ball.positions.
            pinMeshes[i] = (Mesh) (Object)pinMeshes[0].duplicate();
            pinMeshes[i].setAppearance(0, pinAppearance);
            pinGroups[i].addChild(pinMeshes[i]);
            world.addChild(pinGroups[i]);
            pinGroups[i].setTranslation(Ball.positions[i][0], Ball.positions[i][1], 0.0F);
        }

        pinMeshes[0].setAppearance(0, (Appearance)(Object)pinAppearance);
        
        foulMesh = (Mesh)(Object)world.find(FOUL_MESH_ID);
        // The foul, alt and ball meshes get one shared duplicated appearance, so a texture placed
        // by applyBallTexture also shows on the foul and alt meshes.
        Appearance sharedAppearance = (Appearance)(Object)foulMesh.getAppearance(0).duplicate();
        foulMesh.setAppearance(0, (Appearance)(Object)sharedAppearance);
        altMesh = (Mesh)(Object)world.find(ALT_MESH_ID);
        altMesh.setAppearance(0, (Appearance)(Object)sharedAppearance);
        ballMesh = (Mesh)(Object)world.find(BALL_MESH_ID);
        ballMesh.setAppearance(0, (Appearance)(Object)sharedAppearance);

        pinDeckMesh = (SkinnedMesh)(Object)world.find(PIN_DECK_MESH_ID);
        pinDeckMesh.getTranslation(pinDeckOrigin);

        charMesh = (Mesh)(Object)world.find(244);
        // Hidden at start; setCharTexture(0) keeps it hidden and index 1 shows it.
        charMesh.setRenderingEnable(false);
        loadCharTextures();
        setCharTexture(0);
        
        cameraMain = (Camera)(Object)world.find(CAMERA_MAIN_ID);
        // cameraMain and the spin marker, and later cameraX, are reparented under cameraRig so
        // setPinDeckX moves them together.
        cameraRig = new Group();
        world.removeChild(cameraMain);
        cameraRig.addChild(cameraMain);
        world.addChild(cameraRig);
        ballSpinMesh = (Mesh)(Object)world.find(BALL_SPIN_MESH_ID);
        world.removeChild(ballSpinMesh);
        cameraRig.addChild(ballSpinMesh);
        sweepMesh = (Mesh)(Object)world.find(65);
        laneRightMesh = (Mesh)(Object)world.find(83);
        laneLeftMesh = (Mesh)(Object)world.find(40);
        // The texture loaders need the meshes found on the lines above.
        setLaneTexture(0);
        for(int i = 0; i < 3; i++)
        {
            titleMeshes[i] = (Mesh)(Object)world.find(TITLE_MESH_IDS[i]);
        }

        loadTitleTextures();
        scoreboardMesh = (Mesh)(Object)world.find(299);
        loadScoreTextures();
        setScoreTexture(0);
        // getProjection fills fovy, aspect, near and far; each camera keeps its file field of view
        // and near plane but gets the screen aspect, for example 240 by 320 gives 0.75. Main and X
        // keep their far plane, the others get 1500.
        float afloat[] = new float[4];
        float aspectRatio = (float)GameCanvas.screenWidth / (float)GameCanvas.screenHeight;
        cameraMain.getProjection(afloat);
        cameraMain.setPerspective(afloat[0], aspectRatio, afloat[2], afloat[3]);
        cameraAA = (Camera)(Object)world.find(88);
        cameraAA.getProjection(afloat);
        cameraAA.setPerspective(afloat[0], aspectRatio, afloat[2], 1500F);
        // Places camera AA at keyframe 0 once its projection is set.
        resetAACamera();
        // The side camera is handed to a CameraRig that is added to the world; it starts at height
        // -50 with a -12 degree pitch.
        sideCam = new CameraRig((Camera)(Object)world.find(41));
        sideCam.getCamera().getProjection(afloat);
        sideCam.getCamera().setPerspective(afloat[0], aspectRatio, afloat[2], 1500F);
        sideCam.setCameraHeight(-50);
        sideCam.addPitch(-12F);
        world.addChild(sideCam);
        cameraAB = (Camera)(Object)world.find(304);
        cameraAB.getProjection(afloat);
        cameraAB.setPerspective(afloat[0], aspectRatio, afloat[2], 1500F);
        cameraOverview = (Camera)(Object)world.find(57);
        cameraOverview.getProjection(afloat);
        cameraOverview.setPerspective(afloat[0], aspectRatio, afloat[2], 1500F);
        cameraX = (Camera)(Object)world.find(72);
        // Reparented like cameraMain so it follows setPinDeckX.
        world.removeChild(cameraX);
        cameraRig.addChild(cameraX);
        cameraX.getProjection(afloat);
        cameraX.setPerspective(afloat[0], aspectRatio, afloat[2], afloat[3]);
        // Sends the stored intensity, 3 by default, to the light.
        applyLight();
    }

    /**
     * 53 overview, 54 X, 55 main, 56 side rig, 57 AA, 58 AB; any other value is ignored.
     */
    public static void setCamera(int scenario)
    {
        switch(scenario)
        {
        case 57:
            world.setActiveCamera(cameraAA);
            break;

        case 58:
            world.setActiveCamera(cameraAB);
            break;

        case 53:
            world.setActiveCamera(cameraOverview);
            break;

        case 55:
            world.setActiveCamera(cameraMain);
            break;

        case 54:
            world.setActiveCamera(cameraX);
            break;

        case 56:
            world.setActiveCamera(sideCam.getCamera());
            break;
        }
    }

    /**
     * Prepares a roll. An odd frame shows the foul mesh and puts the deck at keyframe 0; an even
     * frame shows the alt mesh and uses 6300, the offset startRoll uses for controlled rolls.
     * Example: frame 3 shows foul, deck at 0, character texture 1.
     */
    public static void updateFrame(int frame, int laneIdx, int pinStyle, int ballStyle)
    {
        foulMesh.setRenderingEnable(frame % 2 != 0);
        altMesh.setRenderingEnable(frame % 2 == 0);
        pinDeckMesh.animate(frame % 2 != 0 ? 0 : 6300);
        setPinTexture(pinStyle);
        setLaneTexture(laneIdx);
        // Loads the chosen ball image into slot 0, then puts it on the appearance shared with the
        // foul and alt meshes.
        setBallTexture(0, ballStyle);
        applyBallTexture(0);
        // Rewinds the sweep so advanceSweep and updatePins start from 0.
        sweepPos = 0;
        sweepMesh.animate(sweepPos);
        if(frame < 2)
        {
            setCharTexture(0);
        } else
        {
            setCharTexture(1);
        }
        // Restores intensity 3 after any dimming by the overview or intro.
        setLight(3F, 0xffffff);
    }

    /**
     * Hides the rolling ball and spin marker, shows the deck and restarts the main and X camera
     * paths.
     */
    public static void setAimMode(boolean controlled)
    {
        ballMesh.setRenderingEnable(false);
        pinDeckMesh.setRenderingEnable(true);
        ballSpinMesh.setRenderingEnable(false);
        startRoll(controlled);
    }

    public static void setFoulState(int frame, boolean fouled)
    {
        // Exactly one of the foul and alt meshes is visible; frame is used as the ball texture
        // slot, so only 0 or 1 are in range.
        foulMesh.setRenderingEnable(!fouled);
        altMesh.setRenderingEnable(fouled);
        applyBallTexture(frame);
    }

    public static void setBallPosition(float x, float y, float z)
    {
        ballMesh.setTranslation(x, y, z);
    }

    public static void resetBallOrientation()
    {
        // Zero angle about Z, i.e. no rotation.
        ballMesh.setOrientation(0.0F, 0.0F, 1.0F, 0.0F);
    }

    public static void rotateBall(float spin, boolean direction)
    {
        // Integer truncation: if BallShooter.initialRangeY[1] exceeds 60 the rate is 0 and the
        // ball always takes the plain roll.
        int spinRate = (int)(60F / BallShooter.initialRangeY[1]);
        float spinAngle = (-spin) * (float)spinRate;
        float pitchDegrees =  -20F;
        // Within plus or minus 10 degrees the ball only rolls -20 degrees about X; otherwise it
        // turns by the scaled spin about an axis tilted by direction. Example with
        // initialRangeY[1] = 2: rate 30, spin 0.2 gives -6 (plain roll), spin 0.5 gives -15 about
        // (-0.5, 0, 1) when direction is true. postRotate accumulates on the current orientation.
        if(spinAngle < 10F && spinAngle > -10F)
        {
            ballMesh.postRotate(pitchDegrees, 1.0F, 0.0F, 0.0F);
            return;
        }
        if(direction)
        {
            ballMesh.postRotate((-spin) * (float)spinRate, -0.5F, 0.0F, 1.0F);
        } else
        {
            ballMesh.postRotate((-spin) * (float)spinRate, 0.5F, 0.0F, 1.0F);
        }
    }

    public static void setPinDeckX(int x)
    {
        // The deck moves to x with its file Y and Z; cameraRig takes the same X so the main and X
        // cameras and spin marker follow.
        pinDeckMesh.setTranslation(x, pinDeckOrigin[1], pinDeckOrigin[2]);
        cameraRig.setTranslation(x, 0.0F, 0.0F);
    }

    public static void spinBall(float spin)
    {
        // series approximation of arctan(spin), in radians
        float amount = spin - (spin * spin * spin) / 3F + (spin * spin * spin * spin * spin) / 5F;
        // Example: spin 0.5 gives 0.5 - 0.0417 + 0.0063 = 0.4646 rad, about 26.6 degrees. The
        // series is close to arctan only for small spin; at 1 it gives 0.867 against 0.785.
        float rotation = (float)Math.toDegrees(amount);
        // Orientation is reset first so the angle is absolute rather than added to the last one;
        // the spin also sets the X camera time.
        ballSpinMesh.setOrientation(0.0F, 0.0F, 1.0F, 0.0F);
        ballSpinMesh.preRotate(rotation, 0.0F, 0.0F, -1F);
        setXFromSpin(spin);
    }

    public static void resetPinDeck()
    {
        pinDeckMesh.setTranslation(pinDeckOrigin[0], pinDeckOrigin[1], pinDeckOrigin[2]);
        cameraRig.setTranslation(0.0F, 0.0F, 0.0F);
        // Zoom 0 puts the side rig at height -50 and yaw -20.
        setSideCamZoom(0);
    }

    public static void animatePin(int pinIndex, float worldX, float worldY, int animFrame)
    {
        // The group takes the lane position at height 0 while the mesh plays its own keyframe
        // time; pinIndex must be 0 to 9.
        pinGroups[pinIndex].setTranslation(worldX, worldY, 0.0F);
        pinMeshes[pinIndex].animate(animFrame);
    }

    public static void setPinVisible(int pinIndex, boolean visible)
    {
        pinMeshes[pinIndex].setRenderingEnable(visible);
    }

    private static void startRoll(boolean controlled)
    {
        mainPos = 0;
        xPos = 0;
        // Controlled rolls start the deck and main camera at keyframe 6300, others at 0;
        // advanceMainCamera keeps the same offset.
        pinDeckMesh.animate(controlled ? 6300 : 0);
        cameraMain.animate(controlled ? 6300 : 0);
        cameraX.animate(0);
    }

    public static int advanceXCamera()
    {
        // Steps 200 per call and returns the new time for the caller to test.
        xPos += 200;
        cameraX.animate(xPos);
        return xPos;
    }

    public static boolean updateXCamera()
    {
        // Shows the current time, then moves xPos 150 toward the band 3750 to 4250, returning true
        // and resetting to 0 once inside it or when below 200. Example: from 3050, the fifth call
        // reaches 3800 and the sixth returns true.
        cameraX.animate(xPos);
        if(xPos < 200)
        {
            xPos = 0;
            return true;
        }
        if(xPos > 4250)
        {
            xPos -= 150;
            return false;
        }
        if(xPos < 3750)
        {
            xPos += 150;
            return false;
        }
        xPos = 0;
        return true;
    }

    private static void setXFromSpin(float spin)
    {
        // Positive curve maps into 2400 to 3700, negative into 4300 to 5600, zero to 4000. Example
        // with tiltRange[1] = 1 and curve 0.5: 3700 - 650 = 3050; with tiltRange[0] = -1 and curve
        // -0.5: 5600 - 650 = 4950.
        float curve = -spin;
        if(curve > 0.0F)
        {
            xPos = (int)(3700F - (curve * 1300F) / BallShooter.tiltRange[1]);
        } else
        if(curve < 0.0F)
        {
            xPos = (int)(5600F - ((curve - BallShooter.tiltRange[0]) * 1300F) / (-BallShooter.tiltRange[0]));
        } else
        {
            xPos = 4000;
        }
        cameraX.animate(xPos);
    }

    public static int advanceMainCamera(boolean controlled)
    {
        mainPos += 200;
        // The deck and main camera move in step, both offset by 6300 for controlled rolls as set
        // by startRoll.
        cameraMain.animate(controlled ? mainPos + 6300 : mainPos);
        pinDeckMesh.animate(controlled ? mainPos + 6300 : mainPos);
        return mainPos;
    }

    public static void setBallSpinVisible(boolean visible)
    {
        ballSpinMesh.setRenderingEnable(visible);
        // The marker's orientation is reset whenever its visibility changes, so spinBall starts
        // from zero.
        ballSpinMesh.setOrientation(0.0F, 0.0F, 1.0F, 0.0F);
    }

    public static void showBallView()
    {
        // 56 selects the side rig camera.
        setCamera(56);
        ballMesh.setRenderingEnable(true);
        pinDeckMesh.setRenderingEnable(false);
    }

    public static void setSideCamOffset(float x, float y, float z)
    {
        sideCam.setPosition(x, y, z);
    }

    public static void setSideCamZoom(int value)
    {
        // value / 8 is integer division. Example: 400 gives height -100 and yaw -12; 0 gives -50
        // and -20.
        sideCam.setCameraHeight(-50 - value / 8);
        sideCam.setYaw(-20F + (float)value / 50F);
    }

    private static void resetSideCam()
    {
        // Restores the rig to its setupScene height with zero yaw and position.
        sideCam.setCameraHeight(-50);
        sideCam.setYaw(0.0F);
        sideCam.setPosition(0.0F, 0.0F, 0.0F);
    }

    public static boolean advanceSweep()
    {
        // The 51st call animates at 5100, exceeds 5000, resets to 0 and returns true.
        sweepPos += 100;
        sweepMesh.animate(sweepPos);
        if(sweepPos > SWEEP_LENGTH)
        {
            sweepPos = 0;
            return true;
        }
        return false;
    }

    /**
     * standing needs ten entries. The ball is hidden, standing pins are lifted in Z by the sweep,
     * and fallen pins are hidden rather than moved.
     */
    public static void updatePins(boolean standing[])
    {
        float deckOffset = 0.0F;
        float tiltAngle = 30F;
        float position[] = new float[3];
        if(ballMesh.isRenderingEnabled())
        {
            ballMesh.setRenderingEnable(false);
        }
        for(int i = 0; i < 10; i++)
        {
            if(standing[i])
            {
                // The lift is a triangle over the sweep peaking at 30: sweepPos 1250 gives 15,
                // 2500 gives 30, 3750 gives 15, 5000 gives 0. It replaces Z each call rather than
                // adding to it.
                if(sweepPos < 2500)
                {
                    deckOffset = ((float)sweepPos * 2.0F / (float)SWEEP_LENGTH) * tiltAngle;
                } else
                {
                    deckOffset = (1.0F - (float)sweepPos / (float)SWEEP_LENGTH) * 2.0F * tiltAngle;
                }
                pinGroups[i].getTranslation(position);
                pinGroups[i].setTranslation(position[0], position[1], deckOffset);
            } else
            {
                pinMeshes[i].getTranslation(position);
                if(pinMeshes[i].isRenderingEnabled())
                {
                    pinMeshes[i].setRenderingEnable(false);
                }
            }
        }
    }

    public static void resetAACamera()
    {
        aaPos = 0;
        // Keyframe 0 is shown at once, not on the next advance.
        cameraAA.animate(aaPos);
    }

    public static void advanceAACamera()
    {
        // Shows the current time, then steps 50; stops after the call that shows 9950, which is
        // the 200th call from a reset.
        if(aaPos < 10000)
        {
            cameraAA.animate(aaPos);
            aaPos += 50;
        }
    }

    /**
     * Puts the overview camera at keyframe 0, returns all pins to their spots visible, hides deck,
     * ball and spin marker, and dims the light to 1.
     */
    public static void resetOverview()
    {
        overviewPos = 0;
        cameraOverview.animate(0);
        setCamera(53);
        pinDeckMesh.setRenderingEnable(false);
        ballMesh.setRenderingEnable(false);
        setBallSpinVisible(false);
        for(int i = 0; i < 10; i++)
        {
            animatePin(i, Ball.positions[i][0], Ball.positions[i][1], 0);
            pinMeshes[i].setRenderingEnable(true);
        }

        setPinTexture(0);
        setLaneTexture(0);
        setLight(1.0F, 0xffffff);
    }

    public static void advanceOverview(int overviewMode)
    {
        // Codes 0, 1 and 11 loop; 7 jumps; 3 to 6 ease toward fixed times; any other code leaves
        // the camera as it is.
        switch(overviewMode)
        {
        case 0:
        case 1:
        case 11:
            // 80 per call; the 138th call passes 11000 (11040) and wraps to 0.
            overviewPos += 80;
            if(overviewPos > 11000)
            {
                overviewPos = 0;
            }
            cameraOverview.animate(overviewPos);
            break;

        case 7:
            // Jumps straight to 13000 without easing.
            overviewPos = 13000;
            cameraOverview.animate(overviewPos);
            break;

        // Eases 150 per call toward 13000 from either side, clamping at the target; once there, no
        // animate call is made. From 0 it takes 87 calls.
        case 3:
            if(overviewPos < 13000)
            {
                overviewPos += 150;
                if(overviewPos > 13000)
                {
                    overviewPos = 13000;
                }
                cameraOverview.animate(overviewPos);
            } else
            if(overviewPos > 13000)
            {
                overviewPos -= 150;
                if(overviewPos < 13000)
                {
                    overviewPos = 13000;
                }
                cameraOverview.animate(overviewPos);
            }
            break;

        // Same easing toward 17000.
        case 4:
            if(overviewPos < 17000)
            {
                overviewPos += 150;
                if(overviewPos > 17000)
                {
                    overviewPos = 17000;
                }
                cameraOverview.animate(overviewPos);
            } else
            if(overviewPos > 17000)
            {
                overviewPos -= 150;
                if(overviewPos < 17000)
                {
                    overviewPos = 17000;
                }
                cameraOverview.animate(overviewPos);
            }
            break;

        // Same easing toward 21000.
        case 5:
            if(overviewPos < 21000)
            {
                overviewPos += 150;
                if(overviewPos > 21000)
                {
                    overviewPos = 21000;
                }
                cameraOverview.animate(overviewPos);
            } else
            if(overviewPos > 21000)
            {
                overviewPos -= 150;
                if(overviewPos < 21000)
                {
                    overviewPos = 21000;
                }
                cameraOverview.animate(overviewPos);
            }
            break;

        // Same easing toward 25000.
        case 6:
            if(overviewPos < 25000)
            {
                overviewPos += 150;
                if(overviewPos > 25000)
                {
                    overviewPos = 25000;
                }
                cameraOverview.animate(overviewPos);
            } else
            if(overviewPos > 25000)
            {
                overviewPos -= 150;
                if(overviewPos < 25000)
                {
                    overviewPos = 25000;
                }
                cameraOverview.animate(overviewPos);
            }
            break;
        }
    }

    private static void loadCharTextures()
    {
        // The images become 99 (Image2D.RGB) textures; the cap goes on charMesh and the two
        // character textures wait for setCharTexture.
        String charFile1 = "/texture/chartex/char_01.png";
        String charFile2 = "/texture/chartex/char_com_02.png";

        String capFile = "/texture/chartex/cap_01.png";
        Image charImages[] = {
            null, null
        };
        Image capImage = null;
        // All three images load in one try, so a failure skips the ones after it.
        try
        {
            charImages[0] = Image.createImage(charFile1);
            charImages[1] = Image.createImage(charFile2);
            capImage = Image.createImage(capFile);
        }
        catch(Exception exception)
        {
            System.out.println("exception create char text img");
            GameCanvas.textureErrors += "expcetion create char texture";
        }
        charTextures[0] = new Texture2D(new Image2D(99, charImages[0]));
        charTextures[1] = new Texture2D(new Image2D(99, charImages[1]));
        Texture2D capTexture = new Texture2D(new Image2D(99, capImage));
        charMesh.getAppearance(0).setTexture(0, capTexture);
    }

    public static void setCharTexture(int charTexIndex)
    {
        // The chosen texture goes on the pin deck mesh's appearance; index 0 also hides charMesh
        // and index 1 shows it.
        pinDeckMesh.getAppearance(0).setTexture(0, charTextures[charTexIndex]);
        if(charTexIndex == 0)
        {
            charMesh.setRenderingEnable(false);
        } else
        {
            charMesh.setRenderingEnable(true);
        }
    }

    public static void setBallTexture(int ballIndex, int textureId)
    {
        String localString = "";

        // Two-digit name from textureId + 1: 0 gives ball01.png, 9 gives ball10.png.
        if( textureId <  9 ){
            localString = (new StringBuffer()).append("0").append(textureId + 1).toString();
        }else {
            localString = (new StringBuffer()).append("").append(textureId + 1).toString();
        }
        String texPath = (new StringBuffer()).append("/texture/balltex/ball").append(localString).append(".png").toString();
        Image img = null;
        try
        {
            // On failure the slot keeps its previous texture; nothing is shown until
            // applyBallTexture runs.
            img = Image.createImage(texPath);
        }
        catch(Exception exception1)
        {
            System.out.println("expcetion set texture");
            GameCanvas.textureErrors += "expcetion set texture";
            return;
        }
        ballTextures[ballIndex] = new Texture2D(new Image2D(99, img));
    }

    private static void applyBallTexture(int ballIndex)
    {
        // Also changes the foul and alt meshes, which share this appearance.
        ballMesh.getAppearance(0).setTexture(0, ballTextures[ballIndex]);
    }

    private static void loadScoreTextures()
    {
        // Fills slots 0 and 1 for setScoreTexture.
        String scoreFile1 = "/texture/bgtex/scoreboard_01.png";
        String scoreFile2 = "/texture/bgtex/scoreboard_02.png";
        Image scoreImages[] = {
            null, null
        };
        try
        {
            scoreImages[0] = Image.createImage(scoreFile1);
            scoreImages[1] = Image.createImage(scoreFile2);
        }
        catch(Exception exception)
        {
            GameCanvas.loadErrors += "cant create score board image";
        }
        scoreTextures[0] = new Texture2D(new Image2D(99, scoreImages[0]));
        scoreTextures[1] = new Texture2D(new Image2D(99, scoreImages[1]));
    }

    public static void setScoreTexture(int scoreTexIndex)
    {
        // Index must be 0 or 1.
        scoreboardMesh.getAppearance(0).setTexture(0, scoreTextures[scoreTexIndex]);
    }

    private static void loadTitleTextures()
    {
        String titleFile1 = "/texture/titletex/title_01.png";
        String titleFile2 = "/texture/titletex/title_3.png";
        String titleFile3 = "/texture/titletex/title_D.png";
        Image titleImages[] = {
            null, null, null
        };
        try
        {
            titleImages[0] = Image.createImage(titleFile1);
            titleImages[1] = Image.createImage(titleFile2);
            titleImages[2] = Image.createImage(titleFile3);
        }
        catch(Exception exception)
        {
            GameCanvas.loadErrors += "cant create title image";
        }
        // One CompositingMode is shared by all three titles: mode 64 is CompositingMode.ALPHA and
        // the images are 100 (Image2D.RGBA), so transparent parts blend. Colour 4096 is
        // Material.EMISSIVE, so titles stay bright when the light is dim. Each title appearance
        // must already have a Material.
        CompositingMode compositingMode = new CompositingMode();
        compositingMode.setAlphaWriteEnable(true);
        compositingMode.setBlending(64);
        titleMeshes[0].getAppearance(0).getMaterial().setColor(4096, 0xffffff);
        titleMeshes[0].getAppearance(0).setTexture(0, new Texture2D(new Image2D(100, titleImages[0])));
        titleMeshes[0].getAppearance(0).setCompositingMode(compositingMode);
        titleMeshes[1].getAppearance(0).getMaterial().setColor(4096, 0xffffff);
        titleMeshes[1].getAppearance(0).setTexture(0, new Texture2D(new Image2D(100, titleImages[1])));
        titleMeshes[1].getAppearance(0).setCompositingMode(compositingMode);
        titleMeshes[2].getAppearance(0).getMaterial().setColor(4096, 0xffffff);
        titleMeshes[2].getAppearance(0).setTexture(0, new Texture2D(new Image2D(100, titleImages[2])));
        titleMeshes[2].getAppearance(0).setCompositingMode(compositingMode);
    }

    private static void setPinTexture(int pinTextureIndex)
    {
        String localString = "";
        // Same naming as setBallTexture: 0 gives pin01.png, 11 gives pin12.png. On failure the
        // pins keep their old texture.
        if( pinTextureIndex < 9 ){
            localString = (new StringBuffer()).append("0").append(pinTextureIndex + 1).toString();
        } else {
            localString = (new StringBuffer()).append("").append(pinTextureIndex + 1).toString();
        }
        String texPath = (new StringBuffer()).append("/texture/pintex/pin").append(localString).append(".png").toString();
        Image localImage = null;
        try
        {
        	localImage = Image.createImage(texPath);
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("expcetion set texture ").append(exception.getMessage()).append(" @ ").toString());
            System.out.println(texPath);
            GameCanvas.textureErrors += "expcetion set texture";
            return;
        }

        // One texture object is placed on all ten pins.
        Texture2D pinTex = new Texture2D(new Image2D(99, localImage));
        for(int i = 0; i < 10; i++)
        {
            pinMeshes[i].getAppearance(0).setTexture(0, pinTex);
        }

    }

    private static void setLaneTexture(int laneTextureIndex)
    {
		// Index 0 gives bg01a.png and bg01b.png; the bg0 prefix is fixed, so index 9 gives
		// bg010a.png.
		String str1 = (new StringBuffer()).append("/texture/bgtex/bg0").append(laneTextureIndex + 1).append("a.png").toString();
		String str2 = (new StringBuffer()).append("/texture/bgtex/bg0").append(laneTextureIndex + 1).append("b.png").toString();
        Image localImage1 = null;
        Image localImage2 = null;
            try
            {
            	localImage1 = Image.createImage(str1);
                localImage2 = Image.createImage(str2);
            } catch(Exception exception){
                System.out.println((new StringBuffer()).append("expcetion create lane texture ").append(exception.getMessage()).append(" @ ").toString());
            	GameCanvas.textureErrors += "expcetion create lane texture";
            }
       
        Texture2D texB = new Texture2D(new Image2D(99, localImage2));
        Texture2D texA = new Texture2D(new Image2D(99, localImage1));
        // The b image goes on the left lane and the a image on the right.
        laneLeftMesh.getAppearance(0).setTexture(0, texB);
        laneRightMesh.getAppearance(0).setTexture(0, texA);
    }

    private static void setBallVisible(boolean visible)
    {
        ballMesh.setRenderingEnable(visible);
    }

    /**
     * Hides the titles and deck and puts all ten pins back at their spots, visible and at keyframe
     * 0.
     */
    public static void resetPins()
    {
        for(int i = 0; i < 3; i++)
        {
            titleMeshes[i].setRenderingEnable(false);
        }
        pinDeckMesh.setRenderingEnable(false);
        for(int i = 0; i < 10; i++)
        {
            BowlingScene.animatePin(i, Ball.positions[i][0], Ball.positions[i][1], 0);
            BowlingScene.pinMeshes[i].setRenderingEnable(true);
        }
    }

    /**
     * Sets up the intro: deck and foul mesh visible, ball texture 0 applied, pins reset, cap
     * shown, titles hidden.
     */
    public static void startPins()
    {
        pinDeckMesh.setRenderingEnable(true);
        foulMesh.setRenderingEnable(true);
        altMesh.setRenderingEnable(false);
        applyBallTexture(0);
        float pinCoords[] = {
            0.0F, 0.0F
        };
        for(int i = 0; i < 10; i++)
        {
            pinCoords[0] = Ball.positions[i][0];
            pinCoords[1] = Ball.positions[i][1];
            animatePin(i, pinCoords[0], pinCoords[1], 0);
            setPinVisible(i, true);
        }

        // Set to 0 without applying it; advanceFrame raises it 0.05 per frame and applies it.
        lightIntensity = 0.0F;
        setCharTexture(1);
        titleMeshes[0].setRenderingEnable(false);
        titleMeshes[1].setRenderingEnable(false);
        titleMeshes[2].setRenderingEnable(false);
        for(int i = 0; i < 3; i++)
        {
            titleMeshes[i].setRenderingEnable(false);
        }
    }

    /**
     * Intro timeline: each frame is 180 keyframe units, so frame 10 plays time 1800 on camera AB
     * and the titles.
     */
    public static void advanceFrame(int frame)
    {
        float coordScale[] = {
            0.05F, 0.1F, 4F
        };
        float pinCoord[] = {
            0.0F, 0.0F
        };
        // Frame 0 switches to camera AB and loads the default ball and pin textures before setting
        // up the pins.
        if(frame == 0)
        {
            setCamera(58);
            setBallTexture(0, 0);
            setPinTexture(0);
            startPins();
        }
        if(frame == 1)
        {
        	SoundManager.playSound(0);
        }
        cameraAB.animate(frame * 180);
        if(frame == 44)
        {
            pinDeckMesh.setRenderingEnable(false);
        }
        // The deck starts 2200 units late: frame 12 gives -40, clamped to 0; frame 13 gives 140.
        int sweepAnim = (frame * 180 - 2200);
        if(sweepAnim < 0)
        {
            sweepAnim = 0;
        }
        titleMeshes[0].animate(frame * 180);
        titleMeshes[1].animate(frame * 180);
        titleMeshes[2].animate(frame * 180);
        if(frame < 36)
        {
            pinDeckMesh.animate(sweepAnim);
            // Frames 0 to 35 raise the light from 0 by 0.05 each, to about 1.8 by frame 35.
            if(lightIntensity < 2.0F)
            {
                lightIntensity += 0.05F;
                applyLight();
            }
        } else
        if(frame == 36)
        {
            // Frame 36 swaps the foul mesh for the ball.
            foulMesh.setRenderingEnable(false);
            ballMesh.setRenderingEnable(true);
        } else
        if(frame < 61)
        {
            // The ball rolls along Y: frame 37 gives (6660 - 6500) * 0.15 = 24, frame 60 gives
            // 645.
            setBallPosition(0.0F, (frame * 180 - 6500) * 0.15F, 0.0F);
        } else
        if(frame < 72)
        {
            setBallPosition(0.0F, (frame * 180 - 6500) * 0.15F, 0.0F);
            for(int i = 0; i < 10; i++)
            {
                pinCoord[0] = Ball.positions[i][0];
                // Frames 61 to 71 scatter the pins: base = frame * 180 - 11000 runs from -20 to
                // 1780. Y grows by base * 0.1, X moves outward by (base + jitter) * 0.05, and each
                // pin plays keyframe (base + jitter) * 4.
                pinCoord[1] = Ball.positions[i][1] + (frame * 180 - 11000) * coordScale[1];
                if(pinCoord[0] > 0.0F)
                {
                    pinCoord[0] += (frame * 180 - 11000 + GameCanvas.randomInt(200)) * coordScale[0];
                } else
                {
                    pinCoord[0] -= (frame * 180 - 11000 + GameCanvas.randomInt(200)) * coordScale[0];
                }
                animatePin(i, pinCoord[0], pinCoord[1], (int)((frame * 180 - 11000 + GameCanvas.randomInt(200)) * coordScale[2]));
            }
            // The light fades back toward 1 while the pins scatter.
            if(lightIntensity > 1.0F)
            {
                lightIntensity -= 0.05F;
                applyLight();
            }
        } else
        if(frame == 72)
        {
            // Frame 72 shows the titles and hides the ball and all pins.
            titleMeshes[0].setRenderingEnable(true);
            titleMeshes[1].setRenderingEnable(true);
            titleMeshes[2].setRenderingEnable(true);
            ballMesh.setRenderingEnable(false);
            for(int i = 0; i < 10; i++)
            {
                pinMeshes[i].setRenderingEnable(false);
            }

        } else
        if(frame < 86)
        {
            // Frames 73 to 85 only play the title animation set above.
            return;
        } else
        {
            // From frame 86, titles 1 and 2 loop through 13000 to 15499; frame 87 gives 13160.
            // Java's remainder keeps the sign, so frame 86 gives -20 and time 12980.
            sweepAnim = 13000 + ((frame * 180 - 15500) % 2500);
            for(int i = 1; i < 3; i++)
            {
                titleMeshes[i].animate(sweepAnim);
            }
        }
    }

}
