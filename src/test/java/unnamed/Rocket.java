package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.microemu.cldc.sms.Connection;

import suite.Emu;

/** Part 001 test support: RocketGame started as a user does, keys, board cells and canvas fields. */
final class Rocket {

    static final int L = -6, R = -7, U = '2', D = '8', LEFT = '4', RIGHT = '6', F = '5', POUND = 35;

    static RocketGame game;
    static PuzzleCanvas canvas;

    private Rocket() {
    }

    /** Launch on phone A, through the SDK's start, to the game's main menu (112). */
    static PuzzleCanvas start() {
        game = (RocketGame) Emu.start("unnamed.RocketGame", "A");
        canvas = (PuzzleCanvas) Emu.waitForScreen(PuzzleCanvas.class, 30000);
        waitState(112, 30000);
        return canvas;
    }

    static void waitState(final int s, long ms) {
        assertTrue("state " + canvas.state + ", not " + s, Emu.waitFor(() -> canvas.state == s, ms));
    }

    /**
     * Presses the keys and waits until the game has handled them: the phone queues key events and
     * runs them in order on its event thread, so a call queued after them runs once they are done.
     */
    static void keys(int... codes) {
        Emu.keys(codes);
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        javax.microedition.lcdui.Display.getDisplay(game).callSerially(done::countDown);
        try {
            assertTrue("keys handled", done.await(20, java.util.concurrent.TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e.toString());
        }
    }

    /** Main menu: row 0 and L → loading → drop-in → play (120). */
    static void newGame() {
        keys(L);
        waitState(120, 20000);
    }

    /** The texts of the current Form, one after another. */
    static String formText(String title) {
        javax.microedition.lcdui.Form f = (javax.microedition.lcdui.Form) Emu.waitForScreen(javax.microedition.lcdui.Form.class, 20000);
        assertTrue(f.getTitle(), title.equals(f.getTitle()));
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < f.size(); i++) {
            b.append(((javax.microedition.lcdui.StringItem) f.get(i)).getText());
        }
        return b.toString();
    }

    /** The Form's 返回 command, back to the canvas in the state given. */
    static void back(int state) {
        Emu.command((javax.microedition.lcdui.Command) Emu.field(game, "backCommand"));
        Emu.waitForScreen(PuzzleCanvas.class, 20000);
        waitState(state, 20000);
    }

    /**
     * Pauses the drop-in or plain play (116, 120): the loop leaves 118 alone, so what the test sets
     * then stays. The dealt board may hold a path of its own, and a loop tick running as the key
     * comes may still move the state on: then play goes on until the next try.
     */
    static void pause() {
        for (int i = 0; i < 10; i++) {
            assertTrue("in play: " + canvas.state, Emu.waitFor(() -> canvas.state == 116 || canvas.state == 120, 20000));
            keys(L);
            Emu.pause(300);
            if (canvas.state == 118 && (canvas.prevState == 116 || canvas.prevState == 120)) {
                return;
            }
            if (canvas.state == 118) {
                resume();
            }
        }
        fail("play not paused: " + canvas.state);
    }

    /** From the pause menu, row 0: back to the state paused. */
    static void resume() {
        pauseRow(0);
        keys(L);
    }

    /** Paused, the board is set (a board without a path until the test turns a cell stays still). */
    static void board(Ship[][] b) {
        pause();
        set("stageBoard", b);
    }

    /** In the pause menu (118), the row 0 resume, 1 sound, 2 back to the menu. */
    static void pauseRow(int row) {
        while (num("pauseSelectedIndex") != row) {
            keys(D);
        }
    }

    static void backToMenu() {
        if (canvas.state != 118) {
            pause();
        }
        pauseRow(2);
        keys(L);
        waitState(112, 20000);
    }

    /**
     * In play (120) with no items: # and L open the item offer (128); its 10 items are bought with
     * the billing stand-in paid, and one is used at once (131).
     */
    static void buyTenTimeItems() {
        keys(POUND, L);
        waitState(128, 1000);
        if (num("optionSelectedIndex") != 0) {
            keys(D);
        }
        Connection.setPaid(true);
        try {
            keys(L);
            waitState(131, 20000);
        } finally {
            Connection.setPaid(false);
        }
    }

    static Object get(String name) {
        return Emu.field(canvas, name);
    }

    static int num(String name) {
        return ((Integer) get(name)).intValue();
    }

    static void set(String name, Object value) {
        try {
            java.lang.reflect.Field f = PuzzleCanvas.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(canvas, value);
        } catch (Exception e) {
            throw new AssertionError(e.toString());
        }
    }

    /** A cell with openings up, left, down, right (1 = open) at row r, column c. */
    static Ship cell(int type, int up, int left, int down, int right, int r, int c) {
        return new Ship(type, 0, new int[] { up, left, down, right }, false, false, r, c, false, false, 0);
    }

    /**
     * A board of vertical straights (no path) with row `row` made of horizontal straights, a full
     * path from column 0 to column 5 unless gapColumn (0-5) stays vertical.
     */
    static Ship[][] rowBoard(int row, int gapColumn) {
        Ship[][] b = new Ship[9][6];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 6; c++) {
                b[r][c] = r == row && c != gapColumn ? cell(0, 0, 1, 0, 1, r, c) : cell(0, 1, 0, 1, 0, r, c);
            }
        }
        return b;
    }

    static int[] openings(Ship s) {
        return new int[] { s.getHeight(), s.getSpeed(), s.getWidth(), s.getLift() };
    }
}
