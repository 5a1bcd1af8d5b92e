/*
 * Holds one ball's position, velocity, aim, spin and a per-tick history used to replay a shot. The
 * constructor binds the ball to its scene node and start position from PoolScene, then calls
 * reset. The aim and spin controls change heading, offsetX and sideSpin. strike() loads the shot
 * power, and each updatePhysics call turns it into velocity under friction and spin. saveState and
 * restoreState write and read the history slot chosen by BallTableLogic.historyIndex, and
 * restoreState ends with updateModel, which moves and rotates the node. Much of the shared state
 * (power, aim target, history index, cue ball) lives in BallTableLogic statics.
 */
package game;

import javax.microedition.m3g.Node;

final class Ball {

   /**
    * Used only as the divisor that scales slideDuration by shot power in strike().
    */
   static final float MAX_VELOCITY = 6f;
   static final float BOUNCE_DAMPING = 0.6f;
   static final float CUE_SPEED = 3.6f;
   static final float MAX_SPIN = 1.50f;

   /**
    * Multiplier in the slideDuration formula; raising it makes spin act for more accumulated
    * progress.
    */
   static final float SPIN_FACTOR = 1.25f;

   /**
    * Strike components below this are dropped, and a ball with no spin left is snapped to rest
    * once both velocity components fall below it.
    */
   static final float STOP_THRESHOLD = 0.10f;// increase, ball stops earlier 
   /**
    * Each tick adds drag = -velocity * ROLL_FRICTION, so without other forces a velocity of 1.0
    * becomes 0.9662 after one tick. It is static, so changing it affects every ball.
    */
   static float ROLL_FRICTION = 0.0338f;

   // ********************************************************************** CLASS VARIABLES
   // ********************************************************************** Runtime Objects
   Node model;

   // ********************************************************************** Attribute Values
   int index;
   static int instanceCount = 0;

   // ********************************************************************** // General Properties
   float[] position = new float[3];
   float[] velocity = new float[2]; // [0] = x, [1] = y
   /**
    * Spin force for the current tick; updatePhysics adds it into velocity and clears it in the
    * same call.
    */
   float[] pendingForce = new float[2];

   /**
    * Set by strike() and consumed (reset to zero) by the next updatePhysics call, so the shot
    * impulse is applied exactly once.
    */
   float strikePower = .0f;
   /**
    * Degrees; rotateLeft, rotateRight and saveState keep it in [0, 360) with a single wrap step.
    */
   float heading = .0f; // the horizontal dir that ball will fly to

   /**
    * Radius of the disc that offsetX and sideSpin, read as a point, must stay inside.
    */
   float tableRadius = 50;
   // ******************************************************** // Spin Properties     
   float sideSpin = .0f;// used to indicate the up and down spin value
   float offsetX = .0f;
   /**
    * slideProgress advances by slideDuration / 20 per tick, so a spin effect lasts about 20
    * physics ticks.
    */
   float slideProgress = .0f;
   float slideDuration = .0f;
   /**
    * Sign of each velocity component, latched on the first tick after a shot when both are zero,
    * and cleared when the ball stops; it gives the spin force its direction.
    */
   float dragX = .0f;
   float dragY = .0f;
   float rotateX = .0f;
   float rotateY = .0f;
   /**
    * spinSpeed, spinDelta, rotateX and rotateY are loaded by restoreState and cleared by
    * updateModel after use.
    */
   float spinSpeed = .0f;
   float spinDelta = .0f;
   float sideDelta = .0f;

   // ******************************************************** // Temporary States
   boolean pocketed = false;
   float[] startPosition = new float[2];
   boolean disabled = false;

   boolean scratched = false;
   float hitCount;
   int pocketIndex = -1;
   boolean hitByCue = false;

