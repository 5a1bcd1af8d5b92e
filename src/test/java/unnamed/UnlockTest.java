package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import org.junit.Test;

/** Job 13: with the trial deal used, restart asks to unlock by 2 SMS; unpaid, it fails and stays trial. */
public class UnlockTest {

    @Test
    public void unpaidUnlockShowsTheFailureAndStaysTrial() {
        Play.start();
        Play.toMenu();
        Play.toUnlockPrompt();
        Play.key(Play.L);
        Play.waitState(113, 10000);
        assertTrue(BundledMIDlet.isTrial(0));
        assertEquals("0", new SaveStorage().readNames()[6]);
        String[][] sms = org.microemu.cldc.sms.Connection.sent(); // what reached SMS billing (unpaid)
        assertEquals("106610882", sms[0][0]);
        assertTrue(sms[0][1], sms[0][1].startsWith("221#5058,"));
    }
}
