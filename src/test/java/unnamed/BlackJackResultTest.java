package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/**
 * Job 4: a win and a loss show their banner, then settle and open the next betting screen. Chosen
 * payout (the code fixes none): points + bet on a win, - bet on a loss; in the trial the bet is free
 * and the gold stays.
 */
public class BlackJackResultTest {

    @Test
    public void winThenLossSettlePoints() {
        BlackJackTable.toBetting();
        int gold = GameCanvas.score;
        // player 10+9 stands on 19; dealer 10+7 stands on 17
        BlackJackTable.stack(new int[] { 9, 9, 8, 6 });
        Emu.keys(BlackJackTable.L, BlackJackTable.L, BlackJackTable.L); // bet 15
        BlackJackTable.deal();
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L);
        BlackJackTable.waitState(16, 15000);
        BlackJackTable.waitState(5, 15000);
        assertEquals(15, BlackJackTable.canvas.playerHand.money);
        assertEquals(gold, GameCanvas.score);

        // player 10+6 stands on 16; dealer 10+8 on 18
        BlackJackTable.stack(new int[] { 9, 9, 5, 7 });
        Emu.keys(BlackJackTable.LEFT, BlackJackTable.L, BlackJackTable.RIGHT, BlackJackTable.L); // clear, bet 5
        BlackJackTable.deal();
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L);
        BlackJackTable.waitState(17, 15000);
        BlackJackTable.waitState(5, 15000);
        assertEquals(10, BlackJackTable.canvas.playerHand.money);
        assertEquals(gold, GameCanvas.score);
    }
}
