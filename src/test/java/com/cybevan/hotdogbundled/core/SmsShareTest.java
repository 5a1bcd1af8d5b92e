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
        Emu.start("game.GameMIDlet", "A"); // no friend-phone stack: no Bluetooth
        Emu.waitForScreen(GameCanvas.class, 10000);
        HotdogController.getRmsStore().setSlot13(1); // a bought credit: the registered menu
        Emu.key(-6);
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return BluetoothShareTest.screen() instanceof MenuScreen;
            }
        }, 5000));
        final BaseMenuScreen menu = BluetoothShareTest.screen();
        Emu.pause(500);
        Emu.keys(-2, -2); // down: Free downloads, Share
        Emu.key(-6);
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
