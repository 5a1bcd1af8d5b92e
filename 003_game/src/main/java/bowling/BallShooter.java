/*
 * Models one throw: a power value (sweepX) and a curve value (sweepY) bounce inside the shared
 * static ranges through stepSweepX/stepSweepY, while moveOffset and tiltBy set the start offset
 * and angle. launch fixes stepScale, and each advance call then turns the travelled distance into
 * a point on a parabola, moves the Tracker, updates the ten Ball targets and reports when the
 * throw is over. prepareTargets and resolveCollisions pass trajectory data to Ball.tryHit, and
 * countHits and getResult encode the outcome in resultCode. The range and step fields are static,
 * so setRanges changes them for every instance.
 */
package bowling;

final class BallShooter {

    static final int BALL_SPAN = 42;
    /**
     * Forward progress beyond which advance reports that the throw has finished.
     */
    static final int FAR_LIMIT = 770;
    static final int[] initialRangeX = {180, 350};
    static final float[] initialRangeY = {0f, 0.06f};
    static final float[] tiltRange = {-0.2f, 0.2f};
    static final int[] offsetRange = {-21, 21};
    /**
     * Working power range. The lower bound always equals initialRangeX[0]. setRanges rewrites the
     * upper bound, and resetRound and the sweep methods read both bounds.
     */
    static int[] currentRangeX = {180, 350};
    static float[] currentRangeY = {0f, 0.06f};
    /**
     * Default per-step change of sweepX; setRanges replaces it with one eighth of the current X
     * range.
     */
    static int moveStep = 15;
    static float swingStep = 0.004f;
    public static float pixelsPerUnit = 20.0f;
    private static final int TARGET_Y = 710;
    private static final int WARN_Y = 610;
    /**
     * RESULT_NONE and RESULT_FAILED name the -1 and -2 that countHits and getResult write into
     * resultCode.
     */
    static final int RESULT_NONE = -1;
    static final int RESULT_FAILED = -2;
    private int sweepX;
    private float sweepY;
    private float tilt;
    private int offset;
    private boolean forward = true;
    private float stepScale;
    private short level = 0;
    private byte stage = 0;
    private boolean sweepUp = true;
    private boolean swingUp = false;
    Tracker tracker;
    Ball[] balls = new Ball[10];
    /**
     * Snapshot of each ball's isIdle flag, taken by resetRound and read by advanceActiveBalls.
     */
    private boolean[] activeBalls = new boolean[]{true, true, true, true, true, true, true, true, true, true};
    /**
     * Holds the number of active balls, or -1 or -2 once no ball is idle (see countHits).
     */
    private int resultCode = 0;
    private int variant = 0;

    /**
     * Tracker and balls must exist before reset, because resetRound calls tracker.reset and
     * resetBalls calls reset on every ball.
     */
    BallShooter() {
        tracker = new Tracker();
        for (int i = 0; i < balls.length; i++) {
            balls[i] = new Ball(i);
        }
        reset();
    }

    /**
     * Full reset: unlike resetBalls, this also clears level and variant.
     */
    public final void reset() {
        resetBalls();
        level = 0;
        variant = 0;
    }

    private void resetBalls() {
        for (int i = 0; i < balls.length; i++) {
            balls[i].reset();
        }
        resetRound();
        resultCode = 0;
        stage = 0;
    }

    /**
     * Power starts at its minimum and rises (sweepUp), while curve starts at its maximum and falls
     * (swingUp false). The ball snapshot is taken after the pin deck has been reset.
     */
    private void resetRound() {
        sweepUp = true;
        swingUp = false;
        sweepX = currentRangeX[0];
        sweepY = currentRangeY[1];
        tilt = 0.0f;
        offset = 0;
        stepScale = 0.0f;
        tracker.reset();
        BowlingScene.resetPinDeck();
        activeBalls = getBallStates();
    }

