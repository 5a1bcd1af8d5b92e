import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import suite.Emu;

/**
 * The SDK's pages as EasyDecision starts them (edition 65536, 208x208 layout, phone B) on a fresh
 * record: notice, splash, the purchase/trial menu, help, about, unlock-code entry, free trial.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SdkPagesTest {

    @BeforeClass
    public static void start() {
        Fortune.start();
    }

    @Test
    public void a_noticeThenSplashThenPurchaseMenu() {
        assertEquals("notice", 23, Fortune.sdkState());
        Fortune.sdkKey(Fortune.L);
        assertEquals("splash", 25, Fortune.sdkState());
        Fortune.waitSdkState(0, 5000);
        assertEquals("Purchase row first", 0, Emu.field(Fortune.sdkScreen(), "screenTick"));
        assertFalse("the game has not started", Emu.current() instanceof ScrollFlags);
    }

    @Test
    public void b_helpAndAboutPages() {
        Fortune.sdkKey(Fortune.SDK_UP); // wraps to the last row, About
        assertEquals(11, Emu.field(Fortune.sdkScreen(), "screenTick"));
        Fortune.sdkKey(Fortune.L);
        assertEquals("about", 4, Fortune.sdkState());
        Fortune.sdkKey(Fortune.R);
        assertEquals(0, Fortune.sdkState());
        Fortune.sdkKey(Fortune.SDK_UP);
        Fortune.sdkKey(Fortune.L);
        assertEquals("help", 5, Fortune.sdkState());
        assertTrue(((String[]) Emu.field(Fortune.sdkScreen(), "lineItems")).length > 0);
        Fortune.sdkKey(Fortune.R);
        assertEquals(0, Fortune.sdkState());
    }

    @Test
    public void c_unlockCodeEntryRefusesWrongAndEmptyCodes() {
        for (int i = 0; i < 4; i++) { // Help → Share → Free downloads → Free trial → Activate
            Fortune.sdkKey(Fortune.SDK_UP);
        }
        assertEquals(2, Emu.field(Fortune.sdkScreen(), "screenTick"));
        Fortune.sdkKey(Fortune.L);
        assertEquals("code entry", 17, Fortune.sdkState());
        Emu.keys(new int[] { 49, 50, 51, 52, 53, 54 });
        Fortune.sdkKey(Fortune.L);
        assertEquals("Invalid activation code", 35, Fortune.sdkState());
        assertEquals("no code stored", "null", Fortune.slots()[2]);
        Fortune.sdkKey(Fortune.R);
        assertEquals(17, Fortune.sdkState());
        Fortune.sdkKey(Fortune.L);
        assertEquals("an empty code is invalid too", 35, Fortune.sdkState());
        Fortune.sdkKey(Fortune.R);
        Fortune.sdkKey(Fortune.R);
        assertEquals(0, Fortune.sdkState());
        assertTrue("still a trial", BundledMIDlet.isTrial(0));
    }

    @Test
    public void d_freeTrialHandsOverToTheGame() {
        Fortune.sdkKey(Fortune.SDK_DOWN);
        assertEquals(3, Emu.field(Fortune.sdkScreen(), "screenTick"));
        Fortune.sdkKey(Fortune.L);
        Emu.waitForScreen(ScrollFlags.class, 3000);
        assertTrue(BundledMIDlet.isTrial());
        assertTrue("the game reads the trial flag", ScrollFlags.unlocked);
        assertEquals("free-trial starts counted", "1", Fortune.slots()[0]);
    }

    @Test(timeout = 5000)
    public void e_upOrDownWithNoRowEnabledKeepsTheSelection() throws Exception {
        Method find = Class.forName("com.cybevan.hotdogbundled.core.BaseMenuScreen").getDeclaredMethod(
                "findEnabledIndex", new Class[] { boolean[].class, int.class, int.class, boolean.class });
        find.setAccessible(true);
        assertEquals(0, find.invoke(null, new Object[] { new boolean[2], new Integer(0), new Integer(1), Boolean.TRUE }));
    }
}
