/*
 * Runs one bowling match as a tick-driven state machine. update advances the current state once
 * per frame, and onKeyPressed and onKeyReleased record held keys and make key-driven transitions.
 * setState stores the new state, zeroes the per-state tick count and fires that state's camera or
 * sound effects on entry. The board (a BallShooter) carries the roll, and its variant (0 or 1)
 * picks which of the two ScoreTable entries is scored. When multiplayer, the BowlingShot produces
 * the other side's shot. Pin flags are copied from the board at set points and handed to the scene
 * and the shot, and configure fills the static settings array that getSettings and getLevel read.
 */
package bowling;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

final class GameController {

    // ---- State constants ----------------------------------------------------

    private int state;

    /**
     * State codes are not contiguous; update, onKeyPressed and setState match on them directly, so
     * each value must stay unique.
     */
    static final int STATE_MENU = 0;
    static final int STATE_SELECT = 2;
    static final int STATE_PLAY = 3;
    static final int STATE_PAUSE = 4;
    static final int STATE_RESULT = 5;
    static final int STATE_ROLL_START = 6;
    static final int STATE_ROLL_END = 7;
    static final int STATE_SWEEP_X = 8;
    static final int STATE_BONUS_WAIT = 9;
    static final int STATE_SWEEP_Y = 10;
    static final int STATE_LAUNCH = 12;
    static final int STATE_FLIGHT = 14;
    static final int STATE_SCORE = 16;
    static final int STATE_SETTLE = 18;
    static final int STATE_HOLD = 20;
    static final int STATE_TURN_END = 22;
    static final int STATE_RESET_PINS = 24;
    static final int STATE_RESET_WAIT = 26;
    static final int STATE_FINISH_FRAME = 32;
    static final int STATE_CLEANUP = 33;
    static final int STATE_NEXT_FRAME = 34;
    static final int STATE_TRIAL = 35;
    static final int STATE_OVER = 100;
    static final int STATE_RECORD = 40;
    static final int STATE_PAUSE_MENU = 50;
    static final int STATE_CONFIRM_QUIT = 51;
    /**
     * Pause-menu cursor values. OPTION_EXTRA (4) serves as the item count for the wrap-around in
     * keys 2 and 3, so menuIndex stays in 0..3.
     */
    static final int OPTION_RESUME = 0;
    static final int OPTION_RESTART = 1;
    static final int OPTION_SOUND = 2;
    static final int OPTION_EXIT = 3;
    static final int OPTION_EXTRA = 4;

    // ---- Internal data ------------------------------------------------------

    private long timer;
    /**
     * Written only in STATE_FINISH_FRAME, as slot 0's frame-9 column-2 value minus slot 1's, so it
     * is positive when slot 0 leads.
     */
    private int score;
    private BowlingShot mission;
    /**
     * Two tables indexed by board.getVariant(); slot 1's active flag is also mirrored into the
     * mission by setSlotEnabled.
     */
    private ScoreTable[] scoreboard;
    private BallShooter board;
    /**
     * Indexed by action code; update acts only on entries 0 and 1, applying them on every tick
     * while they stay set.
     */
    private boolean[] keysHeld;
    private GameCanvas host;

