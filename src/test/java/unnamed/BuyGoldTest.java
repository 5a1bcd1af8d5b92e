package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 12: gold short for the stake opens the buy screen; an unpaid SMS buys nothing, a paid one 100. */
public class BuyGoldTest {

    @Test
    public void goldShortOffersGoldBySms() {
        Play.start();
        Play.toMenu();
        Play.unlockPaid();
        CardGame.level = 5; // as if the saved gold were 5
        org.microemu.cldc.sms.Connection.setPaid(false);
        Play.keys(Play.L, Play.L);
        Play.waitState(121, 1000);
        Play.keys(Play.RIGHT, Play.L); // stake 2 costs 10
        Play.waitState(171, 1000);
        Play.key(Play.R);
        Play.waitState(121, 1000);
        Play.key(Play.L);
        Play.waitState(171, 1000);
        Play.key(Play.L);
        Play.waitState(121, 10000);
        assertEquals(5, CardGame.level);
        org.microemu.cldc.sms.Connection.setPaid(true);
        Play.keys(Play.L, Play.L);
        Play.waitState(121, 10000);
        assertEquals(105, CardGame.level);
    }
}
