package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import suite.Emu;

/**
 * Job 7: # then L in the player's turn; the arrow picks a card, the picker a free card of another
 * rank, and the swap exchanges the two inside the deck (free in the trial).
 */
public class BlackJackSwapTest {

    @Test
    public void swapReplacesTheChosenCardWithAFreeOne() {
        BlackJackTable.toBetting();
        BlackJackTable.stack(new int[] { 9, 2, 5, 7 }); // player 10, 6
        Emu.key(BlackJackTable.L);
        BlackJackTable.deal();
        int gold = GameCanvas.score;
        Emu.keys('#', BlackJackTable.L);
        BlackJackTable.waitState(45, 1000);
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L); // the 6
        BlackJackTable.waitState(550, 1000);
        assertEquals(5, Emu.field(BlackJackTable.canvas, "cursorRank"));
        // third free 6, then the 7s start again from their first free suit: the second is suit 1
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.RIGHT, BlackJackTable.DOWN, BlackJackTable.RIGHT, BlackJackTable.L);
        BlackJackTable.waitState(7, 1000);
        SegmentPoint card = (SegmentPoint) BlackJackTable.canvas.playerHand.cards.elementAt(1);
        assertEquals(6, card.rowIndex);
        assertEquals(1, card.colIndex);
        assertEquals(17, BlackJackTable.canvas.playerHand.getPoints());
        assertEquals("free in the trial", gold, GameCanvas.score);
        // the deck still holds each card once, the new one among the dealt four, the old 6 in its place
        Deck d = BlackJackTable.deck();
        boolean[] seen = new boolean[52];
        for (int i = 0; i < 52; i++) {
            int code = d.cards[i].rowIndex * 4 + d.cards[i].colIndex;
            assertFalse(seen[code]);
            seen[code] = true;
        }
        assertEquals(card.rowIndex, d.cards[2].rowIndex);
        assertEquals(card.colIndex, d.cards[2].colIndex);
    }
}
