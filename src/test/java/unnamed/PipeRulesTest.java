package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.cldc.sms.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

import suite.Emu;

/**
 * Part 001's board rules, stepped one loop tick at a time: turning, the flood from column 0 to
 * column 5, the fall and refill, rocket quotas and stage gates, the clock and time items. The
 * game runs from its own start; its loop thread is stopped so each tick is the test's.
 */
public class PipeRulesTest {

    private static PuzzleCanvas c;
    private static Graphics g;

    @BeforeClass
    public static void startAndStopTheLoop() throws InterruptedException {
        c = Rocket.start();
        Rocket.newGame();
        Thread loop = (Thread) Rocket.get("uiThread");
        loop.interrupt();
        loop.join(20000);
        assertFalse("loop stopped", loop.isAlive());
        Rocket.keys(); // a paint the loop asked for runs before the test's ticks
        g = Image.createImage(240, 320).getGraphics();
    }

    /** What RepaintThread does per tick: the rules, then a paint (which runs the clock). */
    private static void tick(int n) {
        for (int i = 0; i < n; i++) {
            c.wireUpdate();
            c.paint(g);
        }
    }

    private static void tickUntil(int state, int max) {
        for (int i = 0; i < max && c.state != state; i++) {
            tick(1);
        }
        assertEquals(state, c.state);
    }

    /** A new run (loading, reset, drop-in) then the given board at the given stage, in play. */
    private static void play(Ship[][] board, int stage) {
        c.state = 125;
        Rocket.set("phaseFrame", new Integer(0));
        tickUntil(120, 40);
        Rocket.set("stageBoard", board);
        Rocket.set("journey", new Integer(stage));
        Rocket.set("cursorX", new Integer(0));
        Rocket.set("cursorY", new Integer(0));
    }

    private static Ship at(int r, int col) {
        return ((Ship[][]) Rocket.get("stageBoard"))[r][col];
    }

    @Test
    public void turningTheMissingStraightCompletesTheRowWhichClears() {
        play(Rocket.rowBoard(4, 2), 1);
        tick(3);
        assertEquals("no path yet", 120, c.state);
        Rocket.set("cursorY", new Integer(4));
        Rocket.set("cursorX", new Integer(2));
        c.keyPressed(Rocket.F);
        tick(1);
        assertEquals("path lights up", 121, c.state);
        assertEquals(60, c.score);
    }

    @Test
    public void cornersAndTsStepThroughFourOrientationsCrossesStay() {
        play(Rocket.rowBoard(8, 0), 1);
        int[][] starts = { { 1, 0, 0, 1 }, { 1, 1, 0, 1 }, { 1, 1, 1, 1 } };
        for (int type = 1; type <= 3; type++) {
            int[] o = starts[type - 1];
            ((Ship[][]) Rocket.get("stageBoard"))[0][0] = Rocket.cell(type, o[0], o[1], o[2], o[3], 0, 0);
            java.util.Set seen = new java.util.HashSet();
            for (int turn = 0; turn < 4; turn++) {
                seen.add(java.util.Arrays.toString(Rocket.openings(at(0, 0))));
                c.keyPressed(Rocket.F);
            }
            assertArrayEquals("four turns come back, type " + type, o, Rocket.openings(at(0, 0)));
            assertEquals("orientations of type " + type, type == 3 ? 1 : 4, seen.size());
        }
    }

    @Test
    public void clearedCellsFallKeepingTheirShapeAndTheStoneWindsTheClockBack() {
        Ship[][] b = Rocket.rowBoard(4, -1);
        b[3][2] = Rocket.cell(1, 0, 0, 1, 1, 3, 2);
        b[2][2] = Rocket.cell(2, 1, 1, 0, 1, 2, 2);
        b[4][3].setScore(7);
        play(b, 1);
        Rocket.set("timeIndex", new Integer(500));
        tick(1);
        assertEquals(121, c.state);
        tickUntil(131, 60);
        assertEquals("one rocket off the stage-1 quota", 9, ((int[]) Rocket.get("stageDurations"))[0]);
        assertEquals(1, at(4, 2).getId());
        assertArrayEquals("corner fell one row", new int[] { 0, 0, 1, 1 }, Rocket.openings(at(4, 2)));
        assertEquals(2, at(3, 2).getId());
        assertArrayEquals("T fell one row", new int[] { 1, 1, 0, 1 }, Rocket.openings(at(3, 2)));
        assertTrue("clock wound back 200 ticks: " + Rocket.num("timeIndex"), Rocket.num("timeIndex") < 340);
        tickUntil(120, 30);
    }

    @Test
    public void usingUpTheQuotaClearsTheStageAndStageThreeAsksForItsUnlock() {
        play(Rocket.rowBoard(0, -1), 2);
        ((int[]) Rocket.get("stageDurations"))[1] = 1;
        Rocket.set("timeIndex", new Integer(700));
        tickUntil(123, 60);
        assertEquals(3, Rocket.num("journey"));
        assertEquals(0, Rocket.num("timeIndex"));
        assertEquals(60, c.score);
        c.keyPressed(Rocket.L);
        assertEquals("stage 3 is locked", 126, c.state);
    }

    @Test
    public void theClockEndsThePlayAfter1200Ticks() {
        play(Rocket.rowBoard(0, 0), 1);
        Rocket.set("timeIndex", new Integer(1199));
        tick(1);
        assertEquals(120, c.state);
        tick(1);
        assertEquals("game over", 115, c.state);
        tickUntil(112, 20);
    }

    /** With no items # and L open the offer; 10 bought (billing paid), one used at once, then two more. */
    @Test
    public void aTimeItemTakes200TicksOffTheClockDownToZero() {
        play(Rocket.rowBoard(0, 0), 1);
        c.keyPressed(Rocket.POUND);
        c.keyPressed(Rocket.L);
        assertEquals("no items: the offer", 128, c.state);
        if (Rocket.num("optionSelectedIndex") != 0) {
            c.keyPressed(Rocket.D);
        }
        Connection.setPaid(true);
        try {
            c.keyPressed(Rocket.L);
            assertTrue("bought", Emu.waitFor(() -> {
                tick(1);
                return c.state == 131;
            }, 20000));
        } finally {
            Connection.setPaid(false);
        }
        assertEquals("10 bought, one used", 9, Rocket.num("life"));
        c.state = 120;
        Rocket.set("timeIndex", new Integer(350));
        c.keyPressed(Rocket.POUND);
        c.keyPressed(Rocket.L);
        assertEquals(131, c.state);
        assertEquals(150, Rocket.num("timeIndex"));
        assertEquals(8, Rocket.num("life"));
        assertEquals("bonus shown", 20, Rocket.num("bonusSeconds"));
        c.state = 120;
        c.keyPressed(Rocket.POUND);
        c.keyPressed(Rocket.L);
        assertEquals(0, Rocket.num("timeIndex"));
        assertEquals(7, Rocket.num("life"));
    }
}
