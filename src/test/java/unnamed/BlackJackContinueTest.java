package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/** Job 8: R in the player's turn opens the main menu on "continue"; L returns to the same hand. */
public class BlackJackContinueTest {

    @Test
    public void continueReturnsToTheRound() {
        BlackJackTable.toBetting();
        BlackJackTable.stack(new int[] { 9, 2, 5, 7 });
        Emu.key(BlackJackTable.L);
        BlackJackTable.deal();
        Emu.key(BlackJackTable.R);
        BlackJackTable.waitState(8, 1000);
        assertEquals(0, GameCanvas.subMenu);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(7, 15000);
        assertEquals(2, BlackJackTable.canvas.playerHand.cards.size());
        assertEquals(16, BlackJackTable.canvas.playerHand.getPoints());
    }
}
