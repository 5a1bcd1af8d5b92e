package game;

import java.util.Random;

/**
 * Computer-controlled turn sequence.
 *
 * This task runs on a background thread when the computer takes a turn:
 *   1. Places the cue ball if it still has to be placed
 *   2. Calls thinkAndAim() to choose the shot
 *   3. Sets up the camera move toward one of two fixed camera positions
 *   4. Transitions to STATE_WAIT
 *
 * The shot search casts rays from the cue ball and looks for a heading
 * that reaches the active ball first and sends it toward an open pocket.
 */
final class AiTurnTask implements Runnable {

    // ====== Shot state communicated to the physics loop ======
    /**
     * Shot parameters:
     *   [0] = cue ball velocity X
     *   [1] = cue ball velocity Y
     *   [2] = heading in degrees
     *   [3] = cue ball contact point X (-99 when no pocket shot was found)
     *   [4] = cue ball contact point Y
     */
    static float[] shotState = new float[] {0.0F, 0.0F, 0.0F, -99.0F, -99.0F};

    /**
     * Source of the random fallback heading in thinkAndAim().
     */
    private static Random random = new Random();

    // ====================================================================
    //  MAIN TASK — called when AI turn begins
    // ====================================================================

    /**
     * Entry point for the AI computation thread.
     *
     * Steps:
     *   1. Clear shot state
     *   2. If the cue ball has to be placed, put it next to the active ball
     *   3. Run thinkAndAim() to find the shot
     *   4. Configure camera spin and shift
     *   5. Transition to STATE_WAIT
     */
    public final void run() {
        // Reset shot state
        shotState[0] = 0.0F;
        shotState[1] = 0.0F;
        shotState[2] = 0.0F;
        shotState[3] = -99.0F;
        shotState[4] = -99.0F;
        GameController.swingSpeed = 0.0F;

        // --- Cue ball has to be placed first ---
        if (GameController.previousState == 16) {
            GameController.previousState = 10;

            // Position cue ball 2.5 units away from the active ball
            BallTableLogic.cueBall.position[0] =
                    BallTableLogic.balls[BallTableLogic.activeBall].position[0] - 2.5F;
            BallTableLogic.cueBall.position[1] =
                    BallTableLogic.balls[BallTableLogic.activeBall].position[1] + 2.5F;

            boolean placed = false;

            int step = 0;  // escalation counter for repositioning strategy
            while (!placed) {
                placed = true;
                for (int i = 1; i < BallTableLogic.balls.length; ++i) {
                    if (!(BallTableLogic.balls[i].disabled)) {
                        if (BallTableLogic.isTouching(BallTableLogic.balls[i], BallTableLogic.cueBall)
                                || BallTableLogic.cueBall.position[0] - 1.25F < -36.0F
                                || BallTableLogic.cueBall.position[0] + 1.25F > 36.0F
                                || BallTableLogic.cueBall.position[1] - 1.25F < -18.0F
                                || BallTableLogic.cueBall.position[1] + 1.25F > 18.0F) {
                            placed = false;

                            ++ step;

                            // Stage 0: move cue ball in +x direction
                            if (step <= 2) {
                                BallTableLogic.cueBall.position[0] = BallTableLogic.cueBall.position[0] + 2.5F;
                            }
                            // Stage 1: move cue ball in -y direction
                            else if (step <= 4) {
                                BallTableLogic.cueBall.position[1] = BallTableLogic.cueBall.position[1] - 2.5F;
                            }
                            // Stage 2: move cue ball in -x direction
                            else if (step <= 6) {
                                BallTableLogic.cueBall.position[0] = BallTableLogic.cueBall.position[0] - 2.5F;
                            }
                            // Stage 3: move cue ball in +y direction
                            else if (step <= 7) {
                                BallTableLogic.cueBall.position[1] = BallTableLogic.cueBall.position[1] + 2.5F;
                            }
                            // Stage 4: let the table logic place the cue ball
                            else {
                                BallTableLogic.placeCueBall();
                                placed = true;
                            }
                        }
                    }
                }
            }
            BallTableLogic.cueBall.updateModel();
        }

        // --- Camera and cue ball heading ---
        PoolScene.activateCamera(7);
        PoolScene.hideMarkers();
        BallTableLogic.cueBall.heading = BallTableLogic.angleToBall(BallTableLogic.activeBall);
        PoolScene.updateTableTransform();

        // --- Run the AI shot selector ---
        thinkAndAim();

        GameController.startTimeB = System.currentTimeMillis() - GameController.startTimeB;
        BallTableLogic.cueBall.heading = shotState[2];
        BallTableLogic.cueBall.velocity[0] = shotState[0];
        BallTableLogic.cueBall.velocity[1] = shotState[1];
        BallTableLogic.aimDirection[0] = (float)Math.cos(Math.toRadians((double)BallTableLogic.cueBall.heading));
        BallTableLogic.aimDirection[1] = (float)Math.sin(Math.toRadians((double)BallTableLogic.cueBall.heading));
        PoolScene.updateTableTransform();

        // --- Configure camera transition ---
        // Rotation needed toward each of the two camera headings
        float shiftR = 153.269F - BallTableLogic.cueBall.heading;
        float shiftL = MathUtil.abs(BallTableLogic.cueBall.heading - 360.0F - 153.269F);
        if (MathUtil.abs(shiftR) < MathUtil.abs(shiftL)) {
            shiftL = shiftR;
        }
        shiftR = 26.759F - BallTableLogic.cueBall.heading;
        float shiftB = MathUtil.abs(BallTableLogic.cueBall.heading - 360.0F - 26.759F);
        if (MathUtil.abs(shiftR) < MathUtil.abs(shiftB)) {
            shiftB = shiftR;
        }

        float[] shift = new float[3];
        PoolScene.tableGroup.getTranslation(shift);

        // Two candidate camera destinations
        GameController.spinAngle = 0.0F;
        GameController.shiftX = 0.0F;
        GameController.shiftY = 0.0F;
        GameController.shiftZ = 0.0F;

        if (MathUtil.abs(shiftL) < MathUtil.abs(shiftB)) {
            // Shorter rotation toward the first camera position
            GameController.spinAngle = shiftL / 10.0F;
            GameController.shiftX = (81.976F - shift[0]) / 20.0F;
            GameController.shiftY = (-33.287F - shift[1]) / 20.0F;
            GameController.shiftZ = (38.643F - shift[2]) / 20.0F;
        } else {
            // Shorter rotation toward the second camera position
            GameController.spinAngle = shiftB / 10.0F;
            GameController.shiftX = (-81.059F - shift[0]) / 20.0F;
            GameController.shiftY = (-33.954F - shift[1]) / 20.0F;
            GameController.shiftZ = (38.161F - shift[2]) / 20.0F;
        }

        // Reset undo history and advance to wait state
        BallTableLogic.historyIndex = 0;
        BallTableLogic.savedHistory = 0;
        System.out.println("go STATE_WAIT");
        GameController.state = 14;
        GameController.started = false;
    }

