/*
 * Drives the bowling game's menus. keyPressed turns phone key codes into cursor moves, submenu
 * slides and state changes, and tick, called once per frame, advances the animation timers and
 * completes transitions. Every state change goes through changeState, which parks the machine in
 * fade-out (20) with the target in nextState. tick then counts the fade-out, runs the listener's
 * exit or level-start hook, switches to fade-in (21) and finally lands on nextState. A submenu
 * slide has to finish before a fade can advance, and keys are ignored while fading.
 */
package bowling;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

final class GameStateMachine {
   /**
    * Counts up from 1 during fade-out until it passes getStateDelay of the state being left, then
    * is set to a negative getTransitionTicks value and counts up to 0 during fade-in.
    */
   private int stateTimer = 0;
   /**
    * Submenu slide progress: positive while opening, negative while closing, 0 when idle; either
    * way tick runs it for 8 ticks (1 to 9, or -1 to -9) before resetting it.
    */
   private int moveTimer = 0;
   /**
    * Set to 1 by a left cursor step and -1 by a right one, moved further from zero each tick and
    * cleared once its magnitude passes 5.
    */
   private int scrollTimer = 0;
   /**
    * Ticks since the last handled input or completed transition; both reset it to 0.
    */
   private int idleCounter = 0;
   /**
    * -99 means no state yet; previousState chooses the fade-out length, and nextState chooses the
    * fade-in length and the state reached.
    */
   private int nextState = -99;
   private int previousState = -99;
   private int currentState = -99;
   /**
    * 0 for the top-level list, otherwise the open submenu (2, 3 or 4 on main and setup, 5 on the
    * fourth pick screen).
    */
   private int menuLevel = 0;
   /**
    * Cursor chosen on each of states 3 to 6, in that order; copied back into cursor when fading
    * into that state.
    */
   private int[] choices = new int[]{0, 0, 0, 0};
   private int cursor = 0;
   private int subCursor = 0;
   /**
    * 0 when setup's first entry is taken, otherwise 1 to 3 from the level-4 submenu.
    */
   private int selectedCount = 0;
   static final int STATE_NONE = -99;
   static final int STATE_START = -90;
   static final int STATE_MAIN = 0;
   static final int STATE_SETUP = 1;
   static final int STATE_PICK_FIRST = 3;
   static final int STATE_PICK_SECOND = 4;
   static final int STATE_PICK_THIRD = 5;
   static final int STATE_PICK_FOURTH = 6;
   static final int STATE_HIGH_SCORES = 7;
   static final int STATE_RESERVED_8 = 8;
   static final int STATE_RESERVED_9 = 9;
   static final int STATE_RESERVED_10 = 10;
   static final int STATE_CANCEL = 11;
   static final int STATE_CONFIRM = 12;
   static final int STATE_PLAY = 30;
   static final int STATE_FADE_OUT = 20;
   static final int STATE_FADE_IN = 21;
   static final int SUB_NONE = 0;
   static final int SUB_TWO = 2;
   static final int SUB_THREE = 3;
   static final int SUB_FOUR = 4;
   static final int SUB_FIVE = 5;
   GameCanvas listener;

   /**
    * reset queues a fade from the -99 placeholder into state 0, so the first ticks run a 15-tick
    * fade-out (the default delay) and a 40-tick fade-in before main accepts keys.
    */
   GameStateMachine(GameCanvas listener) {
      this.nextState = -99;
      this.previousState = -99;
      this.currentState = -99;
      this.selectedCount = 0;
      this.reset();
      BowlingScene.resetOverview();
      this.listener = listener;
   }

   public final void reset() {
      this.changeState(0);
   }

