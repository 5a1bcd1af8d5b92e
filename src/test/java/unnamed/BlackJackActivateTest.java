package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import suite.Emu;

/**
 * Job 12: with the free rounds used, the deal opens the activation dialog; the SMS billing stand-in
 * answers unpaid, so the activation fails and the game stays a trial.
 */
public class BlackJackActivateTest {

    @Test
    public void unpaidActivationKeepsTheTrial() {
        BlackJackTable.toBetting();
        BlackJackTable.playFreeRounds();
        assertEquals(0, GameCanvas.credits);
        BlackJackTable.pressDeal();
        BlackJackTable.waitState(997, 1000);
        Emu.key(BlackJackTable.L);
        BlackJackTable.waitState(998, 1000);
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed;
            }
        }, 15000));
        BlackJackTable.waitState(997, 15000);
        assertEquals(0, Emu.field(GameCanvas.class, "unlockCount"));
        Emu.key(BlackJackTable.R);
        BlackJackTable.waitState(5, 1000);
        assertTrue(BundledMIDlet.isTrial());
    }
}
