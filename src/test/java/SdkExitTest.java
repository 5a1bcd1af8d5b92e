import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import suite.Emu;

/** Back on the SDK's menu leaves the SDK: EasyDecision starts, as a trial, with no trial counted. */
public class SdkExitTest {

    @Test
    public void backOnTheMenuLeavesTheSdkForTheGame() {
        Fortune.start();
        Fortune.toSdkMenu();
        Fortune.sdkKey(Fortune.R);
        Emu.waitForScreen(ScrollFlags.class, 3000);
        assertTrue(BundledMIDlet.isTrial());
        assertEquals("0", Fortune.slots()[0]);
    }
}
