/*
 * Plane geometry and collision helpers for a ball game, all static over float arrays: points are
 * {x, y} and walls are segments {x0, y0, x1, y1}. angleOf turns a vector into whole degrees by
 * binary-searching an ascending sine table; pointToSegment and rectanglesOverlap test positions
 * against segments using distance and a cross-product helper; reflectAcrossLine and
 * resolveBallCollision produce velocities after a wall bounce or a ball-to-ball hit.
 * resolveBallCollision writes into the arrays it is given, while the other methods return fresh
 * arrays and leave their inputs untouched.
 */
package game;

/**
 * Math helpers for the J2ME Game
 */

final class MathUtil
{

	/**
	 * Ninety ascending entries ending at exactly 1.0; angleOf reads index i as an angle of i + 1
	 * degrees, so no entry stands for 0.
	 */
	static float[] SIN_TABLE_DEG = {
        0.0174524064f, 0.0348994967f, 0.0523359562f, 0.0697564737f,
        0.0871557427f, 0.1045284632f, 0.1218693434f, 0.1391731010f,
        0.1564344650f, 0.1736481777f, 0.1908089954f, 0.2079116908f,
        0.2249510543f, 0.2419218956f, 0.2588190451f, 0.2756373558f,
        0.2923717047f, 0.3090169944f, 0.3255681545f, 0.3420201433f,
        0.3583679495f, 0.3746065934f, 0.3907311285f, 0.4067366431f,
        0.4226182617f, 0.4383711468f, 0.4539904997f, 0.4694715628f,
        0.4848096202f, 0.5000000000f, 0.5150380749f, 0.5299192642f,
        0.5446390350f, 0.5591929035f, 0.5735764364f, 0.5877852523f,
        0.6018150232f, 0.6156614753f, 0.6293203910f, 0.6427876097f,
        0.6560590290f, 0.6691306064f, 0.6819983600f, 0.6946583705f,
        0.7071067812f, 0.7193398003f, 0.7313537016f, 0.7431448255f,
        0.7547095802f, 0.7660444431f, 0.7771459615f, 0.7880107536f,
        0.7986355100f, 0.8090169944f, 0.8191520443f, 0.8290375726f,
        0.8386705679f, 0.8480480962f, 0.8571673007f, 0.8660254038f,
        0.8746197071f, 0.8829475929f, 0.8910065242f, 0.8987940463f,
        0.9063077870f, 0.9135454576f, 0.9205048535f, 0.9271838546f,
        0.9335804265f, 0.9396926208f, 0.9455185756f, 0.9510565163f,
        0.9563047560f, 0.9612616959f, 0.9659258263f, 0.9702957263f,
        0.9743700648f, 0.9781476007f, 0.9816271834f, 0.9848077530f,
        0.9876883406f, 0.9902680687f, 0.9925461516f, 0.9945218954f,
        0.9961946981f, 0.9975640503f, 0.9986295348f, 0.9993908270f,
        0.9998476952f, 1.0000000000f
    };

	/**
	 * Drops digits past the second decimal by casting toward zero: 1.239 gives 1.23 and -1.239
	 * gives -1.23; products beyond int range clamp to the int limits.
	 */
	private static float truncate(float to_truncate)
	{

		int unmultiplied=(int)(to_truncate*100.0f);
		return (float)unmultiplied/100.0f;
	}

	public static float abs(float x)
	{
		return x < 0 ? -x : x;
	}

	private static float min(float a,float b)
	{
		return (a < b ? a : b);
	}

	private static float max(float a, float b)
	{
		return (a > b ? a : b);
	}

	/**
	 * Returns whole degrees from 0 to 359, counter-clockwise from the positive x axis when y grows
	 * upward; the zero vector returns 0.
	 */
	public static int angleOf(float x, float y)
	{
		int lowerBound = 0,
			upperBound = SIN_TABLE_DEG.length-1;
		int median = 0;
		float length = (float)Math.sqrt(x*x + y*y);

		if (length == 0.0f)
			return 0;
		
		// Only the magnitude of the sine is searched, giving a first-quadrant angle; the signs of
		// x and y pick the quadrant afterwards.
		float sin = abs(y/length);

		while (lowerBound <= upperBound)
		{
			median = (lowerBound + upperBound)/2;

			// Stops at the largest index whose entry is at most sin; a sine below the first entry
			// ends the loop with median 0.
			if (sin >= SIN_TABLE_DEG[median] && 
				 (median == SIN_TABLE_DEG.length-1 || 
				  sin < SIN_TABLE_DEG[median+1]))
				break;
			else if (sin < SIN_TABLE_DEG[median])
				upperBound = median-1;
			else
				lowerBound = median+1;
		}

		// Turns the index into degrees: with x = -3 and y = 4 the sine is 0.8, which lies between
		// entries 52 and 53, so median becomes 53.
		median += 1;

		// Maps by sign: the (-3, 4) example gives 180 - 53 = 127, (3, -4) gives 360 - 53 = 307,
		// (-3, -4) gives 53 + 180 = 233, and y = 0 with x < 0 gives 180.
		if (y > 0)
		{
			if (x < 0)
				median = 180 - median;
		}
		else if (y < 0)
		{
			if (x < 0)
				median += 180;
			else if (x > 0)
				median = 360 - median;
			else
				median += 180;
		}
		else if (x < 0)
			median = 180;

		// Keeps the result within 0 to 359 after the quadrant arithmetic.
		if (median >= 360)
			median -= 360;
		else if (median < 0) 
			median += 360;
			
		return median;
	}

