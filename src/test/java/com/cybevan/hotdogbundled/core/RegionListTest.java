package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.GameServer;
import suite.Emu;
import suite.Server;

/**
 * Part 002's purchase screen asks the game server for the SMS region list when it has none
 * ("We need to update your region list"): the regions and the price come from the server stand-in.
 */
public class RegionListTest {

    @Test
    public void regionListAndPriceComeFromTheServer() throws Exception {
        GameServer server = Server.start();
        Emu.start("game.GameMIDlet", "A");
        Emu.waitForScreen(GameCanvas.class, 5000);
        final SmsPurchaseScreen s = (SmsPurchaseScreen) Emu.field(Emu.current(), "currentScreen");
        // state 11 is where the SMS payment option leads when no region is known (only editions
        // with feature 7 reach it from the menu; none of the games here has one)
        s.screenState = 11;
        Emu.key(-6);
        String request = Server.waitForRequest(server, "/smspayment/regionlist", 5000);
        assertTrue(request, request.endsWith("gameid=5009"));
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return s.screenState == 7;
            }
        }, 5000));
        assertArrayEquals(new String[] { "Testland", "Sampleland" }, HotdogConfig.uniqueRegions);
        Emu.pause(150); // a select within 100 ms of the last is ignored
        Emu.key(-6); // options: select
        Emu.pause(150);
        Emu.key(-6);
        assertEquals(12, s.screenState);
        String[] page = (String[]) Emu.field(s, "priceItems");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < page.length; i++) {
            text.append(page[i]);
        }
        assertTrue(text.toString(), text.toString().indexOf("1 unit") >= 0);
    }
}
