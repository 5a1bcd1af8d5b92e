package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Job 6: # asks, L picks one of the player's cards (not the 方块3), L swaps it with an opponent's. */
public class SwapTest {

    @Test
    public void swapTradesOneCardKeepsHandsSortedAndLowersTheMarks() {
        Play.start();
        Play.toMenu();
        Play.dealTrial();
        Play.waitMyTurn();
        Play.key(Play.U); // a card raised before the swap
        Play.key(Play.HASH);
        Play.waitState(163, 1000);
        Play.key(Play.L);
        Play.waitState(160, 1000);
        if (((Card) Play.hand(0).elementAt(0)).code == 1) {
            Play.key(Play.L);
            assertEquals(160, Play.state());
        }
        Play.key(Play.RIGHT);
        Card given = (Card) Play.hand(0).elementAt(1);
        Play.key(Play.L);
        Play.waitState(161, 1000);
        Play.key(Play.D); // the top opponent
        Card taken = (Card) Play.hand(2).elementAt(0);
        Play.key(Play.L);
        Play.waitState(114, 1000);
        Vector mine = Play.hand(0);
        assertTrue(mine.contains(taken));
        assertFalse(mine.contains(given));
        assertTrue(Play.hand(2).contains(given));
        assertEquals(13, mine.size());
        for (int i = 1; i < mine.size(); i++) {
            assertTrue(((Card) mine.elementAt(i - 1)).code < ((Card) mine.elementAt(i)).code);
        }
        assertFalse(((Vector) Play.get("cardMarks")).contains("103"));
    }
}
