package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** Job 14: the main menu's exit row saves records 1-6 and ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitSavesTheRecordsAndEnds() {
        Play.start();
        Play.toMenu();
        Play.dealTrial(); // counts the trial deal
        Play.waitMyTurn();
        Play.key(Play.R);
        Play.waitState(101, 1000);
        Play.keys(Play.U, Play.L);
        Play.waitState(113, 1000);
        Play.keys(Play.U, Play.L);
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return Emu.midlet() != Play.game;
            }
        }, 3000));
        String[] saved = new SaveStorage().readNames();
        assertEquals("3", saved[0]);
        assertEquals("" + CardGame.score, saved[1]);
        assertEquals("100", saved[4]);
        assertEquals("1", saved[5]);
    }
}
