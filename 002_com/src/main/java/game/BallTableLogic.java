/*
 * Keeps a ten-ball pool table as shared static state and runs each shot from cue placement to
 * scoring. init builds the balls and calls resetGame. handleInput then moves GameController.state
 * through 16 (place cue ball), 11 (aim), 12 (cue offset) and 13 (power and strike). stepPhysics is
 * then called once per frame: it advances balls in substeps, settles ball-to-ball contacts through
 * exchangeVelocities, and sends cushion, jaw and pocket handling to resolveCollision. When no ball
 * moves, checkAllStopped scores the shot through evaluateShotType and puts every ball back at
 * history slot 0. aimShot replays the shot with throwaway probe balls to place the aim markers;
 * all methods share the balls array, historyIndex and the per-shot counters that prepareTurn and
 * resetGame clear.
 */
package game;

final class BallTableLogic {

    /**
     * Ten balls. The shown loops treat index 0 as the ball that is never counted as potted and
     * never blocks cue placement, and index 9 as the ball that placeBonusBall respots.
     */
    static Ball[] balls = new Ball[10];
    /**
     * The ball that handleInput turns, offsets and strikes. init picks it from balls after every
     * slot has been filled.
     */
    static Ball cueBall;
    /**
     * Copied from PoolScene.cueOffset in init.
     */
    static float[] aimOrigin = new float[3];
    /**
     * Copied from PoolScene.tableOffset in init.
     */
    static float[] aimTarget = new float[3];
    /**
     * Vector from the cue ball to PoolScene.tableOffset, taken from the cue ball's position when
     * init runs.
     */
    static float[] aimDelta = new float[3];
    /**
     * Unit vector of the cue heading, written when the direction is confirmed in state 11. For
     * example, heading 90 gives (0, 1).
     */
    static float[] aimDirection = new float[2];
    static int stateIndex =0;
    static int pocketLimit = 8;
    static float shotAngle = 0.0f;
    static boolean started = false;
    /**
     * Changed in state 13 in steps of 0.6. It is raised only while below 6.0 and lowered only
     * while above 0.6.
     */
    static float powerLevel = 3.6f;
    /**
     * Read only by the static initializer below. Static initialisation runs in textual order, so
     * this field must stay declared above that block or the block would read 0. Changing it later
     * does not move rackPositions.
     */
    static float rackOffset = 18.5f;
    static float rackSpacing = 0.0f;
    /**
     * Ten {x, y} start points built from rackOffset and rackSpacing. With spacing 0, the rows step
     * 2.5 in x and 1.25 in y, which is exactly the 2.5 contact distance used by isTouching.
     */
    static float[][] rackPositions;

    static {
        // starting positions of the ten balls
        rackPositions = new float[][]{
            {-BallTableLogic.rackOffset - 2.0f, 0.1f},
            {BallTableLogic.rackOffset + BallTableLogic.rackSpacing * 2.0f + 0.6f, -0.0f},
            {BallTableLogic.rackOffset + 2.5f + BallTableLogic.rackSpacing + 0.3f, 1.25f + BallTableLogic.rackSpacing + 0.1f},
            {BallTableLogic.rackOffset + 2.5f + BallTableLogic.rackSpacing + 0.3f, -1.25f - BallTableLogic.rackSpacing - 0.0f},
            {BallTableLogic.rackOffset + 5.0f,        2.5f + BallTableLogic.rackSpacing * 2.0f + 0.0f},
            {BallTableLogic.rackOffset + 5.0f,        -2.5f - BallTableLogic.rackSpacing * 2.0f - 0.0f},
            {BallTableLogic.rackOffset + 7.5f - BallTableLogic.rackSpacing - 0.3f, 1.25f + BallTableLogic.rackSpacing + 0.0f},
            {BallTableLogic.rackOffset + 7.5f - BallTableLogic.rackSpacing - 0.3f, -1.25f - BallTableLogic.rackSpacing - 0.0f},
            {BallTableLogic.rackOffset + 10.0f - BallTableLogic.rackSpacing * 2.0f - 0.6f, 0.0f},
            {BallTableLogic.rackOffset + 5.0f,        0.0f}
        };
    }
    static float cushionInset;
    /**
     * Six cushion segments as {x1, y1, x2, y2}. resolveCollision depends on this order: 0 is the
     * left cushion, 1 the right, 2 and 3 the top, 4 and 5 the bottom. The top and bottom cushions
     * are split around a gap of ±3.343 for the middle pockets.
     */
    static float[][] cushionLines;

    static {
        // cushion segments: left, right, two top, two bottom
        cushionLines = new float[][]{
            {-34.75f, 15.7f, -34.75f, -15.7f},
            {34.75f, 15.7f, 34.75f, -15.7f},
            {-32.671f, 16.75f, -3.343f, 16.75f},
            {3.343f, 16.75f, 32.671f, 16.75f},
            {-32.671f, -16.75f, -3.343f, -16.75f},
            {3.343f, -16.75f, 32.671f, -16.75f}
        };
    }
    /**
     * Shifts the pocket jaw segments below. It must also be declared above its static block to be
     * read with its set value.
     */
    static float edgeOffset = -0.0f;
    /**
     * Twelve jaw segments, two per pocket. resolvePocketCollision walks indices 0..11, so the
     * array must keep at least twelve rows.
     */
    static float[][] pocketLines;

    static {
        // pocket jaw segments
        pocketLines = new float[][]{
            {-37.479f + BallTableLogic.edgeOffset, 17.964f, -34.75f + BallTableLogic.edgeOffset, 15.6f},
            {-35.198f, 18.75f - BallTableLogic.edgeOffset, -32.571f, 16.75f - BallTableLogic.edgeOffset},
            {-3.443f, 16.75f - BallTableLogic.edgeOffset, -1.941f, 18.75f - BallTableLogic.edgeOffset},
            {1.941f, 18.75f - BallTableLogic.edgeOffset, 3.443f, 16.75f - BallTableLogic.edgeOffset},
            {32.571f, 16.75f - BallTableLogic.edgeOffset, 36.242f, 19.782f - BallTableLogic.edgeOffset},
            {37.524f - BallTableLogic.edgeOffset, 18.014f, 34.75f - BallTableLogic.edgeOffset, 15.6f},
            {34.75f - BallTableLogic.edgeOffset, -15.6f, 37.522f - BallTableLogic.edgeOffset, -18.014f},
            {36.24f, -19.782f + BallTableLogic.edgeOffset, 32.571f, -16.75f + BallTableLogic.edgeOffset},
            {3.443f, -16.75f + BallTableLogic.edgeOffset, 1.941f, -18.75f + BallTableLogic.edgeOffset},
            {-3.443f, -16.75f + BallTableLogic.edgeOffset, -1.941f, -18.75f + BallTableLogic.edgeOffset},
            {-32.571f, -16.75f + BallTableLogic.edgeOffset, -36.286f, -19.737f + BallTableLogic.edgeOffset},
            {-37.697f + BallTableLogic.edgeOffset, -18.082f, -34.75f + BallTableLogic.edgeOffset, -15.6f}
        };
    }
    /**
     * Six points at |y| = 18.5, just beyond the 16.75 cushion line, one beside each pocket.
     */
    static float[][] spotPoints = new float[][]{
        {-36.5f, 18.5f}, // 1 left up
        {0.06f, 18.5f}, // 2 top center
        {36.5f, 18.5f}, // 3 right up
        {36.5f, -18.5f}, // 4 right down
        {0.06f, -18.5f}, // 5 bottom center
        {-36.5f, -18.5f} // 6 left down
    };
    /**
     * Slot in each ball's positionHistory for the current frame. stepPhysics advances it and keeps
     * it at or below 200; checkAllStopped resets it to 0.
     */
    static int historyIndex = 0;
    /**
     * The value historyIndex had when the last shot came to rest, so it records how many slots
     * that shot used.
     */
    static int savedHistory = 0;
    static int roundCount = 1;
    /**
     * Per-player foul counters, cleared in init.
     */
    static int[] fouls = new int[]{0, 0};
    /**
     * Per-player count of foul results. evaluateShotType raises it on each foul type and returns 5
     * once it reaches 3.
     */
    static int[] shotsTaken = new int[]{0, 0};
    /**
     * True after resetGame and cleared by prepareTurn. While it is true, isPositionFree keeps the
     * cue ball at x ≤ PoolScene.ballPositions[0][0], and evaluateShotType can return type 2.
     */
    static boolean firstShot = true;
    static int[] pottedCount = new int[]{0, 0};
    /**
     * Raised together with shotsTaken on every foul result.
     */
    static int[] hitCount = new int[]{0, 0};
    static int[] foulStreak = new int[]{0, 0};
    static int[] lastScore = new int[]{0, 0};
    /**
     * Two rows of nine slots, one row per player. resetGame sets every slot to -1.
     */
    static int[][] ballOrder = new int[][]{
        {-1, -1, -1, -1, -1, -1, -1, -1, -1},
        {-1, -1, -1, -1, -1, -1, -1, -1, -1}
    };
    /**
     * Player index handed to evaluateShotType. Value 1 also turns on the AiTurnTask position snap
     * in stepPhysics. Any nonzero value stops predictive resolveCollision calls from testing
     * pocket jaws.
     */
    static int subState = 0;
    /**
     * Result code from evaluateShotType, stored when all balls stop.
     */
    static int pendingResult = 0;
    /**
     * Lowest-numbered ball from 1 to 9 still on the table. It is the ball the shot must contact
     * first.
     */
    static int activeBall = 1;
    /**
     * Partner of the fastest moving ball's first contact in the shot. -99 means no contact yet;
     * evaluateShotType compares it with activeBall.
     */
    static int lastHitBall = -99;
    /**
     * At the end of a shot, evaluateShotType adds the number of balls whose scratched flag
     * resolveCollision set on a cushion or jaw hit.
     */
    static int collisionCount = 0;
    /**
     * Object balls that left the table this shot. The cue ball is not counted.
     */
    static int pocketedTotal = 0;
    /**
     * Indices of object balls in the order they left the table. Unused slots hold -1.
     */
    static int[] pocketedOrder = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * pocketIndex of the first ball to leave the table this shot, or -1 if none.
     */
    static int lastBallZone = -1;
    static boolean aimReady;
    /**
     * Set to 0.5 or 4 by direction keys in state 11. aimShot overwrites it with a distance-based
     * value whenever a ball lies on the aim line.
     */
    static float shotPower = 0.5f;
    static boolean paused;
    /**
     * Counts direction-key presses in state 11. Once it passes 3, powerMax is set.
     */
    static int shotIndex =0;
    static boolean powerMax = false;
    static boolean  pendingFlag;
    static boolean hintShown;
    static boolean replayFlag;
    static boolean visible;