    /**
     * A fraction of 0 maps to 35% of the initial span, and each unit adds 6.5%. Example: xFrac 0
     * gives span 170, so 170*0.35 = 59.5, truncated to 59. The upper bound is 239 and moveStep is
     * 59/8 = 7.
     */
    public final void setRanges(int xFrac, int yFrac) {
        float span = (float) (initialRangeX[1] - initialRangeX[0]);
        currentRangeX[0] = initialRangeX[0];
        currentRangeX[1] = initialRangeX[0] + (int) ((span * (1.0f - 65 / 100.0f)) + ((span * (xFrac / 10.0f)) * (65 / 100.0f)));

        float yRange = initialRangeY[1] - initialRangeY[0];
        currentRangeY[0] = initialRangeY[0];
        currentRangeY[1] = initialRangeY[0] + ((yRange * (1.0f - 65 / 100.0f)) + ((yRange * (yFrac / 10.0f)) * (65 / 100.0f)));

        // sweepY restarts at the new top of its range, so a fresh sweep stays inside it.
        sweepY = currentRangeY[1];
        moveStep = (currentRangeX[1] - currentRangeX[0]) / 8;
        swingStep = ((float) (currentRangeY[1] - currentRangeY[0])) / 8.0f;
    }

    /**
     * Clamps the start offset to -21..21 and moves the pin deck view by the same amount.
     */
    public final void moveOffset(int delta)
    {
        offset += delta;
        if (offset < offsetRange[0]) {
            offset = offsetRange[0];
        }
        if (offset > offsetRange[1]) {
            offset = offsetRange[1];
        }
        BowlingScene.setPinDeckX(offset);
    }

    /**
     * Clamps tilt to -0.2..0.2 and spins the ball model to match.
     */
    public final void tiltBy(float delta)
    {
        tilt += delta;
        if (tilt < tiltRange[0]) {
            tilt = tiltRange[0];
        }
        if (tilt > tiltRange[1]) {
            tilt = tiltRange[1];
        }
        BowlingScene.spinBall(tilt);
    }

    /**
     * The direction flips only after the step, so sweepX can overshoot a bound. Example: range
     * 180..239 with step 7 reaches 236 and then 243, which flips it; resetSweep pulls it back.
     * Always returns false.
     */
    public final boolean stepSweepX()
    {
        if (sweepUp) {
            sweepX += moveStep;
            if (sweepX >= currentRangeX[1]) {
                sweepUp = false;
            }
        } else {
            sweepX -= moveStep;
            if (sweepX < currentRangeX[0]) {
                sweepUp = true;
            }
        }
        return false;
    }

    /**
     * Clamps an overshoot back into range and restarts the sweep upward.
     */
    public final void resetSweep()
    {
        sweepUp = true;
        if (sweepX > currentRangeX[1]) {
            sweepX = currentRangeX[1];
        } else if (sweepX < currentRangeX[0]) {
            sweepX = currentRangeX[0];
        }
    }

    /**
     * Uses a strict comparison at the top, unlike stepSweepX, and can overshoot either bound by up
     * to one swingStep. Always returns false.
     */
    public final boolean stepSweepY() {
        if (swingUp) {
            sweepY += swingStep;
            if (sweepY > currentRangeY[1]) {
                swingUp = false;
            }
        } else {
            sweepY -= swingStep;
            if (sweepY < currentRangeY[0]) {
                swingUp = true;
            }
        }
        return false;
    }

    /**
     * The next stepSweepY call increases the curve, because swingUp is set here.
     */
    public final void resetSweepY() {
        swingUp = true;
        if (sweepY > currentRangeY[1]) {
            sweepY = currentRangeY[1];
        } else if (sweepY < currentRangeY[0]) {
            sweepY = currentRangeY[0];
        }
    }

    /**
     * Stores the given values as they are: no clamping and no scene update, unlike moveOffset and
     * tiltBy.
     */
    public final void setState(int offset, float tiltAngle, int insideAngle, float opr) {
        sweepX = insideAngle;
        sweepY = opr;
        tilt = tiltAngle;
        this.offset = offset;
    }

