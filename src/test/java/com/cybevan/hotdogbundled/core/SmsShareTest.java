package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import suite.Emu;

/**
 * Share on a phone without Bluetooth is a text message to the number typed: the SMS stand-in
 * records it and answers unpaid, so the page shows the failure text.
 */
public class SmsShareTest {

    @Test
    public void shareBySmsIsSentAndFailsUnpaid() {
        // no friend-phone stack: no Bluetooth
        final BaseMenuScreen menu = BluetoothShareTest.menuRow(4); // Share
        assertEquals(31, menu.screenState);
        String number = "13912345678";
        for (int i = 0; i < number.length(); i++) {
            Emu.key(number.charAt(i));
        }
        Emu.pause(150);
        Emu.key(-6);
        assertEquals(32, menu.screenState);
        assertTrue("failure text shown", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return Utils.getStatus() == BundledMIDlet.SMS_State_Failed && menu.activeItems == menu.subItemsB;
            }
        }, 5000));
        String[][] sent = org.microemu.cldc.sms.Connection.sent();
        assertEquals(1, sent.length);
        assertEquals(number, sent[0][0]);
        assertTrue(sent[0][1], sent[0][1].indexOf("5009") >= 0);
    }
}
