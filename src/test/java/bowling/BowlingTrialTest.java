package bowling;

import static bowling.Bowling.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import suite.Emu;

/**
 * A new player's run: SDK notice, the game as a trial, its menus, one frame, exit. The full-version
 * jobs (ball weight and spin, VS game, collection unlock) show what the trial does instead.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BowlingTrialTest {

    @BeforeClass
    public static void launch() {
        start();
    }

    @Test
    public void a_startUpShowsTitleThenMainMenu() {
        screen(3);
        until("intro music", new Emu.Condition() {
            public boolean holds() {
                return "start sound 0".equals(GameCanvas.logText);
            }
        });
        Emu.key(FIRE);
        menu(0);
        assertEquals(0, menus().getCursor());
        assertEquals("menu music", "start sound 10", GameCanvas.logText);
    }

    @Test
    public void b_soundSwitchesOffAndOn() {
        Emu.keys(new int[] { DOWN, DOWN, RIGHT });
        menu(0);
        assertEquals(2, menus().getMenuLevel());
        until("submenu arrow blinks", blinkChange(ScreenRenderer.toggleFrame));
        Emu.keys(new int[] { DOWN, FIRE });
        menu(0);
        assertFalse(SoundManager.isEnabled());
        Emu.keys(new int[] { RIGHT });
        menu(0);
        Emu.keys(new int[] { FIRE });
        menu(0);
        assertTrue(SoundManager.isEnabled());
        assertEquals("start sound 10", GameCanvas.logText);
    }

    private static Emu.Condition blinkChange(final int from) {
        return new Emu.Condition() {
            public boolean holds() {
                return ScreenRenderer.toggleFrame != from;
            }
        };
    }

    @Test
    public void c_instructions() {
        Emu.keys(new int[] { DOWN, FIRE });
        menu(0);
        Emu.key(FIRE);
        menu(12);
        Emu.key(FIRE);
        menu(0);
    }

    @Test
    public void d_about() {
        Emu.keys(new int[] { DOWN, DOWN, DOWN, FIRE });
        menu(0);
        Emu.keys(new int[] { DOWN, FIRE });
        menu(11);
        Emu.key(BACK);
        menu(0);
    }

    @Test
    public void e_collectionBrowse() {
        Emu.keys(new int[] { DOWN, FIRE });
        menu(7);
        assertEquals(0, GameProgress.getPage());
        Emu.key(DOWN);
        assertEquals("pins", 1, GameProgress.getPage());
        Emu.key(LEFT);
        assertEquals("wraps to the last pin", 9, GameProgress.getCursorPos());
        Emu.key(RIGHT);
        assertEquals(0, GameProgress.getCursorPos());
        Emu.key(BACK);
        menu(0);
    }

    /** Job 6 is full-version: points come only from VS wins, so the trial's unlock is refused. */
    @Test
    public void f_collectionUnlockRefusedWithoutPoints() {
        assertEquals(0, GameProgress.getCredits());
        Emu.keys(new int[] { DOWN, FIRE });
        menu(7);
        Emu.keys(new int[] { RIGHT, FIRE });
        until("not enough points", new Emu.Condition() {
            public boolean holds() {
                return GameProgress.getPhase() == 7;
            }
        });
        Emu.keys(new int[] { FIRE, LEFT, FIRE });
        until("already unlocked", new Emu.Condition() {
            public boolean holds() {
                return GameProgress.getPhase() == 6;
            }
        });
        Emu.key(FIRE);
        assertEquals(0, GameProgress.getPhase());
        assertFalse(GameProgress.isUnlocked(15, 1));
        Emu.key(BACK);
        menu(0);
    }

    /**
     * Jobs 9 and 10 are full-version: the trial's Start skips the mode, hand, lane, pin and ball pages,
     * so there is no VS game and no weight or spin setting; a single game with the defaults starts.
     */
    @Test
    public void g_trialStartHasNoVsGameNorBallSettings() {
        Emu.key(FIRE);
        screen(5);
        inPlay(2);
        assertFalse("no VS game", play().isMultiplayer());
        assertArrayEquals(new int[] { 0, 0, 0, 0 }, GameController.getSettings());
        assertEquals("power range of ball 0's stock weight 2", 261, BallShooter.currentRangeX[1]);
    }

    @Test
    public void h_pauseMenu() {
        Emu.key(BACK);
        inPlay(50);
        Emu.keys(new int[] { DOWN, FIRE });
        inPlay(51);
        Emu.keys(new int[] { BACK, DOWN, DOWN });
        assertEquals(2, play().getCursor());
        Emu.key(FIRE);
        assertFalse("sound row", SoundManager.isEnabled());
        Emu.key(FIRE);
        assertTrue(SoundManager.isEnabled());
        Emu.keys(new int[] { DOWN, DOWN });
        assertEquals("wraps", 0, play().getCursor());
        Emu.key(FIRE);
        inPlay(2);
    }

    @Test
    public void i_interruptionOpensThePauseMenu() {
        GameCanvas c = canvas();
        Display.getDisplay(Emu.midlet()).setCurrent(new Form("call"));
        Emu.pause(300);
        Display.getDisplay(Emu.midlet()).setCurrent(c);
        inPlay(50);
        assertTrue(c.suspended);
        Emu.key(FIRE);
        assertFalse("the first key only clears the notice", c.suspended);
        assertEquals(50, play().getState());
        Emu.key(FIRE);
        inPlay(2);
    }

    @Test
    public void j_bowlAStrike() {
        strike();
        assertEquals(24, play().getState());
        assertEquals("strike", -1, play().getStatus());
        assertEquals("start sound 7", GameCanvas.logText);
        boolean[] standing = play().getFlags();
        for (int i = 0; i < 10; i++) {
            assertFalse("pin " + i, standing[i]);
        }
        inPlay(26);
        Emu.key(FIRE);
        inPlay(22);
        assertEquals("X in frame 1", -3, play().getSlotValue(0, 0, 1));
    }

    @Test
    public void k_trialEndsAfterTheFirstFrame() {
        Emu.key(FIRE);
        inPlay(35);
        Emu.key(FIRE);
        menu(0);
    }

    @Test
    public void l_exitSavesProgress() {
        GameCanvas c = canvas();
        Display.getDisplay(Emu.midlet()).setCurrent(new Form("call"));
        Emu.pause(300);
        assertFalse("menus: sound off", SoundManager.isEnabled());
        Display.getDisplay(Emu.midlet()).setCurrent(c);
        Emu.key(FIRE);
        Emu.keys(new int[] { UP, FIRE });
        until("saved on exit", new Emu.Condition() {
            public boolean holds() {
                return "1".equals(GameMIDlet.gameData.loadStrings()[0]);
            }
        });
        assertEquals("0", GameMIDlet.gameData.loadStrings()[1]);
    }
}
