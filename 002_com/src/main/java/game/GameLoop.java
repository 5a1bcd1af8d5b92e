/*
 * Runs an endless fixed-rate loop that drives one of three screen states held in a shared array,
 * and routes key events to whichever state GameCanvas.currentState selects. While no state is set
 * (-99), each tick runs initGame, which loads the 3D scene and menu images, builds the states,
 * shares the array with GameCanvas and switches to state 0, raising loadProgress along the way.
 * setState calls the target's update() before making it current, and state 3 ends the app instead.
 */
package game;

import java.io.IOException;

final class GameLoop implements Runnable {

    /**
     * Target frame length; 50 ms caps the loop at 20 frames per second.
     */
    static long frameTimeMs = 50L;
    static long frameStartMs = 0L;
    static long currentFps = 0L;
    static long frameElapsedMs = 0L;

    static final int STATE_FIRST = 0;
    static final int STATE_SECOND = 1;
    static final int STATE_THIRD = 2;
    static final int STATE_EXIT = 3;
    static final int STATE_NONE = -99;

    static GameState[] states = new GameState[3];

    public static int loadProgress = 0;

    static String statusMessage;
    static int initialFps = 5;

    public GameLoop() {
        loadProgress = 0;
    }

    public final void run() {
        do {
            frameStartMs = System.currentTimeMillis();
            updateCurrentState();
            frameElapsedMs = System.currentTimeMillis() - frameStartMs;
            if (frameElapsedMs != 0L) {
                // FPS is estimated as 1000 / elapsed and capped at 20: a 40 ms frame gives 25,
                // capped to 20, and an 80 ms frame gives 12.
                currentFps = 1000L / frameElapsedMs;
                if (currentFps > 20L) {
                    currentFps = 20L;
                }
            } else {
                currentFps = 20L;
            }
            // Only the remainder is slept, so a 30 ms frame sleeps 20 ms; frames over 50 ms run on
            // without sleeping.
            if (frameElapsedMs < frameTimeMs) {
                try {
                    Thread.sleep(frameTimeMs - frameElapsedMs);
                } catch (InterruptedException e) { }
            }
        } while (true);
    }

    private void updateCurrentState() {
        // Once initGame has called setState(0), later ticks dispatch to a real state instead.
        if (GameCanvas.currentState == -99) {
            initGame();
            return;
        } else {
            states[GameCanvas.currentState].run();
        }
    }

    private static void initGame() {
        loadProgress = 5;
        try {
            PoolScene.loadScene();
        } catch (IOException e) {
            System.out.println("cannot create scene");
        }
        loadProgress = 30;
        loadProgress = 50;
        MenuRenderer.loadImages();
        loadProgress = 70;
        states[2] = new GameController();
        states[0] = new SplashScreen();
        states[1] = new MenuScreen();
        GameCanvas.states = states;
        loadProgress = 80;
        setState(0);
        loadProgress = 100;
    }

    public static void setState(int nextState) {
        if (nextState == -99) {
            return;
        }
        if (nextState == 3) {
            GameCanvas.midlet.destroyApp(true);
            return;
        } else {
            GameController.initialized = false;
            // The new state is prepared before currentState points at it, so run() never sees an
            // unprepared state.
            states[nextState].update();
            GameCanvas.currentState = nextState;
            MenuScreen.animOffset = 0;
            return;
        }
    }

    public static void handleKeyReleased(int keyCode) {
        // Key events that arrive before initialisation are dropped.
        if (GameCanvas.currentState == -99) {
            return;
        } else {
            states[GameCanvas.currentState].keyReleased(keyCode);
            return;
        }
    }

    public static void handleKeyPressed(int keyCode) {
        if (GameCanvas.currentState == -99) {
            return;
        } else {
            states[GameCanvas.currentState].keyPressed(keyCode);
            return;
        }
    }

}
