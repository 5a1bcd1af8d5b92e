package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Job 4: a turn: a play that breaks the rules is refused, then the player plays (opening) or passes. */
public class PlayTurnTest {

    @Test
    public void wrongPlayIsRefusedThenTheTurnIsPlayed() {
        Play.start();
        Play.toMenu();
        Play.dealTrial();
        Play.waitMyTurn();
        boolean opening = Play.num("roundNumber") == 0;
        // lowest and highest card raised: no shape, and never a winner over the table
        Play.keys(Play.U, Play.LEFT, Play.U, Play.L);
        assertTrue(((Boolean) Play.get("invalidSelection")).booleanValue());
        assertEquals(13, Play.hand(0).size());
        Play.key(Play.RIGHT); // the next key only lowers every card; the pointer stays on the last
        Vector marks = (Vector) Play.get("cardMarks");
        assertTrue(!marks.contains("103"));
        if (opening) {
            Play.keys(Play.RIGHT, Play.U, Play.L); // wraps to the lowest card, the 方块3
            assertEquals(12, Play.hand(0).size());
            assertEquals(1, ((Card) ((Vector[]) Play.get("playedPiles"))[0].elementAt(0)).code);
        } else {
            Play.key(Play.L); // nothing raised: pass
            assertEquals(1, ((int[]) Play.get("passCounts"))[0]);
            assertEquals(13, Play.hand(0).size());
        }
        assertTrue(!Play.myTurn());
    }
}
