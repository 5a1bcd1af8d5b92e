package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** Job 10: the main menu's sound row switches sound off and on; the choice is saved at exit. */
public class SoundTest {

    @Test
    public void soundRowTogglesAndExitSavesTheChoice() {
        Play.start();
        Play.toMenu();
        Play.keys(Play.D, Play.L);
        assertFalse(Settings.musicEnabled);
        Play.key(Play.L);
        assertTrue(Settings.musicEnabled);
        Play.key(Play.L);
        Play.keys(Play.D, Play.D, Play.L); // exit
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return Emu.midlet() != Play.game;
            }
        }, 3000));
        assertEquals("0", new SaveStorage().readNames()[5]);
    }
}
