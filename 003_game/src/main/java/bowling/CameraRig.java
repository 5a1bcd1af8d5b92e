/*
 * Wraps an M3G camera in a Group so that the group's translation places the rig and the camera's
 * own translation inside the group sets its height. Orientation is yaw about Z applied before
 * pitch about X. setYaw and setPitch rebuild it from the stored angles, while addYaw and addPitch
 * apply only the change and keep the stored angles in step.
 */
package bowling;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

final class CameraRig extends Group {
    private Camera camera;
    private final int[] offset = new int[]{0, 0, 0};
    private int cameraHeight;
    private float yaw = 0.0f;
    private float pitch = 0.0f;

    CameraRig() {
        camera = new Camera();
        addChild(camera);
        reset();
    }

	/**
	 * Adopts an existing camera and removes it from its current Group parent first. A failure
	 * during reparenting is printed, and construction continues.
	 */
	CameraRig(Camera camera)
	{
		Node n = camera.getParent();
		try {
			// detach the camera from its current group before adopting it
			if (n != null && Class.forName("javax.microedition.m3g.Group").isInstance(n))
			{
				((Group) n).removeChild(camera);
			}
			addChild(camera);
		} catch (Exception excptn) {
			System.out.println("error (target camera constructor )   excptn " + excptn);
		}
		this.camera = camera;
		reset();
	}

    /**
     * Undoes the current rotation by applying the negated angles, then zeroes both fields. On a
     * new rig both angles are 0, so the rotations do nothing.
     */
    private void reset() {
        setTranslation(offset[0], offset[1], offset[2]);
        addYaw(-yaw);
        addPitch(-pitch);
        yaw = 0.0F;
        pitch = 0.0F;
    }

    private void setPitch(float pitchAngle)
    {
        pitch = pitchAngle;
        // An angle of 0 sets the identity orientation; yaw is then pre-multiplied and pitch
        // post-multiplied.
        setOrientation(0.0F, 0.0F, 1.0F, 0.0F);
        preRotate(yaw, 0.0F, 0.0F, 1.0F);
        postRotate(pitch, 1.0F, 0.0F, 0.0F);
    }

    public final void setYaw(float angle)
    {
        yaw = angle;
        setOrientation(0.0F, 0.0F, 1.0F, 0.0F);
        preRotate(yaw, 0.0F, 0.0F, 1.0F);
        postRotate(pitch, 1.0F, 0.0F, 0.0F);
    }

    private void addYaw(float deltaYaw)
    {
        yaw += deltaYaw;
        preRotate(deltaYaw, 0.0F, 0.0F, 1.0F);
    }

    public final void addPitch(float deltaPitch)
    {
        pitch += deltaPitch;
        postRotate(deltaPitch, 1.0F, 0.0F, 0.0F);
    }

    public final Camera getCamera()
    {
        return camera;
    }

    private int getCameraHeight() {
        float[] trans = new float[]{0.0F, 0.0F, 0.0F};
        camera.getTranslation(trans);
        return (int)trans[1];
    }

    private void raiseCamera() {
        float[] trans = new float[]{0.0F, 0.0F, 0.0F};
        camera.getTranslation(trans);
        camera.translate(0.0F, 10.0F, 0.0F);
    }

    private void lowerCamera() {
        camera.translate(0.0F, -10.0F, 0.0F);
    }

    /**
     * Absolute height, whereas raiseCamera and lowerCamera move by 10 units relative to the
     * current height.
     */
    public final void setCameraHeight(int height)
    {
        camera.setTranslation(0.0F, height, 0.0F);
    }

    public final void setPosition(float x, float y, float z)
    {
        setTranslation(x, y, z);
    }
}
