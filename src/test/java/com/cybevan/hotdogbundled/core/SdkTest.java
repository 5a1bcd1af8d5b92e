package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cybevan.hotdogbundled.exception.CybeVanException;

import suite.Emu;

/**
 * The SDK as a game starts it (edition 65536: no sdkType), on a fresh record: the notice, the
 * hand-over to the game, and the rules the games' trial and purchase jobs rest on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SdkTest {

    private static BundledMIDlet midlet;

    @BeforeClass
    public static void start() {
        midlet = (BundledMIDlet) Emu.start("com.cybevan.hotdogbundled.core.SdkTestMIDlet", "A");
    }

    private static BaseMenuScreen screen() {
        return (BaseMenuScreen) Emu.field(Emu.current(), "currentScreen");
    }

    @Test
    public void a_noticeThenSplashThenMenuHandsOverToTheGame() {
        Emu.waitForScreen(GameCanvas.class, 5000);
        final BaseMenuScreen notice = screen();
        assertTrue(notice instanceof SmsPurchaseScreen);
        assertEquals(23, notice.screenState);
        Emu.key(-6);
        assertEquals(25, notice.screenState);
        assertEquals("1", HotdogController.getRmsStore().getSlot1());
        assertTrue("the splash ends on the menu", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return notice.screenState == 0;
            }
        }, 5000));
        assertFalse(SdkTestMIDlet.gameStarted);
        Emu.key(-7);
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return SdkTestMIDlet.gameStarted;
            }
        }, 5000));
        assertTrue("no credits: the game runs as a trial", BundledMIDlet.isTrial());
    }

    @Test
    public void b_wrongUnlockCodeIsRefused() {
        SmsPurchaseScreen s = (SmsPurchaseScreen) screen();
        s.screenState = 0;
        s.screenTick = 2; // Activate
        s.handleKeyPressed(-6);
        assertEquals(17, s.screenState);
        Emu.keys(new int[] { 49, 50, 51, 52, 53, 54, -6 });
        assertEquals("Invalid activation code", 35, s.screenState);
        assertEquals("null", HotdogController.getRmsStore().getSlot2());
        assertEquals("0", CodeChecker.verifyCode("123456", HotdogConfig.licenseKey));
    }

    @Test
    public void c_creditsCountDownBehindIsTrial() {
        HotdogController.getRmsStore().setSlot13(2);
        assertTrue("reports the flag before the refresh", BundledMIDlet.isTrial(0));
        assertFalse(BundledMIDlet.isTrial());
        assertFalse(BundledMIDlet.isTrial(1));
        assertEquals(1, HotdogController.getRmsStore().getSlot13());
        assertFalse(BundledMIDlet.isTrial(1));
        assertEquals(0, HotdogController.getRmsStore().getSlot13());
        assertTrue("last credit used", BundledMIDlet.isTrial());
        assertTrue(BundledMIDlet.isTrial(1));
        assertEquals("never below zero", 0, HotdogController.getRmsStore().getSlot13());
    }

    @Test
    public void d_unpaidSmsPaymentEndsFailed() throws Exception {
        BundledMIDlet.smsInGamePaymentStateReset();
        assertEquals(BundledMIDlet.SMS_State_Initial, BundledMIDlet.smsInGamePaymentState());
        assertFalse(BundledMIDlet.smsPayment((byte) 7, new Object[] { new Integer(1) }));
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed;
            }
        }, 3000));
        try {
            BundledMIDlet.smsPayment((byte) 7, new Object[] { new Integer(2) });
            fail("option 2 accepted");
        } catch (IllegalArgumentException e) {
            // only options 0 and 1
        }
        BundledMIDlet.smsPaymentSetting((byte) 3, new Object[] { new Integer(12) });
        try {
            BundledMIDlet.smsPayment((byte) 3, new Object[] { new Integer(0) });
            fail("empty slot 12 paid");
        } catch (CybeVanException e) {
            assertEquals("This payment method has not been set.", e.getMessage());
        }
    }

    @Test
    public void e_recordSlotsKeptAcrossRestart() throws Exception {
        StoredRecord before = HotdogController.getRmsStore();
        before.setSlot2("ABC123");
        before.setSlot13(5);
        before.writeRecord();
        SdkTestMIDlet.store.closeRecordStore();
        RecordStore reopened = RecordStore.openRecordStore("sdktest", false);
        midlet.backToBundledHotdog(reopened);
        StoredRecord after = HotdogController.getRmsStore();
        assertTrue(after != before);
        assertEquals("ABC123", after.getSlot2());
        assertEquals(5, after.getSlot13());
        assertEquals("1", after.getSlot1());
        assertEquals(before.getSlot11(), after.getSlot11());
    }
}