    /**
     * A forward launch negates sweepY, so two forward launches without a reset restore its sign.
     * stepScale must be computed here before advance or prepareTargets use it.
     */
    public final void launch(boolean direction)
    {
        forward = direction;
        if (forward) {
            sweepY = -sweepY;
        }
        computeStepScale();
        tracker.move(offset, 0.0f, sweepY, forward);
    }

    /**
     * Power scaled by the cosine of the tilt angle, 1/sqrt(1+t²). Example: tilt 0, sweepX 200 and
     * pixelsPerUnit 20 give 10 progress per unit of distance.
     */
    private void computeStepScale()
    {
        stepScale = (float) (1.0 / Math.sqrt(tilt * tilt + 1.0F)) * sweepX / pixelsPerUnit;
    }

    public final boolean advance(float distance, boolean toggledKey) {
        // distance is the total travelled so far, not a per-frame delta, because progressStep is
        // used as the position along the lane.
        float progressStep = stepScale * distance;
        float lateralOffset = trajectoryY(progressStep);
        // Tracker.move returns false only on the call where the ball first leaves the lane, so
        // this clears the targets once, and only before the target line.
        if (!tracker.move(lateralOffset, progressStep, sweepY, forward) && progressStep < TARGET_Y) {
            for (int i = 0; i < balls.length; i++) {
                if (balls[i].isActive()) {
                    GameCanvas.logText += "wrong knock";
                    balls[i].setIdle();
                }
            }
        }
        // A line counts as crossed when the next unit of distance passes it. Example: stepScale 10
        // and distance 60.5 give 605, and 605+10 reaches 610, so the warn line is crossed.
        boolean crossedWarnLine = progressStep < WARN_Y && progressStep + stepScale >= WARN_Y;
        boolean crossedTargetLine = progressStep < TARGET_Y && progressStep + stepScale >= TARGET_Y;
        if (crossedWarnLine) {
            BowlingScene.resetAACamera();
            BowlingScene.setCamera(57);
        }
        // More than six active balls play sound 2, one to six play sound 1, and none plays
        // nothing.
        if (!toggledKey && crossedTargetLine) {
            int activeCount = 0;
            for (int i = 0; i < balls.length; i++) {
                if (balls[i].isActive()) {
                    activeCount++;
                }
            }
            if (activeCount > 6) {
                SoundManager.playSound(2);
            } else if (activeCount > 0) {
                SoundManager.playSound(1);
            }
        }
        BowlingScene.setSideCamZoom((int) progressStep);
        updateBalls(distance);
        // Past the far limit the throw always ends. Without the toggled key, sound 6 stops and
        // sound 3 plays if no ball is active.
        if (progressStep > FAR_LIMIT) {
            if (toggledKey) {
                return true;
            }
            SoundManager.stopSound(6);
            int activeCount = 0;
            for (int i = 0; i < balls.length; i++) {
                if (balls[i].isActive()) {
                    activeCount++;
                }
            }
            if (activeCount == 0) {
                SoundManager.playSound(3);
            }
            return true;
        }
        return false;
    }

    /**
     * Once the tracker has reversed off the lane, the balls stop updating.
     */
    private void updateBalls(float distance) {
        if (tracker.isReversed()) {
            return;
        }
        for (int i = 0; i < balls.length; i++) {
            balls[i].update(distance);
        }
    }

    /**
     * Lateral position as a parabola in the progress d: (sweepY/sweepX)·d² + tilt·d + offset.
     * Example: sweepY -0.05, sweepX 200, tilt 0, offset 0 and d 100 give -2.5.
     */
    private float trajectoryY(float distance) {
        return (((sweepY / sweepX) * distance) * distance)
                + (tilt * distance)
                + offset;
    }

