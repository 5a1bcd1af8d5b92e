package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** Part 001 from its start: main menu row 3 opens the games portal and ends the MIDlet (job 15). */
public class RocketMoreGamesTest {

    @Test
    public void job15MoreGamesOpensThePortalAndEnds() {
        Rocket.start();
        Emu.keys(Rocket.U, Rocket.U, Rocket.L);
        assertTrue("MIDlet ended", Emu.waitFor(() -> Emu.midlet() != Rocket.game, 20000));
    }
}