   /**
    * State 7 hands the whole tick to GameProgress, so the slide, scroll and fade timers do not
    * advance there.
    */
   public final void tick() {
      SoundManager.duckVolume();
      ++this.idleCounter;
      if(this.currentState == 7) {
         GameProgress.tick();
      } else {
         // During a fade the overview follows the destination rather than the fade state.
         if(this.currentState != 21 && this.currentState != 20) {
            BowlingScene.advanceOverview(this.currentState);
         } else {
            BowlingScene.advanceOverview(this.nextState);
         }

         if(this.scrollTimer > 0) {
            ++this.scrollTimer;
            if(this.scrollTimer > getScrollLimit()) {
               this.scrollTimer = 0;
            }
         } else if(this.scrollTimer < 0) {
            --this.scrollTimer;
            if(this.scrollTimer < -getScrollLimit()) {
               this.scrollTimer = 0;
            }
         }

         // menuLevel returns to 0 only when the closing slide ends, so the submenu is still set
         // while it slides out.
         if(this.moveTimer < 0) {
            --this.moveTimer;
            if(this.moveTimer < -getSlideLength()) {
               this.moveTimer = 0;
               this.menuLevel = 0;
            }
         } else if(this.moveTimer > 0) {
            ++this.moveTimer;
            if(this.moveTimer > getSlideLength()) {
               this.moveTimer = 0;
            }
         }

         // Fades wait for any running slide, so a close requested by changeState can delay a
         // transition by up to 8 ticks.
         if(this.moveTimer == 0) {
            if(this.currentState == 20 || this.currentState == 21) {
               ++this.stateTimer;
               // Example: leaving main (delay 20) for setup, stateTimer climbs from 1 and passes
               // 20 on the 20th tick; it is then set to -30 and reaches 0 thirty ticks later, when
               // state 1 takes over.
               if(this.stateTimer > getStateDelay(this.previousState)) {
                  // The exit and level-start hooks fire once, at the boundary between fade-out and
                  // fade-in; the fade-in still runs afterwards.
                  if(this.nextState == 30) {
                     this.listener.exitToMidlet();
                  }

                  if(this.nextState == -90) {
                     this.listener.startLevel();
                  }

                  this.currentState = 21;
                  this.stateTimer = getTransitionTicks(this.nextState);
                  // A pick screen reopens on the option chosen there before; other targets start
                  // at cursor 0.
                  this.cursor = this.getChoice(this.nextState);
               } else if(this.stateTimer == 0) {
                  this.currentState = this.nextState;
                  this.idleCounter = 0;
               }

            }
         }
      }
   }

   // Key codes: '2' up, '8' down, '4' left, '6' right, '5' or -6 select, -7 back.
   public final void keyPressed(int keyCode) {
      if(this.currentState != 20 && this.currentState != 21) {
         if(keyCode == 50) {
            this.moveUp();
         } else if(keyCode == 56) {
            this.moveDown();
         } else if(keyCode == 52) {
            this.cancel();
         } else if(keyCode == 54) {
            this.selectOption();
         } else if(keyCode == 53 || keyCode == -6) {
            this.activate();
         } else if(keyCode == -7) {
            this.navigateBack();
         }

      }
   }

   /**
    * Wraps upward: with 5 main entries, cursor 0 becomes (0 - 1 + 5) % 5 = 4. On the fourth pick
    * screen only the level-5 submenu moves; state 7 pages back.
    */
   private void moveUp() {
      switch(this.currentState) {
      case 0:
      case 1:
         if(this.menuLevel == 0) {
            this.cursor = (this.cursor - 1 + getMenuSize(this.currentState)) % getMenuSize(this.currentState);
            this.idleCounter = 0;
         } else {
            this.subCursor = (this.subCursor - 1 + getSubMenuSize(this.menuLevel)) % getSubMenuSize(this.menuLevel);
            this.idleCounter = 0;
         }
         break;
      case 6:
         if(this.menuLevel == 5) {
            this.subCursor = (this.subCursor - 1 + getSubMenuSize(this.menuLevel)) % getSubMenuSize(this.menuLevel);
            this.idleCounter = 0;
         }
         break;
      case 7:
         GameProgress.prevPage();
         this.idleCounter = 0;
      }

   }

   private void moveDown() {
      switch(this.currentState) {
      case 0:
      case 1:
         if(this.menuLevel == 0) {
            this.cursor = (this.cursor + 1) % getMenuSize(this.currentState);
            this.idleCounter = 0;
         } else {
            this.subCursor = (this.subCursor + 1) % getSubMenuSize(this.menuLevel);
            this.idleCounter = 0;
         }
         break;
      case 6:
         if(this.menuLevel == 0) {
            // Down opens the level-5 submenu only for an option GameProgress reports unlocked in
            // category 27, the same category that sizes this list.
            if(GameProgress.isUnlocked(27, this.cursor)) {
               this.setMenuLevel(5);
            }
         } else if(this.menuLevel == 5) {
            this.subCursor = (this.subCursor + 1) % getSubMenuSize(this.menuLevel);
            this.idleCounter = 0;
         }
         break;
      case 7:
         GameProgress.nextPage();
         this.idleCounter = 0;
      }

   }

   /**
    * Key '6'. Main opens the submenu at cursor 2 or 3, setup opens level 4 at cursor 1, and state
    * 7 delegates; pick screens, including the fourth at level 0, fall through to step the cursor
    * forward with a -1 scroll.
    */
   private void selectOption() {
      switch(this.currentState) {
      case 0:
         if(this.menuLevel == 0) {
            switch(this.cursor) {
            case 2:
               this.setMenuLevel(2);
               return;
            case 3:
               this.setMenuLevel(3);
            default:
            }
         }
         return;
      case 1:
         if(this.menuLevel == 0 && this.cursor == 1) {
            this.setMenuLevel(4);
         }
         return;
      case 6:
         if(this.menuLevel == 0) {
            break;
         }

         // Entry 0 passes true and entry 1 false; cancel passes them the other way round, so the
         // two keys adjust in opposite directions.
         if(this.menuLevel == 5) {
            if(this.subCursor == 0) {
               GameProgress.adjustLevel(this.cursor, true);
            } else if(this.subCursor == 1) {
               GameProgress.adjustLevel(this.cursor, false);
            }
         }
         return;
      case 7:
         GameProgress.moveLeft();
         this.idleCounter = 0;
         return;
      case 11:
      case 12:
         return;
      }

      this.cursor = (this.cursor + 1) % getMenuSize(this.currentState);
      this.scrollTimer = -1;
      this.idleCounter = 0;
   }