   // ******************************************************** // State History
   static final int HISTORY_SIZE = 200;
   /**
    * Both arrays are indexed by BallTableLogic.historyIndex, which must stay below HISTORY_SIZE.
    * Row 0 of stateHistory is the heading, rows 1 and 2 are the spin deltas, row 3 is the rolling
    * speed and rows 4 and 5 are the rotation axis signs.
    */
   float[][] positionHistory = new float[HISTORY_SIZE][3];
   float[][] stateHistory = new float[HISTORY_SIZE][6];
   // [0] - heading,
   // [1] - spinDelta 
   // [2] - sideDelta       
   // [3] - rolling speed
   // [4] - rotateX   , which is the negative sign of velocity.x
   // [5] - rotateY   , which is the negative sign of velocity.y
   float rollAngleX = 0, rollAngleY = 0, rollAngleZ = 0;
   // ********************************************************************** Cheat
   float nudgeStep = 0.7f;

   /**
    * Only indices below 10 get a node and start position. An exception is printed and swallowed,
    * which can leave the ball half set up.
    */
   Ball(int idx) {
      try {
         index = idx;
         if (index < 10) {
            model = PoolScene.ballNodes[index];
         }
         reset();
      } catch (Exception e) {
         System.out.println("new ball error" + e);
      }
   }

   /**
    * Returns the ball to rest at its start position with no spin. For indexed balls it also wipes
    * the history, and clearHistory also resets the shared GameController.scoreTable.
    */
   final void reset() {
      rollAngleX = 0;
      rollAngleY = 0;
      rollAngleZ = 0;
      strikePower = .0f;
      heading = .0f;
      velocity[0] = .0f;
      velocity[1] = .0f;
      pendingForce[0] = .0f;
      pendingForce[1] = .0f;
      if (index < 10) {
         position[0] = PoolScene.ballPositions[index][0];
         position[1] = PoolScene.ballPositions[index][1];
         position[2] = PoolScene.ballPositions[index][2];
      }

      pocketed = false;
      disabled = false;
      pocketIndex = -1;
      hitByCue = false;

      startPosition[0] = .0f;
      startPosition[1] = .0f;
      offsetX = .0f;
      slideDuration = .0f;
      slideProgress = .0f;
      sideDelta = .0f;
      spinDelta = .0f;
      spinSpeed = .0f;
      rotateX = .0f;
      rotateY = .0f;
      sideSpin = .0f;
      dragX = .0f;
      dragY = .0f;
      if (index < 10) {
         clearHistory();
      }
   }

   // ********************************************************************** Cheat Methods
   public final void nudgeUp() {
      // The aim target moves by the same step, so the aim keeps its offset from the ball.
      position[1] += nudgeStep;
      BallTableLogic.aimTarget[1] += nudgeStep;
   }

   public final void nudgeDown() {
      position[1] -= nudgeStep;
      BallTableLogic.aimTarget[1] -= nudgeStep;
   }

   public final void nudgeLeft() {
      position[0] -= nudgeStep; // negative X
      BallTableLogic.aimTarget[0] -= nudgeStep;
   }

   public final void nudgeRight() {
      position[0] += nudgeStep; // positive X
      BallTableLogic.aimTarget[0] += nudgeStep;
   }

   // ********************************************************************** Event Methods    
   public final void strike() {//Release the cue ball       
      // Copies the charged power into the ball, resets the charge to 3.6 and restarts history
      // recording at slot 0.
      strikePower = BallTableLogic.powerLevel;
      BallTableLogic.shotAngle = BallTableLogic.powerLevel;
      BallTableLogic.powerLevel = 3.6f;
      BallTableLogic.historyIndex = 0;
      BallTableLogic.savedHistory = 0;
      // slideDuration = |sideSpin| in radians / 3.5 * SPIN_FACTOR * strikePower / MAX_VELOCITY.
      // For example, sideSpin 30 and power 3.6 give 0.5236 / 3.5 * 1.25 * 0.6 ≈ 0.112.
      if (sideSpin < 0) {
         // downward
         slideDuration = (1f / 3.5f) * (-sideSpin) * 3.1416f / 180 * SPIN_FACTOR * strikePower / MAX_VELOCITY;
         slideProgress = 0;
      } else if (sideSpin > 0) {
         //upward
         slideDuration = (1f / 3.5f) * sideSpin * 3.1416f / 180 * SPIN_FACTOR * strikePower / MAX_VELOCITY;
         slideProgress = 0;
      }
      // Increments the counter of the player selected by BallTableLogic.subState, once for each
      // strike.
      BallTableLogic.pottedCount[BallTableLogic.subState]++;
   }

