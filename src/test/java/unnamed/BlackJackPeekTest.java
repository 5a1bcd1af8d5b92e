package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** Job 6: * then L in the player's turn shows the hole card and the next card (free in the trial); R hides it again. */
public class BlackJackPeekTest {

    @Test
    public void peekShowsHoleAndNextCard() {
        BlackJackTable.toBetting();
        BlackJackTable.stack(new int[] { 9, 2, 5, 7, 11 }); // the next card is a queen
        Emu.key(BlackJackTable.L);
        BlackJackTable.deal();
        int gold = GameCanvas.score;
        Emu.key('*');
        BlackJackTable.waitState(350, 1000);
        Emu.key(BlackJackTable.R);
        BlackJackTable.waitState(7, 1000);
        Emu.keys('*', BlackJackTable.L);
        BlackJackTable.waitState(35, 1000);
        final SegmentPoint hole = (SegmentPoint) BlackJackTable.dealer().cards.elementAt(1);
        assertTrue("hole card shown", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return hole.dirty;
            }
        }, 5000));
        assertEquals(11, ((TableRenderer) Emu.field(BlackJackTable.canvas, "renderer")).pendingCard.rowIndex);
        assertEquals("free in the trial", gold, GameCanvas.score);
        Emu.key(BlackJackTable.R);
        BlackJackTable.waitState(7, 1000);
        assertFalse(hole.dirty);
    }
}
