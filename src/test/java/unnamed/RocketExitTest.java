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
        Rocket.newGame();
        Rocket.board(Rocket.rowBoard(0, 0));
        Rocket.resume();
        Rocket.waitState(120, 20000);
        Rocket.buyTenTimeItems(); // the purchase saves 9
        Rocket.waitState(120, 20000);
        Rocket.keys(Rocket.POUND, Rocket.L); // one more used: 8, saved by the exit alone
        Rocket.waitState(131, 1000);
        Rocket.backToMenu();
        Emu.keys(Rocket.D, Rocket.L);
        assertTrue("sound off", Emu.waitFor(() -> !SoundPlayer.enabled, 20000));
        Emu.keys(Rocket.D, Rocket.D, Rocket.D, Rocket.L);
        assertTrue("MIDlet ended", Emu.waitFor(() -> Emu.midlet() != Rocket.game, 20000));
        String[] next = new SaveStore().readAll();
        assertEquals("sound", "0", next[10]);
        assertEquals("time items", "8", next[11]);
    }
}