   /**
    * A single wrap works only while the step is below 360.
    */
   public final void rotateLeft() { // rotate the heading to the left         
      heading += BallTableLogic.shotPower;
      if (heading >= 360) {
         heading -= 360;
      }
   }

   public final void rotateRight() { // rotate the heading to the right         
      heading -= BallTableLogic.shotPower;
      if (heading < 0) {
         heading += 360;
      }
   }

   /**
    * The spin dot moves 3 units. If that leaves the disc, sideSpin is pulled 3 toward zero so the
    * dot slides along the edge, and if it is still outside, the move is undone. For example, with
    * offsetX -39 and sideSpin 30, the move to -42 gives a distance of 51.6, which is over 50.
    * sideSpin then drops to 27, the distance becomes 49.9, and the move is kept.
    */
   public final void offsetLeft() {//SPIN changing
      // move the yellow dot to the left, offsetX
      offsetX -= 3;
      if (!isWithinTable()) {
         // crossing, move the yellow dot
         if (sideSpin > 0) {
            sideSpin -= 3;
         } else if (sideSpin < 0) {
            sideSpin += 3;
         }
         if (!isWithinTable()) {
            offsetX += 3;
         }
      }

   }

   public final void offsetRight() {//SPIN changing
      // move the yellow dot to the right, offsetX
      offsetX += 3;
      if (!isWithinTable()) {
         // crossing, move the yellow dot
         if (sideSpin > 0) {
            sideSpin -= 3;
         } else if (sideSpin < 0) {
            sideSpin += 3;
         }

         if (!isWithinTable()) {
            offsetX -= 3;
         }
      }
   }

   public final void offsetUp() {//SPIN change
      // move the yellow dot up
      sideSpin += 3;
      if (!isWithinTable()) {
         //crossing, move the yellow dot
         if (offsetX > 0) {
            offsetX -= 3;
         } else if (offsetX < 0) {
            offsetX += 3;
         }

         if (!isWithinTable()) {
            sideSpin -= 3;
         }
      }
   }

   public final void offsetDown() {//SPIN change
      // move the yellow dot down
      sideSpin -= 3;
      if (!isWithinTable()) {
         //crossing, move the yellow dot
         if (offsetX > 0) {
            offsetX -= 3;
         } else if (offsetX < 0) {
            offsetX += 3;
         }
         if (!isWithinTable()) {
            sideSpin += 3;
         }
      }
   }

   /**
    * Reads the cue ball's fields, not this instance's, so the clamp applies to this ball only when
    * it is the cue ball. Values are truncated to int, and the boundary itself counts as inside.
    */
   private boolean isWithinTable() {
      int bX = 0, bZ = 0;
      // distance of the cue ball's yellow dot from the centre
      bX = (int) (0 - BallTableLogic.cueBall.offsetX);
      bZ = (int) (0 - BallTableLogic.cueBall.sideSpin);

      float d = (float) Math.sqrt((double) ((bX * bX) + (bZ * bZ)));
      if (d > tableRadius) {
         return false;
      }
      return true;
   }

