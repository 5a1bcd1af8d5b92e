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

    /** The score the game ended on, kept for the high-score screen. */
    private static String best;

    @BeforeClass
    public static void start() {
        c = Rocket.start();
    }

    /**
     * F on the cursor's cell, which completes the path. A loop tick flooding the board while the
     * key wipes its marks can leave marks that stop the flood until the next turn: a straight
     * turned twice more is the same cell with the marks wiped again.
     */
    private static void turnToPath() {
        Rocket.keys(Rocket.F);
        for (int i = 0; i < 3 && !Emu.waitFor(() -> c.state != 120, 3000); i++) {
            Rocket.keys(Rocket.F, Rocket.F);
        }
        assertTrue("path lights up", c.state != 120);
    }

    @Test
    public void a02PlayAStage() {
        Rocket.newGame();
        Rocket.board(Rocket.rowBoard(3, 1));
        int score = c.score;
        int quota = ((int[]) Rocket.get("stageDurations"))[0];
        Rocket.set("cursorX", new Integer(0));
        Rocket.set("cursorY", new Integer(0));
        Rocket.resume();
        Rocket.waitState(120, 20000);
        Rocket.keys(Rocket.RIGHT, Rocket.D, Rocket.D, Rocket.D);
        assertEquals(1, Rocket.num("cursorX"));
        assertEquals(3, Rocket.num("cursorY"));
        turnToPath();
        assertEquals(score + 60, c.score);
        Rocket.waitState(124, 20000);
        Rocket.waitState(120, 20000);
        assertEquals(quota - 1, ((int[]) Rocket.get("stageDurations"))[0]);
        assertTrue("clock runs", Rocket.num("timeIndex") > 10);
        Rocket.backToMenu();
    }

    @Test
    public void a03GameOverBelowTheBestGoesToTheMenu() {
        Rocket.newGame();
        Rocket.board(Rocket.rowBoard(0, 0));
        Rocket.set("timeIndex", new Integer(1190));
        Rocket.resume();
        Rocket.waitState(115, 20000);
        Rocket.waitState(112, 20000);
    }

    @Test
    public void a04StageClearLeadsToTheNextStage() {
        Rocket.newGame();
        clearStage(1);
        assertEquals(2, Rocket.num("journey"));
        Rocket.keys(Rocket.L);
        assertTrue("stage 2's board", Emu.waitFor(() -> c.state == 116 || c.state == 120, 20000));
        Rocket.backToMenu();
    }

    /** Paused, a board with a path of one turn and a quota of one rocket; the turn clears the stage (123). */
    private static void clearStage(int stage) {
        Rocket.board(Rocket.rowBoard(0, 0));
        ((int[]) Rocket.get("stageDurations"))[stage - 1] = 1;
        Rocket.resume();
        Rocket.waitState(120, 20000);
        turnToPath();
        Rocket.waitState(123, 20000);
    }

    @Test
    public void a05PauseInTheDropInAndInPlay() {
        // the drop-in lasts six ticks: a key that comes too late pauses play, then a new game is tried
        for (int i = 0; i < 5; i++) {
            Rocket.keys(Rocket.L);
            assertTrue(Emu.waitFor(() -> c.state == 116 || c.state == 120, 20000));
            Rocket.keys(Rocket.L);
            Emu.pause(300);
            if (c.state == 118 && c.prevState == 116) {
                break;
            }
            Rocket.backToMenu();
        }
        Rocket.waitState(118, 1000);
        assertEquals(116, c.prevState);
        Rocket.resume();
        Rocket.waitState(120, 20000);
        Rocket.pause();
        Rocket.pauseRow(1);
        Rocket.keys(Rocket.L);
        assertTrue("sound row turns it off", Emu.waitFor(() -> !SoundPlayer.enabled, 1000));
        Rocket.keys(Rocket.L);
        assertTrue(SoundPlayer.enabled);
        Rocket.pauseRow(2);
        Rocket.keys(Rocket.L);
        Rocket.waitState(112, 20000);
    }

    @Test
    public void a11NameEntryAfterANewBest() {
        Rocket.newGame();
        Rocket.board(Rocket.rowBoard(0, 0));
        c.score = 120;
        Rocket.set("timeIndex", new Integer(1190));
        Rocket.resume();
        assertTrue(Emu.waitFor(() -> Emu.current() == Rocket.game.nameBox, 20000));
        TextBox box = Rocket.game.nameBox;
        best = String.valueOf(c.score);
        assertEquals(120, c.score);
        assertEquals("请输入名字", box.getTitle());
        box.setString("Ann");
        Emu.command(Rocket.game.submitNameCommand);
        Emu.waitForScreen(PuzzleCanvas.class, 20000);
        Rocket.waitState(112, 20000);
        String[] records = c.store.readAll();
        assertEquals("Ann", records[6]);
        assertEquals(best, records[9]);
    }

    @Test
    public void a12HighScoreShowsTheBest() {
        c.score = 60;
        Rocket.keys(Rocket.D, Rocket.D, Rocket.L);
        Rocket.waitState(117, 20000);
        Rocket.keys(Rocket.D, Rocket.D, Rocket.L);
        assertEquals("用户名: Ann\n\n积分: " + best, Rocket.formText("最高分"));
        Rocket.back(117);
        Rocket.keys(Rocket.U, Rocket.U, Rocket.R);
        Rocket.waitState(112, 20000);
        Rocket.keys(Rocket.U, Rocket.U);
    }

    @Test
    public void a14BuyTimeItemsUnpaidBackToPlay() {
        Rocket.newGame();
        Rocket.board(Rocket.rowBoard(0, 0));
        Rocket.resume();
        Rocket.waitState(120, 20000);
        Rocket.keys(Rocket.POUND, Rocket.L);
        Rocket.waitState(128, 1000);
        Rocket.keys(Rocket.D);
        assertEquals(1, Rocket.num("optionSelectedIndex"));
        int sent = Connection.sent().length;
        Rocket.keys(Rocket.L);
        Rocket.waitState(129, 1000);
        Rocket.waitState(120, 20000);
        assertEquals("one billing SMS", sent + 1, Connection.sent().length);
        assertEquals(0, Rocket.num("life"));
        Rocket.backToMenu();
    }

    /** 10 bought on the offer, one used at once; then # and L use one more: 20 s come off the clock. */
    @Test
    public void a14bBuyTimeItemsPaidThenUseOne() {
        Rocket.newGame();
        Rocket.board(Rocket.rowBoard(0, 0));
        Rocket.resume();
        Rocket.waitState(120, 20000);
        Rocket.buyTenTimeItems();
        assertEquals("10 bought, one used", 9, Rocket.num("life"));
        assertEquals("9", c.store.readAll()[11]);
        Rocket.pause(); // once the fade is back in play
        Rocket.set("timeIndex", new Integer(500));
        Rocket.resume();
        Rocket.waitState(120, 20000);
        Rocket.keys(Rocket.POUND);
        Rocket.waitState(130, 1000);
        int t = Rocket.num("timeIndex"); // the clock runs on in 130, stops in 131
        Rocket.keys(Rocket.L);
        Rocket.waitState(131, 1000);
        assertTrue("20 s back: " + t + " to " + Rocket.num("timeIndex"), Rocket.num("timeIndex") < t - 150);
        assertEquals(8, Rocket.num("life"));
        Rocket.set("life", new Integer(0));
        Rocket.waitState(120, 20000);
        Rocket.backToMenu();
    }

    /** Clears stage 2; L on the stage-clear screen brings the offer to unlock stage 3 (126). */
    private static void clearStageTwoToTheUnlockOffer() {
        Rocket.newGame();
        clearStage(1);
        Rocket.keys(Rocket.L);
        clearStage(2);
        Rocket.keys(Rocket.L);
        Rocket.waitState(126, 1000);
    }

    @Test
    public void a15UnlockStageThreeUnpaidBackToTheMenu() {
        clearStageTwoToTheUnlockOffer();
        int sent = Connection.sent().length;
        Rocket.keys(Rocket.L);
        Rocket.waitState(127, 1000);
        Rocket.waitState(112, 20000);
        assertEquals("one billing SMS", sent + 1, Connection.sent().length);
        assertEquals("0", c.store.readAll()[8]);
    }

    @Test
    public void a15bUnlockStageThreePaid() {
        clearStageTwoToTheUnlockOffer();
        Connection.setPaid(true);
        try {
            Rocket.keys(Rocket.L);
            assertTrue("a board for stage 3", Emu.waitFor(() -> c.state == 116 || c.state == 120 && Rocket.num("journey") == 3, 20000));
        } finally {
            Connection.setPaid(false);
        }
        assertEquals("1", c.store.readAll()[8]);
        assertEquals(3, Rocket.num("journey"));
        Rocket.waitState(120, 20000);
        Rocket.backToMenu();
    }

    /**
     * Job 4's victory, reached as a player does: every stage cleared in turn, each locked stage (3, 6,
     * 9) bought on its offer with the billing stand-in set to paid; L on stage 10's clear screen.
     */
    @Test
    public void a16VictoryAfterTenStagesWithTheLockedOnesBought() {
        Rocket.newGame();
        Connection.setPaid(true);
        try {
            for (int stage = 1; stage < 10; stage++) {
                clearStage(stage);
                Rocket.keys(Rocket.L);
                if (c.state == 126) {
                    Rocket.keys(Rocket.L);
                }
                final int next = stage + 1;
                assertTrue("stage " + next, Emu.waitFor(() -> (c.state == 116 || c.state == 120)
                        && Rocket.num("journey") == next, 20000));
            }
        } finally {
            Connection.setPaid(false);
        }
        String[] records = c.store.readAll();
        assertEquals("stages 3, 6 and 9 bought", "1 1 1", records[8] + " " + records[12] + " " + records[13]);
        clearStage(10);
        Rocket.keys(Rocket.L);
        Rocket.waitState(132, 20000);
        assertTrue("couplet shown", Emu.waitFor(() -> !((Boolean) Rocket.get("winAnimating")).booleanValue(), 20000));
        int best = c.requiredScore;
        c.requiredScore = c.score;
        Rocket.keys(Rocket.R);
        Rocket.waitState(112, 20000);
        c.requiredScore = best;
    }
}