	/**
	 * Treats both arrays as line segments {x0, y0, x1, y1} and returns true when they touch or
	 * cross, including collinear overlap; (0,0)-(2,2) against (0,2)-(2,0) returns true.
	 */
	public static boolean rectanglesOverlap(float[] wall, float[] comparison_wall)
	{
		float[] l1 = new float[2];
		float[] l2 = new float[2];
		float[] r = new float[2];
		float[] s = new float[2];

		l1[0] = wall[0];
		l1[1] = wall[1];
		r[0]  = wall[2];
		r[1]  = wall[3];
		l2[0] = comparison_wall[0];
		l2[1] = comparison_wall[1];
		s[0]  = comparison_wall[2];
		s[1]  = comparison_wall[3];
		
		// Bounding boxes apart on x or y mean the segments cannot meet.
		if ((max(l1[0],r[0]) < min(l2[0],s[0])) ||
			 (max(l2[0],s[0]) < min(l1[0],r[0])) ||
			 (max(l1[1],r[1]) < min(l2[1],s[1])) ||
			 (max(l2[1],s[1]) < min(l1[1],r[1])))
			return false;
			
		else if (cross(l2[0],l2[1],r[0],r[1],l1[0],l1[1])*cross(r[0],r[1],s[0],s[1],l1[0],l1[1]) < 0)
			return false;
		else if (cross(l1[0],l1[1],s[0],s[1],l2[0],l2[1])*cross(s[0],s[1],r[0],r[1],l2[0],l2[1]) < 0)
			return false;

		
		return true;
	
	}

	/**
	 * Cross product of the vectors from c to a and from c to b: positive when c, a, b turn
	 * counter-clockwise with y up, negative when clockwise, zero when collinear.
	 */
	private static float cross(float a1,float a2,float b1,float b2,float c1,float c2)
    {
	    return ((a1 - c1)*(b2 - c2) - (b1 - c1)*(a2 - c2));
	}
	/**
	 * Uses only the first two elements of each array.
	 */
	public static float distance(float[] A, float[] B)
	{
		float x1 = B[0] - A[0];
		float y1 = B[1] - A[1];
		float r1 = (float)Math.sqrt((x1*x1) + (y1*y1));
		return r1;
	}

	/**
	 * Finds the closest point on a wall segment to a point (p).
	 * @return
	 *   {-1, 0 or 1 for before, on or beyond the segment; distance}
	 */
	public static float[] pointToSegment(float[] wall,float[] p)
	{
		float[] output = new float[2];

        // vector from P0 to P1
        float vx = 0;
        float vy = 0;
        // vector from w to p
        float wx = 0;
        float wy = 0;
        // dot of v and w
        float c1 = 0;
        // dot of v and v
        float c2 = 0;

        float[] w = new float[2];

        w[0] = wall[0];
        w[1] = wall[1];

        float[] v = new float[2];

        v[0] = wall[2];
        v[1] = wall[3];

        vx = v[0] - w[0];
        vy = v[1] - w[1];
        wx = p[0] - w[0];
        wy = p[1] - w[1];
        // c1 is the projection of p onto the wall direction, scaled by the wall length.
        c1 = vx * wx + vy * wy;

        // Projection before the start makes the start the nearest point: wall (0,0)-(10,0) with p
        // (-3,4) gives c1 = -30 and output {-1, 5}.
        if (c1 < 0)
        {
            output[0] = -1;
            output[1] = distance(w, p);
            return output;
        }

        // c2 is the squared wall length, so c1 above it means p projects past the end point.
        c2 = vx * vx + vy * vy;

        if (c1 > c2)
        {
            output[0] = 1;
            output[1] = distance(v, p);
            return output;
        }

        // b is the fraction along the wall: p (4,3) on that wall gives c1 = 40, c2 = 100, b = 0.4,
        // q = (4,0), output {0, 3}. A zero-length wall arrives here with c1 = c2 = 0, making b and
        // the distance NaN.
        float b = c1/c2;
        float[] q = new float[2];

        q[0] = w[0] + b * vx;
        q[1] = w[1] + b * vy;

        output[0] = 0;
        float d = distance(p, q);
        output[1] = d;
        return output;
	}

