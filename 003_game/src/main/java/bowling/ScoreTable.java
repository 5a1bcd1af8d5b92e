/*
 * Holds a bowling score sheet as 11 rows of three ints: first roll, second roll or a spare/strike
 * marker, and the running total, with row 10 holding the extra balls. recordRoll stores each roll
 * and, on a frame's second roll, that frame's running total. computeBonus fills the totals left
 * pending in earlier spare or strike frames once the rolls they wait on are known; it reads the
 * current frame's first roll, so that roll must already be recorded.
 */
package bowling;

// Cell markers: -1 empty, -2 spare, -3 strike.
final class ScoreTable {
   /**
    * Every cell is 0 until clearScores sets it to the -1 empty marker.
    */
   private int[][] scores = new int[][]{{0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
   private boolean defaultActive = true;
   private boolean active = defaultActive;
   private int currentFrame = 0;

   public final void setCurrentFrame(int frame) {
      this.currentFrame = frame;
   }

   private int getCurrentFrame() {
      return this.currentFrame;
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void setActive(boolean active) {
      this.active = active;
   }

   public final int[][] getScores() {
      return this.scores;
   }

   public final int getScore(int frame, int column) {
      // An out-of-range frame or column reads as -1, the empty marker.
      return frame >= 0 && column >= 0 && frame < this.scores.length && column <= 2?this.scores[frame][column]:-1;
   }

   public final void clearScores() {
      for(int i = 0; i < this.scores.length; ++i) {
         this.scores[i][0] = -1;
         this.scores[i][1] = -1;
         this.scores[i][2] = -1;
      }

   }

   /**
    * pins -1 records a strike and -2 a spare; frames 10 and 11 are the extra balls, both stored in
    * row 10. Example: frame 2 rolling 3 then 4 with frame 1 at 15 gets a total of 15 + 3 + 4 = 22.
    */
   public final void recordRoll(int pins, int frame, int roll) {
      if(pins == -1) {
         if(frame == 10) {
            this.scores[10][0] = -3;
            return;
         }

         if(frame == 11) {
            this.scores[10][1] = -3;
            return;
         }

         // A strike leaves column 2 empty for computeBonus to fill later.
         this.scores[frame][0] = -1;
         this.scores[frame][1] = -3;
         this.scores[frame][2] = -1;
         return;
      } else {
         if(pins == -2) {
            this.scores[frame][1] = -2;
            this.scores[frame][2] = -1;
            return;
         }

         if(frame == 11) {
            this.scores[10][1] = pins;
            return;
         } else {
            this.scores[frame][roll] = pins;
            if(roll == 1) {
               if(frame > 0) {
                  this.scores[frame][2] = this.scores[frame][0] + this.scores[frame][1] + this.scores[frame - 1][2];
               } else {
                  this.scores[frame][2] = this.scores[frame][0] + this.scores[frame][1];
               }
            }

            return;
         }
      }
   }

   /**
    * pins uses the same -1 and -2 codes as recordRoll. Each branch returns once the earlier frame
    * already has a total, so repeated calls do not overwrite it.
    */
   public final void computeBonus(int frame, int roll, int pins) {
      if(frame != 0) {
         if(frame == 1) {
            if(this.scores[frame - 1][2] != -1) {
               return;
            }

            if(this.scores[frame - 1][1] == -3) {
               if(roll == 0) {
                  return;
               }

               // A strike in frame 0 waits for frame 1's second roll: a spare there gives 20,
               // otherwise first + second + 10, e.g. 3 and 4 give 17.
               if(pins == -2) {
                  this.scores[frame - 1][2] = 20;
               } else {
                  this.scores[frame - 1][2] = this.scores[frame][0] + pins + 10;
               }

               return;
            }

            if(this.scores[frame - 1][1] == -2) {
               if(pins == -1) {
                  this.scores[frame - 1][2] = 20;
               } else {
                  this.scores[frame - 1][2] = 10 + pins;
               }
            }
         } else if(frame == 11) {
            // The second extra ball settles frame 9 on top of frame 8: plus 30 after a strike,
            // otherwise plus 20 + pins.
            if(pins == -1) {
               this.scores[9][2] = this.scores[8][2] + 30;
            } else {
               this.scores[9][2] = this.scores[8][2] + 20 + pins;
            }
         } else if(frame > 1) {
            if(this.scores[frame - 1][2] != -1) {
               return;
            }

            if(this.scores[frame - 1][1] == -3) {
               // With two strikes in a row, this roll settles the older one first; e.g. strikes in
               // frames 3 and 4, frame 2 at 40 and 7 pins in frame 5 make frame 3 40 + 20 + 7 =
               // 67.
               if(this.scores[frame - 2][2] == -1) {
                  if(pins == -1) {
                     if(frame > 2) {
                        this.scores[frame - 2][2] = this.scores[frame - 3][2] + 30;
                     } else {
                        this.scores[frame - 2][2] = 30;
                     }
                  } else if(frame > 2) {
                     this.scores[frame - 2][2] = this.scores[frame - 3][2] + 20 + pins;
                  } else {
                     this.scores[frame - 2][2] = 20 + pins;
                  }
               } else if(pins == -2) {
                  this.scores[frame - 1][2] = this.scores[frame - 2][2] + 20;
               } else if(roll == 1) {
                  this.scores[frame - 1][2] = this.scores[frame - 2][2] + 10 + this.scores[frame][0] + pins;
               }
            } else if(this.scores[frame - 1][1] == -2) {
               if(pins == -1) {
                  this.scores[frame - 1][2] = this.scores[frame - 2][2] + 20;
               } else {
                  this.scores[frame - 1][2] = this.scores[frame - 2][2] + 10 + pins;
               }
            }
         }

      }
   }
}