   /**
    * Key '4'; mirrors selectOption: submenus close on main and setup, level adjustment is
    * reversed, and otherwise the cursor steps back with wrap-around and a +1 scroll.
    */
   private void cancel() {
      switch(this.currentState) {
      case 0:
      case 1:
         if(this.menuLevel != 0) {
            this.setMenuLevel(0);
         }
         return;
      case 6:
         if(this.menuLevel == 0) {
            break;
         }

         if(this.menuLevel == 5) {
            if(this.subCursor == 0) {
               GameProgress.adjustLevel(this.cursor, false);
            } else if(this.subCursor == 1) {
               GameProgress.adjustLevel(this.cursor, true);
            }
         }
         return;
      case 7:
         GameProgress.moveRight();
         this.idleCounter = 0;
         return;
      case 11:
      case 12:
         return;
      }

      this.cursor = (this.cursor - 1 + getMenuSize(this.currentState)) % getMenuSize(this.currentState);
      this.scrollTimer = 1;
      this.idleCounter = 0;
   }

   private void activate() {
      switch(this.currentState) {
      case 0:
         switch(this.cursor) {
         case 0:
            GameProgress.checkAll();
            // Trial builds skip setup and the pick screens and start a level at once.
            if(!BundledMIDlet.isTrial()) {
               this.changeState(1);
            } else {
               this.changeState(-90);
               SoundManager.markVolumeLowered();
            }
            break;
         case 1:
            GameProgress.resetSession();
            this.changeState(7);
            break;
         case 2:
            if(this.menuLevel == 0) {
               this.setMenuLevel(2);
            } else if(this.subCursor == 0) {
               if(!SoundManager.isEnabled()) {
                  // A paused player is restarted before sound is turned on; if start fails, the
                  // error is ignored and paused stays set.
                  if(SoundManager.paused) {
                     try {
                        SoundManager.player.start();
                        SoundManager.paused = false;
                     } catch (Exception e) {
                        ;
                     }
                  }

                  SoundManager.setEnabled(true);
                  SoundManager.playSound(10);
               }
            } else if(SoundManager.isEnabled()) {
               SoundManager.setEnabled(false);
               SoundManager.stopSound(10);
            }

            // Either entry then slides the sound submenu closed.
            this.setMenuLevel(0);
            break;
         case 3:
            if(this.menuLevel == 0) {
               this.setMenuLevel(3);
            } else if(this.subCursor == 0) {
               this.changeState(12);
            } else if(this.subCursor == 1) {
               this.changeState(11);
            }
            break;
         case 4:
            // Target 30 makes tick call listener.exitToMidlet when the fade-out ends.
            this.changeState(30);
         }
         break;
      case 1:
         if(this.cursor == 0) {
            // Both setup entries clear earlier picks so every pick screen opens at cursor 0; the
            // second entry takes its count from the submenu position plus one.
            this.selectedCount = 0;

            for(int i = 0; i < 4; ++i) {
               this.choices[i] = 0;
            }

            this.changeState(3);
         } else if(this.cursor == 1) {
            if(this.menuLevel == 0) {
               this.setMenuLevel(4);
            } else {
               for(int i = 0; i < 4; ++i) {
                  this.choices[i] = 0;
               }

               this.selectedCount = this.subCursor + 1;
               this.changeState(3);
            }
         }
         break;
      case 3:
         // Each pick screen accepts only an option GameProgress reports unlocked in its category
         // (12, 15, 21, 27), the same categories that size the lists.
         if(GameProgress.isUnlocked(12, this.cursor)) {
            this.choices[0] = this.cursor;
            this.changeState(4);
         }
         break;
      case 4:
         if(GameProgress.isUnlocked(15, this.cursor)) {
            this.choices[1] = this.cursor;
            this.changeState(5);
         }
         break;
      case 5:
         if(GameProgress.isUnlocked(21, this.cursor)) {
            this.choices[2] = this.cursor;
            this.changeState(6);
         }
         break;
      case 6:
         if(this.menuLevel == 0) {
            // The last pick starts the level through state -90, the same path trial mode takes
            // from main.
            if(GameProgress.isUnlocked(27, this.cursor)) {
               this.choices[3] = this.cursor;
               this.changeState(-90);
               SoundManager.markVolumeLowered();
            }
         } else if(this.menuLevel == 5) {
            this.setMenuLevel(0);
         }
         break;
      case 7:
         // No break here, so control reaches the shared break below.
         GameProgress.advance();
      case 8:
      case 9:
      case 10:
      default:
         break;
      case 11:
         this.changeState(0);
         break;
      case 12:
         this.changeState(0);
      }

   }

