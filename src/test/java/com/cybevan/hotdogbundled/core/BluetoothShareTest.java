package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import standin.FriendPhone;
import suite.Emu;

/**
 * Share on part 002's phone (descriptor A, Bluetooth): the list finds the friend's phone, the
 * game's own JAR is pushed to it and the page says "Sharing completed.".
 */
public class BluetoothShareTest {

    /** From game.GameMIDlet's start: the notice, then the purchase menu's row after n downs, selected. */
    static BaseMenuScreen menuRow(int downs) {
        Emu.start("game.GameMIDlet", "A");
        Emu.waitForScreen(GameCanvas.class, 10000);
        Emu.key(-6);
        final BaseMenuScreen menu = screen();
        assertTrue("the menu after the splash", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return menu.screenState == 0;
            }
        }, 5000));
        Emu.pause(500); // the menu is painted before it takes keys
        for (int i = 0; i < downs; i++) {
            Emu.key(-2);
        }
        Emu.key(-6);
        return menu;
    }

    /** Share (Purchase, Activate, Free trial, Free downloads, Share), the friend, Select. */
    static BaseMenuScreen shareFromMenu() {
        menuRow(4);
        final DeviceList list = (DeviceList) Emu.waitForScreen(DeviceList.class, 5000);
        Emu.command((Command) Emu.field(list, "startCommand"));
        assertTrue("the friend is listed", Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return list.size() == 1 && list.getString(0).equals("1. Friend");
            }
        }, 10000));
        Emu.command((Command) Emu.field(list, "selectCommand"));
        Emu.waitForScreen(GameCanvas.class, 20000);
        assertEquals(13, screen().screenState);
        return screen();
    }

    static BaseMenuScreen screen() {
        return (BaseMenuScreen) Emu.field(Emu.current(), "currentScreen");
    }

    @Test
    public void friendGetsTheGamesJar() throws Exception {
        FriendPhone.start(false);
        assertTrue("Sharing completed.", shareFromMenu().isSpecialMode);
        Object[][] got = FriendPhone.received();
        assertEquals(1, got.length);
        assertEquals("3DNineBall_240x320.jar", got[0][0]);
        InputStream in = getClass().getResourceAsStream("/META-INF/3DNineBall_240x320.jar");
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0;) {
            jar.write(b);
        }
        assertTrue(jar.size() > 1000);
        assertArrayEquals(jar.toByteArray(), (byte[]) got[0][1]);
    }
}
