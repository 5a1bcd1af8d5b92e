package com.cybevan.hotdogbundled.core;

import suite.Emu;

/** The SDK's pages passed as a user does (descriptor A: select -6), for the games' tests. */
public final class SdkPages {

    private SdkPages() {
    }

    private static BaseMenuScreen screen() {
        return (BaseMenuScreen) Emu.field(Emu.current(), "currentScreen");
    }

    /** Notice, select, the splash, then the purchase/trial menu's Free trial row: the game starts as a trial. */
    public static void freeTrial() {
        Emu.waitForScreen(GameCanvas.class, 10000);
        Emu.key(-6);
        if (!Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return screen().screenState == 0;
            }
        }, 5000)) {
            throw new AssertionError("purchase/trial menu not shown: " + screen().screenState);
        }
        Emu.keys(new int[] { -2, -2 }); // Purchase, Activate, Free trial
        Emu.key(-6);
    }
}