    /**
     * Must run after launch: resetRound leaves stepScale at 0, which would make zTargetFactor
     * infinite. zTargetFactor is the distance at which progress reaches 710.
     */
    public final void prepareTargets() {
        float zTarget = 710.0f;
        float xTarget = trajectoryY(zTarget);
        float slopeAtZTarget = (sweepY / sweepX) * zTarget + tilt;
        float zTargetFactor = 710.0f / stepScale;
        placeBalls(xTarget, zTarget, slopeAtZTarget, zTargetFactor);
    }

    private void placeBalls(float startX, float startZ, float deltaX, float deltaZ)
    {
        for (int i = 0; i < balls.length; i++) {
            balls[i].tryHit(startX, startZ, deltaX, 4.2f, deltaZ, sweepX / pixelsPerUnit);
        }
    }

    /**
     * Each active ball offers a hit, from its own position along its velocity slope
     * diff[0]/diff[1], to every other ball that is inactive, not in state 3 and reported past it
     * by isPast.
     */
    public final void resolveCollisions() {
        for (int i = 0; i < balls.length; i++) {
            if (balls[i].isActive()) {
                float[] diff = {0.0f, 0.0f};
                balls[i].copyVelocity(diff);
                for (int j = 0; j < balls.length; j++) {
                    if (i != j) {
                        if (!balls[j].isActive() && balls[j].state != 3
                                && balls[j].isPast(i, diff[0], diff[1])) {
                            balls[j].tryHit(
                                    Ball.positions[i][0],
                                    Ball.positions[i][1],
                                    diff[0] / diff[1],
                                    2.5f, balls[i].getStartTime(), sweepX / pixelsPerUnit);
                        }
                    }
                }
            }
        }
    }

    /**
     * Allowed only in stage 0, and only when the result is not -1. Active balls are removed and
     * stage becomes 1 before the round state is rebuilt, which leaves stage untouched.
     */
    public final boolean startRound() {
        if (stage != 0 || resultCode == -1) {
            return false;
        }
        for (int i = 0; i < balls.length; i++) {
            if (balls[i].isActive()) {
                balls[i].remove();
            }
        }
        stage++;
        resetRound();
        return true;
    }

    public final void nextLevel() {
        level++;
        resetBalls();
    }

    /**
     * Flips variant between 0 and 1; a level above 9 is capped at 10.
     */
    public final void toggleVariant() {
        variant = 1 - variant;
        resetBalls();
        if (level > 9) {
            level = 10;
        }
    }

    /**
     * Counts active balls. When no ball is idle, the count is replaced by -1 in stage 0 or by -2
     * in any later stage.
     */
    public final void countHits()
    {
        resultCode = 0;
        for (int i = 0; i < balls.length; i++) {
            if (balls[i].isActive()) {
                resultCode++;
            }
        }
        if (allBallsDone()) {
            if (stage == 0) {
                resultCode = -1;
                return;
            }
            resultCode = -2;
        }
    }

    private boolean allBallsDone() {
        for (int i = 0; i < balls.length; i++) {
            if (balls[i].isIdle()) {
                return false;
            }
        }
        return true;
    }

    public final int getStage() {
        return stage;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * forceRedraw overwrites the stored result: -1 in stage 0, -2 in stage 1. The override is kept
     * in the field for later calls.
     */
    public final int getResult() {
        if (GameCanvas.forceRedraw) {
            if (stage == 0) {
                resultCode = -1;
            } else if (stage == 1) {
                resultCode = -2;
            }
        }
        return resultCode;
    }

    public final void advanceActiveBalls()
    {
        tracker.reset();
        for (int i = 0; i < balls.length; i++) {
            if (activeBalls[i]) {
                balls[i].resetPosition();
            }
        }
    }

    public final int getSweepX() {
        return sweepX;
    }

    public final float getSweepY() {
        return sweepY;
    }

    /**
     * Returns a new array on each call and uses the fixed count 10, which matches balls.length.
     */
    public final boolean[] getBallStates() {
        boolean[] states = new boolean[10];
        for (int i = 0; i < 10; i++) {
            states[i] = balls[i].isIdle();
        }
        return states;
    }

    public final int getVariant() {
        return variant;
    }
}