   public final void updatePhysics() {// SPIN is done here, not in strike()
      float[] direction = {
         .0f, .0f
      };
      float[] strike = {
         .0f, .0f
      };
      if (strikePower != .0f) {
         direction[0] = (float) Math.cos((double) Math.toRadians((double) heading));
         direction[1] = (float) Math.sin((double) Math.toRadians((double) heading));
         strike[0] = direction[0] * strikePower;
         strike[1] = direction[1] * strikePower;
         // Drops float residue such as cos(90°) * power, so a straight shot gets no tiny sideways
         // push.
         if (MathUtil.abs(strike[0]) < STOP_THRESHOLD) {
            strike[0] = 0;
         }
         if (MathUtil.abs(strike[1]) < STOP_THRESHOLD) {
            strike[1] = 0;
         }
         strikePower = .0f;
      }

      // Drag is based on the velocity from before this tick's impulse.
      float[] drag = {
         -velocity[0] * ROLL_FRICTION, -velocity[1] * ROLL_FRICTION
      };
      float[] newVel = {
         .0f, .0f
      }; // new velocity is composed of rollFriction and impactPower
      // when sideSpin<0, downward,when sideSpin>0, upward
      float scalarSpin;
      float absPosX, absPosZ;

      // scalarSpin grows linearly with slideProgress and is split along the heading. Negative
      // sideSpin pushes against the latched direction, and positive sideSpin pushes with it. With
      // slideDuration 0 the spin ends on the first tick.
      if (sideSpin < 0) {//SPIN strike and apply the force here
         slideProgress = slideProgress + (slideDuration / 20);
         if (slideProgress >= slideDuration) {
            sideSpin = 0;
            slideProgress = 0;
         } else {
            // compute up and down spin physics
            scalarSpin = (slideProgress / 2);
            absPosX = MathUtil.abs(scalarSpin * (float) Math.cos((double) Math.toRadians((double) heading)));
            absPosZ = MathUtil.abs(scalarSpin * (float) Math.sin((double) Math.toRadians((double) heading)));
            // apply in X and Y
            
            pendingForce[0] = -dragX * absPosX;
            pendingForce[1] = -dragY * absPosZ;
         }
      } else if (sideSpin > 0) {
         slideProgress = slideProgress + (slideDuration / 20);
         if (slideProgress >= slideDuration) {
            sideSpin = 0;
            slideProgress = 0;
         } else {
            scalarSpin = (slideProgress / 2);
            absPosX = MathUtil.abs(scalarSpin * (float) Math.cos((double) Math.toRadians((double) heading)));
            absPosZ = MathUtil.abs(scalarSpin * (float) Math.sin((double) Math.toRadians((double) heading)));
            pendingForce[0] = dragX * absPosX;
            pendingForce[1] = dragY * absPosZ;
         }
      }

      // aggregate forces
      newVel[0] = drag[0] + strike[0] + pendingForce[0];
      newVel[1] = drag[1] + strike[1] + pendingForce[1];

      // apply to velocity    
      velocity[0] += newVel[0];
      velocity[1] += newVel[1];
      pendingForce[0] = .0f;
      pendingForce[1] = .0f;

      // Latched only while both values are zero, so later velocity changes do not change the spin
      // direction.
      if (dragX == 0 && dragY == 0) {
         dragX = sign(velocity[0]);
         dragY = sign(velocity[1]);
      }      
      //system stops here
      if (sideSpin == 0 && MathUtil.abs(velocity[0]) < STOP_THRESHOLD && Math.abs(velocity[1]) < STOP_THRESHOLD) {
         velocity[0] = .0f;
         velocity[1] = .0f;
         dragX = .0f;
         dragY = .0f;
         sideSpin = .0f;
         slideProgress = 0;
      }
   }

