package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 9: R in the game opens the pause menu: resume, restart, sound, main menu. */
public class PauseMenuTest {

    @Test
    public void pauseMenuResumesTogglesSoundAndRestarts() {
        Play.start();
        Play.toMenu();
        Play.dealTrial();
        Play.waitMyTurn();
        Play.key(Play.R);
        Play.waitState(101, 1000);
        Play.key(Play.L);
        Play.waitState(114, 1000);
        Play.key(Play.R);
        Play.waitState(101, 1000);
        Play.keys(Play.D, Play.D, Play.L);
        assertFalse(Settings.musicEnabled);
        Play.keys(Play.U, Play.L); // restart: the trial deal already counted, so the purchase prompt
        Play.waitState(141, 2000);
        Play.key(Play.R);
        Play.waitState(113, 1000);
    }
}
