package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/** Job 2: new game from the main menu opens the betting screen; the bet bar wraps and applies its slots. */
public class BlackJackBettingTest {

    @Test
    public void betBarRaisesClearsAndWraps() {
        BlackJackTable.toBetting();
        Emu.keys(BlackJackTable.L, BlackJackTable.RIGHT, BlackJackTable.L); // +5, +10
        assertEquals(15, BlackJackTable.canvas.playerHand.bet);
        Emu.keys(BlackJackTable.LEFT, BlackJackTable.LEFT, BlackJackTable.LEFT); // slot 1 -> 0 -> wraps to 6 (clear) -> 5 (deal)
        assertEquals(5, Emu.field(GameCanvas.class, "betIndex"));
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L);
        assertEquals("clear", 0, BlackJackTable.canvas.playerHand.bet);
        Emu.keys(BlackJackTable.LEFT, BlackJackTable.L, BlackJackTable.RIGHT); // deal without a bet, back to clear
        assertEquals("no deal and no bet", 0, BlackJackTable.canvas.playerHand.bet);
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.RIGHT, BlackJackTable.RIGHT, BlackJackTable.RIGHT, BlackJackTable.RIGHT, BlackJackTable.L); // wraps to slot 4
        assertEquals(25, BlackJackTable.canvas.playerHand.bet);
        assertEquals("state", 5, GameCanvas.screenState);
    }
}
