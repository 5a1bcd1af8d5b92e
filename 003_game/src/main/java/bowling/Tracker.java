/*
 * Holds the ball's lateral and forward position and a latch set when it leaves the lane edges,
 * mirroring each change into the scene's ball and side camera. Once latched, the ball sits 4.2
 * lower and its lateral position stops changing until reset.
 */
package bowling;

final class Tracker {
	static final float STEP = 4.2f;
	static final float ZERO = 0f;
	static final float NEG_STEP = 0f - STEP;
	float[] position = {0, 0};
	private boolean reversed = false;

	public final void reset()
	{
		position[0] = 0f;
		position[1] = 0f;
		reversed = false;
		BowlingScene.setBallPosition(position[0], position[1], reversed ? NEG_STEP : 0f);
		BowlingScene.resetBallOrientation();
		BowlingScene.setSideCamOffset(position[0], position[1], reversed ? NEG_STEP : 0f);
	}

	/**
	 * Forward position always updates. The first lateral value outside -21..21 latches reversed,
	 * pins the ball 4.2 beyond that edge and returns false; later calls return true. Example: x
	 * -25 becomes -25.2.
	 */
	public final boolean move(float x, float y, float spin, boolean forward)
	{
		boolean ok = true;
		position[1] = y;
		if (!reversed)
		{
			position[0] = x;
			if (position[0] < BallShooter.offsetRange[0])
			{
				reverse();
				ok = false;
				position[0] = BallShooter.offsetRange[0] - STEP;
			}
			if (position[0] > BallShooter.offsetRange[1])
			{
				reverse();
				ok = false;
				position[0] = BallShooter.offsetRange[1] + STEP;
			}
		}
		BowlingScene.setBallPosition(position[0], position[1], reversed ? NEG_STEP : 0f);
		BowlingScene.rotateBall(spin, forward);
		BowlingScene.setSideCamOffset(position[0], position[1], reversed ? NEG_STEP : 0f);
		return ok;
	}

	private void reverse()
	{
		reversed = true;
	}

	public final boolean isReversed()
	{
		return reversed;
	}
}
