package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** Part 001: a RocketGame ended by the phone before its game was shown still ends (job 16). */
public class RocketEarlyExitTest {

    @Test
    public void endsWhenTheGameWasNeverShown() {
        final Object started = Emu.start("unnamed.RocketGame", "A");
        final RocketGame early = new RocketGame();
        assertNull(Emu.field(early, "gameView"));
        early.destroyApp(true);
        assertTrue("MIDlet ended", Emu.waitFor(() -> Emu.midlet() != started, 20000));
    }
}