    // ====================================================================
    //  AI SHOT SELECTOR
    // ====================================================================

    /**
     * Core AI algorithm: finds a shot by raycasting and stores it in shotState.
     *
     * Strategy:
     *   1. Mark each pocket whose straight path from the active ball is clear,
     *      and record the heading from the active ball to it
     *   2. Sweep the cue ball heading through 360 degrees; the step is fine while
     *      the ray reaches the active ball first and coarse otherwise
     *   3. For such headings, walk to the contact point and check whether the
     *      active ball's exit heading matches an open pocket
     *   4. Without a match, fall back to the first heading that reached the
     *      active ball, or else to a random heading at lower power
     *
     * Returns true if a pocket shot was found, false if the fallback was used.
     */
    private static boolean thinkAndAim() {
        GameController.swingSpeed = GameController.swingSpeed + 5.0F;
        System.out.println("Com think!!!");

        // --- Prepare pocket targeting data ---
        float bestAngle = -999.0F;  // fallback: first heading whose ray reaches the active ball first
        float[] aimDir = new float[] {0.0F, 0.0F};  // temporary aim direction vector
        float angleToResult = random.nextInt(360);  // chosen heading, random until a shot is found
        boolean bestFound = false;    // did we find a pocket-alignment shot?

        // Ball simulation objects for raycast
        Ball pocketBall = new Ball(88);    // copy of the active ball
        Ball ghostBall = new Ball(89);      // copy of the cue ball, aimed through all headings
        Ball dummyBall = new Ball(90);      // simulated ball for collision tests

        pocketBall.position[0] = BallTableLogic.balls[BallTableLogic.activeBall].position[0];
        pocketBall.position[1] = BallTableLogic.balls[BallTableLogic.activeBall].position[1];
        ghostBall.position[0] = BallTableLogic.cueBall.position[0];
        ghostBall.position[1] = BallTableLogic.cueBall.position[1];

        float[] targetPos = new float[2];
        float[] segmentA = new float[2];
        float[] ballPos = new float[2];

        // Pocket obstacle flags: is each pocket reachable (no balls in the way)?
        boolean[] pocketOpen = new boolean[] {true, true, true, true, true, true};
        // Heading from the active ball to each open pocket
        float[] pocketAtAngle = new float[] {-999.0F, -999.0F, -999.0F, -999.0F, -999.0F, -999.0F};
        targetPos[0] = pocketBall.position[0];
        targetPos[1] = pocketBall.position[1];

        // Check each pocket for obstacle-free straight-line path from target ball
        for (int p = 0; p < 6; ++p) {
            // Get pocket position
            segmentA[0] = BallTableLogic.spotPoints[p][0];
            segmentA[1] = BallTableLogic.spotPoints[p][1];

            // Test if a ray from target ball to pocket is clear of balls
            float[] pocketRay = new float[] {targetPos[0], targetPos[1], segmentA[0], segmentA[1]};

            for (int r = 0; r < 10; ++r) {
                if (r != BallTableLogic.activeBall) {
                    ballPos[0] = BallTableLogic.balls[r].position[0];
                    ballPos[1] = BallTableLogic.balls[r].position[1];
                    float[] collisionResult = MathUtil.pointToSegment(pocketRay, ballPos);
                    if (collisionResult[1] < 2.5F) {
                        pocketOpen[p] = false;
                        break;
                    }
                }
            }

            if (!pocketOpen[p]) continue;

            // Move a test ball from the active ball to the pocket
            dummyBall.position[0] = pocketBall.position[0];
            dummyBall.position[1] = pocketBall.position[1];
            dummyBall.velocity[0] = segmentA[0] - dummyBall.position[0];
            dummyBall.velocity[1] = segmentA[1] - dummyBall.position[1];
            dummyBall.position[0] = segmentA[0];
            dummyBall.position[1] = segmentA[1];

            if (BallTableLogic.resolveCollision(dummyBall, true, 1)) {
                pocketOpen[p] = false;
            }

            // If still open, record the heading toward this pocket
            if (pocketOpen[p]) {
                pocketAtAngle[p] = MathUtil.angleOf(segmentA[0] - targetPos[0], segmentA[1] - targetPos[1]);
            }
        }

        // --- Set up raycast angle sweep ---
        // Start the sweep at the cue ball's heading toward the active ball
        ghostBall.heading = BallTableLogic.angleToBall(BallTableLogic.activeBall);

        // Positions for raycast
        float[] rayStart = new float[2];
        float[] rayEnd = new float[2];
        rayStart[0] = ghostBall.position[0];
        rayStart[1] = ghostBall.position[1];
        ballPos[0] = BallTableLogic.balls[BallTableLogic.activeBall].position[0];
        ballPos[1] = BallTableLogic.balls[BallTableLogic.activeBall].position[1];

        // Sweep step sizes in degrees; the fine step shrinks with distance to the active ball
        float sweepStep = 1.0F;
        float coarseStep = 1.5F;
        float precisionStep = 10.0F / MathUtil.distance(rayStart, ballPos);
        if (precisionStep < 0.1F) precisionStep = 0.1F;
        else if (precisionStep > 1.5F) precisionStep = 1.5F;

        // ====================================================================
        //  ANGLE SWEEP LOOP — 360 degrees
        // ====================================================================
        for (float currentAngle = ghostBall.heading; currentAngle < ghostBall.heading + 360.0F; currentAngle += sweepStep) {
            GameController.swingSpeed = GameController.swingSpeed + 0.5F;

            // Normalize angle to [0, 360)
            float normalizedAngle = currentAngle;
            if (currentAngle >= 360.0F) normalizedAngle -= 360.0F;
            else if (normalizedAngle < 0.0F) normalizedAngle += 360.0F;

            // Build unit direction vector for this angle
            aimDir[0] = (float)Math.cos(Math.toRadians((double)normalizedAngle));
            aimDir[1] = (float)Math.sin(Math.toRadians((double)normalizedAngle));

            ghostBall.velocity[0] = aimDir[0] * 1.0F;
            ghostBall.velocity[1] = aimDir[1] * 1.0F;

            // Cast a ray 80 units long from the ghost ball position
            rayStart[0] = ghostBall.position[0];
            rayStart[1] = ghostBall.position[1];
            float[] rayVector = new float[] {ghostBall.velocity[0] * 80.0F, ghostBall.velocity[1] * 80.0F};
            rayEnd[0] = rayStart[0] + rayVector[0];
            rayEnd[1] = rayStart[1] + rayVector[1];
            float[] rayPath = new float[] {rayStart[0], rayStart[1], rayEnd[0], rayEnd[1]};

            float[] hitDistances = new float[] {99.0F, 99.0F, 99.0F, 99.0F, 99.0F, 99.0F, 99.0F, 99.0F, 99.0F};
            int[] hitBallIndices = new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1};

            // Find all ball collisions along this ray
            int hitCount = 0;
            for (int ballIndex = 1; ballIndex < 10; ++ballIndex) {
                if (!(BallTableLogic.balls[ballIndex].disabled)) {
                    ballPos[0] = BallTableLogic.balls[ballIndex].position[0];
                    ballPos[1] = BallTableLogic.balls[ballIndex].position[1];
                    float[] result = MathUtil.pointToSegment(rayPath, ballPos);
                    if (result[1] < 2.5F) {
                        hitDistances[hitCount] = MathUtil.distance(rayStart, ballPos);
                        hitBallIndices[hitCount] = ballIndex;
                        ++hitCount;
                    }
                }
            }

            if (hitCount > 0) {
                // Find the closest ball hit
                int closestBall = hitBallIndices[0];
                for (int i = 1; i < hitCount; ++i) {
                    if (hitDistances[0] > hitDistances[i]) {
                        hitDistances[0] = hitDistances[i];
                        closestBall = hitBallIndices[i];
                    }
                }

                if (closestBall == BallTableLogic.activeBall) {
                    // Ghost ball at this angle hits the target ball first!
                    sweepStep = precisionStep;

                    if (bestAngle == -999.0F) {
                        bestAngle = normalizedAngle;
                    }

                    ballPos[0] = BallTableLogic.balls[BallTableLogic.activeBall].position[0];
                    ballPos[1] = BallTableLogic.balls[BallTableLogic.activeBall].position[1];

                    // Walk ray forward until ghost ball hits the target ball
                    for (int i = 0; i < 80; ++i) {
                        rayPath[0] = rayStart[0];
                        rayPath[1] = rayStart[1];
                        rayPath[2] = rayStart[0] + ghostBall.velocity[0];
                        rayPath[3] = rayStart[1] + ghostBall.velocity[1];
                        float[] collisionCheck = MathUtil.pointToSegment(rayPath, ballPos);
                        if (collisionCheck[1] < 2.5F) break;
                        rayStart[0] = rayStart[0] + ghostBall.velocity[0];
                        rayStart[1] = rayStart[1] + ghostBall.velocity[1];
                    }

                    // Step back two units before refining
                    rayStart[0] = rayStart[0] - ghostBall.velocity[0] * 2.0F;
                    rayStart[1] = rayStart[1] - ghostBall.velocity[1] * 2.0F;

                    // At the impact point, check where the target ball will travel
                    for (int i = 0; i < 5; ++i) {
                        float[] reflection = MathUtil.resolveBallCollision(
                            new float[] {rayStart[0], rayStart[1]},
                            new float[] {ghostBall.velocity[0], ghostBall.velocity[1]},
                            new float[] {targetPos[0], targetPos[1]},
                            new float[] {0.0F, 0.0F}
                        );
                        // If the target ball's exit angle aligns with a pocket
                        for (int pk = 0; pk < 6; ++pk) {
                            if (pocketOpen[pk] && MathUtil.abs(
                                MathUtil.angleOf(reflection[2], reflection[3]) - pocketAtAngle[pk]) <= 0.0F) {
                                // Pocket shot found
                                angleToResult = normalizedAngle;
                                shotState[2] = angleToResult;
                                aimDir[0] = (float)Math.cos(Math.toRadians((double)angleToResult));
                                aimDir[1] = (float)Math.sin(Math.toRadians((double)angleToResult));
                                shotState[0] = aimDir[0] * 6.0F;
                                shotState[1] = aimDir[1] * 6.0F;
                                shotState[3] = rayStart[0];
                                shotState[4] = rayStart[1];
                                BallTableLogic.shotAngle = 6.0F;
                                bestFound = true;
                                break;
                            }
                        }
                        if (bestFound) break;
                        rayStart[0] = rayStart[0] + ghostBall.velocity[0] / 5.0F;
                        rayStart[1] = rayStart[1] + ghostBall.velocity[1] / 5.0F;
                    }
                } else {
                    sweepStep = coarseStep;
                }
            } else {
                // --- Ray hit no ball: test the path against the table ---
                dummyBall.velocity[0] = rayVector[0];
                dummyBall.velocity[1] = rayVector[1];
                dummyBall.position[0] = rayEnd[0];
                dummyBall.position[1] = rayEnd[1];

                if (BallTableLogic.resolveCollision(dummyBall, true, 80)) {
                    // Continue from where the test ball ended up
                    rayVector[0] = dummyBall.velocity[0];
                    rayVector[1] = dummyBall.velocity[1];
                    rayStart[0] = dummyBall.position[0];
                    rayStart[1] = dummyBall.position[1];
                } else if (dummyBall.disabled) {
                    // Skip headings where the test ball was taken out of play
                    continue;
                }

                // Now find collisions along the continued path
                rayPath[0] = rayStart[0];
                rayPath[1] = rayStart[1];
                rayPath[2] = rayStart[0] + rayVector[0];
                rayPath[3] = rayStart[1] + rayVector[1];

                for (int ballIndex = 1; ballIndex < 10; ++ballIndex) {
                    if (!(BallTableLogic.balls[ballIndex].disabled)) {
                        ballPos[0] = BallTableLogic.balls[ballIndex].position[0];
                        ballPos[1] = BallTableLogic.balls[ballIndex].position[1];
                        float[] result = MathUtil.pointToSegment(rayPath, ballPos);
                        if (result[1] < 2.5F) {
                            hitDistances[hitCount] = MathUtil.distance(rayStart, ballPos);
                            hitBallIndices[hitCount] = ballIndex;
                            ++hitCount;
                        }
                    }
                }

                if (hitCount > 0) {
                    // Find closest ball hit (same logic as above)
                    int closestBall = hitBallIndices[0];
                    for (int i = 1; i < hitCount; ++i) {
                        if (hitDistances[0] > hitDistances[i]) {
                            hitDistances[0] = hitDistances[i];
                            closestBall = hitBallIndices[i];
                        }
                    }

                    if (closestBall == BallTableLogic.activeBall) {
                        // Hit the target ball — proceed with alignment check
                        sweepStep = precisionStep;

                        if (bestAngle == -999.0F) {
                            bestAngle = normalizedAngle;
                        }

                        ballPos[0] = BallTableLogic.balls[BallTableLogic.activeBall].position[0];
                        ballPos[1] = BallTableLogic.balls[BallTableLogic.activeBall].position[1];

                        // Find exact cue ball contact point
                        for (int i = 0; i < 80; ++i) {
                            rayPath[0] = rayStart[0];
                            rayPath[1] = rayStart[1];
                            rayPath[2] = rayStart[0] + ghostBall.velocity[0];
                            rayPath[3] = rayStart[1] + ghostBall.velocity[1];
                            float[] collisionCheck = MathUtil.pointToSegment(rayPath, ballPos);
                            if (collisionCheck[1] < 2.5F) break;
                            rayStart[0] = rayStart[0] + ghostBall.velocity[0];
                            rayStart[1] = rayStart[1] + ghostBall.velocity[1];
                        }

                        rayStart[0] = rayStart[0] - ghostBall.velocity[0] * 2.0F;
                        rayStart[1] = rayStart[1] - ghostBall.velocity[1] * 2.0F;

                        // Check pocket alignment (same as before)
                        for (int i = 0; i < 5; ++i) {
                            float[] reflection = MathUtil.resolveBallCollision(
                                new float[] {rayStart[0], rayStart[1]},
                                new float[] {ghostBall.velocity[0], ghostBall.velocity[1]},
                                new float[] {targetPos[0], targetPos[1]},
                                new float[] {0.0F, 0.0F}
                            );
                            for (int pk = 0; pk < 6; ++pk) {
                                if (pocketOpen[pk] && MathUtil.abs(
                                    MathUtil.angleOf(reflection[2], reflection[3]) - pocketAtAngle[pk]) <= 0.0F) {
                                    angleToResult = normalizedAngle;
                                    shotState[2] = angleToResult;
                                    aimDir[0] = (float)Math.cos(Math.toRadians((double)angleToResult));
                                    aimDir[1] = (float)Math.sin(Math.toRadians((double)angleToResult));
                                    shotState[0] = aimDir[0] * 6.0F;
                                    shotState[1] = aimDir[1] * 6.0F;
                                    shotState[3] = rayStart[0];
                                    shotState[4] = rayStart[1];
                                    BallTableLogic.shotAngle = 6.0F;
                                    bestFound = true;
                                    break;
                                }
                            }
                            if (bestFound) break;
                            rayStart[0] = rayStart[0] + ghostBall.velocity[0] / 5.0F;
                            rayStart[1] = rayStart[1] + ghostBall.velocity[1] / 5.0F;
                        }
                    } else {
                        sweepStep = coarseStep;
                    }
                } else {
                    sweepStep = coarseStep;
                }
            }

            // Stop at the first pocket shot
            if (bestFound) {
                break;
            }
        }

        // --- Thinking finished ---
        GameController.swingSpeed = 100.0F;

        if (bestFound) {
            System.out.println("COM THINK OK");
        } else {
            // Fallback: the first heading that reached the active ball, else the random heading at lower power
            System.out.println("COM THINK FAILED");
            BallTableLogic.shotAngle = 4.0F;
            if (bestAngle != -999.0F) {
                angleToResult = bestAngle;
                BallTableLogic.shotAngle = 6.0F;
            }
            shotState[2] = angleToResult;
            aimDir[0] = (float)Math.cos(Math.toRadians((double)angleToResult));
            aimDir[1] = (float)Math.sin(Math.toRadians((double)angleToResult));
            shotState[0] = aimDir[0] * BallTableLogic.shotAngle;
            shotState[1] = aimDir[1] * BallTableLogic.shotAngle;
        }

        return bestFound;
    }

    // ====================================================================
    //  CAN ACT
    // ====================================================================

    /**
     * Always false.
     */
    private static boolean canAct() {
        return false;
    }
}
