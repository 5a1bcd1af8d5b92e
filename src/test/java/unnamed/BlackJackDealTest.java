package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/**
 * Job 3: the deal gives two cards each (the dealer's second face down); hit adds a card, stand
 * hands over to the dealer, who draws below 17 and stands from 17.
 */
public class BlackJackDealTest {

    @Test
    public void dealHitStandAndDealerDraws() {
        BlackJackTable.toBetting();
        // player 5+4, dealer 10+6; player hits a 6 (15) and a 5 (20); dealer draws a 2 (18) and stands
        BlackJackTable.stack(new int[] { 4, 9, 3, 5, 5, 4, 1, 12 });
        Emu.key(BlackJackTable.L); // bet 5
        BlackJackTable.deal();
        assertEquals(7, GameCanvas.screenState);
        DealerHand dealer = BlackJackTable.dealer();
        assertEquals(2, BlackJackTable.canvas.playerHand.cards.size());
        assertEquals(2, dealer.cards.size());
        assertTrue(((SegmentPoint) dealer.cards.elementAt(0)).dirty);
        assertFalse("hole card face down", ((SegmentPoint) dealer.cards.elementAt(1)).dirty);
        assertEquals(9, BlackJackTable.canvas.playerHand.getPoints());

        Emu.key(BlackJackTable.L); // hit
        BlackJackTable.waitState(15, 1000);
        BlackJackTable.waitState(7, 15000);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(15, 1000);
        BlackJackTable.waitState(7, 15000);
        assertEquals(4, BlackJackTable.canvas.playerHand.cards.size());
        assertEquals(20, BlackJackTable.canvas.playerHand.getPoints());

        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L); // stand
        BlackJackTable.waitState(16, 15000);
        assertEquals("dealer drew once, from 16 to 18", 3, dealer.cards.size());
        assertEquals(18, dealer.getPoints());
        assertTrue("hole card shown", ((SegmentPoint) dealer.cards.elementAt(1)).dirty);
    }
}
