package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import suite.Emu;

/**
 * Drives part 005 from CardGame's own start (game-005.md §3): keys, states and the canvas's
 * fields. One MIDlet per test class, so the state is kept here statically.
 */
final class Play {

    static final int L = -6, R = -7, U = 50, D = 56, LEFT = 52, RIGHT = 54, STAR = 42, HASH = 35;

    static CardGame game;
    static GameView view;

    private Play() {
    }

    /** startApp: the saved values load, and the SDK's start-up (sdkType 14) hands over at once. */
    static CardGame start() {
        game = (CardGame) Emu.start("unnamed.CardGame", "default");
        return game;
    }

    /** startApplication showed the canvas; splash and loading end in the story. */
    static GameView toStory() {
        Emu.waitForScreen(GameView.class, 20000);
        view = (GameView) Emu.current();
        waitState(120, 20000);
        return view;
    }

    static GameView toMenu() {
        toStory();
        key(L);
        waitState(113, 3000);
        return view;
    }

    static void key(int k) {
        Emu.key(k);
    }

    static void keys(int... k) {
        Emu.keys(k);
    }

    static int state() {
        return view.gameState;
    }

    static Object get(String field) {
        return Emu.field(view, field);
    }

    /** Sets a field of the canvas, e.g. a value it derived from the saved records at its start. */
    static void set(String field, int value) {
        try {
            java.lang.reflect.Field f = GameView.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setInt(view, value);
        } catch (Exception e) {
            throw new AssertionError(e.toString());
        }
    }

    static int num(String field) {
        return ((Integer) get(field)).intValue();
    }

    static Vector hand(int seat) {
        return ((Vector[]) get("handPiles"))[seat];
    }

    static void waitState(final int s, long ms) {
        assertTrue("state " + s + ", not " + state(), Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return state() == s;
            }
        }, ms));
    }

    static boolean myTurn() {
        return state() == 114 && num("turnPlayer") == 1;
    }

    static void waitMyTurn() {
        assertTrue("not the player's turn: state " + state(), Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return myTurn();
            }
        }, 30000));
    }

    /** From the main menu, row 0 in the trial: music stops and the cards are dealt. */
    static void dealTrial() {
        key(L);
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return state() == 114 || state() == 115 || state() == 119;
            }
        }, 3000));
    }

    /**
     * Job 13's paid path: billing answers paid for both SMS of the unlock prompt, and the game ends
     * on the main menu as the full version.
     */
    static void unlockPaid() {
        org.microemu.cldc.sms.Connection.setPaid(true);
        toUnlockPrompt();
        key(L);
        waitState(200, 5000);
        waitState(113, 20000);
    }

    /** From the main menu, as a trial player meets it: the one trial deal, then restart asks to unlock. */
    static void toUnlockPrompt() {
        dealTrial();
        waitMyTurn();
        key(R);
        waitState(101, 1000);
        keys(D, L);
        waitState(141, 2000);
    }

    /** True when the player may put down any shape: the opening, or the other three passed. */
    static boolean leading() {
        return num("roundNumber") == 0 || ((Boolean) get("canPlay1")).booleanValue()
                && ((Boolean) get("canPlay2")).booleanValue() && ((Boolean) get("canPlay3")).booleanValue();
    }

    /** Plays the game out: leading puts down the lowest card (the pointer starts on it), else pass. */
    static void playOut() {
        long end = System.currentTimeMillis() + 240000;
        while (System.currentTimeMillis() < end) {
            int s = state();
            if (s == 116 || s == 173 || s == 174) {
                return;
            }
            if (myTurn()) {
                if (leading()) {
                    key(U);
                }
                key(L);
                Emu.waitFor(new Emu.Condition() {
                    public boolean holds() {
                        return !myTurn();
                    }
                }, 2000);
            }
            Emu.pause(50);
        }
        throw new AssertionError("game did not end: state " + state());
    }
}
