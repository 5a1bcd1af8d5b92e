package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/** sdkType 14: the SDK page is not shown; the game starts at once, as a trial. */
public class SdkStoryTest {

    @Test
    public void storyEditionHandsOverAtOnce() {
        Emu.start("com.cybevan.hotdogbundled.core.SdkStoryTestMIDlet", "A");
        assertEquals(8192, HotdogController.getSdkOption());
        assertTrue(SdkTestMIDlet.gameStarted);
        Emu.pause(300);
        assertFalse(Emu.current() instanceof GameCanvas);
        assertTrue(BundledMIDlet.isTrial());
    }
}
