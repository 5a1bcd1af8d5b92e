package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import suite.Emu;

/**
 * Job 12 paid (the billing stand-in switched to paid by this test): two activations make the
 * game full. Then the deal takes the bet in gold, the peek costs 10 gold and a win returns the bet
 * (chosen: the bet back, twice the bet for a blackjack).
 */
public class BlackJackFullVersionTest {

    @Test
    public void paidActivationThenGoldPaysBetsAndTools() {
        org.microemu.cldc.sms.Connection.setPaid(true);
        BlackJackTable.toBetting();
        BlackJackTable.playFreeRounds();
        BlackJackTable.pressDeal();
        BlackJackTable.waitState(997, 1000);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(25, 20000);
        BlackJackTable.waitState(5, 15000);
        assertFalse(BundledMIDlet.isTrial());
        assertEquals(100, GameCanvas.score);

        int points = BlackJackTable.canvas.playerHand.money;
        BlackJackTable.stack(new int[] { 9, 9, 8, 6 }); // 19 against 17
        Emu.key(BlackJackTable.L); // the cursor is still on the deal slot
        BlackJackTable.waitState(7, 20000);
        assertEquals("bet taken", 95, GameCanvas.score);
        Emu.keys('*', BlackJackTable.L);
        BlackJackTable.waitState(35, 1000);
        assertEquals("peek", 85, GameCanvas.score);
        Emu.key(BlackJackTable.R);
        BlackJackTable.waitState(7, 1000);
        Emu.keys(BlackJackTable.RIGHT, BlackJackTable.L);
        BlackJackTable.waitState(16, 15000);
        BlackJackTable.waitState(5, 15000);
        assertEquals("bet returned", 90, GameCanvas.score);
        assertEquals(points + 5, BlackJackTable.canvas.playerHand.money);
    }
}
