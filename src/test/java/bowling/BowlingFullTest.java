package bowling;

import static bowling.Bowling.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import suite.Emu;

/**
 * The full version (registered menu's Start after a purchase): selections, a single game, a VS game
 * and an unlock paid with its points. Frames 2-9 are recorded as open frames instead of being bowled.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BowlingFullTest {

    @BeforeClass
    public static void launch() {
        start(true);
        screen(3);
        Emu.key(FIRE);
        menu(0);
    }

    /** Bowls until the frame's scoreboard (22) or the result (33), skipping banners and replays. */
    private static void frame() {
        while (true) {
            until("a roll or the scoreboard", new Emu.Condition() {
                public boolean holds() {
                    int s = play().getState();
                    return s == 2 || s == 22 || s == 26 || s == 33;
                }
            });
            int s = play().getState();
            if (s == 22 || s == 33) {
                return;
            }
            if (s == 26) {
                Emu.key(FIRE);
            } else {
                roll(-1, -1);
            }
            Emu.pause(100);
        }
    }

    @Test
    public void a_ballWeightAndSpin() {
        Emu.key(FIRE);
        menu(1);
        Emu.key(FIRE);
        menu(3);
        Emu.keys(new int[] { RIGHT, FIRE });
        menu(4);
        Emu.key(FIRE);
        menu(5);
        Emu.key(FIRE);
        menu(6);
        Emu.key(DOWN);
        menu(6);
        assertEquals(5, menus().getMenuLevel());
        Emu.key(RIGHT);
        assertEquals(3, GameProgress.levelFirst(0));
        assertEquals("total kept", 1, GameProgress.levelSecond(0));
        Emu.key(FIRE);
        menu(6);
        assertEquals(0, menus().getMenuLevel());
    }

    @Test
    public void b_singleGame() {
        Emu.key(FIRE);
        screen(5);
        inPlay(2);
        assertEquals("left hand", 1, GameController.getSettings()[0]);
        assertEquals("power range by weight 3", 272, BallShooter.currentRangeX[1]);
        assertFalse(play().isMultiplayer());
        frame();
        BallShooter board = (BallShooter) Emu.field(play(), "board");
        ScoreTable mine = ((ScoreTable[]) Emu.field(play(), "scoreboard"))[0];
        openFrames(mine, 1, 8, 3, 4);
        for (int i = 0; i < 8; i++) {
            board.nextLevel();
        }
        Emu.key(FIRE);
        inPlay(2);
        assertEquals("tenth frame", 9, play().getCount());
        while (play().getState() != 33) {
            frame();
            if (play().getState() == 22) {
                Emu.key(FIRE);
            }
        }
        assertEquals("start sound 7", GameCanvas.logText);
        assertTrue(play().getSlotValue(0, 9, 2) >= 56);
        Emu.key(FIRE);
        menu(0);
    }

    @Test
    public void c_vsGame() {
        Emu.keys(new int[] { FIRE });
        menu(1);
        Emu.keys(new int[] { DOWN, FIRE });
        menu(1);
        Emu.keys(new int[] { DOWN, DOWN, FIRE });
        menu(3);
        Emu.key(FIRE);
        menu(4);
        Emu.key(FIRE);
        menu(5);
        Emu.key(FIRE);
        menu(6);
        Emu.key(FIRE);
        screen(5);
        assertTrue(play().isMultiplayer());
        frame();
        assertEquals(0, play().getActiveFlag());
        Emu.key(RIGHT);
        assertEquals("scoreboard shows the computer", 1, play().getActiveFlag());
        Emu.key(FIRE);
        inPlay(40);
        until("computer's frame", new Emu.Condition() {
            public boolean holds() {
                return play().getState() == 22;
            }
        });
        assertEquals(1, play().getActiveSlot());
        ScoreTable[] tables = (ScoreTable[]) Emu.field(play(), "scoreboard");
        openFrames(tables[0], 1, 9, 3, 4);
        openFrames(tables[1], 1, 9, 0, 0);
        BallShooter board = (BallShooter) Emu.field(play(), "board");
        for (int i = 0; i < 9; i++) {
            board.nextLevel();
        }
        int lead = play().getSlotValue(0, 9, 2) - play().getSlotValue(1, 9, 2);
        assertTrue(lead > 0);
        Emu.key(FIRE);
        inPlay(33);
        assertEquals(lead, play().getScore());
        assertEquals("won on lane 0", 1, GameProgress.getCounter(0, 0));
        assertEquals("world class: twice the margin", 2 * lead, GameProgress.getCredits());
        Emu.key(FIRE);
        menu(0);
    }

    @Test
    public void d_collectionUnlock() {
        int points = GameProgress.getCredits();
        Emu.keys(new int[] { DOWN, FIRE });
        menu(7);
        Emu.keys(new int[] { DOWN, RIGHT, FIRE });
        until("confirm", new Emu.Condition() {
            public boolean holds() {
                return GameProgress.getPhase() == 2;
            }
        });
        Emu.key(FIRE);
        assertEquals("item unlocked", 5, GameProgress.getPhase());
        assertTrue(GameProgress.isUnlocked(21, 1));
        assertEquals(points - 75, GameProgress.getCredits());
        Emu.keys(new int[] { FIRE, BACK });
        menu(0);
    }
}
