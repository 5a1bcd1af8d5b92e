package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import org.junit.Test;

/** Job 3: in the full version start opens the portraits, then the stake; L pays the stake and deals. */
public class FullGameTest {

    @Test
    public void fullVersionChoosesPortraitAndStakeAndPays() {
        Play.start();
        Play.toMenu();
        Play.unlockPaid();
        assertFalse(BundledMIDlet.isTrial(0));
        assertEquals("2", new SaveStorage().readNames()[6]);
        Play.key(Play.L);
        Play.waitState(112, 1000);
        Play.keys(Play.LEFT, Play.L); // wraps to the last portrait
        Play.waitState(121, 1000);
        assertEquals(3, ((int[]) Play.get("selections"))[0]);
        Play.key(Play.R);
        Play.waitState(112, 1000);
        Play.key(Play.L);
        Play.waitState(121, 1000);
        Play.keys(Play.RIGHT, Play.L); // stake 2: 10 gold
        assertEquals(90, CardGame.level);
        assertEquals(13, Play.hand(0).size());
        assertEquals(2, Play.num("multiplier"));
    }
}
