import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import suite.Emu;

/**
 * The fortune teller (full version only) and the SDK credits behind the answers. A purchase is
 * what leaves one credit in the SDK record; the test records one with setFullV(true), as parts
 * 005/006 do after a paid SMS: part 004 grants nothing itself, and the SDK never fills its
 * payment slot (12).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FortuneCreditTest {

    @BeforeClass
    public static void start() {
        Fortune.toMainMenu();
    }

    private static int credits() {
        return Integer.parseInt(Fortune.slots()[13]);
    }

    private static void payPromptThenBack() {
        Fortune.waitState(22, 1000);
        Fortune.waitState(51, 10000);
        Emu.key(Fortune.R);
        Fortune.waitState(4, 1000);
    }

    @Test
    public void a_fortuneTellerInTrialLeadsToThePayPrompt() {
        Emu.key(Fortune.L);
        Fortune.waitState(7, 1000);
        Emu.keys(new int[] { Fortune.D, Fortune.L });
        payPromptThenBack();
    }

    @Test
    public void b_fortuneTellerQuoteUsesOneCredit() {
        BundledMIDlet.setFullV(true);
        assertEquals(1, credits());
        Emu.key(Fortune.L);
        Fortune.waitState(7, 1000);
        Emu.keys(new int[] { Fortune.D, Fortune.L });
        Fortune.waitState(9, 1000);
        assertEquals("hands up", 14, ScrollFlags.screenId);
        Emu.key(Fortune.L);
        assertEquals(16, ScrollFlags.screenId);
        assertEquals("the quote used the credit", 0, credits());
        assertTrue("paper unrolled", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return Fortune.canvas.quoteReady;
            }
        }, 5000));
        assertTrue(Fortune.canvas.replyIndex >= 0 && Fortune.canvas.replyIndex < 18);
        Emu.key(Fortune.L);
        payPromptThenBack();
        assertTrue("no credit left: trial", BundledMIDlet.isTrial());
    }

    @Test
    public void c_crystalBallAnswerUsesACreditOutsideTheTrial() {
        BundledMIDlet.setFullV(true);
        Emu.key(Fortune.L);
        Fortune.waitState(7, 1000);
        Emu.key(Fortune.L);
        Fortune.waitState(8, 1000);
        Emu.key(Fortune.L);
        Fortune.answer();
        assertEquals(0, credits());
        assertEquals("no win counted outside the trial", 0, ScrollFlags.wins);
        Emu.key(Fortune.L);
        assertEquals("trial again, under two wins: ask again", 12, ScrollFlags.screenId);
        Fortune.answer();
        assertEquals(1, ScrollFlags.wins);
        assertEquals(0, credits());
        assertTrue(BundledMIDlet.isTrial(0));
    }
}
