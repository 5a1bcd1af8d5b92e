package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import org.junit.Test;

/** Job 2: in the trial, start deals at once (no stake) and counts the deal. */
public class TrialGameTest {

    @Test
    public void startDealsThirteenCardsEachAndCountsTheTrialDeal() {
        Play.start();
        Play.toMenu();
        assertTrue(BundledMIDlet.isTrial(0));
        assertEquals(2, CardGame.coins);
        Play.dealTrial();
        assertEquals(3, CardGame.coins);
        assertEquals(100, CardGame.level);
        assertEquals(13, Play.hand(0).size());
        int[] seats = (int[]) Play.get("selections");
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < i; j++) {
                assertTrue(seats[i] != seats[j]);
            }
        }
    }
}