    static final boolean FLAG_OFF = false;
    static final boolean FLAG_ON = true;
    static final int MAX_SCORE = 20;
    /**
     * In STATE_SCORE a hit result equal to RESULT_MISS or RESULT_WALL takes the pin-reset path
     * instead of normal frame progression.
     */
    static final int RESULT_MISS = -1;
    static final int RESULT_WALL = -2;
    static final int RESULT_FOUL = -3;
    /**
     * The state that the pause menu's Resume option restores. It is captured only when the pause
     * key is pressed outside the menu, so reopening the menu keeps the original state.
     */
    private int returnState;
    private int menuIndex;
    /**
     * Counts update calls since the last setState. STATE_RESET_PINS waits until it exceeds 20,
     * which is the 21st tick after entry, because the increment runs before the switch.
     */
    private long stateTicks;
    /**
     * Ten booleans, all true after reset. saveBoard replaces this reference with the board's
     * array, which is then given to BowlingScene.updatePins and mission.setPinsStanding.
     */
    private boolean[] flags;
    private int lastResult;
    /**
     * Static, so it is shared by every instance. Its four ints are written by configure, and index
     * 1 is read back by getLevel.
     */
    private static int[] settings;
    /**
     * 0 means single player (see isMultiplayer); any other value selects mission mode selectedMode
     * - 1.
     */
    private int selectedMode;
    /**
     * Side shown at turn end. The state machine sets it from the board variant, and keys 0 and 1
     * flip it between 0 and 1 in multiplayer.
     */
    private int activeSlot;
    static final int TIME_LIMIT = 6300;
    static final int TIME_ZERO = 0;
    /**
     * Progress values returned by the BowlingScene advance calls at which each camera step ends:
     * 1600 ends ROLL_START, 2800 ROLL_END, 4000 BONUS_WAIT and 4800 NEXT_FRAME.
     */
    static final int THRESHOLD_LOW = 2800;
    static final int THRESHOLD_MID = 2800;
    static final int THRESHOLD_HIGH = 4000;
    static final int THRESHOLD_MAX = 4800;
    static final int THRESHOLD_FIRST = 1600;
    /**
     * Set by configure when letter > 1. MENU picks char texture 1 when it is set and 0 otherwise,
     * while finish picks the opposite texture.
     */
    private boolean bonusFlag;

