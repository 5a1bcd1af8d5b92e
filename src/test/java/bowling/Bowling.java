package bowling;

import static org.junit.Assert.assertTrue;

import com.cybevan.hotdogbundled.core.BundledMIDlet;
import com.cybevan.hotdogbundled.core.SdkPages;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import suite.Emu;

/** Drives bowling.GameMIDlet from its start (SDK notice first) as a player does. */
final class Bowling {

    static final int UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8, LEFT = Canvas.KEY_NUM4,
            RIGHT = Canvas.KEY_NUM6, FIRE = Canvas.KEY_NUM5, BACK = -7, SELECT = -6;

    private Bowling() {
    }

    /** [S]: the SDK's Free trial (its page of the trial text, then select), as a new player starts. */
    static void start() {
        Emu.start("bowling.GameMIDlet", "A");
        SdkPages.freeTrial();
        until("the trial text", new Emu.Condition() {
            public boolean holds() {
                return ((Integer) Emu.field(Emu.field(Emu.current(), "currentScreen"), "screenState")).intValue() == 37;
            }
        });
        Emu.pause(300); // select is ignored within 100 ms of its last release
        Emu.key(SELECT);
        until("game canvas", new Emu.Condition() {
            public boolean holds() {
                return Emu.current() instanceof GameCanvas;
            }
        });
        assertTrue(BundledMIDlet.isTrial());
    }

    static GameCanvas canvas() {
        return (GameCanvas) Emu.current();
    }

    static GameStateMachine menus() {
        return canvas().optionsScreen;
    }

    static GameController play() {
        return canvas().playScreen;
    }

    static void until(String what, Emu.Condition c) {
        if (!Emu.waitFor(c, 40000)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Waits for the canvas state (2 logo, 3 title, 4 menus, 5 play) with its fade done. */
    static void screen(final int state) {
        until("canvas state " + state, new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.currentState == state && !GameCanvas.transitioning;
            }
        });
    }

    /** Waits for the menu screen to have slid in. */
    static void menu(final int state) {
        screen(4);
        until("menu " + state, new Emu.Condition() {
            public boolean holds() {
                return menus().getState() == state && menus().getMoveTimer() == 0;
            }
        });
    }

    static void inPlay(final int state) {
        until("play state " + state, new Emu.Condition() {
            public boolean holds() {
                return GameCanvas.currentState == 5 && play().getState() == state;
            }
        });
    }

    static void hold(int key, long ms) {
        DisplayAccess a = MIDletBridge.getMIDletAccess(Emu.midlet()).getDisplayAccess();
        a.keyPressed(key);
        Emu.pause(ms);
        a.keyReleased(key);
    }

    /**
     * One roll from the bowler's stand (state 2): standing offset held to the right edge, aim straight,
     * power and spin stopped when the meters show the given values (below zero: at once).
     */
    static void roll(final int power, final float spin) {
        inPlay(2);
        hold(RIGHT, 1600);
        Emu.key(FIRE);
        Emu.key(FIRE);
        until("power " + power, new Emu.Condition() {
            public boolean holds() {
                return play().getState() == 8 && (power < 0 || play().getSweepPosition() == power);
            }
        });
        Emu.key(FIRE);
        until("spin " + spin, new Emu.Condition() {
            public boolean holds() {
                return play().getState() == 10 && (spin < 0 || Math.abs(play().getRatio() - spin) < 0.001f);
            }
        });
        Emu.key(FIRE);
        until("roll end", new Emu.Condition() {
            public boolean holds() {
                int s = play().getState();
                return s == 2 || s == 22 || s == 24;
            }
        });
    }

    /** Power 200 and spin 0.0072 from the right edge knock all ten pins with ball 0. */
    static void strike() {
        roll(200, 0.0072f);
    }
}
