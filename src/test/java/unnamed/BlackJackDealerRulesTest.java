package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The hand values and the round decision the jobs rest on (ranks: 0 ace, 1-9 two to ten, 10-12 J Q K). */
public class BlackJackDealerRulesTest {

    private static Hand hand(Hand h, int[] ranks) {
        for (int i = 0; i < ranks.length; i++) {
            SegmentPoint c = new SegmentPoint();
            c.setCoordinates(ranks[i], i % 4);
            h.addCard(c);
        }
        return h;
    }

    @Test
    public void acesCountElevenWhileTheyFitAndFacesTen() {
        assertEquals(21, hand(new Hand(null), new int[] { 0, 12 }).getPoints());
        assertEquals("soft 17: the dealer stands on it", 17, hand(new Hand(null), new int[] { 0, 5 }).getPoints());
        assertEquals(13, hand(new Hand(null), new int[] { 0, 5, 5 }).getPoints());
        assertEquals(12, hand(new Hand(null), new int[] { 0, 0 }).getPoints());
        assertEquals(30, hand(new Hand(null), new int[] { 9, 10, 11 }).getPoints());
    }

    @Test
    public void blackjackIsTwentyOneWithTwoCardsAndBustIsOverTwentyOne() {
        Hand two = hand(new Hand(null), new int[] { 0, 10 });
        assertTrue(two.isBlackjack());
        Hand three = hand(new Hand(null), new int[] { 6, 3, 9 });
        assertFalse(three.isBlackjack());
        assertFalse(three.bust);
        three.addCard(new SegmentPoint());
        assertTrue(three.bust);
    }

    @Test
    public void dealerHoleCardIsDealtFaceDownAndShownByPlayOut() {
        DealerHand d = (DealerHand) hand(new DealerHand(null), new int[] { 9, 6, 2 });
        assertTrue(((SegmentPoint) d.cards.elementAt(0)).dirty);
        assertFalse(((SegmentPoint) d.cards.elementAt(1)).dirty);
        assertTrue(((SegmentPoint) d.cards.elementAt(2)).dirty);
        d.playOut(hand(new Hand(null), new int[] { 9, 8 }));
        assertTrue(((SegmentPoint) d.cards.elementAt(1)).dirty);
    }

    @Test
    public void playOutHigherTotalWinsTieAndBustsAsTheRulesSay() {
        int[][][] rounds = {
                // player, dealer, result (0 player loses)
                { { 9, 8 }, { 9, 6 }, { 1 } }, // 19 against 17
                { { 9, 6 }, { 9, 8 }, { 0 } }, // 17 against 19
                { { 9, 7 }, { 9, 7 }, { 0 } }, // tie: the dealer keeps it
                { { 9, 5, 9 }, { 9, 5, 9 }, { 0 } }, // player bust loses even when the dealer busts
                { { 9, 5 }, { 9, 5, 9 }, { 1 } }, // dealer bust
        };
        for (int i = 0; i < rounds.length; i++) {
            DealerHand d = (DealerHand) hand(new DealerHand(null), rounds[i][1]);
            d.playOut(hand(new Hand(null), rounds[i][0]));
            assertEquals("round " + i, rounds[i][2][0] != 0, d.result != 0);
        }
    }
}
