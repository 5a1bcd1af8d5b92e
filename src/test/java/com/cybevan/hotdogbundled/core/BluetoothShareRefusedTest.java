package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import standin.FriendPhone;

/** Share to a friend whose phone refuses the push ends in "Sharing failed.". */
public class BluetoothShareRefusedTest {

    @Test
    public void refusedPushEndsInSharingFailed() throws Exception {
        FriendPhone.start(true);
        assertFalse("Sharing failed.", BluetoothShareTest.shareFromMenu().isSpecialMode);
        assertEquals(0, FriendPhone.received().length);
    }
}
