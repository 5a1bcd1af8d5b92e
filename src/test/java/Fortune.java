import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import suite.Emu;

/**
 * Drives part 004 from EasyDecision's own start on phone B (game-004.md §3): the SDK's pages first,
 * then the ScrollFlags canvas, whose state machine is in static fields. One MIDlet per test class.
 */
final class Fortune {

    /** Soft keys of phone B, the game's up/down ('2', '8') and the SDK's joystick (arrows). */
    static final int L = -21, R = -22, U = 50, D = 56, SDK_UP = -1, SDK_DOWN = -2;

    static EasyDecision app;
    static ScrollFlags canvas;

    private Fortune() {
    }

    /** startApp: the SDK page opens on its notice (a fresh record). */
    static Object start() {
        app = (EasyDecision) Emu.start("EasyDecision", "B");
        Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return sdkState() == 23;
            }
        }, 5000);
        return sdkScreen();
    }

    static Object sdkScreen() {
        return Emu.field(Emu.current(), "currentScreen");
    }

    static int sdkState() {
        return ((Integer) Emu.field(sdkScreen(), "screenState")).intValue();
    }

    /** A key on the SDK page; its select key is ignored within 100 ms of its last release. */
    static void sdkKey(int k) {
        Emu.key(k);
        Emu.pause(120);
    }

    static void waitSdkState(final int s, long ms) {
        assertTrue("SDK state " + s, Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return sdkState() == s;
            }
        }, ms));
    }

    /** Notice, then the splash, then the SDK's purchase/trial menu. */
    static void toSdkMenu() {
        sdkKey(L);
        waitSdkState(0, 5000);
    }

    /** The menu's free-trial row (row 3: two rows down from Purchase) hands over to the game. */
    static void freeTrial() {
        sdkKey(SDK_DOWN);
        sdkKey(SDK_DOWN);
        sdkKey(L);
        canvas = (ScrollFlags) Emu.waitForScreen(ScrollFlags.class, 3000);
    }

    /** About 99 paints at 200 ms from the hand-over to the main menu. */
    static void toMainMenu() {
        start();
        toSdkMenu();
        freeTrial();
        waitState(4, 30000);
    }

    static void waitState(final int s, long ms) {
        assertTrue("state " + s + ", not " + ScrollFlags.state, Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return ScrollFlags.state == s;
            }
        }, ms));
    }

    static void waitScreen(final int id, long ms) {
        assertTrue("screen " + id + ", not " + ScrollFlags.screenId, Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return ScrollFlags.screenId == id;
            }
        }, ms));
    }

    /** Screen 12 → L → the ball animation (44 paints) → the reply. */
    static void answer() {
        Emu.key(L);
        waitScreen(13, 1000);
        assertTrue("reply shown", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return canvas.replyReady;
            }
        }, 15000));
    }

    static Displayable current() {
        return Emu.current();
    }

    /** The SDK record's 31 slots (the record the SDK keeps in the game's store). */
    static String[] slots() {
        try {
            Class c = Class.forName("com.cybevan.hotdogbundled.core.HotdogController");
            return (String[]) Emu.field(Emu.field(c, "rmsStore"), "slots");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e.toString());
        }
    }
}