   /**
    * Normalises heading, then records position and derived state into the current slot. The
    * rolling speed is the speed divided by 0.021816667, so a speed of 0.5 is stored as about 22.9.
    */
   public final void saveState() {
      if (heading >= 360) {
         heading -= 360;
      }
      if (heading < 0) {
         heading += 360;
      }

      positionHistory[BallTableLogic.historyIndex][0] = position[0];
      positionHistory[BallTableLogic.historyIndex][1] = position[1];
      positionHistory[BallTableLogic.historyIndex][2] = position[2];

      stateHistory[BallTableLogic.historyIndex][0] = heading;
      float v = (float) Math.sqrt((double) ((velocity[0] * velocity[0]) + (velocity[1] * velocity[1])));
      float rollSpeed = v / (0.021816667f);
      stateHistory[BallTableLogic.historyIndex][3] = rollSpeed;
      stateHistory[BallTableLogic.historyIndex][4] = -sign(velocity[0]);
      stateHistory[BallTableLogic.historyIndex][5] = -sign(velocity[1]);
      // up and down spin is only stored while the ball rolls
      if (stateHistory[BallTableLogic.historyIndex][3] != .0f) {
         spinDelta = sideSpin * 2f;
      } else {
         spinDelta = .0f;
      }
      stateHistory[BallTableLogic.historyIndex][1] = spinDelta;
      sideDelta = offsetX * 2f;
      stateHistory[BallTableLogic.historyIndex][2] = sideDelta;
   }

   public final void restoreState() { //reset the ball to its saved state
      position[0] = positionHistory[BallTableLogic.historyIndex][0];
      position[1] = positionHistory[BallTableLogic.historyIndex][1];
      position[2] = positionHistory[BallTableLogic.historyIndex][2];
      heading = stateHistory[BallTableLogic.historyIndex][0];
      spinDelta = stateHistory[BallTableLogic.historyIndex][1];
      sideDelta = stateHistory[BallTableLogic.historyIndex][2];
      spinSpeed = stateHistory[BallTableLogic.historyIndex][3];
      rotateX = stateHistory[BallTableLogic.historyIndex][4];
      rotateY = stateHistory[BallTableLogic.historyIndex][5];
      updateModel();
   }

   public final void clearHistory() {
      for (int i = 0; i < HISTORY_SIZE; i++) {
         // -99 marks a slot that has not been written.
         positionHistory[i][0] = -99f;
         positionHistory[i][1] = -99f;
         positionHistory[i][2] = -99f;
         stateHistory[i][0] = .0f;

         stateHistory[i][1] = .0f;
         stateHistory[i][2] = .0f;
         stateHistory[i][3] = .0f;
         stateHistory[i][4] = .0f;
         stateHistory[i][5] = .0f;

         GameController.scoreTable[i] = -1;
      }
   }

   /**
    * The accumulated angles increase on every call. Only one rotation is applied, in this priority
    * order: side, then up and down, then rolling. The rolling axis (rotateY, -rotateX, 0) lies
    * across the direction of motion. Because the per-frame values are cleared here, each frame
    * needs a fresh restoreState; sideDelta is not cleared. A null node (index 10 or above) ends in
    * the printed exception.
    */
   public final void updateModel() {
      try {
         model.setTranslation(position[0], position[1], position[2]);
         //spinDelta is up and down, sideDelta is left and right, spinSpeed is for rolling
         rollAngleZ += -sideDelta;
         rollAngleX += spinDelta;
         rollAngleY += spinSpeed;

         if (sideDelta != 0) {
            model.setOrientation(rollAngleZ, 0f, 0f, 1f);
         } else if (spinDelta != .0f) {
            model.setOrientation(rollAngleX, rotateY, -rotateX, 0f);
         } else if (spinSpeed != .0f) {
            model.setOrientation(rollAngleY, rotateY, -rotateX, 0f);
         }
         // clear them after setting it up                
         spinDelta = .0f;
         spinSpeed = .0f;
         rotateX = .0f;
         rotateY = .0f;
      } catch (Exception e) {
         System.out.println("updateballModel error:" + e);
      }
   }

   public final boolean isMoving() {
      // An exact zero test is reliable because updatePhysics snaps slow balls to 0.
      if ((velocity[0] == .0f && velocity[1] == .0f) || disabled) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Returns -1, 0 or 1.
    */
   private static int sign(float f) {
      if (f == 0) {
         return 0;
      }
      return (int) (MathUtil.abs(f) / f);
   }
}
