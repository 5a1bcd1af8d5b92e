package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/**
 * Job 11: a bet above the gold opens the no-gold notice and the buy-gold dialog; the SMS billing
 * stand-in answers unpaid, so the failure is shown and the gold stays. No trial round is used up.
 */
public class BlackJackBuyGoldTest {

    @Test
    public void unpaidGoldPurchaseFails() {
        BlackJackTable.toBetting();
        assertEquals("starting gold (chosen: 100, as part 005)", 100, GameCanvas.score);
        Emu.keys(BlackJackTable.LEFT, BlackJackTable.LEFT, BlackJackTable.LEFT); // slot 4: +25
        Emu.keys(BlackJackTable.L, BlackJackTable.L, BlackJackTable.L, BlackJackTable.L, BlackJackTable.L); // bet 125
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L); // deal
        BlackJackTable.waitState(150, 1000);
        assertEquals(3, GameCanvas.credits);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(200, 1000);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(25, 15000);
        assertEquals(false, Emu.field(GameCanvas.class, "purchaseOk"));
        BlackJackTable.waitState(5, 15000);
        assertEquals(100, GameCanvas.score);
        assertEquals(3, GameCanvas.credits);
    }
}