    public static void init()
	{
		// Counts finished stages, so the printed error shows where init failed: 1 while building
		// balls, 2 while picking the cue ball, 3 during aim setup, 4 in resetGame.
		int i = 0;
		try
		{
			i ++;
			for(int i1=0; i1<balls.length;i1++)
			{
				// Each ball gets one physics update and a save and restore before anything reads
				// it. The cueBall lookup and resetGame both need every slot filled first.
				balls[i1] = new Ball(i1);
				balls[i1].updatePhysics();
				balls[i1].saveState();
				balls[i1].restoreState();
			}
			i ++;
			// Runs after the loop so the indexed slot already holds a constructed ball.
			cueBall = balls[Ball.instanceCount];
			i ++;
			BallTableLogic.started = true;
			BallTableLogic.aimOrigin[0] = PoolScene.cueOffset[0];
			BallTableLogic.aimOrigin[1] = PoolScene.cueOffset[1];
			BallTableLogic.aimOrigin[2] = PoolScene.cueOffset[2];
			BallTableLogic.aimTarget[0] = PoolScene.tableOffset[0];
			BallTableLogic.aimTarget[1] = PoolScene.tableOffset[1];
			BallTableLogic.aimTarget[2] = PoolScene.tableOffset[2];
			// Uses the cue ball's position at this moment. Later moves of the cue ball do not
			// update aimDelta.
			aimDelta[0] = PoolScene.tableOffset[0] - cueBall.position[0];
			aimDelta[1] = PoolScene.tableOffset[1] - cueBall.position[1];
			aimDelta[2] = PoolScene.tableOffset[2] - cueBall.position[2];
			BallTableLogic.aimDirection[0] = 0.0f;
			BallTableLogic.aimDirection[1] = 0.0f;
			i ++;
			fouls[0] = 0;
			fouls[1] = 0;
			// Runs last because restoreBalls resets and redraws every ball, so the array must
			// already be full.
			resetGame();
		}catch(Exception exception){
			System.out.println("Map init error " + i + ": " + exception);
		}

	}

    public static void prepareTurn() {
        // find the lowest-numbered ball still on the table
        for (int i = 1; i < balls.length; i++) {
            if (!balls[i].disabled) {
                activeBall = i;
                break;
            }
        }

        // Clearing lastHitBall lets the next first contact be recorded.
        lastHitBall = -99;
        for (int i = 0; i < balls.length; i++) {
            // Per-ball hit counter and cushion flag start each shot at zero and false, so
            // evaluateShotType counts only this shot.
            balls[i].hitCount = 0.0f;
            balls[i].scratched = false;
            if (i < 9) {
                pocketedOrder[i] = -1;
            }
        }
        collisionCount = 0;
        pocketedTotal = 0;
        // After the first prepared turn, the cue-placement limit and the type 2 check in
        // evaluateShotType no longer apply.
        firstShot = false;
        lastBallZone = -1;
        // The cue starts each turn pointed straight at the ball it must hit.
        cueBall.heading = angleToBall(activeBall);
    }

    public static void resetGame() {
        // State 16 is cue-ball placement in handleInput, so a new game always begins by placing
        // the cue ball.
        GameController.state =16;
        PoolScene.activateCamera(9);
        activeBall = 1;
        lastHitBall = -99;
        for (int i = 0; i < balls.length; i++) {
            balls[i].scratched = false;
            if (i < 9) {
                pocketedOrder[i] = -1;
            }
            // GameController.pocketed has one slot per object ball, so ball i maps to slot i-1 and
            // index 0 has no entry.
            if (i != 0) {
                GameController.pocketed[i - 1] = false;
            }
        }
        collisionCount = 0;
        pocketedTotal = 0;
        firstShot = true;
        subState = 0;
        shotsTaken[0] = 0;
        shotsTaken[1] = 0;
        pottedCount[0] = 0;
        pottedCount[1] = 0;
        hitCount[0] = 0;
        hitCount[1] = 0;
        foulStreak[0] = 0;
        foulStreak[1] = 0;
        lastScore[0] = 0;
        lastScore[1] = 0;
        for (int i = 0; i < 9; i++) {
            ballOrder[0][i] = -1;
            ballOrder[1][i] = -1;
        }
        // Ball reset comes after the bookkeeping, so models and markers are redrawn from fresh
        // state.
        restoreBalls();
        lastBallZone = -1;
    }

    /**
     * Puts every ball back through reset and refreshes its model. It then turns rendering on for
     * all ten nodes and updates the table transform last, once positions are final.
     */
    public static void restoreBalls() {
        PoolScene.hideMarkers();
        for (int i = 0; i < balls.length; i++) {
            balls[i].reset();
            balls[i].updateModel();
        }
        for (int i = 0; i < 10; i++) {
            PoolScene.ballNodes[i].setRenderingEnable(true);
        }
        PoolScene.updateTableTransform();
    }

    /**
     * Resets the cue ball, then moves it 2.5 units, one contact distance, toward +x until no
     * enabled object ball touches it.
     */
    public static void placeCueBall() {
        cueBall.reset();
        int displaced = 0;
        while (displaced == 0) {
            // The break restarts the scan from ball 1 after each move, so the cue ball is checked
            // again against every ball at its new spot. For example, a ball 1.0 away forces one
            // move to 3.5 away, and the loop repeats once to confirm.
            displaced = 1;
            for (int i = 1; i < balls.length; i++) {
                // The double negative reads as "enabled and touching".
                if (!(balls[i].disabled || !isTouching(balls[i], cueBall))) {
                    cueBall.position[0] += 2.5f;
                    displaced = 0;
                    break;
                }
            }
        }
        PoolScene.ballNodes[0].setRenderingEnable(true);
        cueBall.updateModel();
        PoolScene.hideMarkers();
        PoolScene.updateTableTransform();
    }