    /**
     * The state stays -1 until reset runs last. reset needs board, both tables and mission to
     * exist already, because setSlotEnabled(1, ...) calls mission.setMirrored.
     */
    GameController(GameCanvas host) {
        this.state = -1;
        this.timer = 0;
        this.keysHeld = new boolean[5];
        this.mission = new BowlingShot();
        this.board = new BallShooter();
        this.scoreboard = new ScoreTable[2];
        this.scoreboard[0] = new ScoreTable();
        this.scoreboard[1] = new ScoreTable();
        this.returnState = 50;
        this.menuIndex = 0;
        this.stateTicks = 0;
        this.flags = new boolean[10];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = FLAG_ON;
        }
        this.selectedMode = 0;
        this.activeSlot = 0;
        this.bonusFlag = FLAG_OFF;
        this.host = host;
        this.reset();
    }

    /**
     * Returns to the menu with both slots enabled and valued 0, the board and both tables cleared,
     * and all ten pin flags true. settings, returnState and menuIndex keep their values.
     */
    public final void reset() {
        timer = 0;
        score = 0;
        stateTicks = 0;
        selectedMode = 0;
        this.setState(STATE_MENU);
        this.setSlotEnabled(0, FLAG_ON);
        this.setSlotEnabled(1, FLAG_ON);
        this.setSlotValue(0, 0);
        this.setSlotValue(1, 0);
        board.reset();
        scoreboard[0].clearScores();
        scoreboard[1].clearScores();
        for (int i = 0; i < 10; i++) {
            flags[i] = FLAG_ON;
        }
        activeSlot = 0;
        bonusFlag = FLAG_OFF;
    }

    // ---- Update -------------------------------------------------------------

    public final void update() {
        // While the pause menu or the quit confirmation is showing, nothing advances, including
        // stateTicks and the effect of held keys.
        if (state == STATE_PAUSE_MENU || state == STATE_CONFIRM_QUIT) {
            return;
        }
        stateTicks++;
        // Held keys act on every tick. In SELECT keys 0 and 1 shift the board offset by -1 or +1
        // per tick; in PAUSE they tilt it by 0.02 per tick, so holding key 0 for 10 ticks tilts by
        // -0.2.
        for (int key = 0; key < 5; key++) {
            if (keysHeld[key]) {
                switch (key) {
                    case 0:
                        if (state == STATE_SELECT) {
                            board.moveOffset(-1);
                        } else if (state == STATE_PAUSE) {
                            board.tiltBy(-0.02f);
                        }
                        break;
                    case 1:
                        if (state == STATE_SELECT) {
                            board.moveOffset(1);
                        } else if (state == STATE_PAUSE) {
                            board.tiltBy(0.02f);
                        }
                        break;
                }
            }
        }
        switch (state) {
                // A one-tick setup that moves straight on to SELECT. The camera is set to 54 again
                // after resetAACamera, because setState(MENU) already applied it before that
                // reset.
                case STATE_MENU:
                    GameCanvas.forceRedraw = FLAG_OFF;
                    this.saveBoard();
                    BowlingScene.setAimMode(scoreboard[board.getVariant()].isActive());
                    setState(STATE_SELECT);
                    BowlingScene.resetAACamera();
                    BowlingScene.setCamera(54);
                    if (bonusFlag == FLAG_OFF) {
                        BowlingScene.setCharTexture(0);
                    } else {
                        BowlingScene.setCharTexture(1);
                    }
                    break;
                // Waits for key 4, which moves to PAUSE; a second key 4 moves on to RESULT.
                case STATE_SELECT:
                    break;
                case STATE_RESULT:
                    if (BowlingScene.updateXCamera()) {
                        lastResult = 0;
                        setState(STATE_ROLL_START);
                    }
                    break;
                case STATE_ROLL_START:
                    // From here the camera chain runs RESULT → ROLL_START → ROLL_END → SWEEP_X →
                    // BONUS_WAIT → SWEEP_Y → NEXT_FRAME → LAUNCH. lastResult keeps the latest
                    // progress value and is exposed by getHits.
                    lastResult = BowlingScene.advanceXCamera();
                    if (lastResult >= THRESHOLD_FIRST) {
                        setState(STATE_ROLL_END);
                    }
                    break;
                case STATE_ROLL_END:
                    lastResult = BowlingScene.advanceMainCamera(scoreboard[board.getVariant()].isActive());
                    if (lastResult >= THRESHOLD_LOW) {
                        setState(STATE_SWEEP_X);
                    }
                    break;
                case STATE_SWEEP_X:
                    // stepSweepX returns true when the sweep completes. Key 4 can end it early
                    // through board.resetSweep.
                    if (board.stepSweepX()) {
                        setState(STATE_BONUS_WAIT);
                    }
                    break;
                case STATE_BONUS_WAIT:
                    lastResult = BowlingScene.advanceMainCamera(scoreboard[board.getVariant()].isActive());
                    if (lastResult >= THRESHOLD_HIGH) {
                        setState(STATE_SWEEP_Y);
                    }
                    break;
                case STATE_SWEEP_Y:
                    if (board.stepSweepY()) {
                        setState(STATE_NEXT_FRAME);
                    }
                    break;
                // Lasts one tick. timer is zeroed here because FLIGHT increments it before each
                // board.advance call, so the first call receives 1.
                case STATE_LAUNCH:
                    timer = TIME_ZERO;
                    board.launch(scoreboard[board.getVariant()].isActive());
                    board.prepareTargets();
                    board.resolveCollisions();
                    setState(STATE_FLIGHT);
                    break;
                case STATE_FLIGHT:
                    timer++;
                    // FLAG_OFF marks the normal roll; RESET_WAIT makes the same call with FLAG_ON.
                    if (board.advance(timer, FLAG_OFF)) {
                        // Pin states are captured as soon as the roll finishes, so SETTLE displays
                        // them.
                        this.saveBoard();
                        setState(STATE_SETTLE);
                    }
                    break;
                case STATE_SETTLE:
                    BowlingScene.updatePins(flags);
                    if (BowlingScene.advanceSweep()) {
                        setState(STATE_SCORE);
                    }
                    break;
                case STATE_SCORE:
                    // countHits must run before getResult reads the count. computeBonus and
                    // recordRoll take the same three values in different argument orders.
                    board.countHits();
                    int hits = board.getResult();
                    int depth = board.getLevel();
                    int roll = board.getStage();
                    scoreboard[board.getVariant()].computeBonus(depth, roll, hits);
                    scoreboard[board.getVariant()].recordRoll(hits, depth, roll);
                    // A miss or wall result goes to the pin reset. Otherwise, at stage 0 below
                    // level 10 the round restarts and the turn returns to the MENU for variant 0
                    // or passes to the mission via finish for variant 1. Every other case records
                    // the active slot and waits in TURN_END.
                    if (hits == RESULT_MISS || hits == RESULT_WALL) {
                        setState(STATE_RESET_PINS);
                    } else {
                        if (board.getStage() == 0) {
                            if (board.getLevel() < 10) {
                                board.startRound();
                                if (board.getVariant() == 0) {
                                    setState(STATE_MENU);
                                } else {
                                    this.finish();
                                }
                            } else {
                                activeSlot = board.getVariant();
                                setState(STATE_TURN_END);
                            }
                        } else {
                            activeSlot = board.getVariant();
                            setState(STATE_TURN_END);
                        }
                    }
                    break;
                case STATE_CLEANUP:
                    // Repeats every tick until key 4, which stops sounds 7 and 8 and calls
                    // host.resumeGame.
                    System.gc();
                    BowlingScene.advanceAACamera();
                    break;
                case STATE_RESET_PINS:
                    // setState does not touch timer, so zeroing it after the transition still
                    // leaves RESET_WAIT starting from 0.
                    if (stateTicks > 20) {
                        setState(STATE_RESET_WAIT);
                        timer = TIME_ZERO;
                        board.advanceActiveBalls();
                    }
                    break;
                case STATE_RESET_WAIT:
                    timer++;
                    if (board.advance(timer, FLAG_ON)) {
                        activeSlot = board.getVariant();
                        setState(STATE_TURN_END);
                    }
                    break;
                case STATE_TURN_END:
                    // Idle until key 4, which goes to TRIAL in the trial build and otherwise calls
                    // resolveRound.
                    System.gc();
                    BowlingScene.advanceAACamera();
                    break;
                case STATE_NEXT_FRAME:
                    lastResult = BowlingScene.advanceMainCamera(scoreboard[board.getVariant()].isActive());
                    if (lastResult >= THRESHOLD_MAX) {
                        setState(STATE_LAUNCH);
                    }
                    break;
                case STATE_FINISH_FRAME:
                    // Worked example: slot 0 holds 120 and slot 1 holds 100, so score is 20. Sound
                    // 7 plays, ITEM_0 is counted on row getLevel(), and credits grow by 5 in mode
                    // 0 (20/4), 20 in mode 1 or 40 in mode 2. A loss counts ITEM_1, a tie counts
                    // ITEM_2, and neither adds credits. settings[1] must index a counters row
                    // (0..4).
                    if (this.isMultiplayer()) {
                        score = this.matchCount(0) - this.matchCount(1);
                        final int outcome;
                        if (score > 0) {
                            outcome = GameProgress.ITEM_0;
                            SoundManager.playSound(7);
                        } else if (score < 0) {
                            SoundManager.playSound(8);
                            outcome = GameProgress.ITEM_1;
                        } else {
                            SoundManager.playSound(8);
                            outcome = GameProgress.ITEM_2;
                        }
                        GameProgress.incrementCounter(getLevel(), outcome);
                        if (score > 0) {
                            switch (mission.getMode()) {
                                case 0:
                                    // Integer division: a lead of 3 in mode 0 adds 0 credits.
                                    GameProgress.addCredits(score / 4);
                                    break;
                                case 1:
                                    GameProgress.addCredits(score);
                                    break;
                                case 2:
                                    GameProgress.addCredits(score * 2);
                                    break;
                            }
                        }
                    } else {
                        // Single player only plays sound 7; no counter or credit is recorded.
                        SoundManager.playSound(7);
                    }
                    System.gc();
                    this.setState(STATE_CLEANUP);
                    break;
                case STATE_RECORD:
                    // mission.update returns true once its shot is ready. The start position,
                    // speed, target and spin are then loaded into the board, so the other side's
                    // roll runs through the same LAUNCH and FLIGHT path.
                    if (mission.update()) {
                        board.setState(
                                mission.getStartPos(),
                                mission.getSpeed(),
                                mission.getTargetPosition(),
                                mission.getSpin());
                        setState(STATE_LAUNCH);
                    }
                    break;
                // Idle; onKeyPressed handles leaving this state.
                case STATE_TRIAL:
                    break;
        }
    }

    // ---- Key handling -------------------------------------------------------

    public final void onKeyPressed(final int action) {
        // -7 is never stored as held; every other action code is written into keysHeld before any
        // state check.
        if (action != -7) {
            keysHeld[action] = FLAG_ON;
        }
        // In TRIAL only actions 4, -6 and -7 do anything. They assign STATE_OVER directly, which
        // skips setState's entry effects, and then hand control back to the host.
        if (this.state == GameController.STATE_TRIAL) {
            if (action == 4 || action == -6 || action == -7) {
                this.state = GameController.STATE_OVER;
                this.host.resumeGame();
                return;
            }
        } else {
            switch (action) {
                // -7 toggles the pause menu. From the quit confirmation it returns to the menu
                // with Resume selected. From any other state except the menu itself it stops all
                // sounds and remembers the state for Resume. Pressing it inside the menu does
                // nothing.
                case -7: {
                    if (this.state == GameController.STATE_CONFIRM_QUIT) {
                        this.menuIndex = GameController.OPTION_RESUME;
                        this.setState(GameController.STATE_PAUSE_MENU);
                        return;
                    }
                    if (this.state != GameController.STATE_PAUSE_MENU) {
                        SoundManager.stopAll();
                        this.returnState = this.state;
                        this.menuIndex = GameController.OPTION_RESUME;
                        this.setState(GameController.STATE_PAUSE_MENU);
                        return;
                    }
                    break;
                }
                // Keys 0 and 1 act only in multiplayer, and only during CONFIRM_QUIT or TURN_END,
                // where 1 - activeSlot flips 0 and 1.
                case 0: {
                    if (!this.isMultiplayer()) {
                        return;
                    }
                    if (this.state == GameController.STATE_CONFIRM_QUIT || this.state == GameController.STATE_TURN_END) {
                        this.activeSlot = 1 - this.activeSlot;
                        return;
                    }
                    break;
                }
                case 1: {
                    if (!this.isMultiplayer()) {
                        return;
                    }
                    if (this.state == GameController.STATE_CONFIRM_QUIT || this.state == GameController.STATE_TURN_END) {
                        this.activeSlot = 1 - this.activeSlot;
                        return;
                    }
                    break;
                }
                case 2: {
                    if (this.state == GameController.STATE_PAUSE_MENU) {
                        // Adding OPTION_EXTRA - 1 rather than subtracting 1 keeps the value
                        // non-negative: from 0 it gives (0 + 3) % 4 = 3.
                        this.menuIndex = (this.menuIndex + GameController.OPTION_EXTRA - 1) % GameController.OPTION_EXTRA;
                        return;
                    }
                    break;
                }
                case 3: {
                    if (this.state == GameController.STATE_PAUSE_MENU) {
                        // Wraps downward past the last item: from 3 it gives (3 + 1) % 4 = 0.
                        this.menuIndex = (this.menuIndex + 1) % GameController.OPTION_EXTRA;
                        return;
                    }
                    break;
                }
                // Key 4 is the confirm action, and its effect depends entirely on the current
                // state; states not listed ignore it.
                case 4: {
                    switch (this.state) {
                        case GameController.STATE_SELECT: {
                            this.setState(GameController.STATE_PAUSE);
                            return;
                        }
                        case GameController.STATE_PAUSE: {
                            this.setState(GameController.STATE_RESULT);
                            return;
                        }
                        // Skips the rest of the X sweep, as stepSweepX finishing would, but
                        // through board.resetSweep.
                        case GameController.STATE_SWEEP_X: {
                            board.resetSweep();
                            this.setState(GameController.STATE_BONUS_WAIT);
                            return;
                        }
                        case GameController.STATE_SWEEP_Y: {
                            board.resetSweepY();
                            this.setState(GameController.STATE_NEXT_FRAME);
                            return;
                        }
                        // Skips the remaining reset animation and goes straight to turn end.
                        case GameController.STATE_RESET_WAIT: {
                            activeSlot = board.getVariant();
                            this.setState(GameController.STATE_TURN_END);
                            return;
                        }
                        case GameController.STATE_TURN_END: {
                            if (BundledMIDlet.isTrial()) {
                                this.setState(GameController.STATE_TRIAL);
                                return;
                            }
                            this.resolveRound();
                            return;
                        }
                        case GameController.STATE_CLEANUP: {
                            if (this.state == GameController.STATE_FLIGHT) {
                                SoundManager.stopSound(6);
                            }
                            // Sounds 7 and 8 are the ones FINISH_FRAME may have started; they are
                            // stopped before control returns to the host.
                            SoundManager.stopSound(7);
                            SoundManager.stopSound(8);
                            this.host.resumeGame();
                            return;
                        }
                        case GameController.STATE_PAUSE_MENU: {
                            if (this.menuIndex == GameController.OPTION_RESUME) {
                                this.setState(this.returnState);
                                return;
                            }
                            if (this.menuIndex == GameController.OPTION_RESTART) {
                                // RESTART only opens the confirmation state and resets activeSlot
                                // to 0; key 4 there returns to the pause menu.
                                activeSlot = 0;
                                this.setState(GameController.STATE_CONFIRM_QUIT);
                                return;
                            }
                            if (this.menuIndex == GameController.OPTION_SOUND) {
                                // If the player was paused while sound is disabled, the player is
                                // restarted and the paused flag cleared; a failed start leaves
                                // both as they were. In every other case the option flips the
                                // enabled setting.
                                if (SoundManager.paused && !SoundManager.isEnabled()) {
                                    try {
                                        SoundManager.player.start();
                                        SoundManager.paused = false;
                                    } catch (Exception e) {
                                        return;
                                    }
                                } else {
                                    SoundManager.setEnabled(!SoundManager.isEnabled());
                                }
                                return;
                            }
                            if (this.menuIndex == GameController.OPTION_EXIT) {
                                // Assigned directly, so setState's entry effects and the tick
                                // reset are skipped.
                                this.state = GameController.STATE_OVER;
                                this.host.resumeGame();
                                return;
                            }
                            break;
                        }
                        case GameController.STATE_CONFIRM_QUIT: {
                            this.menuIndex = GameController.OPTION_RESUME;
                            this.setState(GameController.STATE_PAUSE_MENU);
                            return;
                        }
                        default:
                            return;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /** Picks the next state once a turn has been confirmed, depending on frame and players. */
    private void resolveRound() {
        int level = board.getLevel();
        if (!this.isMultiplayer()) {
            if (level < 9) {
                board.nextLevel();
                setState(STATE_MENU);
                return;
            }
            if (!this.hasMatch(0)) {
                if (board.startRound()) {
                    setState(STATE_MENU);
                    return;
                }
                board.nextLevel();
                setState(STATE_MENU);
                return;
            }
            setState(STATE_FINISH_FRAME);
            return;
        }
        // The variant is read before any reloadBoard, so it names the side that has just played.
        int variant = board.getVariant();
        if (level < 9) {
            this.reloadBoard();
            // Below level 9, after variant 0 plays the mission takes its shot at the same level;
            // after variant 1 plays the level advances and the player returns to the menu.
            if (variant == 0) {
                this.finish();
                return;
            }
            board.nextLevel();
            setState(STATE_MENU);
            return;
        }
        if (level == 9) {
            if (variant == 0) {
                this.reloadBoard();
                this.finish();
                return;
            }
            // At level 9 after variant 1: if slot 0 lacks a result, control toggles back to it on
            // the next level. If only slot 1 lacks one, the variant is kept and the mission plays
            // again on the next level. If both have results, control falls through to the frame
            // finish.
            if (!this.hasMatch(0) || !this.hasMatch(1)) {
                if (!this.hasMatch(0)) {
                    this.reloadBoard();
                    board.nextLevel();
                    setState(STATE_MENU);
                    return;
                }
                board.nextLevel();
                this.finish();
                return;
            }
        } else {
            // Above level 9 the side that has just played keeps rolling until its own frame-9
            // result exists. Variant 0 then hands over to the mission if slot 1 still lacks one;
            // once both exist the frame finishes.
            if (variant == 0) {
                if (!this.hasMatch(0)) {
                    if (board.startRound()) {
                        setState(STATE_MENU);
                        return;
                    }
                    board.nextLevel();
                    setState(STATE_MENU);
                    return;
                }
                if (!this.hasMatch(1)) {
                    this.reloadBoard();
                    this.finish();
                    return;
                }
                setState(STATE_FINISH_FRAME);
                return;
            }
            if (!this.hasMatch(1)) {
                if (board.startRound()) {
                    this.finish();
                    return;
                }
                board.nextLevel();
                this.finish();
                return;
            }
        }
        setState(STATE_FINISH_FRAME);
    }

    /**
     * Unlike onKeyPressed there is no -7 guard, so every action passed here is written into
     * keysHeld.
     */
    public final void onKeyReleased(final int action) {
        keysHeld[action] = FLAG_OFF;
    }

    private static void noop() {
    }

    /**
     * For slot 1 the same flag is also passed to mission.setMirrored, so the two stay in step.
     */
    private void setSlotEnabled(final int index, final boolean eliminated) {
        this.scoreboard[index].setActive(eliminated);
        if (index == 1) {
            mission.setMirrored(eliminated);
        }
    }

    private void setSlotValue(final int index, final int team) {
        this.scoreboard[index].setCurrentFrame(team);
    }

    /**
     * Worked example: letter 3 is odd, so slot 0 becomes inactive, and since it is > 1 bonusFlag
     * turns on (only reset clears it). score indexes GameProgress's level table, so score 4 sets
     * the board ranges to 6 and 5 and also becomes slot 0's value.
     */
    public final void configure(final int letter, final int first, final int second, final int score) {
        this.setSlotEnabled(0, letter % 2 == 0);
        settings[0] = letter;
        settings[1] = first;
        settings[2] = second;
        settings[3] = score;
        this.setSlotValue(0, score);
        if (letter > 1) {
            this.bonusFlag = FLAG_ON;
        }
        board.setRanges(GameProgress.levelFirst(score), GameProgress.levelSecond(score));
    }

    public static int[] getSettings() {
        return settings;
    }

    /**
     * Static, reading settings[1] as stored by configure; it is 0 until configure runs.
     */
    public static int getLevel() {
        return settings[1];
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Toggles the variant first, then tells the scene the new variant and that table's active
     * flag.
     */
    private void reloadBoard() {
        board.toggleVariant();
        final int variant;
        BowlingScene.setFoulState((variant = board.getVariant()), this.scoreboard[variant].isActive());
    }

    /**
     * Every transition passes through here except the two direct assignments of STATE_OVER, so
     * stateTicks restarts at 0 and the listed entry effects run.
     */
    private void setState(final int state) {
        this.state = state;
        this.stateTicks = 0;
        switch (state) {
            case GameController.STATE_MENU: {
                BowlingScene.setCamera(54);
                break;
            }
            case GameController.STATE_PAUSE: {
                BowlingScene.setBallSpinVisible(FLAG_ON);
                break;
            }
            case GameController.STATE_ROLL_START: {
                BowlingScene.setBallSpinVisible(FLAG_OFF);
                break;
            }
            case GameController.STATE_ROLL_END: {
                BowlingScene.setCamera(55);
                break;
            }
            case GameController.STATE_LAUNCH: {
                // Entering LAUNCH stops sound 7 before starting sound 6.
                BowlingScene.showBallView();
                SoundManager.stopSound(7);
                SoundManager.playSound(6);
                break;
            }
            case GameController.STATE_FLIGHT: {
                // 400 is the player's started state
                if (SoundManager.player != null && SoundManager.player.getState() != 400) {
                    SoundManager.playSound(6);
                }
                break;
            }
            case GameController.STATE_TURN_END: {
                BowlingScene.setCamera(57);
                break;
            }
            case GameController.STATE_RESET_PINS: {
                SoundManager.playSound(7);
                break;
            }
            case GameController.STATE_RESET_WAIT: {
                BowlingScene.showBallView();
                break;
            }
            default:
                break;
        }
    }

    public final int getSlotValue(final int slot, final int frame, final int column) {
        return this.scoreboard[slot].getScore(frame, column);
    }

    public final int getScore() {
        return this.score;
    }

    public final int getCount() {
        return board.getLevel();
    }

    private int getBoardRow() {
        return board.getStage();
    }

    public final int getCursor() {
        return menuIndex;
    }

    /**
     * Narrowing cast; the long counter is exposed as an int.
     */
    public final int getElapsed() {
        return (int) stateTicks;
    }

    public final int getStatus() {
        return board.getResult();
    }

    public final int getSweepPosition() {
        return board.getSweepX();
    }

    public final float getRatio() {
        return board.getSweepY();
    }

    /**
     * Keeps the array the board returns in place of the current flags reference.
     */
    private void saveBoard() {
        flags = board.getBallStates();
    }

    public final boolean[] getFlags() {
        return flags;
    }

    public final int getHits() {
        return this.lastResult;
    }

    public final int[][] getGrid(final int slot) {
        return this.scoreboard[slot].getScores();
    }

    /**
     * Mode 0 leaves slot 1 untouched. Any other mode sets slot 1 active when the two-way random
     * draw gives 0, picks a ball index bounded by countFor(27) (the track count, 10 in
     * GameProgress's table), applies that ball texture and sets the mission mode to selectedMode -
     * 1.
     */
    public final void setMode(final int mode) {
        selectedMode = mode;
        if (selectedMode != 0) {
            final int coinFlip = GameCanvas.randomInt(2);
            final int ballIndex = GameCanvas.randomInt(GameProgress.countFor(27));
            this.setSlotEnabled(1, coinFlip == 0);
            this.setSlotValue(1, ballIndex);
            BowlingScene.setBallTexture(1, ballIndex);
            mission.setMode(this.selectedMode - 1);
        }
    }

    /**
     * Single player always reports slot 0; multiplayer reports the board variant.
     */
    public final int getActiveSlot() {
        if (!this.isMultiplayer()) {
            return 0;
        }
        return board.getVariant();
    }

    public final boolean isMultiplayer() {
        return this.selectedMode != 0;
    }

    /**
     * A frame-9 column-2 value of -1 counts as no result yet; hasMatch and matchCount both read
     * that single cell.
     */
    private boolean hasMatch(final int slot) {
        return this.scoreboard[slot].getScore(9, 2) != -1;
    }

    private int matchCount(final int slot) {
        return this.scoreboard[slot].getScore(9, 2);
    }

    public final int getActiveFlag() {
        return activeSlot;
    }

    /**
     * Gives the next shot to the mission: it captures the pin flags for mission.setPinsStanding,
     * aims the scene using slot 1's active flag and enters RECORD, which loads the mission's shot
     * into the board once it is ready.
     */
    private void finish() {
        GameCanvas.forceRedraw = FLAG_OFF;
        this.saveBoard();
        BowlingScene.setCamera(55);
        BowlingScene.setAimMode(scoreboard[1].isActive());
        mission.setPinsStanding(flags);
        this.setState(STATE_RECORD);
        if (!bonusFlag) {
            BowlingScene.setCharTexture(1);
        } else {
            BowlingScene.setCharTexture(0);
        }
    }

    static {
        // Allocated at class load, so getSettings and getLevel work before any configure call and
        // return zeros until then.
        GameController.settings = new int[4];
    }
}