   /**
    * Soft key -7: pick screens go back one step (the fourth only with its submenu closed), setup
    * returns to main, state 7 returns only while GameProgress reports phase 0, and any unlisted
    * state goes to main.
    */
   private void navigateBack() {
      switch(this.currentState) {
      case 0:
         return;
      case 1:
         this.changeState(0);
         return;
      case 3:
         this.changeState(1);
         return;
      case 4:
         this.changeState(3);
         return;
      case 5:
         this.changeState(4);
         return;
      case 6:
         if(this.menuLevel == 0) {
            this.changeState(5);
         }
         return;
      case 7:
         if(GameProgress.getPhase() == 0) {
            break;
         }
         return;
      case 12:
         this.changeState(0);
         return;
      }

      this.changeState(0);
   }

   /**
    * Ignored while a slide runs or when the level is already set. Opening applies at once with
    * subCursor at 0; closing only starts the -1 slide and leaves tick to clear menuLevel.
    */
   private void setMenuLevel(int level) {
      if(this.menuLevel == level) {
         return;
      }

      if(this.moveTimer != 0) {
         return;
      }

      if(level == 0) {
         this.moveTimer = -1;
      } else {
         this.subCursor = 0;
         this.menuLevel = level;
         this.moveTimer = 1;
      }

      this.idleCounter = 0;
   }

   /**
    * Records the state being left and the target, restarts the fade-out count at 1, stops any
    * scroll and requests a submenu close.
    */
   private void changeState(int state) {
      this.previousState = this.currentState;
      this.nextState = state;
      this.stateTimer = 1;
      this.scrollTimer = 0;
      this.setMenuLevel(0);
      this.currentState = 20;
   }

   public final int getState() {
      return this.currentState;
   }

   public final int getScrollTimer() {
      return this.scrollTimer;
   }

   public final int getIdleCounter() {
      return this.idleCounter;
   }

   public static int getScrollLimit() {
      return 5;
   }

   /**
    * Fade-out length in ticks, keyed by the state being left; unlisted states, including -99, use
    * 15.
    */
   public static int getStateDelay(int state) {
      switch(state) {
      case 0:
         return 20;
      case 1:
      case 2:
      case 4:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 11:
      default:
         return 15;
      case 3:
         return 15;
      case 7:
         return 10;
      case 12:
         return 2;
      }
   }

   /**
    * Fade-in length as a negative count keyed by the target, which tick raises to 0; e.g. target
    * 12 gives -2, so two ticks.
    */
   public static int getTransitionTicks(int state) {
      switch(state) {
      case 0:
         return -40;
      case 1:
         return -30;
      case 2:
      case 4:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 11:
      default:
         return -20;
      case 3:
         return -20;
      case 7:
         return -20;
      case 12:
         return -2;
      }
   }

   private static int getSlideLength() {
      return 8;
   }

   /**
    * Pick screens take their list size from GameProgress for their category; unlisted states give
    * 0.
    */
   private static int getMenuSize(int state) {
      switch(state) {
      case 0:
         return 5;
      case 1:
         return 2;
      case 2:
      default:
         return 0;
      case 3:
         return GameProgress.countFor(12);
      case 4:
         return GameProgress.countFor(15);
      case 5:
         return GameProgress.countFor(21);
      case 6:
         return GameProgress.countFor(27);
      }
   }

   private static int getSubMenuSize(int level) {
      switch(level) {
      case 2:
      case 3:
      case 5:
         return 2;
      case 4:
         return 3;
      default:
         return 0;
      }
   }

   private int getChoice(int state) {
      switch(state) {
      case 3:
         return this.choices[0];
      case 4:
         return this.choices[1];
      case 5:
         return this.choices[2];
      case 6:
         return this.choices[3];
      default:
         return 0;
      }
   }

   public final int getMoveTimer() {
      return this.moveTimer;
   }

   public final int getStateTimer() {
      return this.stateTimer;
   }

   public final int getCursor() {
      return this.cursor;
   }

   public final int getSubCursor() {
      return this.subCursor;
   }

   public final int getMenuLevel() {
      return this.menuLevel;
   }

   /**
    * Returns the live array, not a copy.
    */
   public final int[] getChoices() {
      return this.choices;
   }

   public final int getSelectedCount() {
      return this.selectedCount;
   }

   public final int getPreviousState() {
      return this.previousState;
   }

   public final int getNextState() {
      return this.nextState;
   }
}