    /**
     * Same approach for ball 9, checked against balls 0 to 8 including the cue ball. There is no
     * break here, so one pass may move it several times. The outer loop ends only after a pass
     * with no move.
     */
    public static void placeBonusBall() {
        balls[9].reset();
        int displaced = 0;
        while (displaced == 0) {
            displaced = 1;
            for (int i = 0; i < balls.length - 1; i++) {
                if (!(balls[i].disabled || !isTouching(balls[i], balls[9]))) {
                    balls[9].position[0] += 2.5f;
                    displaced = 0;
                }
            }
        }
        PoolScene.ballNodes[9].setRenderingEnable(true);
        balls[9].updateModel();
    }

    public static int angleToBall(int targetIndex) {
        // Direction from the cue ball to the target, from the x and y differences. The result is
        // used as a heading in degrees, since handleInput and aimShot pass heading through
        // Math.toRadians.
        return MathUtil.angleOf(balls[targetIndex].position[0] - cueBall.position[0], balls[targetIndex].position[1] - cueBall.position[1]);
    }

    /**
     * Tests a cue-ball spot in three steps. It fails past the break line on the first shot,
     * outside the ±34.75 by ±16.75 cushion box, or closer than 2.5 to any other ball. Only the
     * centre is tested, so the centre may sit on a cushion line itself.
     */
    private static boolean isPositionFree(Ball ball) {
        if (firstShot && ball.position[0] > PoolScene.ballPositions[0][0]) {
            return false;
        }
        if (ball.position[0] > 34.75f || ball.position[0] < -34.75f || ball.position[1] > 16.75f || ball.position[1] < -16.75f) {
            return false;
        }
        for (int i = 0; i < balls.length; i++) {
            if (i != ball.index && isTouching(ball, balls[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keys are used as 0 up, 1 down, 2 left, 3 right and 4 confirm, and only the first pressed key
     * in that order acts per call. Confirm is set back to false when it moves to another state, so
     * the same press is not read again by the next state.
     */
    public static void handleInput(boolean[] keys) {
        switch (GameController.state) {
            case 11:
                // aim direction selection
                if (keys[2]) {
                    cueBall.rotateLeft();
                    // The first three direction presses give power 0.5 and the fourth and later
                    // give 4. aimShot runs right after and replaces that value if a ball lies on
                    // the new line.
                    shotIndex ++;
                    if(shotIndex >3){
                        powerMax = true;
                    }else{
                        powerMax = false;
                    }
                    shotPower = 0.5f;
                    if(powerMax){
                        shotPower = 4f;
                    }
                    aimShot();
                } else if (keys[3]) {
                    cueBall.rotateRight();
                    shotIndex ++;
                    if(shotIndex >3){
                        powerMax = true;
                    }else{
                        powerMax = false;
                    }
                    shotPower = 0.5f;
                    if(powerMax){
                        shotPower = 4f;
                    }
                    aimShot();
                } else if (keys[0]) {
                    // meterValue stays within 140..180, and the camera gets meterValue × 25. For
                    // example, 160 gives 4000.
                    if (GameController.meterValue > 140) {
                        GameController.meterValue--;
                        PoolScene.followCamera.animate(GameController.meterValue * 25);
                    }
                } else if (keys[1]) {
                    if (GameController.meterValue < 180) {
                        GameController.meterValue++;
                        PoolScene.followCamera.animate(GameController.meterValue * 25);
                    }
                } else if (keys[4]) {
                    // Fixes the shot direction from the heading before spin and power are chosen.
                    aimDirection[0] = (float) Math.cos(Math.toRadians(cueBall.heading));
                    aimDirection[1] = (float) Math.sin(Math.toRadians(cueBall.heading));
                    keys[4] = false;
                    GameController.state =12;
                    System.out.println("go SELECTSPOT");
                }
                break;
            case 12:
                // cue ball spin position (top/bottom/left/right)
                if (keys[0]) {
                    cueBall.offsetUp();
                } else if (keys[1]) {
                    cueBall.offsetDown();
                } else if (keys[2]) {
                    cueBall.offsetLeft();
                    aimShot();
                } else if (keys[3]) {
                    cueBall.offsetRight();
                    aimShot();
                } else if (keys[4]) {
                    keys[4] = false;
                    GameController.state =13;
                    System.out.println("go STATE_SELECTPOWER");
                }
                break;
            case 13:
                // power selection
                if (keys[0]) {
                    // Starting from 3.6, four presses reach about 6.0. Further presses then stop,
                    // within float rounding of the 0.6 steps.
                    if (powerLevel < 6.0f) {
                        powerLevel += 0.6f;
                    }
                } else if (keys[1]) {
                    if (powerLevel > 0.6f) {
                        powerLevel -= 0.6f;
                    }
                } else if (keys[4]) {
                    // Picks whichever of two fixed headings, 153.269° or 26.759°, is nearer the
                    // cue heading, also trying the heading minus 360. The wrapped differences pass
                    // through abs and so are never negative. For example, heading 100 gives bestA
                    // 53.269 and bestB -73.241, so the A branch sets spinAngle 5.3269.
                    PoolScene.updateTableTransform();
                    float diffA = 153.269f - cueBall.heading;
                    float diffAWrapped = MathUtil.abs((cueBall.heading - 360.0f) - 153.269f);
                    float bestA = MathUtil.abs(diffA) < MathUtil.abs(diffAWrapped) ? diffA : diffAWrapped;
                    float diffB = 26.759f - cueBall.heading;
                    float diffBWrapped = MathUtil.abs((cueBall.heading - 360.0f) - 26.759f);
                    float bestB = MathUtil.abs(diffB) < MathUtil.abs(diffBWrapped) ? diffB : diffBWrapped;
                    float[] pos = new float[3];
                    PoolScene.tableGroup.getTranslation(pos);
                    if (MathUtil.abs(bestA) < MathUtil.abs(bestB)) {
                        // spinAngle is one tenth of the heading gap. Each shift is one twentieth
                        // of the gap from tableGroup's current translation to the chosen fixed
                        // point.
                        GameController.spinAngle = bestA / 10.0f;
                        GameController.shiftX = (81.976f - pos[0]) / 20.0f;
                        GameController.shiftY = (-33.287f - pos[1]) / 20.0f;
                        GameController.shiftZ = (38.643f - pos[2]) / 20.0f;
                    } else {
                        GameController.spinAngle = bestB / 10.0f;
                        GameController.shiftX = (-81.059f - pos[0]) / 20.0f;
                        GameController.shiftY = (-33.954f - pos[1]) / 20.0f;
                        GameController.shiftZ = (38.161f - pos[2]) / 20.0f;
                    }
                    keys[4] = false;
                    // The strike comes after the camera values are set and before the move to
                    // state 14. hideMarkers then clears the aim preview.
                    cueBall.strike();
                    GameController.state = 14;
                    PoolScene.hideMarkers();
                    System.out.println("go STATE_WAIT");
                }
                break;
            case 16:
                // cue ball placement phase (D-zone)
                if (keys[0]) {
                    cueBall.nudgeUp();
                    if (!isPositionFree(cueBall)) {
                        cueBall.nudgeDown();
                    }
                } else if (keys[1]) {
                    cueBall.nudgeDown();
                    if (!isPositionFree(cueBall)) {
                        cueBall.nudgeUp();
                    }
                } else if (keys[2]) {
                    cueBall.nudgeLeft();
                    if (!isPositionFree(cueBall)) {
                        cueBall.nudgeRight();
                    }
                } else if (keys[3]) {
                    cueBall.nudgeRight();
                    if (!isPositionFree(cueBall)) {
                        cueBall.nudgeLeft();
                    }
                } else if (keys[4]) {
                    keys[4] = false;
                    // Confirm is consumed even when the spot is blocked, but the state stays 16
                    // until the spot passes isPositionFree.
                    if (isPositionFree(cueBall)) {
                        PoolScene.activateCamera(7);
                        // Points the cue at the target and refreshes markers before aiming starts
                        // in state 11.
                        cueBall.heading = angleToBall(activeBall);
                        aimShot();
                        GameController.state = 11;
                        System.out.println("go STATE_SELECTDIR");
                    }
                }
                // Runs on every call in state 16, whether or not a key acted.
                PoolScene.setHandVisible(GameController.shotPending);
                break;
            default:
                break;
        }
    }

    /**
     * Advances one frame and returns true once every ball has stopped.
     */
    public static boolean stepPhysics() {
        // Enabled balls get their own physics update first. Pocketed balls then sink: their
        // velocity and spin are zeroed, they are pinned to the drop point resolveCollision stored
        // in startPosition, and z falls 0.75 per frame. Leaving aside any z change from
        // updatePhysics, z = 0 drops six times to -4.5, and the next frame disables the ball.
        for (int i = 0; i < balls.length; i++) {
            if (!balls[i].disabled) {
                balls[i].updatePhysics();
            }
            if (balls[i].pocketed && balls[i].position[2] >= -4.0f) {
                balls[i].velocity[0] = 0.0f;
                balls[i].velocity[1] = 0.0f;
                balls[i].sideSpin = 0.0f;
                balls[i].offsetX = 0.0f;
                balls[i].spinSpeed = 0.0f;
                balls[i].position[0] = balls[i].startPosition[0];
                balls[i].position[1] = balls[i].startPosition[1];
                balls[i].position[2] -= 0.75f;
            } else if (balls[i].pocketed && balls[i].position[2] < -4.0f) {
                balls[i].pocketed = false;
                balls[i].disabled = true;
            }
        }

        // collision state tracking: which pair collided, sequence index, saved velocities
        int firstBall = -1;
        int secondBall = -1;
        int pairState = -1;
        float[] savedVelFirst = new float[2];
        float[] savedVelSecond = new float[2];

        // Number of substeps per frame. It is rebuilt each pass and then given to
        // resolveCollision.
        float divisor = 1.0f;
        int changed = 0;
        // Nonzero until the first contact of the frame. That contact saves the moving ball's
        // pre-contact state once and records movedBall.
        int firstPass = 1;
        int movedBall = -99;

        // The two saves surround the historyIndex increment. The replay rewind below reads
        // positionHistory[historyIndex], so this order decides which slot each replay starts from.
        for (int i = 0; i < balls.length; i++) {
            if (!balls[i].disabled) {
                balls[i].saveState();
            }
        }

        historyIndex++;
        for (int i = 0; i < balls.length; i++) {
            if (!balls[i].disabled) {
                balls[i].saveState();
            }
        }

        // Each pass simulates the frame's substeps until the first ball contact. It then changes
        // velocities, rewinds every ball and replays. The loop ends with a pass that has no
        // contact.
        while (true) {
            // Per-ball speed is the larger of |vx| and |vy|. Any ball above zero joins movingIdx.
            float[] maxSpeed = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            int[] movingIdx = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
            int movingCount = 0;

            for (int bi = 0; bi < balls.length; bi++) {
                if (MathUtil.abs(balls[bi].velocity[0]) > MathUtil.abs(balls[bi].velocity[1])) {
                    maxSpeed[bi] = MathUtil.abs(balls[bi].velocity[0]);
                } else {
                    maxSpeed[bi] = MathUtil.abs(balls[bi].velocity[1]);
                }
                if (maxSpeed[bi] > 0.0f) {
                    movingIdx[movingCount] = bi;
                    movingCount++;
                }
            }
            if (movingCount > 0) {
                // Sorts moving balls fastest first, so movingIdx[0] sets the substep count and is
                // the ball tracked for lastHitBall.
                for (int bi = 0; bi < movingCount - 1; bi++) {
                    for (int bj = bi + 1; bj < movingCount; bj++) {
                        if (maxSpeed[movingIdx[bi]] < maxSpeed[movingIdx[bj]]) {
                            int swap = movingIdx[bi];
                            movingIdx[bi] = movingIdx[bj];
                            movingIdx[bj] = swap;
                        }
                    }
                }

                // One more substep than the whole part of the top speed, so every per-axis step is
                // under 1 unit, well below the 2.5 contact distance. For example, top speed 3.7
                // gives 4 substeps of v/4.
                divisor = (int) maxSpeed[movingIdx[0]] + 1.0f;
                for (int bi = 1; bi <= (int) divisor; bi++) {
                    for (int bj = 0; bj < movingCount; bj++) {
                        balls[movingIdx[bj]].position[0] += balls[movingIdx[bj]].velocity[0] / divisor;
                        balls[movingIdx[bj]].position[1] += balls[movingIdx[bj]].velocity[1] / divisor;

                        int[] neighbors = new int[balls.length];
                        int neighborCount = -1;

                        // Scans neighbours in the order 0,1,2,3,4,9,5,6,7,8. Ties for nearest go
                        // to the earlier ball in this order.
                        for (int k = 0; k < balls.length; k++) {
                            neighbors[k] = -1;
                            int mapped;
                            if (k == 5) {
                                mapped = 9;
                            } else if (k > 5) {
                                mapped = k - 1;
                            } else {
                                mapped = k;
                            }
                            if (movingIdx[bj] != mapped && !balls[mapped].disabled &&
                                isTouching(balls[movingIdx[bj]], balls[mapped])) {
                                neighborCount++;
                                neighbors[neighborCount] = mapped;
                            }
                        }

                        // At least one neighbour overlaps. The moving ball is put back to its spot
                        // before this substep.
                        if (neighborCount > -1) {
                            // step back to just before contact
                            balls[movingIdx[bj]].position[0] -= balls[movingIdx[bj]].velocity[0] / divisor;
                            balls[movingIdx[bj]].position[1] -= balls[movingIdx[bj]].velocity[1] / divisor;

                            float[] dists = new float[neighborCount + 1];
                            // dists[0] is reused as the running minimum. Only a strictly shorter
                            // distance replaces nearest, so ties keep the earlier neighbour.
                            int nearest = neighbors[0];
                            for (int m = 0; m <= neighborCount; m++) {
                                dists[m] = distanceBetween(balls[movingIdx[bj]], balls[neighbors[m]]);
                                if (m > 0 && dists[0] > dists[m]) {
                                    nearest = neighbors[m];
                                    dists[0] = dists[m];
                                }
                            }

                            if (neighborCount >= 0) {
                                // Applies only when subState is 1 and AiTurnTask.shotState[3] and
                                // [4] both hold values other than -99. If activeBall is more than
                                // 2.5 from that point and the moving ball is within 0.2 of it on
                                // each axis, the moving ball snaps exactly onto it. Both entries
                                // then return to -99, so this runs at most once per setting.
                                if (subState == 1 &&
                                    AiTurnTask.shotState[3] != -99.0f && AiTurnTask.shotState[4] != -99.0f) {
                                    float[] from = new float[2];
                                    float[] to = new float[2];
                                    from[0] = balls[activeBall].position[0];
                                    from[1] = balls[activeBall].position[1];
                                    to[0] = AiTurnTask.shotState[3];
                                    to[1] = AiTurnTask.shotState[4];
                                    if (MathUtil.distance(from, to) > 2.5f) {
                                        if (MathUtil.abs(balls[movingIdx[bj]].position[0] - AiTurnTask.shotState[3]) < 0.2f &&
                                            MathUtil.abs(balls[movingIdx[bj]].position[1] - AiTurnTask.shotState[4]) < 0.2f) {
                                            balls[movingIdx[bj]].position[0] = AiTurnTask.shotState[3];
                                            balls[movingIdx[bj]].position[1] = AiTurnTask.shotState[4];
                                        }
                                    }
                                    AiTurnTask.shotState[3] = -99.0f;
                                    AiTurnTask.shotState[4] = -99.0f;
                                }

                                // Only the frame's first contact does this. It writes the moving
                                // ball's state into the previous history slot and records
                                // movedBall, which the history code at the end of this method
                                // rewinds.
                                if (firstPass != 0) {
                                    historyIndex--;
                                    movedBall = movingIdx[bj];
                                    if (!balls[movingIdx[bj]].disabled) {
                                        balls[movingIdx[bj]].saveState();
                                    }
                                    historyIndex++;
                                    firstPass = 0;
                                }

                                int resolved = 0;
                                // Sets physical post-contact velocities first. The pair tracking
                                // below may replace them when the same pair meets again.
                                exchangeVelocities(balls[movingIdx[bj]], balls[nearest]);

                                // && binds tighter than ||, so this is a new pair when no pair is
                                // stored yet or when the pair differs in both orders. The
                                // velocities just computed are saved as the base for later
                                // repeats.
                                if (firstBall == -1 && secondBall == -1 ||
                                    (movingIdx[bj] != firstBall || nearest != secondBall) &&
                                    (movingIdx[bj] != secondBall || nearest != firstBall)) {
                                    // new collision pair
                                    firstBall = movingIdx[bj];
                                    secondBall = nearest;
                                    pairState = 0;
                                    savedVelFirst[0] = balls[movingIdx[bj]].velocity[0];
                                    savedVelFirst[1] = balls[movingIdx[bj]].velocity[1];
                                    savedVelSecond[0] = balls[nearest].velocity[0];
                                    savedVelSecond[1] = balls[nearest].velocity[1];
                                } else if (++pairState == 1) {
                                    if (MathUtil.abs(balls[movingIdx[bj]].velocity[0]) > MathUtil.abs(balls[movingIdx[bj]].velocity[1])) {
                                        balls[movingIdx[bj]].velocity[0] = savedVelFirst[0] - savedVelFirst[0] / 7.0f;
                                        balls[movingIdx[bj]].velocity[1] = savedVelFirst[1] - savedVelFirst[1] / 4.0f;
                                    } else {
                                        balls[movingIdx[bj]].velocity[0] = savedVelFirst[0] - savedVelFirst[0] / 4.0f;
                                        balls[movingIdx[bj]].velocity[1] = savedVelFirst[1] - savedVelFirst[1] / 7.0f;
                                    }
                                    if (MathUtil.abs(balls[nearest].velocity[0]) > MathUtil.abs(balls[nearest].velocity[1])) {
                                        balls[nearest].velocity[0] = savedVelSecond[0] + savedVelSecond[0] / 7.0f;
                                        balls[nearest].velocity[1] = savedVelSecond[1] + savedVelSecond[1] / 4.0f;
                                    } else {
                                        balls[nearest].velocity[0] = savedVelSecond[0] + savedVelSecond[0] / 4.0f;
                                        balls[nearest].velocity[1] = savedVelSecond[1] + savedVelSecond[1] / 7.0f;
                                    }
                                } else if (pairState == 2) {
                                    if (MathUtil.abs(balls[movingIdx[bj]].velocity[0]) > MathUtil.abs(balls[movingIdx[bj]].velocity[1])) {
                                        balls[movingIdx[bj]].velocity[0] = savedVelFirst[0] + savedVelFirst[0] / 7.0f;
                                        balls[movingIdx[bj]].velocity[1] = savedVelFirst[1] + savedVelFirst[1] / 4.0f;
                                    } else {
                                        balls[movingIdx[bj]].velocity[0] = savedVelFirst[0] + savedVelFirst[0] / 4.0f;
                                        balls[movingIdx[bj]].velocity[1] = savedVelFirst[1] + savedVelFirst[1] / 7.0f;
                                    }
                                    if (MathUtil.abs(balls[nearest].velocity[0]) > MathUtil.abs(balls[nearest].velocity[1])) {
                                        balls[nearest].velocity[0] = savedVelSecond[0] - savedVelSecond[0] / 7.0f;
                                        balls[nearest].velocity[1] = savedVelSecond[1] - savedVelSecond[1] / 4.0f;
                                    } else {
                                        balls[nearest].velocity[0] = savedVelSecond[0] - savedVelSecond[0] / 4.0f;
                                        balls[nearest].velocity[1] = savedVelSecond[1] - savedVelSecond[1] / 7.0f;
                                    }
                                } else if (pairState == 3) {
                                    balls[movingIdx[bj]].velocity[0] = savedVelFirst[1];
                                    balls[movingIdx[bj]].velocity[1] = savedVelFirst[0];
                                    balls[nearest].velocity[0] = savedVelSecond[0];
                                    balls[nearest].velocity[1] = savedVelSecond[1];
                                } else if (pairState == 4) {
                                    balls[movingIdx[bj]].velocity[0] = savedVelFirst[0];
                                    balls[movingIdx[bj]].velocity[1] = savedVelFirst[1];
                                    balls[nearest].velocity[0] = savedVelSecond[1];
                                    balls[nearest].velocity[1] = savedVelSecond[0];
                                } else if (pairState == 5) {
                                    balls[nearest].velocity[0] = savedVelSecond[0] + savedVelFirst[0] / 3.0f;
                                    balls[nearest].velocity[1] = savedVelSecond[1] + savedVelFirst[1] / 3.0f;
                                    balls[movingIdx[bj]].velocity[0] = 0.0f;
                                    balls[movingIdx[bj]].velocity[1] = 0.0f;
                                } else if (pairState == 6) {
                                    balls[nearest].velocity[0] = 0.0f;
                                    balls[nearest].velocity[1] = 0.0f;
                                    balls[movingIdx[bj]].velocity[0] = savedVelFirst[0];
                                    balls[movingIdx[bj]].velocity[1] = savedVelFirst[1];
                                } else {
                                    balls[movingIdx[bj]].velocity[0] = 0.0f;
                                    balls[movingIdx[bj]].velocity[1] = 0.0f;
                                    balls[nearest].velocity[0] = 0.0f;
                                    balls[nearest].velocity[1] = 0.0f;
                                }
                            }
                            // Only the fastest ball's first contact of the shot is recorded. A
                            // contact by a slower ball never sets lastHitBall.
                            if (bj == 0 && lastHitBall == -99) {
                                lastHitBall = nearest;
                            }
                            // Leaves both substep loops at once, so every ball rewinds and the
                            // pass replays with the new velocities.
                            changed = 1;
                        }
                        if (changed != 0) {
                            break;
                        }
                    }
                    if (changed != 0) {
                        break;
                    }
                }
            }

            if (changed == 0) {
                break;
            }
            // Rewinds every ball, disabled ones included, to slot historyIndex before the next
            // pass.
            for (int bi = 0; bi < balls.length; bi++) {
                balls[bi].position[0] = balls[bi].positionHistory[historyIndex][0];
                balls[bi].position[1] = balls[bi].positionHistory[historyIndex][1];
                balls[bi].position[2] = balls[bi].positionHistory[historyIndex][2];
            }
            changed = 0;
        }

        // Once ball contacts are settled, moving balls on the table are checked against cushions,
        // jaws and table edges. The substep count sets how finely each ball backs off a cushion.
        for (int i = 0; i < balls.length; i++) {
            if (balls[i].isMoving() && !balls[i].disabled && !balls[i].pocketed) {
                resolveCollision(balls[i], false, (int) divisor);
            }
        }

        // restore is set when any ball's position differs from the slot two back, so a frame with
        // movement writes its result into history.
        int restore = 0;
        for (int bi = 0; bi < balls.length; bi++) {
            if (historyIndex == 0 || balls[bi].position[0] != balls[bi].positionHistory[historyIndex - 2][0] ||
                balls[bi].position[1] != balls[bi].positionHistory[historyIndex - 2][1] ||
                balls[bi].position[2] != balls[bi].positionHistory[historyIndex - 2][2]) {
                restore = 1;
            }
        }
        if (restore != 0) {
            historyIndex--;
            // After a contact, every other ball saves as usual. movedBall is put back at its saved
            // pre-contact x and y, and that slot's z is set to its current z.
            if (firstPass == 0) {
                for (int bi = 0; bi < balls.length; bi++) {
                    if (!balls[bi].disabled && bi != movedBall) {
                        balls[bi].saveState();
                    }
                }
                balls[movedBall].position[0] = balls[movedBall].positionHistory[historyIndex][0];
                balls[movedBall].position[1] = balls[movedBall].positionHistory[historyIndex][1];
                balls[movedBall].positionHistory[historyIndex][0] = balls[movedBall].position[0];
                balls[movedBall].positionHistory[historyIndex][1] = balls[movedBall].position[1];
                balls[movedBall].positionHistory[historyIndex][2] = balls[movedBall].position[2];
            } else {
                for (int bi = 0; bi < balls.length; bi++) {
                    if (!balls[bi].disabled) {
                        balls[bi].saveState();
                    }
                }
            }
            historyIndex++;
            // Keeps historyIndex at or below 200 by reusing the last slot when it would pass 200.
            if (historyIndex > 200) {
                System.out.println("!!!runslength is not enough!!!");
                historyIndex--;
            }
        }
        return checkAllStopped();
    }

    /**
     * Reports stopped only when every ball has zero velocity and none is still sinking. A ball
     * between pocketing and becoming disabled keeps the shot running.
     */
    private static boolean checkAllStopped() {
        int allStopped = 1;
        boolean stopped = false;
        for (int idx = 0; idx < balls.length; idx++) {
            if (!(balls[idx].velocity[0] == 0.0f && balls[idx].velocity[1] == 0.0f && !balls[idx].pocketed)) {
                allStopped = 0;
                break;
            }
        }
        if (allStopped != 0) {
            stopped = true;
            // Scores before the rewind, while the rest positions and per-shot flags still describe
            // this shot.
            pendingResult = evaluateShotType(subState);
            savedHistory = historyIndex;
            // Stores how many slots the shot used, then puts every ball at its slot 0 position.
            historyIndex = 0;
            for (int idx = 0; idx < balls.length; idx++) {
                balls[idx].position[0] = balls[idx].positionHistory[0][0];
                balls[idx].position[1] = balls[idx].positionHistory[0][1];
                balls[idx].position[2] = balls[idx].positionHistory[0][2];
            }
            // While paused, the state goes to 20, with 24 stored as previousState.
            if (GameCanvas.paused) {
                GameController.previousState =24;
                GameController.state =20;
            } else {
                GameController.state =24;
            }
        }
        return stopped;
    }

    /**
     * Returns 0 for a clean shot or a foul code. The first matching test wins, then 5 replaces any
     * result once this player's foul count reaches 3.
     */
    private static int evaluateShotType(int player) {
        int type = 0;
        // Adds one per ball that touched a cushion or jaw, not one per bounce.
        for (int idx = 0; idx < balls.length; idx++) {
            if (balls[idx].scratched) {
                collisionCount++;
            }
        }
        // checkAllStopped only scores once no ball is still sinking, so a potted cue ball has
        // already been disabled here and gives type 4.
        if (cueBall.disabled) {
            shotsTaken[player]++;
            hitCount[player]++;
            type = 4;
        } else if (activeBall != lastHitBall) {
            shotsTaken[player]++;
            hitCount[player]++;
            type = 1;
        } else if (firstShot && pocketedTotal == 0 && collisionCount < 4 && !balls[9].disabled) {
            shotsTaken[player]++;
            hitCount[player]++;
            type = 2;
        } else if (pocketedTotal == 0 && collisionCount == 0) {
            shotsTaken[player]++;
            hitCount[player]++;
            type = 3;
        }
        if (shotsTaken[player] >= 3) {
            type = 5;
        }
        return type;
    }

    /**
     * Handles one ball against cushions, jaws and the table edge, and returns true only when the
     * ball bounced. With useLive false, it is stepPhysics' frame check and records pocketed balls.
     * With useLive true, it is aimShot's prediction: leaving the table just disables the ball.
     */
    public static boolean resolveCollision(Ball ball, boolean useLive, int steps) {
        float x = ball.position[0];
        float y;
        // A centre inside |x| < 28 and |y| < 10 cannot reach any cushion, so the method returns
        // early.
        if ((y = ball.position[1]) > -10.0f &&
            y < 10.0f &&
            x > -28.0f &&
            x < 28.0f) {
            return false;
        }
        float zeroA = 0.0f;
        float zeroB = 0.0f;

        float prevX = x - ball.velocity[0];
        float prevY = y - ball.velocity[1];
        float[] segment = new float[]{prevX, prevY, x, y};
        // In the frame check, the path starts at the ball's position two history slots back
        // instead of one velocity step back.
        if (!useLive) {
            segment[0] = ball.positionHistory[historyIndex - 2][0];
            segment[1] = ball.positionHistory[historyIndex - 2][1];
        }
        float speed = (float) Math.sqrt(ball.velocity[0] * ball.velocity[0] + ball.velocity[1] * ball.velocity[1]);

        // Cushions are tested left, right, top, bottom, and only the first hit is handled. Side
        // spin flips sign. The ball then steps back by substeps until it is inside x = -34.75 and
        // is placed at -34.55. For example, x = -35.3 with v = (-2, 0) and 4 steps moves back to
        // -34.8, then -34.3, and settles at -34.55.
        if (MathUtil.rectanglesOverlap(segment, cushionLines[0])) {
            if (ball.sideSpin != 0.0f) {
                ball.sideSpin = -ball.sideSpin;
            }
            for (int k = 0; k < steps; k++) {
                ball.position[0] -= ball.velocity[0] / steps;
                ball.position[1] -= ball.velocity[1] / steps;
                if (ball.position[0] > -34.75f) {
                    ball.position[0] = -34.55f;
                    break;
                }
            }
            ball.velocity[0] = -ball.velocity[0];
            if (ball.offsetX != 0.0f) {
                float[] vel = ball.velocity;
                // The offset adds speed × 0.9 × offsetX × (π/180) × 1.25 across the rebound, about
                // 0.0196 × speed × offsetX. The offset then drops to a sixth and is cleared at 1
                // or below. For example, offsetX 12 at speed 2 adds 0.471 and leaves offsetX at 2;
                // the next cushion takes it to 0.333, which clears it.
                vel[1] = (float) (vel[1] + (speed * 0.9f * ball.offsetX * 3.1416 / 180.0 * 1.25));
                ball.offsetX = ball.offsetX / 6.0f;
                if (MathUtil.abs(ball.offsetX) <= 1.0f) {
                    ball.offsetX = 0.0f;
                }
            }
            // Each cushion hit keeps 14/15 of both velocity components and flags the ball for
            // collisionCount.
            ball.velocity[0] = ball.velocity[0] - ball.velocity[0] / 15.0f;
            ball.velocity[1] = ball.velocity[1] - ball.velocity[1] / 15.0f;
            ball.scratched = true;
            return true;
        }
        if (MathUtil.rectanglesOverlap(segment, cushionLines[1])) {
            if (ball.sideSpin != 0.0f) {
                ball.sideSpin = -ball.sideSpin;
            }
            for (int k = 0; k < steps; k++) {
                ball.position[0] -= ball.velocity[0] / steps;
                ball.position[1] -= ball.velocity[1] / steps;
                if (ball.position[0] < 34.75f) {
                    ball.position[0] = 34.55f;
                    break;
                }
            }
            ball.velocity[0] = -ball.velocity[0];
            if (ball.offsetX != 0.0f) {
                float[] vel = ball.velocity;
                // The right cushion subtracts the offset term where the left adds it, so the added
                // sideways speed points the opposite way on each side.
                vel[1] = (float) (vel[1] - (speed * 0.9f * ball.offsetX * 3.1416 / 180.0 * 1.25));
                ball.offsetX = ball.offsetX / 6.0f;
                if (MathUtil.abs(ball.offsetX) <= 1.0f) {
                    ball.offsetX = 0.0f;
                }
            }
            ball.velocity[0] = ball.velocity[0] - ball.velocity[0] / 15.0f;
            ball.velocity[1] = ball.velocity[1] - ball.velocity[1] / 15.0f;
            ball.scratched = true;
            return true;
        }
        if (MathUtil.rectanglesOverlap(segment, cushionLines[2]) || MathUtil.rectanglesOverlap(segment, cushionLines[3])) {
            if (ball.sideSpin != 0.0f) {
                ball.sideSpin = -ball.sideSpin;
            }
            for (int k = 0; k < steps; k++) {
                ball.position[0] -= ball.velocity[0] / steps;
                ball.position[1] -= ball.velocity[1] / steps;
                if (ball.position[1] < 16.75f) {
                    ball.position[1] = 16.55f;
                    break;
                }
            }
            ball.velocity[1] = -ball.velocity[1];
            if (ball.offsetX != 0.0f) {
                float[] vel = ball.velocity;
                // Top and bottom cushions add the offset term to x, with opposite signs.
                vel[0] = (float) (vel[0] + (speed * 0.9f * ball.offsetX * 3.1416 / 180.0 * 1.25));
                ball.offsetX = ball.offsetX / 6.0f;
                if (MathUtil.abs(ball.offsetX) <= 1.0f) {
                    ball.offsetX = 0.0f;
                }
            }
            ball.velocity[0] = ball.velocity[0] - ball.velocity[0] / 15.0f;
            ball.velocity[1] = ball.velocity[1] - ball.velocity[1] / 15.0f;
            ball.scratched = true;
            return true;
        }
        if (MathUtil.rectanglesOverlap(segment, cushionLines[4]) || MathUtil.rectanglesOverlap(segment, cushionLines[5])) {
            if (ball.sideSpin != 0.0f) {
                ball.sideSpin = -ball.sideSpin;
            }
            for (int k = 0; k < steps; k++) {
                ball.position[0] -= ball.velocity[0] / steps;
                ball.position[1] -= ball.velocity[1] / steps;
                if (ball.position[1] > -16.75f) {
                    ball.position[1] = -16.55f;
                    break;
                }
            }
            ball.velocity[1] = -ball.velocity[1];
            if (ball.offsetX != 0.0f) {
                float[] vel = ball.velocity;
                vel[0] = (float) (vel[0] - (speed * 0.9f * ball.offsetX * 3.1416 / 180.0 * 1.25));
                ball.offsetX = ball.offsetX / 6.0f;
                if (MathUtil.abs(ball.offsetX) <= 1.0f) {
                    ball.offsetX = 0.0f;
                }
            }
            ball.velocity[0] = ball.velocity[0] - ball.velocity[0] / 15.0f;
            ball.velocity[1] = ball.velocity[1] - ball.velocity[1] / 15.0f;
            ball.scratched = true;
            return true;
        }
        // Jaws are tested only after all four cushions miss. The test is skipped for predictions
        // made while subState is nonzero. A jaw bounce gets no 1/15 damping, and the offset term
        // always reduces vx.
        if (!(useLive && subState != 0) && resolvePocketCollision(segment, ball, steps)) {
            if (ball.sideSpin != 0.0f) {
                ball.sideSpin = -ball.sideSpin;
            }
            if (ball.offsetX != 0.0f) {
                float[] vel = ball.velocity;
                vel[0] = (float) (vel[0] - (speed * 0.9f * ball.offsetX * 3.1416 / 180.0 * 1.25));
                ball.offsetX = ball.offsetX / 6.0f;
                if (MathUtil.abs(ball.offsetX) <= 1.0f) {
                    ball.offsetX = 0.0f;
                }
            }
            ball.scratched = true;
            return true;
        }
        // The ball's edge, with radius 1.25, is past ±36 or ±18, so the ball leaves the table.
        if (x - 1.25f < -36.0f ||
            x + 1.25f > 36.0f ||
            y + 1.25f > 18.0f ||
            y - 1.25f < -18.0f) {
            int zero = 0;
            if (useLive) {
                ball.disabled = true;
                return false;
            }
            // The cue ball at index 0 neither counts toward pocketedTotal nor enters
            // pocketedOrder.
            if (ball.index != 0) {
                pocketedTotal++;
                if (activeBall != ball.index) {
                    ball.hitByCue = true;
                }
                for (int m = 0; m < 9; m++) {
                    if (pocketedOrder[m] == -1) {
                        pocketedOrder[m] = ball.index;
                        break;
                    }
                }
            }
            ball.pocketed = true;
            // Picks the pocket from the ball's region: x ≤ -18, between -18 and 18, or x ≥ 18,
            // with y ≥ 0 for the top row. The chosen drop point goes into startPosition, where the
            // sinking code in stepPhysics holds the ball. For example, (-36.5, 17.2) gives pocket
            // 0 at (-37.6, 19.6).
            if (ball.position[0] <= -18.0f && ball.position[1] >= 0.0f) {
                ball.pocketIndex = 0;
                ball.startPosition[0] = -37.6f;
                ball.startPosition[1] = 19.6f;
            } else if (ball.position[0] > -18.0f && ball.position[0] < 18.0f && ball.position[1] >= 0.0f) {
                ball.pocketIndex = 1;
                ball.startPosition[0] = 0.0f;
                ball.startPosition[1] = 20.0f;
            } else if (ball.position[0] >= 18.0f && ball.position[1] >= 0.0f) {
                ball.pocketIndex = 2;
                ball.startPosition[0] = 37.6f;
                ball.startPosition[1] = 19.6f;
            } else if (ball.position[0] >= 18.0f && ball.position[1] <= 0.0f) {
                ball.pocketIndex = 3;
                ball.startPosition[0] = 37.6f;
                ball.startPosition[1] = -19.6f;
            } else if (ball.position[0] > -18.0f && ball.position[0] < 18.0f && ball.position[1] <= 0.0f) {
                ball.pocketIndex = 4;
                ball.startPosition[0] = 0.0f;
                ball.startPosition[1] = -20.0f;
            } else if (ball.position[0] <= -18.0f && ball.position[1] <= 0.0f) {
                ball.pocketIndex = 5;
                ball.startPosition[0] = -37.6f;
                ball.startPosition[1] = -19.6f;
            }
            if (lastBallZone == -1) {
                lastBallZone = ball.pocketIndex;
            }
            System.out.println("ball will in" + ball.pocketIndex);
            // Every finite position matches one of the regions above, so this report can only
            // follow NaN coordinates with a pocketIndex still at -1.
            if (ball.pocketIndex == -1) {
                System.out.println("error ball posx:" + ball.position[0] + " posy:" + ball.position[1] + " posz:" + ball.position[2]);
                System.out.println("error ball vx:" + ball.velocity[0] + " vy:" + ball.velocity[1]);
            }
            return false;
        }
        return false;
    }

    /**
     * Bounces off the first of the twelve jaw segments the path overlaps. The ball goes back one
     * full velocity step, then moves forward by substeps until its partial path reaches the jaw.
     * It then backs off one substep and reflects its velocity across that jaw line. The segment's
     * end point is changed during the search.
     */
    private static boolean resolvePocketCollision(float[] segment, Ball ball, int steps) {
        for (int idx = 0; idx <= 11; idx++) {
            if (MathUtil.rectanglesOverlap(segment, pocketLines[idx])) {
                ball.position[0] -= ball.velocity[0];
                ball.position[1] -= ball.velocity[1];
                for (int sub = 0; sub < steps; sub++) {
                    ball.position[0] += ball.velocity[0] / steps;
                    ball.position[1] += ball.velocity[1] / steps;
                    segment[2] = ball.position[0];
                    segment[3] = ball.position[1];
                    if (MathUtil.rectanglesOverlap(segment, pocketLines[idx])) {
                        break;
                    }
                }
                ball.position[0] -= ball.velocity[0] / steps;
                ball.position[1] -= ball.velocity[1] / steps;
                float[] newVel = MathUtil.reflectAcrossLine(ball, pocketLines[idx]);
                ball.velocity[0] = newVel[0];
                ball.velocity[1] = newVel[1];
                return true;
            }
        }
        return false;
    }

    public static boolean isTouching(Ball first, Ball second) {
        float dx = second.position[0] - first.position[0];
        float dy = second.position[1] - first.position[1];
        float dist;
        // Contact means centres strictly closer than 2.5, two radii of 1.25. For example, dx = 1.5
        // and dy = 2 gives exactly 2.5, which is not touching.
        if ((dist = (float) Math.sqrt(dx * dx + dy * dy)) < 2.5f) {
            return true;
        }
        return false;
    }

    private static float distanceBetween(Ball first, Ball second) {
        float dx = second.position[0] - first.position[0];
        float dy = second.position[1] - first.position[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Predicts the shot with two throwaway balls, a probe copying the cue ball and a target, then
     * passes both and whether a ball was hit to PoolScene.placeMarkers.
     */
    public static void aimShot() {
        int found = 0;
        boolean placed = false;

        Ball probe = new Ball(98);
        Ball target = new Ball(99);

        probe.position[0] = cueBall.position[0];
        probe.position[1] = cueBall.position[1];
        probe.heading = cueBall.heading;
        probe.offsetX = cueBall.offsetX;

        float[] dir = new float[]{0.0f, 0.0f};
        dir[0] = (float) Math.cos(Math.toRadians(probe.heading));
        dir[1] = (float) Math.sin(Math.toRadians(probe.heading));
        // A ray of length 80 is longer than the table's 78.6-unit diagonal, so it spans the table
        // from any cue position.
        probe.velocity[0] = dir[0] * 80.0f;
        probe.velocity[1] = dir[1] * 80.0f;
        probe.disabled = false;

        float[] pos = new float[2];
        float[] end = new float[2];
        float[] targetPos = new float[2];
        pos[0] = probe.position[0];
        pos[1] = probe.position[1];
        end[0] = pos[0] + probe.velocity[0];
        end[1] = pos[1] + probe.velocity[1];
        float[] segment = new float[]{pos[0], pos[1], end[0], end[1]};

        float[] dists = new float[]{99.0f, 99.0f, 99.0f, 99.0f, 99.0f, 99.0f, 99.0f, 99.0f, 99.0f};
        int[] candidates = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1};
        int count = 0;
        int spare = 0;

        // A ball is a candidate when the second value of pointToSegment for its centre is under
        // the 2.5 contact distance. The candidate nearest the cue ball's centre is kept.
        for (int idx = 1; idx < 10; idx++) {
            if (!balls[idx].disabled) {
                targetPos[0] = balls[idx].position[0];
                targetPos[1] = balls[idx].position[1];
                float[] hitInfo;
                if ((hitInfo = MathUtil.pointToSegment(segment, targetPos))[1] < 2.5f) {
                    dists[count] = MathUtil.distance(pos, targetPos);
                    candidates[count] = idx;
                    count++;
                }
            }
        }

        if (count > 0) {
            int idx = candidates[0];
            for (int j = 1; j < count; j++) {
                if (dists[0] > dists[j]) {
                    dists[0] = dists[j];
                    idx = candidates[j];
                }
            }
            targetPos[0] = balls[idx].position[0];
            targetPos[1] = balls[idx].position[1];

            int steps;
            // Walks the probe in 80 steps of one unit until a step comes within 2.5 of the target,
            // so steps is roughly the distance travelled.
            for (steps = 0; steps < 80; steps++) {
                segment[0] = pos[0];
                segment[1] = pos[1];
                segment[2] = pos[0] + probe.velocity[0] / 80.0f;
                segment[3] = pos[1] + probe.velocity[1] / 80.0f;
                float[] hitInfo;
                if ((hitInfo = MathUtil.pointToSegment(segment, targetPos))[1] < 2.5f) {
                    break;
                }
                pos[0] += probe.velocity[0] / 80.0f;
                pos[1] += probe.velocity[1] / 80.0f;
            }
            // Power falls as the target gets farther. 20 steps gives 0.8, 5 steps gives 3.2,
            // capped to 2. Contact on step 0 divides by zero, gives float Infinity, and is capped
            // to 2.
            shotPower = 16.0f / steps;
            if (shotPower > 2.0f) {
                shotPower = 2.0f;
            }

            probe.position[0] = pos[0];
            probe.position[1] = pos[1];
            target.position[0] = targetPos[0];
            target.position[1] = targetPos[1];
            target.velocity[0] = 0.0f;
            target.velocity[1] = 0.0f;

            // Backs the probe off one step, runs the contact response against the still target,
            // and scales both results by 1/80. The headings then give the two balls' directions
            // after impact for the markers.
            probe.position[0] -= probe.velocity[0] / 80.0f;
            probe.position[1] -= probe.velocity[1] / 80.0f;
            exchangeVelocities(probe, target);
            probe.velocity[0] = probe.velocity[0] / 80.0f;
            probe.velocity[1] = probe.velocity[1] / 80.0f;
            target.velocity[0] = target.velocity[0] / 80.0f;
            target.velocity[1] = target.velocity[1] / 80.0f;
            probe.heading = MathUtil.angleOf(probe.velocity[0], probe.velocity[1]);
            target.heading = MathUtil.angleOf(target.velocity[0], target.velocity[1]);
            placed = true;
            found = 1;
        }

        if (found == 0) {
            // No ball is on the line. The target is put at the ray's end and checked for cushions.
            // Its velocity is then reset to one unit along the ray, so the bounce result is
            // dropped and it marks the point one step before the ray's end.
            target.position[0] = pos[0] + probe.velocity[0];
            target.position[1] = pos[1] + probe.velocity[1];
            target.velocity[0] = probe.velocity[0];
            target.velocity[1] = probe.velocity[1];
            target.heading = probe.heading;
            // The ray's end is always farther than any table point from the |x| < 28, |y| < 10
            // box, so resolveCollision never takes its early return here.
            resolveCollision(target, true, 80);

            target.position[0] -= probe.velocity[0] / 80.0f;
            target.position[1] -= probe.velocity[1] / 80.0f;
            target.velocity[0] = probe.velocity[0] / 80.0f;
            target.velocity[1] = probe.velocity[1] / 80.0f;
            target.heading = probe.heading;

            probe.position[0] += probe.velocity[0];
            probe.position[1] += probe.velocity[1];
            // On a bounce, the probe keeps its reflected direction scaled to one unit and is drawn
            // two steps past the target along the ray.
            if (resolveCollision(probe, true, 80)) {
                probe.velocity[0] = probe.velocity[0] / 80.0f;
                probe.velocity[1] = probe.velocity[1] / 80.0f;
                probe.position[0] = target.position[0] + target.velocity[0] * 2.0f;
                probe.position[1] = target.position[1] + target.velocity[1] * 2.0f;
                probe.heading = MathUtil.angleOf(probe.velocity[0], probe.velocity[1]);
            } else if (probe.disabled) {
                target.position[0] = pos[0];
                target.position[1] = pos[1];
                for (int idx = 0; idx < 80; idx++) {
                    target.position[0] += target.velocity[0];
                    target.position[1] += target.velocity[1];
                    if (target.position[0] - 1.25f < -36.0f ||
                        target.position[0] + 1.25f > 36.0f ||
                        target.position[1] + 1.25f > 18.0f ||
                        target.position[1] - 1.25f < -18.0f) {
                        break;
                    }
                }
            }
        }
        PoolScene.placeMarkers(placed, probe, target);
    }

    /**
     * Gives the two balls' current positions and velocities to MathUtil.resolveBallCollision as
     * new arrays. Of the four results, the first two become the first ball's velocity and the last
     * two the second ball's. Positions are not changed.
     */
    private static void exchangeVelocities(Ball first, Ball second) {
        float[] result = MathUtil.resolveBallCollision(
            new float[]{first.position[0], first.position[1]},
            new float[]{first.velocity[0], first.velocity[1]},
            new float[]{second.position[0], second.position[1]},
            new float[]{second.velocity[0], second.velocity[1]}
        );
        first.velocity[0] = result[0];
        first.velocity[1] = result[1];
        second.velocity[0] = result[2];
        second.velocity[1] = result[3];
    }

}
