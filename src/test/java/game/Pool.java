package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.microemu.MIDletBridge;

import com.cybevan.hotdogbundled.core.SdkPages;

import suite.Emu;

/** Drives part 002 from game.GameMIDlet's start through the SDK's pages to the title (game-002.md §3 [S]). */
final class Pool {
    static final int R = -7, L = -6, UP = '2', DOWN = '8', LEFT = '4', RIGHT = '6', FIRE = '5', ZERO = '0';

    private Pool() {
    }

    /** [S] with the SDK's Free trial, as a new user starts the game. */
    static void start() {
        Emu.start("game.GameMIDlet", "A");
        SdkPages.freeTrial();
        await("title", new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.currentState == 0;
            }
        });
    }

    static void await(String what, Emu.Condition c) {
        if (!Emu.waitFor(c, 30000)) {
            throw new AssertionError("not reached: " + what + " (canvas state " + GameCanvas.currentState
                    + ", match state " + GameController.state + ", menu " + MenuScreen.screenState + ")");
        }
    }

    /** Waits for the match state n. */
    static void match(final int n) {
        await("match state " + n, new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.currentState == 2 && GameController.state == n;
            }
        });
    }

    /**
     * The rules tip closes by itself after 61 paints and leaves ball in hand; if the canvas is not
     * being painted (MicroEmulator 2.0.4 can stop the game's repaint thread, see README), R shows
     * the frame card and R again starts the frame, as the player would press.
     */
    static void frameStart() {
        if (!Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return GameController.state == 16;
            }
        }, 3000) && GameController.state == 9) {
            Emu.key(R);
            match(25);
            Emu.key(R);
        }
        match(16);
    }

    /** Title → any key → main menu. */
    static void toMenu() {
        Emu.key(FIRE);
        await("main menu", new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.currentState == 1 && MenuScreen.screenState == 1;
            }
        });
    }

    /** The trial's end (state 99) → any key → main menu. */
    static void trialEndToMenu() {
        match(GameController.STATE_TRIAL_END);
        Emu.key(FIRE);
        await("main menu", new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.currentState == 1;
            }
        });
    }

    /** Holds a key for the given time, as a finger on the keypad does (held keys repeat each tick). */
    static void hold(int key, long ms) {
        org.microemu.DisplayAccess d = MIDletBridge.getMIDletAccess(Emu.midlet()).getDisplayAccess();
        d.keyPressed(key);
        Emu.pause(ms);
        d.keyReleased(key);
        Emu.pause(100);
    }

    /** A call or another screen covers the game, then the game comes back. */
    static void interrupt() {
        Display display = Display.getDisplay(Emu.midlet());
        Canvas game = (Canvas) display.getCurrent();
        display.setCurrent(new Form("Incoming call"));
        Emu.pause(300);
        display.setCurrent(game);
        Emu.pause(300);
    }
}
