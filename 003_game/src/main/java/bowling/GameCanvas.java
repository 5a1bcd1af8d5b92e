/*
 * Runs the game as a full-screen MIDP canvas. A background thread loops in run at a minimum of 50
 * ms per frame. On each frame it advances either a fade transition or the current state's logic,
 * then requests a repaint, and paint draws according to currentState. Key events go to
 * GameStateMachine in the pause state and to GameController in the options state, and any key in
 * the play state opens the pause menu. Sound and progress settings are loaded from and saved to a
 * SaveStore as a list of strings.
 */
package bowling;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas implements Runnable {


    public static final boolean cheatMode = false;
    public static final boolean showFps = false;
    public static final boolean vibrate = true;
    public static final boolean hasSound = false;
    public static final boolean hasLogging = false;
    public static final boolean demoMode = false;
    public static final boolean ignoreInput = true;

    /**
     * When set, BallShooter.getResult forces a -1 or -2 result.
     */
    public static boolean forceRedraw = false;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    static final int STATE_INTRO = 0;
    static final int STATE_MENU = 1;
    static final int STATE_SPLASH = 2;
    static final int STATE_PLAY = 3;
    static final int STATE_PAUSE = 4;
    static final int STATE_OPTIONS = 5;
    static final int STATE_LOADING = 6;
    static final int STATE_WAIT = 7;
    static final int STATE_RESULT = 8;
    static final int STATE_OVER = 9;
    static final int KEY_A = 97;
    static final int KEY_B = 98;
    public static final int KEY_C = 99;
    static int currentState = 2;
    static int pendingState;
    boolean suspended = false;
    static final int SPLASH_DELAY = 20;
    SoundManager soundManager;
    GameController playScreen;
    GameStateMachine optionsScreen;
    GameMIDlet midlet;
    Thread thread;
    Display display;
    static Random random = new Random();
    public static boolean running = true;
    static final int TRANSITION_FRAMES = 30;
    static int transitionTimer = 0;
    static boolean transitioning = false;
    static final int RANK_ROWS = 20;
    static int transitionStep = 0;
    /**
     * Target state that updateTransition switches to at the midpoint of a fade.
     */
    static int nextState = STATE_INTRO;
    static long stateTicks = 0L;
    /**
     * Text that BallShooter appends to on a wrong knock.
     */
    static String logText = "";
    static String hintText = "";
    static String infoText = "";
    static String errorLog = "", loadErrors = "", textureErrors = "";
    public int score;
    boolean loaded;
    static final int FRAME_INTERVAL = 50;
    static long frameStart;
    static long frameElapsed;
    static long totalTime = 0L;
    SaveStore recordStore;
    static int[] pointsBuffer;

    static {
        int[] initialPoints = {0, 0, 0, 0, 0};
    }

	/**
	 * The scene must load before the controllers are built. currentState -10 matches no case, so
	 * only the transition overlay is drawn until the fade switches to STATE_PLAY.
	 */
	private void initGame()
	{
		BowlingScene.loadWorld();
		BowlingScene.setupScene();
		playScreen = new GameController(this);
		optionsScreen = new GameStateMachine(this);
		currentState = -10;
		startTransition(STATE_PLAY);
		IntroTimer.reset();
		ScreenRenderer.loadSharedImages();
	}


    /**
     * The thread starts before loadRank runs, so the game loop can already be ticking while saved
     * data is read.
     */
    GameCanvas(Display display, GameMIDlet midlet) {
        new SoundManager();
        recordStore = GameMIDlet.gameData;
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        ScreenRenderer.screenWidth = screenWidth;
        ScreenRenderer.screenHeight = screenHeight;
        currentState = STATE_SPLASH;
        suspended = false;
        running = true;
        transitioning = false;
        transitionStep = 0;
        nextState = STATE_INTRO;
        stateTicks = 0L;
        transitionTimer = 0;
        ScreenRenderer.loadStateImages(STATE_SPLASH);
        thread = new Thread(this);
        thread.start();

        loadRank();
    }

    private void tick() {
        frameStart = System.currentTimeMillis();
        updateState();
        repaint();
    }

    /**
     * Acts only in the options state. Soft keys -6 and -7 are ignored on release, and directions
     * and fire map to codes 0 to 4 from either number keys or game actions.
     */
    public final void keyReleased(int keyCode) {
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            // this key sends no game action
        }
        switch (currentState) {
            case STATE_OPTIONS:
                if (keyCode == -6) {
                    return;
                }
                if (keyCode == -7) {
                    return;
                }
                if (keyCode == Canvas.KEY_NUM4 || action == Canvas.LEFT) {
                	playScreen.onKeyReleased(0);
                } else if (keyCode == Canvas.KEY_NUM6 || action == Canvas.RIGHT) {
                	playScreen.onKeyReleased(1);
                } else if (keyCode == Canvas.KEY_NUM2 || action == Canvas.UP) {
                	playScreen.onKeyReleased(2);
                } else if (keyCode == Canvas.KEY_NUM8 || action == Canvas.DOWN) {
                	playScreen.onKeyReleased(3);
                } else if (keyCode == Canvas.KEY_NUM5 || action == Canvas.FIRE) {
                	playScreen.onKeyReleased(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In the options state, hiding sends -7 as if that soft key were pressed; in pause and play,
     * sound is muted. suspended shows the muted overlay, and the next key press only clears it.
     */
    public final void hideNotify() {
        if (currentState == STATE_OPTIONS)
            playScreen.onKeyPressed(-7);
        else if (currentState == STATE_PAUSE) {
            if (SoundManager.isEnabled() == true) {
                SoundManager.setEnabled(false);
                SoundManager.stopSound(10);
                SoundManager.paused = true;
            }
        } else if (currentState == STATE_PLAY) {
            if (SoundManager.isEnabled() == true) {
                SoundManager.setEnabled(false);
                SoundManager.stopSound(0);
            }
        }
        suspended = true;
    }

    /**
     * The first key after a suspend is consumed without effect.
     */
    public final void keyPressed(int keyCode) {
        if (suspended) {
            suspended = false;
            return;
        }
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            // this key sends no game action
        }
        switch (currentState) {

            case STATE_PLAY:
                IntroTimer.stop();
                optionsScreen.reset();
                startTransition(STATE_PAUSE);
                break;

            case STATE_PAUSE:
                // Direction and fire are normalised to number-key codes for the menu; other keys
                // pass through unchanged.
                if (keyCode == Canvas.KEY_NUM2 || action == Canvas.UP) {
                    optionsScreen.keyPressed(Canvas.KEY_NUM2);
                } else if (keyCode == Canvas.KEY_NUM8 || action == Canvas.DOWN) {
                    optionsScreen.keyPressed(Canvas.KEY_NUM8);
                } else if (keyCode == Canvas.KEY_NUM4 || action == Canvas.LEFT) {
                    optionsScreen.keyPressed(Canvas.KEY_NUM4);
                } else if (keyCode == Canvas.KEY_NUM6 || action == Canvas.RIGHT) {
                    optionsScreen.keyPressed(Canvas.KEY_NUM6);
                } else if (keyCode == Canvas.KEY_NUM5 || action == Canvas.FIRE) {
                    optionsScreen.keyPressed(KEY_NUM5);
                } else {
                    optionsScreen.keyPressed(keyCode);
                }
                break;
            case STATE_OPTIONS:
                // Soft key -6 acts as fire (code 4), while -7 is forwarded as is.
                if (keyCode == -6) {
                    playScreen.onKeyPressed(4);
                } else if (keyCode == -7) {
                    playScreen.onKeyPressed(-7);
                } else {
                    if (keyCode == Canvas.KEY_NUM4 || action == Canvas.LEFT) {
                        playScreen.onKeyPressed(0);
                    } else if (keyCode == Canvas.KEY_NUM6 || action == Canvas.RIGHT) {
                        playScreen.onKeyPressed(1);
                    } else if (keyCode == Canvas.KEY_NUM2 || action == Canvas.UP) {
                        playScreen.onKeyPressed(2);
                    } else if (keyCode == Canvas.KEY_NUM8 || action == Canvas.DOWN) {
                        playScreen.onKeyPressed(3);
                    } else if (keyCode == Canvas.KEY_NUM5 || action == Canvas.FIRE) {
                        playScreen.onKeyPressed(4);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The running flag pairs exactly one update with one repaint on each pass. The frame is padded
     * to 50 ms. Example: 20 ms of work sleeps 30 ms and adds 50 to totalTime, while 80 ms adds 80
     * with no sleep. While suspended, the last frameElapsed is reused.
     */
    public final void run() {
        while (true) {
            if (!suspended) {
                if (running) {
                    if (transitioning) {
                        updateTransition();
                    } else {
                        updateState();
                    }
                    running = false;
                }
                if (!running) {
                    repaint();
                    running = true;
                    frameElapsed = System.currentTimeMillis() - frameStart;
                }
            }
            totalTime += frameElapsed < 50L ? 50L : (int) frameElapsed;
            try {
                if (frameElapsed < 50L) {
                    Thread.sleep(50L - frameElapsed);
                }
            } catch (Exception _ex) {
            }
            frameStart = System.currentTimeMillis();
        }
    }

    /**
     * The first stored string "0" means sound on. Any exception, such as missing data or a bad
     * number, resets progress and turns sound on.
     */
    private void loadRank() {
        int enab = 0;
        try {
            String sv[] = recordStore.loadStrings();
            enab = Integer.parseInt(sv[0] + "");
            if (enab == 0) {
                SoundManager.setEnabled(true);
            } else {
                SoundManager.setEnabled(false);
            }
            GameProgress.load(sv);
        } catch (Exception exception) {
            System.out.println("getRank exception");
            GameProgress.resetAll();
            SoundManager.setEnabled(true);
        }
    }

    /**
     * Records: 1 holds the sound flag ("0" means on), 2 holds credits, then one flag per entry for
     * groups 15, 21 and 27 ("0" means unlocked), then three counters per entry of group 15.
     * Example: the first group-15 flag goes to record 1+2 = 3.
     */
    final void saveData(boolean close) {
        int index = 0;
        recordStore.saveString((SoundManager.isEnabled() ? "0" : "1"), 1);
        index++;
        recordStore.saveString((GameProgress.getCredits() + ""), 2);
        index++;
        for (int i = 0; i < GameProgress.countFor(15); i++) {
            recordStore.saveString((GameProgress.isUnlocked(15, i) ? "0" : "1"), 1 + index);
            index++;
        }
        for (int i = 0; i < GameProgress.countFor(21); i++) {
            recordStore.saveString((GameProgress.isUnlocked(21, i) ? "0" : "1"), 1 + index);
            index++;
        }
        for (int i = 0; i < GameProgress.countFor(27); i++) {
            recordStore.saveString((GameProgress.isUnlocked(27, i) ? "0" : "1"), 1 + index);
            index++;
        }
        for (int i = 0; i < GameProgress.countFor(15); i++) {
            recordStore.saveString((GameProgress.getCounter(i, 0) + ""), 1 + index);
            index++;
            recordStore.saveString((GameProgress.getCounter(i, 1) + ""), 1 + index);
            index++;
            recordStore.saveString((GameProgress.getCounter(i, 2) + ""), 1 + index);
            index++;
        }
        if (close) {
            recordStore.close();
        }
    }

    public final void paint(Graphics g) {
        ScreenRenderer.tick();
        g.setFont(Font.getFont(0, 0, 8));
        switch (currentState) {
            case STATE_MENU:
                ScreenRenderer.drawLogo(g);
                break;

            case STATE_SPLASH:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setColor(0xffffff);

                ScreenRenderer.drawLogo(g);
                break;

            case STATE_PLAY:
            	BowlingScene.render(g);
            	ScreenRenderer.drawPressAnyKey(g);
                break;

            case STATE_PAUSE:
            	BowlingScene.render(g);
                ScreenRenderer.drawMenu(g, optionsScreen);
                break;

            case STATE_OPTIONS:
            	BowlingScene.render(g);
            	ScreenRenderer.drawGame(g, playScreen);
                break;

            // Shows the wait message and moves to STATE_WAIT, so exitGame runs on the next paint,
            // after the message has been displayed.
            case STATE_LOADING:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setColor(0, 0, 0);
                g.drawString("Please Wait.....", screenWidth / 2, 50, Graphics.HCENTER | Graphics.TOP);
                currentState = STATE_WAIT;
                break;
            case STATE_WAIT:
                midlet.exitGame();
                break;

            default:
                break;
        }
        // The overlays are drawn last so that they cover the state's content.
        if (transitioning) {
            ScreenRenderer.drawLoading(g, transitionStep, transitionTimer);
        }

        if (suspended) {
            ScreenRenderer.drawSoundMuted(g);
        }
    }

    /**
     * Timeline: ten frames raise transitionStep to 10, which loads 30 timer frames. The state
     * swaps on the first of these. Ten more steps then end the fade at 20, for 50 frames in all.
     * It relies on transitionTimer being 0 at the start, as each fade leaves it.
     */
    private static void updateTransition() {
        if (transitionTimer <= 0) {
            transitionStep++;
            if (transitionStep == 10) {
                transitionTimer = TRANSITION_FRAMES;
            }
            if (transitionStep >= 20) {
                transitioning = false;
                transitionStep = 0;
            }
            return;
        }
        // switch states at the midpoint of the fade
        if (transitionTimer == TRANSITION_FRAMES) {
            ScreenRenderer.freeStateImages(currentState);
            currentState = nextState;
            ScreenRenderer.loadStateImages(currentState);
            if (currentState == STATE_OPTIONS) {
                int[] menuValues = GameController.getSettings();
                BowlingScene.updateFrame(menuValues[0], menuValues[1], menuValues[2], menuValues[3]);
                BowlingScene.setAimMode(menuValues[0] == 0);
            } else if (currentState == STATE_PAUSE)
            {
            	SoundManager.playSound(10);
            	BowlingScene.resetOverview();
            }
        }
        transitionTimer--;
    }

    /**
     * Does not reset the step or the timer. A call before the midpoint only changes the target; a
     * call after it is lost, because the swap has already happened.
     */
    private static void startTransition(int state) {
        transitioning = true;
        nextState = state;
    }

    private void updateState() {
        switch (currentState) {
            case STATE_INTRO:
                currentState = STATE_INTRO;
                break;
            case STATE_MENU:
                // After 20 menu ticks, moves on to state 3 (STATE_PLAY).
                if (stateTicks == SPLASH_DELAY) {
                    stateTicks = 0L;
                    startTransition(3);
                }
                stateTicks += 1L;
                break;
            case STATE_SPLASH:
                // Initialises on the third splash tick, which lets the splash image show first.
                if (stateTicks == 2) {
                    initGame();
                    stateTicks = 0L;
                }
                stateTicks++;
                break;
            case STATE_PLAY:
                IntroTimer.tick();
                break;
            case STATE_PAUSE:
                optionsScreen.tick();
                break;

            case STATE_OPTIONS:
                playScreen.update();
                break;

            default:
                break;
        }
    }

    /**
     * The controller is reset and configured from the menu choices before the fade; the scene
     * receives the settings when the fade reaches its midpoint.
     */
    public final void startLevel() {
    	playScreen.reset();
    	playScreen.setMode(optionsScreen.getSelectedCount());
    	int[] menuValues = optionsScreen.getChoices();
		playScreen.configure(menuValues[0], menuValues[1], menuValues[2], menuValues[3]);
		startTransition(STATE_OPTIONS);
    }

    public final void resumeGame() {
        if (currentState != STATE_OPTIONS) {
            return;
        }
        startTransition(STATE_PAUSE);
        optionsScreen.reset();
    }

    public final void exitToMidlet() {
        midlet.exitGame();
    }

    /**
     * The remainder lies strictly between -range and range, so the absolute value gives 0 to
     * range-1 (for range 6, 0 to 5). A range of 0 throws ArithmeticException.
     */
    public static final int randomInt(int range) {
        return Math.abs(random.nextInt() % range);
    }
}
