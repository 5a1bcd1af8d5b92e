/*
 * Runs a pool match as a state machine keyed on the static `state` field. keyPressed turns keys
 * into held-key flags or state changes. run advances the per-tick cue animation, shot replay and
 * shot resolution. render draws the 3D scene and then the overlay for the current state. update
 * must run first: it resets the table, enters state 9 and sets `initialized`, and render draws no
 * overlay until that flag is set. All match progress lives in static fields that the three methods
 * share, and keyHeld is handed to BallTableLogic.handleInput on each tick. In trial builds a
 * ThreadWatchdog is ticked at the start of each run, and once it reports paused it forces state
 * 99.
 */
package game;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameController implements GameState, Runnable {
    /**
     * Picks the backdrop index in update and the replay camera in state 24.
     */
    static Random random;
    static final int SIDE_PLAYER = 0;
    static final int SIDE_COMPUTER = 1;
    static final int KEY_UP_INDEX = 2;
    static final int KEY_DOWN_INDEX = 3;
    static final int KEY_FIRE_INDEX = 4;
    /**
     * Five held-key flags. Index 0 is set by UP, 1 by DOWN, 2 by LEFT, 3 by RIGHT and 4 by FIRE.
     * keyReleased clears them in any state, and run passes the array to
     * BallTableLogic.handleInput.
     */
    static boolean[] keyHeld;
    static float elapsedTime = 0.0F;
    static float frameTime = 0.0F;
    /**
     * The switch statements below test these numbers as literals rather than by these names, so
     * renaming or renumbering a constant here leaves behaviour unchanged.
     */
    static final int STATE_ROUND_END = 9;
    static final int STATE_TURN_START = 10;
    static final int STATE_SHOT_READY = 11;
    static final int STATE_SHOT_AIM = 12;
    static final int STATE_POWER_SET = 13;
    static final int STATE_BALL_MOVE = 14;
    static final int STATE_SCORE = 15;
    static final int STATE_MENU_PAUSE = 18;
    static final int STATE_OPTIONS = 16;
    static final int STATE_HELP = 17;
    static final int STATE_RESULTS = 20;
    static final int STATE_QUIT_CONFIRM = 21;
    static final int STATE_CREDITS = 22;
    static final int STATE_TRANSITION = 23;
    static final int STATE_PAUSE = 24;
    static final int STATE_LOAD = 25;
    static final int STATE_GAME_OVER = 26;
    static final int STATE_TRIAL_END = 99;
    /**
     * Current phase, 9 at start. keyPressed, run and render all dispatch on it, and trial expiry
     * in run overwrites it with 99.
     */
    static int state;
    /**
     * Saved before the overlays 20 and 23 so that -7 can return to it. After a shot, run also sets
     * it to 11, 16 or 17 to choose where play continues.
     */
    static int previousState;
    /**
     * Set on the first run tick in state 14, so the ball snapshot and the UpdateWaiter thread
     * start once rather than on every tick.
     */
    static boolean wasPaused = false;
    /**
     * Guards the state 10 setup in run so that only one AiTurnTask thread is started and
     * pottedCount[1] is counted once.
     */
    static boolean started;
    /**
     * Cursor for the three-entry state 20 menu. It wraps between 0 and 2 and is put back to 0
     * whenever an entry is chosen.
     */
    static int helpIndex;
    /**
     * Random value from 0 to 7, chosen in update and passed to drawRules.
     */
    static int backdropIndex;
    /**
     * Counts renders in state 9. When it passes 60, render calls BallTableLogic.resetGame by
     * itself.
     */
    static int frameCounter;
    /**
     * Step counter for the table-group animation during replay. Values below 20 are still moving,
     * and 21 means no animation is applied and none needs undoing. It is set to 0 only when state
     * 24 picks camera 8.
     */
    static int ballFrame = 21;
    /**
     * Per-step rotation (47) and translation (48–50) applied to tableGroup while ballFrame counts
     * up. The resolve step undoes them and zeroes them.
     */
    static float spinAngle = 0.0F;
    static float shiftX = 0.0F;
    static float shiftY = 0.0F;
    static float shiftZ = 0.0F;
    /**
     * Reset to 160 at startup and after each shot is resolved.
     */
    static int meterValue;
    /**
     * Frame counter behind the highlight flash in state 16. It cycles through 21 renders.
     */
    static int flashCounter;
    /**
     * Recomputed on each state 2 tick in run and true only while state is 16. render passes it to
     * setHandVisible.
     */
    static boolean shotPending;
    /**
     * Nine flags for the balls at indices 1 to 9, so entry i-1 belongs to ball i and entry 8 to
     * ball 9. The cue ball at index 0 has no entry.
     */
    static boolean[] pocketed;
    /**
     * Times taken when state 14 (startTimeA) and state 10 (startTimeB) first run.
     */
    static long startTimeA;
    static long startTimeB;
    static int winCounter;
    static float swingSpeed;
    static boolean initialized;
    static int[] scoreTable;
    /**
     * Created by update only in trial builds. run calls tick on it in trial builds, so update must
     * come before the first run.
     */
    ThreadWatchdog trialTimer;
    int rng;

    /**
     * Prepares a session: resets the table logic, uses camera 2, enters state 9, picks a backdrop
     * from 0 to 7 and restarts the rules-screen counter. Setting initialized lets render draw
     * overlays from now on.
     */
    public final void update() {
        BallTableLogic.init();
        PoolScene.selectCameraForState(2);
        state = 9;
        backdropIndex = random.nextInt(8);
        frameCounter = 0;
        initialized = true;
        if (BundledMIDlet.isTrial()) {
            trialTimer = new ThreadWatchdog(true);
        }
    }

    /**
     * Zeroes both fouls counters. The state 21 handler compares these counters with roundCount to
     * decide whether the match is over, so they start fresh before the first frame.
     */
    private static void resetWins() {
        BallTableLogic.fouls[0] = BallTableLogic.fouls[1] = 0;
    }

    /**
     * Puts the board back to its start look: balls restored, all ten ball nodes visible again,
     * markers hidden and the cue hidden. The pause-menu exit and the trial exit call it before
     * leaving through GameLoop.setState(1).
     */
    private static void showBoard() {
        BallTableLogic.restoreBalls();
        for (int i = 0; i < 10; ++i) {
            PoolScene.ballNodes[i].setRenderingEnable(true);
        }

        PoolScene.hideMarkers();
        PoolScene.cueNode.setRenderingEnable(false);
    }

    /**
     * Releases work in any state, so a key let go during an overlay still clears its flag.
     * shotIndex is reset on every release, whichever key it was.
     */
    public final void keyReleased(int key) {
        BallTableLogic.shotIndex = 0;
        switch(key) {
        case Canvas.UP:
            keyHeld[SIDE_PLAYER] = false;
            return;
        case Canvas.DOWN:
            keyHeld[SIDE_COMPUTER] = false;
            return;
        case Canvas.LEFT:
            keyHeld[KEY_UP_INDEX] = false;
            return;
        case Canvas.RIGHT:
             keyHeld[KEY_DOWN_INDEX] = false;
            return;
        case Canvas.FIRE:
             keyHeld[KEY_FIRE_INDEX] = false;
            return;
        }
    }

    /**
     * Dispatches on state first and then on key. Each branch returns at once, so one press makes
     * at most one change.
     */
    public final void keyPressed(int key) {
        switch(state) {
        // On the rules screen only -7 acts: it switches to camera 6, clears both fouls counters
        // and shows the frame number in state 25.
        case 9:
            switch(key) {
            case -7:
                frameCounter = 0;
                PoolScene.activateCamera(6);
                resetWins();
                state = 25;
                return;
            case -6:
            default:
                return;
            }
        // Direction and fire keys only set held flags, and run passes those to handleInput. -7
        // opens the pause menu (20) and -6 opens the controls page (23), both saving the current
        // state so they can return to it.
        case 11:
        	switch(key){
        	case Canvas.UP:
                keyHeld[SIDE_PLAYER] = true;
                return;
            case Canvas.DOWN:
                keyHeld[SIDE_COMPUTER] = true;
                return;
            case Canvas.LEFT:
                keyHeld[KEY_UP_INDEX] = true;
                return;
            case Canvas.RIGHT:
                keyHeld[KEY_DOWN_INDEX] = true;
                return;
            case Canvas.FIRE:
                keyHeld[KEY_FIRE_INDEX] = true;
                return;
          
            case -7:
            {
                previousState = state;
                state = 20;
                // The key light is dimmed to 1.0 while the pause menu is shown. Resuming from
                // state 20 or leaving through it sets it back to 5.
                PoolScene.keyLight.setIntensity(1.0F);
                return;
            }
            case -6:
            {
                previousState = state;
                state = 23;
                return;
            }
        	}
        	return;
        case 12:
            switch(key) {
            case Canvas.UP:
                keyHeld[SIDE_PLAYER] = true;
                return;
            case Canvas.DOWN:
                keyHeld[SIDE_COMPUTER] = true;
                return;
            case Canvas.LEFT:
                keyHeld[KEY_UP_INDEX] = true;
                return;
            case Canvas.RIGHT:
                keyHeld[KEY_DOWN_INDEX] = true;
                return;
            case Canvas.FIRE:
                keyHeld[KEY_FIRE_INDEX] = true;
                return;
            // 48 is the value of Canvas.KEY_NUM0. Here it steps back from state 12 to 11, and in
            // state 13 from 13 to 12.
            case 48:
                state = 11;
                return;
                
            case -7:
            {
            	previousState = state;
                state = 20;
                PoolScene.keyLight.setIntensity(1.0F);
                return;
            }
            case -6:
            {
            	previousState = state;
                state = 23;
                return;
             }
            }
            return;
        case 13:
            switch(key) {
            case Canvas.UP:
                keyHeld[SIDE_PLAYER] = true;
                return;
            case Canvas.DOWN:
                keyHeld[SIDE_COMPUTER] = true;
                return;
            // State 13 maps only UP, DOWN and key 8, which is the value of Canvas.FIRE. LEFT and
            // RIGHT presses are ignored here.
            case 8:
                keyHeld[4] = true;
                return;
            case 48:
                state = 12;
                return;
            case -7:
            {
            	previousState = state;
                state = 20;
                PoolScene.keyLight.setIntensity(1.0F);
                return;
            }
            case -6:
            {
            	previousState = state;
                state = 23;
                return;
             }
            }
            return;
        case 14:
        default:
            return;
        // During the replay only -7 (pause menu) acts. Direction keys set no flags.
        case 15:
            switch(key) {
            case -7:
            {
            	previousState = state;
                state = 20;
                PoolScene.keyLight.setIntensity(1.0F);
                return;
            }
            case -6:
            {
            }
            }
            return;
        case 16:
        	switch(key) {
            case Canvas.UP:
                keyHeld[SIDE_PLAYER] = true;
                return;
            case Canvas.DOWN:
                keyHeld[SIDE_COMPUTER] = true;
                return;
            case Canvas.LEFT:
                keyHeld[KEY_UP_INDEX] = true;
                return;
            case Canvas.RIGHT:
                keyHeld[KEY_DOWN_INDEX] = true;
                return;
            case Canvas.FIRE:
                keyHeld[KEY_FIRE_INDEX] = true;
                return;
              
            case -7:
            {
                previousState = state;
                state = 20;
                PoolScene.keyLight.setIntensity(1.0F);
                return;
            }
            case -6:
            {
                previousState = state;
                state = 23;
                return;
            }
        	}
        	return;
        // On the match-point screen, -7 plays sound 3 and moves to the statistics screen (21).
        case 17:
            switch(key) {
            case -7:
            {
            	GameCanvas.menuController.play(3);
                state = 21;
                return;
            }
            case -6:
            {
            }
            }
            return;
            
        // Dismissing the foul screen clears pendingResult and hands the turn to the other side,
        // then picks the next state. From 17 it plays that side's sound and stays on 17. Otherwise
        // side 0 resumes previousState and side 1 goes to 10. Example: subState 0 becomes 1, so
        // play goes to state 10.
        case 18:
            switch(key) {
            case -7:
                BallTableLogic.pendingResult = 0;
                BallTableLogic.subState = 1 - BallTableLogic.subState;
                if(previousState == 17) {
                    if(BallTableLogic.subState == 0) {
                        GameCanvas.menuController.play(1);
                    } else {
                        GameCanvas.menuController.play(2);
                    }

                    state = 17;
                    return;
                } else if(BallTableLogic.subState == 0) {
                    state = previousState;
                    return;
                } else {
                    state = 10;
                    return;
                }
            case -6:{
            }
            }
            return;
        case 20:
            switch(key) {
            case Canvas.UP:
                // The cursor wraps, so UP from 0 gives 2 and DOWN from 2 gives 0.
                if(--helpIndex < 0) {
                    helpIndex = 2;
                }
                return;
            case Canvas.DOWN:
                if(++helpIndex > 2) {
                    helpIndex = 0;
                }
                return;
            // Entry 0 resumes the saved state, entry 1 opens the volume screen (22), and entry 2
            // restores the board and leaves the match through GameLoop.setState(1).
            case -7:
            {
                if(helpIndex == 0) {
                    helpIndex = 0;
                    state = previousState;
                    PoolScene.keyLight.setIntensity(5F);
                    return;
                } else if(helpIndex == 1) {
                    helpIndex = 0;
                    state = 22;
                    return;
                } else if(helpIndex == 2) {
                	PoolScene.keyLight.setIntensity(5F);
                    helpIndex = 0;
                    BallTableLogic.restoreBalls();
                    showBoard();
                    GameLoop.setState(1);
                    return;
                }
                return;
            }
            case -6:
            {
            }
            }
            return;
        case 21:
            switch(key) {
            case -7:
        // The match ends once either side's fouls counter reaches (roundCount+1)/2 for roundCount
        // 1, 3, 5, 7 or 9. For roundCount 5 that is 3. Otherwise state 25 starts the next frame.
        if(BallTableLogic.roundCount == 1 && (BallTableLogic.fouls[0] >= 1 || BallTableLogic.fouls[1] >= 1) || BallTableLogic.roundCount == 3 && (BallTableLogic.fouls[0] >= 2 || BallTableLogic.fouls[1] >= 2) || BallTableLogic.roundCount == 5 && (BallTableLogic.fouls[0] >= 3 || BallTableLogic.fouls[1] >= 3) || BallTableLogic.roundCount == 7 && (BallTableLogic.fouls[0] >= 4 || BallTableLogic.fouls[1] >= 4) || BallTableLogic.roundCount == 9 && (BallTableLogic.fouls[0] >= 5 || BallTableLogic.fouls[1] >= 5)) {
            	// Trial builds show the trial notice (99) here instead of returning to the menu.
            	if(BundledMIDlet.isTrial()){
            		state = 99;
            	}else{
            		BallTableLogic.restoreBalls();
            		showBoard();
            		GameLoop.setState(1);
            		// Makes the menu reopen on its main list.
            		MenuScreen.screenState = 1;
            	}
        }else{
            state = 25;
        }
            	return;
            case -6:
            {
            }
            }
            return;
        case 22:
            switch(key) {
            case -7:
            {
                state = 20;
                PoolScene.keyLight.setIntensity(1.0F);
                return;
            }
            case -6:
                return;
            case 2:
                // Keys 2 and 5 are the values of Canvas.LEFT and Canvas.RIGHT. They step
                // initialFps within 0 to 10, and the player volume is ten times that, so 7 gives
                // 70.
                if(--GameLoop.initialFps < 0)
                    GameLoop.initialFps = 0;
                GameCanvas.menuController.setVolume(GameLoop.initialFps * 10);
                return;
            case 5:
                if(++GameLoop.initialFps > 10)
                    GameLoop.initialFps = 10;
                GameCanvas.menuController.setVolume(GameLoop.initialFps * 10);
                return;
            }
            return;
        case 23:
            switch(key) {
            // Leaves the controls page and goes back to the state saved when it was opened.
            case -7:
                state = previousState;
                return;
            case -6:
                return;
            }
            return;
        case 25:
            switch(key) {
            case -7:
                // The next frame is started through BallTableLogic.resetGame. This state sets no
                // new value itself.
                BallTableLogic.resetGame();
                return;
            case -6:
            {
            }
            }
            return;
        // Any key on the trial notice restores the board and leaves the match, using the same
        // steps as the pause-menu exit.
        case 99:
        	PoolScene.keyLight.setIntensity(5F);
            helpIndex = 0;
            BallTableLogic.restoreBalls();
            showBoard();
            GameLoop.setState(1);
            return;
        }
    }

    public final void run() {
      // The trial check runs before the state dispatch, so an expired trial replaces whatever
      // state this tick would otherwise handle.
      if(BundledMIDlet.isTrial()){
    	  trialTimer.tick();
    	  if(trialTimer.isPaused()){
    		  state = STATE_TRIAL_END;
        }
      }
        // Nothing advances unless GameCanvas.currentState is 2.
        switch(GameCanvas.currentState) {
        case 2:
            // Held keys are applied only on side 0's turn (subState 0), so they cannot steer side
            // 1's shots.
            if(BallTableLogic.subState == 0)
                BallTableLogic.handleInput(keyHeld);

            // BallTableLogic.started is true for states 10 to 14 and 24 and false in every other
            // state.
            if(state == 10 ||
               state == 11 ||
               state == 12 ||
               state == 13 ||
               state == 14 ||
               state == 24) {
                BallTableLogic.started = true;
            } else {
            	BallTableLogic.started = false;
            }

            if(state == 16) {
                shotPending = true;
            } else {
                shotPending = false;
            }

            AiTurnTask ai;
            Thread thread;
            // On side 1's turn, the first tick starts the AiTurnTask thread and counts a shot in
            // pottedCount[1]. The `started` flag keeps later ticks from starting it again.
            if(state == 10) {
                if(started == false) {
                    startTimeB = System.currentTimeMillis();
                    started = true;
                    ai = new AiTurnTask();
                    (thread = new Thread(ai)).start();
                    BallTableLogic.pottedCount[1]++;
                }

                // The cue swings back and forth. stateIndex runs 0..14, with times index*50 up to
                // index 6 and (14-index)*50 from index 7. Example: index 9 gives 250. Ticks are
                // spaced 100 ms apart.
                if(BallTableLogic.stateIndex > 14) {
                    BallTableLogic.stateIndex = 0;
                }

                if(BallTableLogic.stateIndex <= 6) {
                    PoolScene.cueNode.animate(BallTableLogic.stateIndex * 50);
                } else if(BallTableLogic.stateIndex >= 7) {
                    PoolScene.cueNode.animate((14 - BallTableLogic.stateIndex) * 50);
                }

                ++BallTableLogic.stateIndex;
                GameLoop.frameTimeMs = 100L;
            } else {
                if(state == 14) {
                    // On the first shot tick, each enabled ball saves its state for the replay,
                    // historyIndex advances and an UpdateWaiter thread starts.
                    if(wasPaused == false) {
                        for(int i = 0; i < BallTableLogic.balls.length; ++i) {
                            if(!BallTableLogic.balls[i].disabled) {
                                BallTableLogic.balls[i].saveState();
                            }
                        }

                        ++BallTableLogic.historyIndex;
                        startTimeA = System.currentTimeMillis();
                        wasPaused = true;
                        UpdateWaiter waiter = new UpdateWaiter();
                        (thread = new Thread(waiter)).start();
                    }

                    if(BallTableLogic.stateIndex > 14) {
                        BallTableLogic.stateIndex = 0;
                    }

                    if(BallTableLogic.stateIndex <= 6) {
                        PoolScene.cueNode.animate(BallTableLogic.stateIndex * 50);
                    } else if(BallTableLogic.stateIndex >= 7) {
                        PoolScene.cueNode.animate((14 - BallTableLogic.stateIndex) * 50);
                    }

                    ++BallTableLogic.stateIndex;
                    GameLoop.frameTimeMs = 100L;
                    return;
                }

                // The cue stroke counts pocketLimit up to 12 and animates the cue at
                // pocketLimit*50. The tick gets shorter as shotAngle rises: shotAngle 2.5 gives
                // 60-25 = 35 ms. At 12, pocketLimit drops back to 8 and a replay camera is drawn
                // at random before state 15.
                if(state == 24) {
                    BallTableLogic.stateIndex = 0;
                    GameLoop.frameTimeMs = 100L;
                    int pick;
                    if(BallTableLogic.pocketLimit < 12) {
                        ++BallTableLogic.pocketLimit;
                        PoolScene.cueNode.animate(BallTableLogic.pocketLimit * 50);
                        GameLoop.frameTimeMs = (long)(60 - (int)(BallTableLogic.shotAngle * 10.0F));
                    } else {
                        BallTableLogic.pocketLimit = 8;
                        if(BallTableLogic.pocketedTotal != 0) {
                            // If any ball was potted, one of three cameras is chosen: the last
                            // ball's zone, camera 6 or camera 8. Otherwise the choice is camera 6
                            // or 8. Camera 8 also sets ballFrame to 0, which starts the table
                            // animation.
                            if((pick = random.nextInt(3)) == 0) {
                                PoolScene.activateCamera(BallTableLogic.lastBallZone);
                            } else if(pick == 1) {
                                PoolScene.activateCamera(6);
                            } else {
                                ballFrame = 0;
                                PoolScene.activateCamera(8);
                            }

                            state = 15;
                        } else {
                            if((pick = random.nextInt(2)) == 0) {
                                PoolScene.activateCamera(6);
                            } else {
                                ballFrame = 0;
                                PoolScene.activateCamera(8);
                            }

                            state = 15;
                            return;
                        }
                    }

                    return;
                }

                if(state == 15) {
                    // The table translates on each of the first 20 replay ticks and also rotates
                    // on the first 10.
                    if(ballFrame < 20) {
                        if(ballFrame < 10) {
                            PoolScene.tableGroup.preRotate(spinAngle, 0.0F, 0.0F, 1.0F);
                        }

                        PoolScene.tableGroup.translate(shiftX, shiftY, shiftZ);
                        ++ballFrame;
                    }

                    GameLoop.frameTimeMs = 50L;

                    // Each tick replays one saved step for every ball. Once historyIndex reaches
                    // savedHistory, the replay is over and the shot is resolved.
                    for(int i = 0; i < BallTableLogic.balls.length; ++i) {
                        BallTableLogic.balls[i].restoreState();
                    }

                    ++BallTableLogic.historyIndex;
                    if(BallTableLogic.historyIndex >= BallTableLogic.savedHistory) {
                        // Ball histories are cleared, and each ball still disabled is hidden and
                        // marked in pocketed. Ball 0 is skipped when marking because pocketed has
                        // no entry for it.
                        for(int i = 0; i < BallTableLogic.balls.length; ++i) {
                            BallTableLogic.balls[i].clearHistory();
                            if(BallTableLogic.balls[i].disabled) {
                                if(i != 0) {
                                    pocketed[i - 1] = true;
                                }

                                PoolScene.ballNodes[i].setRenderingEnable(false);
                            } else if(i != 0) {
                                pocketed[i - 1] = false;
                            }
                        }

                        BallTableLogic.historyIndex = 0;
                        BallTableLogic.savedHistory = 0;
                        
                        // Results 1, 2 and 4 put ball 9 back if it is down and clear its flag.
                        // Result 3 skips that. All four then place the cue ball and prepare a turn
                        // with previousState 16.
                        if( BallTableLogic.pendingResult == 1 ) {
                             if(BallTableLogic.balls[9].disabled) {
                                 BallTableLogic.placeBonusBall();
                                 pocketed[8] = false;
                             }
                    
                          BallTableLogic.placeCueBall();
                          BallTableLogic.prepareTurn();
                          previousState = 16;
                        }else if(BallTableLogic.pendingResult == 2){
                            if(BallTableLogic.balls[9].disabled) {
                                BallTableLogic.placeBonusBall();
                                pocketed[8] = false;
                            }
                            BallTableLogic.placeCueBall();
                            BallTableLogic.prepareTurn();
                            previousState = 16;
                        }else if(BallTableLogic.pendingResult == 3){
                          BallTableLogic.placeCueBall();
                          BallTableLogic.prepareTurn();
                          previousState = 16;
                        }else if(BallTableLogic.pendingResult == 4){
                            if(BallTableLogic.balls[9].disabled) {
                                BallTableLogic.placeBonusBall();
                                pocketed[8] = false;
                            }
                            BallTableLogic.placeCueBall();
                            BallTableLogic.prepareTurn();
                            previousState = 16;
                        }else if( BallTableLogic.pendingResult == 5){
                            BallTableLogic.fouls[1 - BallTableLogic.subState]++;
                            previousState = 17;
                                
                        }else if(BallTableLogic.pendingResult == 0){
                            // On a clean shot, pocketedOrder is read until a -1 entry or nine
                            // entries. A potted ball 9 on the first shot sets foulStreak, and a
                            // ball hit by the cue adds to lastScore.
                            if(BallTableLogic.pocketedTotal != 0) {
                                for(int i = 0; i < 9 && BallTableLogic.pocketedOrder[i] != -1; ++i) {
                                    if(BallTableLogic.firstShot && BallTableLogic.pocketedOrder[i] == 9){
                                        BallTableLogic.foulStreak[BallTableLogic.subState] = 1;
                                    }
                                    if(BallTableLogic.balls[BallTableLogic.pocketedOrder[i]].hitByCue){
                                         BallTableLogic.lastScore[BallTableLogic.subState]++;
                                    }

                                    // append to the first free slot of the current side's order list
                                    for(int slot = 0; slot < 9; ++slot) {
                                        if(BallTableLogic.ballOrder[BallTableLogic.subState][slot] == -1) {
                                            BallTableLogic.ballOrder[BallTableLogic.subState][slot] = BallTableLogic.pocketedOrder[i];
                                            break;
                                        }
                                    }
                                }
                                
                                // If ball 9 is down, the side shooting gains a fouls point and
                                // play heads to state 17. Otherwise the same side shoots again
                                // from state 11.
                                if(BallTableLogic.balls[9].disabled) {
                                    BallTableLogic.fouls[BallTableLogic.subState]++;
                                    previousState = 17;
                                } else {
                                    BallTableLogic.prepareTurn();
                                    BallTableLogic.shotsTaken[BallTableLogic.subState] = 0;
                                    BallTableLogic.aimShot();
                                    previousState = 11;
                                }
                                
                            } else {
                                // Nothing was potted, so the next turn is set up the same way as
                                // above, and then the turn passes by flipping subState.
                                BallTableLogic.prepareTurn();
                                BallTableLogic.shotsTaken[BallTableLogic.subState] = 0;
                                BallTableLogic.aimShot();
                                previousState = 11;
                                BallTableLogic.subState = 1 - BallTableLogic.subState;
                            }
                        }
                        
                        
                        // Undoes exactly what the animation applied: min(ballFrame,10) rotations
                        // and ballFrame translations. Example: ballFrame 20 gives 10 reverse
                        // rotations and 20 reverse translations. ballFrame 21 means nothing was
                        // applied, so nothing is undone.
                        if(ballFrame <= 20) {
                            if(ballFrame > 10) {
                                for(int i = 0; i < 10; ++i) {
                                    PoolScene.tableGroup.preRotate(-spinAngle, 0.0F, 0.0F, 1.0F);
                                }
                            } else {
                                for(int i = 0; i < ballFrame; ++i) {
                                    PoolScene.tableGroup.preRotate(-spinAngle, 0.0F, 0.0F, 1.0F);
                                }
                            }

                            for(int i = 0; i < ballFrame; ++i) {
                                PoolScene.tableGroup.translate(-shiftX, -shiftY, -shiftZ);
                            }
                        }
                        
                        // Clears the step amounts and sets ballFrame to 21 so the next replay
                        // starts with no animation unless camera 8 restarts it.
                        spinAngle = 0.0F;
                        shiftX = 0.0F;
                        shiftY = 0.0F;
                        shiftZ = 0.0F;
                        ballFrame = 21;
                        PoolScene.updateTableTransform();
                        meterValue = 160;
                        PoolScene.followCamera.animate(1);
                        PoolScene.followCamera.animate(0);
                        
                        // Any nonzero result shows the foul screen (18), and that screen's key
                        // handler chooses the following state. Otherwise 17 announces the match
                        // point, side 0 resumes previousState and side 1 goes to 10.
                        if(BallTableLogic.pendingResult != 0){
                            state = 18;
                        }else if(previousState == 17) {
                            if(BallTableLogic.subState == 0) {
                                GameCanvas.menuController.play(1);
                                System.out.println("player in 9 ball");
                            } else {
                                GameCanvas.menuController.play(2);
                                System.out.println("com in 9 ball sound");
                            }

                            state = 17;
                        } else if(BallTableLogic.subState == 0) {
                            state = previousState;
                        } else {
                            state = 10;
                        }
                        
                        GameLoop.frameTimeMs = 50L;
                        // Camera 9 follows a result that set previousState 16. Otherwise camera 7
                        // is used.
                        if(previousState == 16) {
                            PoolScene.activateCamera(9);
                        } else {
                            PoolScene.activateCamera(7);
                            return;
                        }
                    }

                    return;
                }
                // In the states not handled above, each of the ten ball models is updated on every
                // tick.
                for(int i = 0; i < 10; ++i) {
                    BallTableLogic.balls[i].updateModel();
                }
            }
        }
    }

    /**
     * Clears a 240×320 area to black and draws the 3D scene first, so every overlay sits on top of
     * it.
     */
    public final void render(Graphics graphics) {
    	graphics.setColor(0,0,0);
    	graphics.fillRect(0, 0, 240,320);
    	graphics.setColor(255,255,255);

        PoolScene.render(graphics);
        
        // No overlay is drawn until update has set initialized, or while the table has no cue
        // ball.
        if(!initialized){
            System.out.println("game reset not OK");
            return;
        }
        if(BallTableLogic.cueBall == null)
            return;
        switch(state) {
        default:
            return;
        case 9:
            MenuRenderer.drawRules(graphics, backdropIndex);
            // Post-increment means the first render after a reset only moves the counter off 0.
            // resetGame then fires on the 61st render and zeroes the counter again.
            if(frameCounter++ != 0 && frameCounter > 60) {
                frameCounter = 0;
                BallTableLogic.resetGame();
            }

            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, false, false, true);
            return;
        case 10:
        case 14:
            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, true, false, false);
            return;
        case 11:
            PoolScene.setHandVisible(shotPending);
            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, true, true, true);
            return;
        case 12:
            // The hit-point marker uses cueBall.offsetX and sideSpin, cut down to ints.
            MenuRenderer.drawHitPoint(graphics, (int)BallTableLogic.cueBall.offsetX, (int)BallTableLogic.cueBall.sideSpin);
            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, true, true, true);
            return;
        case 13:
            // The bar length is powerLevel/0.6 cut to an int, so powerLevel 30 gives 50.
            MenuRenderer.drawPowerBar(graphics, (int)(BallTableLogic.powerLevel / 0.6F));
            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, true, true, true);
            return;
        case 15:
        case 24:
            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, true, false, true);
            return;
        case 16:
            PoolScene.setHandVisible(shotPending);
            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, true, true, true);
            // The highlighted bar is drawn again for counts 1 to 12, the plain bar for 13 to 20,
            // and at 21 the counter resets to 0.
            ++flashCounter;
            
            if(flashCounter <= 12) {
                MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, true, true, true, true);
                return;
            }

            if(flashCounter > 20) {
                flashCounter = 0;
                return;
            }

            return;
        case 17:
            if(BallTableLogic.subState == 0) {
                MenuRenderer.drawPlayerWins(graphics);
            } else {
                MenuRenderer.drawPlayerLoses(graphics);
            }

            MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
            MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, false, false, true);
            return;
        // States 18 to 25 break out of the switch, so the ball rack and player bar are drawn after
        // their overlay, at the end of the method.
        case 18:
            // pendingResult values 1 to 5 select foul pages 0 to 4.
            MenuRenderer.drawFoul(graphics, BallTableLogic.pendingResult - 1);
            break;
        case 20:
            MenuRenderer.drawPauseMenu(graphics, helpIndex);
            break;
        case 21:
            MenuRenderer.drawStatistics(graphics, BallTableLogic.fouls[0], BallTableLogic.fouls[1], BallTableLogic.pottedCount[0], BallTableLogic.pottedCount[1], BallTableLogic.hitCount[0], BallTableLogic.hitCount[1], BallTableLogic.foulStreak[0], BallTableLogic.foulStreak[1], BallTableLogic.lastScore[0], BallTableLogic.lastScore[1], BallTableLogic.ballOrder[0], BallTableLogic.ballOrder[1]);
            break;
        case 22:
            MenuRenderer.drawVolume(graphics, GameLoop.initialFps);
            break;
        case 23:
            // The controls page is chosen from the state it was opened from: 11→1, 12→3, 13→2 and
            // 16→0.
            switch(previousState) {
            case 11:
                MenuRenderer.drawControls(graphics, 1);
                break;
            case 12:
                MenuRenderer.drawControls(graphics, 3);
                break;
            case 13:
                MenuRenderer.drawControls(graphics, 2);
                break;
            case 16:
                MenuRenderer.drawControls(graphics, 0);
            }
            break;
        case 25:
            // The number shown is the sum of both fouls counters, so 1 and 2 show 3.
            MenuRenderer.drawFrameNumber(graphics, BallTableLogic.fouls[0] + BallTableLogic.fouls[1]);
            break;
            
        case 99:
            // Returns so that nothing is drawn over the trial notice.
            Overlays.drawTrialNotice(graphics);
            return;
        }
        MenuRenderer.drawBallRack(graphics, BallTableLogic.activeBall, pocketed);
        MenuRenderer.drawPlayerBar(graphics, BallTableLogic.subState, false, false, false, true);
    }

    static {
        // Startup values: the match begins in state 9 with no keys held and no balls marked as
        // potted.
        random = new Random();
        keyHeld = new boolean[]{false, false, false, false, false};
        state = 9;
        previousState = 9;
        started = false;
        helpIndex = 0;
        backdropIndex = 0;
        frameCounter = 0;
        meterValue = 160;
        flashCounter = 0;
        shotPending = false;
        pocketed = new boolean[]{false, false, false, false, false, false, false, false, false};
        startTimeA = 0L;
        startTimeB = 0L;
        winCounter = 2;
        swingSpeed = 0.0F;
        initialized = false;
        scoreTable = new int[200];
    }

	public GameController() {
		super();
		// Stays null unless update runs in a trial build.
		trialTimer = null;
	}
	
}
