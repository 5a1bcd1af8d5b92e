package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import org.junit.Test;

/** Job 13: with the trial deals used, start asks to unlock by 2 SMS; unpaid, it fails and stays trial. */
public class UnlockTest {

    @Test
    public void unpaidUnlockShowsTheFailureAndStaysTrial() {
        Play.start();
        CardGame.coins = 3; // the saved count of trial deals: all used
        Play.toMenu();
        Play.key(Play.L);
        Play.waitState(141, 2000);
        Play.key(Play.L);
        Play.waitState(113, 10000);
        assertTrue(BundledMIDlet.isTrial(0));
        assertEquals("0", new SaveStorage().readNames()[6]);
    }
}
