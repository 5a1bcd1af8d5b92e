/*
 * Calls BallTableLogic.stepPhysics() repeatedly until it returns true, then clears
 * GameController.wasPaused and replaces startTimeA with the current time minus its value.
 */
package game;

final class UpdateWaiter implements Runnable {
   int count;

   public UpdateWaiter() {
   }

   public final void run() {
      boolean done = false;

      // Step the physics until it reports completion
      while(!done) {
         done = BallTableLogic.stepPhysics();
      }

      GameController.wasPaused = false;
      System.out.println("update ok!!!!!!!");
      GameController.startTimeA = System.currentTimeMillis() - GameController.startTimeA;
   }
}
