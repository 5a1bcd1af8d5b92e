package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 5: * asks, L shows every hand (free in the trial), only R goes back to the game. */
public class PeekTest {

    @Test
    public void peekShowsTheHandsAndReturnsToTheGame() {
        Play.start();
        Play.toMenu();
        Play.dealTrial();
        Play.waitMyTurn();
        Play.key(Play.STAR);
        Play.waitState(152, 1000);
        Play.key(Play.L);
        Play.waitState(150, 1000);
        assertEquals(100, CardGame.level);
        Play.key(Play.L);
        assertEquals(150, Play.state());
        Play.key(Play.R);
        Play.waitState(114, 1000);
    }
}
