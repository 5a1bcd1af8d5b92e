package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

import org.microemu.cldc.sms.Connection;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import suite.Emu;

/**
 * Part 001 from its start, playing (jobs 2-5, 9, 11-14). Each test starts a new game from the
 * main menu and ends on it; the board is set where a job needs a path.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RocketPlayTest {

    private static PuzzleCanvas c;

    /** The score the game ended on (the live board may still score after the test set it). */
    private static String best;

    @BeforeClass
    public static void start() {
        c = Rocket.start();
    }

    /** Paused (the loop leaves 118 alone), the board is set, then play resumes. */
    private static void board(Ship[][] b) {
        Emu.key(Rocket.L);
        Rocket.waitState(118, 3000);
        Rocket.set("stageBoard", b);
        pauseRow(0);
        Emu.key(Rocket.L);
        Rocket.waitState(120, 3000);
    }

    /** In the pause menu (118), the row 0 resume, 1 sound, 2 back to the menu. */
    private static void pauseRow(int row) {
        while (Rocket.num("pauseSelectedIndex") != row) {
            Emu.key(Rocket.D);
        }
    }

    private static void backToMenu() {
        Emu.key(Rocket.L);
        Rocket.waitState(118, 3000);
        pauseRow(2);
        Emu.key(Rocket.L);
        Rocket.waitState(112, 3000);
    }

    @Test
    public void a02PlayAStage() {
        Rocket.newGame();
        board(Rocket.rowBoard(3, 1));
        Emu.keys(Rocket.RIGHT, Rocket.D, Rocket.D, Rocket.D);
        assertEquals(1, Rocket.num("cursorX"));
        assertEquals(3, Rocket.num("cursorY"));
        Emu.key(Rocket.F);
        Rocket.waitState(121, 3000);
        Rocket.waitState(124, 5000);
        Rocket.waitState(120, 5000);
        assertEquals(60, c.score);
        assertEquals(9, ((int[]) Rocket.get("stageDurations"))[0]);
        assertTrue("clock runs", Rocket.num("timeIndex") > 10);
        backToMenu();
    }

    @Test
    public void a03GameOverBelowTheBestGoesToTheMenu() {
        Rocket.newGame();
        Rocket.set("timeIndex", new Integer(1190));
        Rocket.waitState(115, 3000);
        Rocket.waitState(112, 5000);
    }

    @Test
    public void a04StageClearNextStageAndVictory() {
        Rocket.newGame();
        ((int[]) Rocket.get("stageDurations"))[0] = 1;
        board(Rocket.rowBoard(0, 0));
        Emu.key(Rocket.F);
        Rocket.waitState(123, 5000);
        assertEquals(2, Rocket.num("journey"));
        Emu.key(Rocket.L);
        Rocket.waitState(120, 3000);
        Rocket.set("journey", new Integer(10));
        ((int[]) Rocket.get("stageDurations"))[9] = 1;
        board(Rocket.rowBoard(0, 0));
        Emu.key(Rocket.F);
        Rocket.waitState(123, 5000);
        Emu.key(Rocket.L);
        Rocket.waitState(132, 3000);
        assertTrue("couplet shown", Emu.waitFor(() -> !((Boolean) Rocket.get("winAnimating")).booleanValue(), 3000));
        int best = c.requiredScore;
        c.requiredScore = c.score;
        Emu.key(Rocket.R);
        Rocket.waitState(112, 3000);
        c.requiredScore = best;
    }

    @Test
    public void a05PauseInTheDropInAndInPlay() {
        Emu.key(Rocket.L);
        Rocket.waitState(116, 5000);
        Emu.key(Rocket.L);
        Rocket.waitState(118, 1000);
        assertEquals(116, c.prevState);
        pauseRow(0);
        Emu.key(Rocket.L);
        Rocket.waitState(120, 3000);
        Emu.key(Rocket.L);
        Rocket.waitState(118, 1000);
        pauseRow(1);
        Emu.key(Rocket.L);
        assertTrue("sound row turns it off", Emu.waitFor(() -> !SoundPlayer.enabled, 1000));
        Emu.key(Rocket.L);
        assertTrue(SoundPlayer.enabled);
        pauseRow(2);
        Emu.key(Rocket.L);
        Rocket.waitState(112, 3000);
    }

    @Test
    public void a11NameEntryAfterANewBest() {
        Rocket.newGame();
        c.score = 120;
        Rocket.set("timeIndex", new Integer(1190));
        assertTrue(Emu.waitFor(() -> Emu.current() == Rocket.game.nameBox, 5000));
        TextBox box = Rocket.game.nameBox;
        best = String.valueOf(c.score);
        assertTrue(c.score >= 120);
        assertEquals("请输入名字", box.getTitle());
        box.setString("Ann");
        Emu.command(Rocket.game.submitNameCommand);
        Emu.waitForScreen(PuzzleCanvas.class, 3000);
        Rocket.waitState(112, 3000);
        String[] records = c.store.readAll();
        assertEquals("Ann", records[6]);
        assertEquals(best, records[9]);
    }

    @Test
    public void a12HighScoreShowsTheBest() {
        c.score = 60;
        Emu.keys(Rocket.D, Rocket.D, Rocket.L);
        Rocket.waitState(117, 3000);
        Emu.keys(Rocket.D, Rocket.D, Rocket.L);
        assertEquals("用户名: Ann\n\n积分: " + best, Rocket.formText("最高分"));
        Rocket.back(117);
        Emu.keys(Rocket.U, Rocket.U, Rocket.R);
        Rocket.waitState(112, 3000);
        Emu.keys(Rocket.U, Rocket.U);
    }

    @Test
    public void a13UseATimeItem() {
        Rocket.newGame();
        Rocket.set("life", new Integer(1));
        Rocket.set("timeIndex", new Integer(500));
        Emu.key(Rocket.POUND);
        Rocket.waitState(130, 1000);
        Emu.key(Rocket.L);
        Rocket.waitState(131, 1000);
        assertTrue("20 s back: " + Rocket.num("timeIndex"), Rocket.num("timeIndex") < 320);
        assertEquals(0, Rocket.num("life"));
        Rocket.waitState(120, 5000);
        backToMenu();
    }

    @Test
    public void a14BuyTimeItemsUnpaidBackToPlay() {
        Rocket.newGame();
        Emu.keys(Rocket.POUND, Rocket.L);
        Rocket.waitState(128, 1000);
        Emu.key(Rocket.D);
        assertEquals(1, Rocket.num("optionSelectedIndex"));
        int sent = Connection.sent().length;
        Emu.key(Rocket.L);
        Rocket.waitState(129, 1000);
        Rocket.waitState(120, 10000);
        assertEquals("one billing SMS", sent + 1, Connection.sent().length);
        assertEquals(0, Rocket.num("life"));
        backToMenu();
    }

    @Test
    public void a14bBuyTimeItemsPaid() {
        Rocket.newGame();
        Emu.keys(Rocket.POUND, Rocket.L);
        Rocket.waitState(128, 1000);
        if (Rocket.num("optionSelectedIndex") != 0) {
            Emu.key(Rocket.D);
        }
        Connection.setPaid(true);
        try {
            Emu.key(Rocket.L);
            Rocket.waitState(131, 10000);
        } finally {
            Connection.setPaid(false);
        }
        assertEquals("10 bought, one used", 9, Rocket.num("life"));
        assertEquals("9", c.store.readAll()[11]);
        Rocket.set("life", new Integer(0));
        Rocket.waitState(120, 5000);
        backToMenu();
    }

    @Test
    public void a15UnlockStageThreeUnpaidBackToTheMenu() {
        Rocket.newGame();
        Rocket.set("journey", new Integer(2));
        ((int[]) Rocket.get("stageDurations"))[1] = 1;
        board(Rocket.rowBoard(0, 0));
        Emu.key(Rocket.F);
        Rocket.waitState(123, 5000);
        Emu.key(Rocket.L);
        Rocket.waitState(126, 1000);
        int sent = Connection.sent().length;
        Emu.key(Rocket.L);
        Rocket.waitState(127, 1000);
        Rocket.waitState(112, 10000);
        assertEquals("one billing SMS", sent + 1, Connection.sent().length);
        assertEquals("0", c.store.readAll()[8]);
    }

    @Test
    public void a15bUnlockStageThreePaid() {
        Rocket.newGame();
        Rocket.set("journey", new Integer(2));
        ((int[]) Rocket.get("stageDurations"))[1] = 1;
        board(Rocket.rowBoard(0, 0));
        Emu.key(Rocket.F);
        Rocket.waitState(123, 5000);
        Emu.key(Rocket.L);
        Rocket.waitState(126, 1000);
        Connection.setPaid(true);
        try {
            Emu.key(Rocket.L);
            Rocket.waitState(116, 10000);
        } finally {
            Connection.setPaid(false);
        }
        assertEquals("1", c.store.readAll()[8]);
        assertEquals(3, Rocket.num("journey"));
        Rocket.waitState(120, 3000);
        backToMenu();
    }
}