	/**
	 * Reflects a ball's velocity off the wall, using the wall's normal.
	 */
	public static float[] reflectAcrossLine(Ball this_ball, float[] wall)
	{

		float[] vC = new float[2];

        // point one velocity step behind the ball
        float Cx = this_ball.position[0] - this_ball.velocity[0];
        float Cy = this_ball.position[1] - this_ball.velocity[1];

        float xxC = this_ball.position[0] - Cx;
        float yyC = this_ball.position[1] - Cy;
        
        float sqrC = (float)Math.sqrt(xxC*xxC + yyC*yyC);

        float sqrCmyCx = 0;
        float sqr = 0;


        // wall points
        float[] w0 = new float[2];
        float[] w1 = new float[2];
        
        w0[0] = wall[0];
        w0[1] = wall[1];
        
        w1[0] = wall[2];
        w1[1] = wall[3];
        
        // vector from w0 to w1 (aka vector v) 
        float vx = w1[0] - w0[0];
        float vy = w1[1] - w0[1];
        sqr = (float)Math.sqrt(vx*vx + vy*vy);


        // normal of w0w1 (aka n)
        float nx = -vy;
        float ny = vx;
        sqr = (float)Math.sqrt(nx*nx + ny*ny);

        float vnx = nx;
        float vny = ny;

        vnx = nx/(float)Math.sqrt(nx*nx + ny*ny);
        vny = ny/(float)Math.sqrt(nx*nx + ny*ny);

        // d is the velocity along the unit normal; adding twice -d times the normal flips that
        // part and keeps the part along the wall. Wall (0,0)-(10,0) gives normal (0,1), and
        // velocity (3,-4) has d = -4, u = (0,4), result (3,4).
        float d = (this_ball.velocity[0]*vnx + this_ball.velocity[1]*vny);
        float ux = vnx * -d;
        float uy = vny * -d;


        // bounce vector
        vx = 2 * ux + this_ball.velocity[0];
        vy = 2 * uy + this_ball.velocity[1];

        
        vC[0] = vx;
        vC[1] = vy;
        return vC;

	}

	/**
	 * Resolves a collision between two balls of equal mass. Updates both
	 * velocities in place and returns them as {a.x, a.y, b.x, b.y}.
	 */
	public static float[] resolveBallCollision(float[] a_loc, float[] a_vel,
			float[] b_loc, float[] b_vel)
	{
		  // Equal unit masses make the divisor below 2, their sum; restitution under 1 takes speed
		  // out of each hit.
		  float m1 = 1f;
		  float m2 = 1f;

		  float restitution = 0.96f;

		  float collision_val[] = new float[4];
		   
	      // (xy, xy1) below is the unit vector from a to b along the line of centres, and (abc,
	      // abc1) is that vector turned a quarter turn, the tangent.
	      float xvec = (b_loc[0] - a_loc[0]);
	      float yvec = (b_loc[1] - a_loc[1]);
	      float c = (float)Math.sqrt(xvec * xvec + yvec * yvec);
	      // Coincident centres give no direction: a_loc is stepped back one velocity step in
	      // place, and if the centres still coincide the x axis is used.
	      if(c == 0)
	      {
	          a_loc[0] -= a_vel[0];
	          a_loc[1] -= a_vel[1];
	          xvec = b_loc[0] - a_loc[0];
	          yvec = b_loc[1] - a_loc[1];
	          c = (float)Math.sqrt(xvec * xvec + yvec * yvec);
	          if (c == 0)
	          {
	              xvec = 1.0f;
	              c = 1.0f;
	          }
	          System.out.println("ballcollision error!!!! balllength = 0!! change position");

	      }
	      float xy = xvec / c;
	      float xy1 = yvec / c;
	      float abc = -xy1;
	      float abc1 = xy;
	      // dpTan1 and dpTan3 are the normal components of a and b, dpTan2 and dpTan4 the
	      // tangential ones; only the normal parts change.
	      float dpTan1 = a_vel[0] * xy + a_vel[1] * xy1;
	      float dpTan2 = a_vel[0] * abc + a_vel[1] * abc1;
	      float dpTan3 = b_vel[0] * xy + b_vel[1] * xy1;
	      float dpTan4 = b_vel[0] * abc + b_vel[1] * abc1;
	      float mom1 = m1;
	      float mom2 = m2;
	      float e = restitution;
	      // After impact the relative normal speed is e times its earlier value, reversed: a at
	      // (0,0) moving (2,0) into b at rest at (1,0) ends with a (0.04, 0) and b (1.96, 0).
	      float v1 = (mom2 * (1.0F + e) * dpTan3 + dpTan1 * (mom1 - e * mom2)) / 2.0F;
	      float v1a = dpTan2;
	      float v2 = (mom1 * (1.0F + e) * dpTan1 + dpTan3 * (mom2 - e * mom1)) / 2.0F;
	      float v2a = dpTan4;
	      // Recombines the normal and tangential parts into x and y.
	      float aax = v1 * xy + v1a * abc;
	      float aay = (v1 * xy1 + v1a * abc1);
	      float bbx = (v2 * xy + v2a * abc);
	      float bby = (v2 * xy1 + v2a * abc1);
	      a_vel[0] = aax;
	      a_vel[1] =aay;
	      b_vel[0] = bbx;
	      b_vel[1] = bby;
	      // The returned array repeats the values just written into a_vel and b_vel.
	      collision_val[0] = a_vel[0];
	      collision_val[1] = a_vel[1];
	      collision_val[2] = b_vel[0];
	      collision_val[3] = b_vel[1];
	      return collision_val;
	    }
}
