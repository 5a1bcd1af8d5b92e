/*
 * Represents one of ten objects placed at a fixed rack spot chosen by index, which moves in a
 * straight line once something sweeps past it. tryHit checks whether a circle travelling along a
 * line comes within reach. If it does, computeCollision solves for the contact time and sets a
 * unit push direction. update then places the object by elapsed time and passes its position to
 * BowlingScene.animatePin. reset and resetPosition return it to its rack spot, and remove hides it
 * and marks it done.
 */
package bowling;

final class Ball {

	/**
	 * Rows of 1, 2, 3 and 4 entries, each row 10.39 units further along y, with entries 12 units
	 * apart in x.
	 */
	static final float[][] positions = {
		{0f,    720f},
		{6f,    730.39f},
		{-6f,   730.39f},
		{12f,   740.78f},
		{0f,    740.78f},
		{-12f,  740.78f},
		{18f,   751.17f},
		{6f,    751.17f},
		{-6f,   751.17f},
		{-18f,  751.17f},
	};

	static final float radius = 2.5f;

	static final byte STATE_IDLE = 0;
	static final byte STATE_MOVING = 1;
	static final byte STATE_HIT = 2;
	static final byte STATE_DONE = 3;

	int index = -1;
	float timeScale = 0.0f;

	float[] position = {0f, 0f};
	float[] velocity = {0f, 0f};

	float startTime = 0.0f;
	byte state = STATE_IDLE;
	int tick;

	Ball(int idx)
	{
		index = idx;
		reset();
	}

	public final void reset()
	{
		position[0] = positions[index][0];
		position[1] = positions[index][1];

		velocity[0] = 0.0f;
		velocity[1] = 0.0f;

		state = STATE_IDLE;
		startTime = 0.0F;
		timeScale = 0.0F;

		BowlingScene.animatePin(index, position[0], position[1], 0);
		BowlingScene.setPinVisible(index, true);
	}

	public final void resetPosition()
	{
		position[0] = positions[index][0];
		position[1] = positions[index][1];

		BowlingScene.animatePin(index, position[0], position[1], 0);
		BowlingScene.setPinVisible(index, true);
	}

	public final void tryHit(float ox, float oy, float dir, float diameter, float st, float ts)
	{
		if(state == STATE_DONE)return;

		// distance from the path line
		float a = position[0] - ox - dir * (position[1] - oy);
		// Dividing by sqrt(1+dir*dir) turns the x offset from the line x = ox + dir*(y-oy) into a
		// perpendicular distance; dir 0 leaves it unchanged.
		a = (float)(a / Math.sqrt(1+dir*dir));

		if( (a>0?a:-a) < diameter + radius)
		{
			computeCollision(
                ox, oy, 
                dir / (float)Math.sqrt(1+dir*dir), 
                1 / (float)Math.sqrt(1+dir*dir), 
                diameter, st, ts);
		}
	}

	private void computeCollision(float ox, float oy, float dx, float dy, float diameter, float st, float ts)
	{
		float reach = radius + diameter;

		float px = ox - position[0];
		float py = oy - position[1];

		float a = dx*dx + dy*dy;
		float b = 2*(dx*px + dy*py);
		float c = px*px + py*py - reach*reach;

		float d = b*b - 4*a*c;
		double sq = Math.sqrt(d);

		// r1 is the smaller root, the first point along the unit direction where the centres are
		// exactly reach apart; tryHit only calls here when the distance is under reach, so d is
		// positive.
		float r1 = (float)(-b - sq) / 2.0f / a;

		timeScale = ts;

		startTime = st + r1/timeScale;
		velocity[0] = r1*dx + px;
		velocity[1] = r1*dy + py;

		// Before this step, velocity is the mover's centre at contact minus this centre, of length
		// reach; negating and dividing gives a unit vector from the mover toward this object.
		velocity[0] /= -reach;
		velocity[1] /= -reach;

		if(diameter == radius)
			state = STATE_HIT;
		else
			state = STATE_MOVING;
	}

	public final boolean isActive()
	{
		return (state == STATE_MOVING || state == STATE_HIT);
	}

	public final void copyVelocity(float[] other)
	{
		other[0] = velocity[0];
		other[1] = velocity[1];
	}

	public final boolean isPast(int i, float sx, float sy)
	{
		if((position[0]-positions[i][0])*sx < 0.0f)return false;
		if((position[1]-positions[i][1])*sy < 0.0f)return false;

		return true;
	}

	public final void update(float time)
	{
		if(!isActive())return;
		if(time < startTime)return;

		// Position is recomputed from the rack spot rather than accumulated, so calls for the same
		// time give the same place.
		position[0] = positions[index][0] + velocity[0] * (time-startTime) * timeScale;
		position[1] = positions[index][1] + velocity[1] * (time-startTime) * timeScale;

		BowlingScene.animatePin(index, position[0], position[1], (int)((time-startTime)*1500));
	}

	public final boolean isIdle()
	{
		return (state==STATE_IDLE);
	}

	public final void remove()
	{
		state = STATE_DONE;
		BowlingScene.setPinVisible(index, false);
	}

	public final float getStartTime()
	{
		return startTime;
	}

	public final void setIdle()
	{
		state = STATE_IDLE;
	}
}
