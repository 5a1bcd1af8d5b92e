/*
 * Enforces a run limit that callers poll: each tick() call checks the limit, and isPaused()
 * reports the result. In timed mode the limit is two minutes from construction; the tick that
 * finds it passed sets stopped, and the following tick sets paused. Otherwise tick() compares
 * ticks with maxTicks (5), and once reached calls stop() then togglePause(), so each further tick
 * flips paused again.
 */
package game;

public final class ThreadWatchdog {
   private long startTime = 0L;
   private boolean stopped = false;
   private long now = 0L;
   private int tickCount;
   private boolean paused = false;
   private boolean timedMode = true;
   private int ticks = 0;
   private int maxTicks = 5;

   public ThreadWatchdog(boolean timedMode) {
      this.startTime = System.currentTimeMillis();
      System.out.println("Thread Start");
      this.ticks = 0;
      this.timedMode = timedMode;
   }

   public final void tick() {
      if (this.timedMode) {
         if (this.stopped) {
            this.paused = true;
            return;
         }

         // Stop after two minutes
         this.now = System.currentTimeMillis();
         if (this.now - this.startTime >= 120000L) {
            this.stopped = true;
            return;
         }
      } else if (this.ticks >= this.maxTicks) {
         this.stop();
         this.togglePause();
      }

   }

   private void incrementTicks() {
      ++this.ticks;
   }

   private void stop() {
      System.out.println("Thread Stop");
      this.stopped = true;
   }

   private void togglePause() {
      if (this.paused) {
         this.paused = false;
      } else {
         this.paused = true;
      }

   }

   public final boolean isPaused() {
      return this.paused;
   }
}
