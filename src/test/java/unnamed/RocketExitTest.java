package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/**
 * Part 001 from its start: exit from the main menu saves the records the next launch reads
 * (jobs 16, 17).
 */
public class RocketExitTest {

    @Test
    public void job16ExitSavesWhatTheNextLaunchReads() {
        PuzzleCanvas c = Rocket.start();
        Emu.keys(Rocket.D, Rocket.L);
        assertTrue("sound off", Emu.waitFor(() -> !SoundPlayer.enabled, 20000));
        Rocket.set("life", new Integer(7));
        Emu.keys(Rocket.D, Rocket.D, Rocket.D, Rocket.L);
        assertTrue("MIDlet ended", Emu.waitFor(() -> Emu.midlet() != Rocket.game, 20000));
        String[] next = new SaveStore().readAll();
        assertEquals("sound", "0", next[10]);
        assertEquals("time items", "7", next[11]);
    }
}
