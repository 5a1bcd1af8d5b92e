package unnamed;

import org.junit.Test;

/** Job 8: the result screen; R pauses, L goes on: the trial's deals are used up, so the purchase prompt. */
public class ResultNextTest {

    @Test
    public void resultLeadsToTheNextGameOrThePurchasePrompt() {
        Play.start();
        Play.toMenu();
        Play.dealTrial();
        Play.playOut();
        if (Play.state() != 116) {
            Play.key(Play.L);
        }
        Play.waitState(116, 2000);
        Play.key(Play.R);
        Play.waitState(101, 1000);
        Play.key(Play.L);
        Play.waitState(116, 1000);
        Play.key(Play.L);
        Play.waitState(141, 2000);
    }
}
