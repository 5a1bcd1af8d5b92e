package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/**
 * Blackjacks at the deal and their payout. Chosen (the code fixes none): a blackjack win adds
 * twice the bet to the points; the dealer's blackjack wins even against the player's and takes the
 * bet from the points.
 */
public class BlackJackSettlementTest {

    @Test
    public void blackjackPaysDoubleAndTheDealersBlackjackWins() {
        BlackJackTable.toBetting();
        BlackJackTable.stack(new int[] { 0, 9, 12, 5 }); // player A+K, dealer 10+6
        Emu.keys(BlackJackTable.L, BlackJackTable.L); // bet 10
        BlackJackTable.deal();
        assertEquals(16, GameCanvas.screenState);
        assertEquals(true, BlackJackTable.canvas.playerHand.blackjack);
        BlackJackTable.waitState(5, 15000);
        assertEquals(20, BlackJackTable.canvas.playerHand.money);

        BlackJackTable.stack(new int[] { 0, 0, 10, 11 }); // both A + face
        BlackJackTable.deal();
        assertEquals(17, GameCanvas.screenState);
        assertEquals(true, BlackJackTable.dealer().blackjack);
        BlackJackTable.waitState(5, 15000);
        assertEquals(10, BlackJackTable.canvas.playerHand.money);
    }
}
