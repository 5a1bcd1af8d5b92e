package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 7: the game ends when a hand is empty; settlement, then the level-down text, then the result. */
public class GameEndTest {

    @Test
    public void emptyHandSettlesAndALossBelowTheLineDropsTheLevel() {
        Play.start();
        Play.toMenu();
        CardGame.score = 1201; // as if the saved chips were just above the level-2 line (1200)
        Play.set("level", 2);
        Play.dealTrial();
        Play.playOut();
        int empty = 0;
        for (int seat = 0; seat < 4; seat++) {
            empty += Play.hand(seat).isEmpty() ? 1 : 0;
        }
        assertTrue(empty >= 1);
        int[] deltas = (int[]) Play.get("scoreDeltas");
        assertEquals(0, deltas[0] + deltas[1] + deltas[2] + deltas[3]);
        assertEquals(1201 + deltas[0], CardGame.score);
        assertEquals(174, Play.state());
        Play.key(Play.L);
        Play.waitState(116, 2000);
    }
}
