package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.GameServer;
import suite.Emu;
import suite.Server;

/**
 * The loading page fetches the image it is given through the HTTP proxy; the server stand-in has
 * none (404), so the page records the error and shows no image.
 */
public class DownloadTest {

    @Test
    public void missingImageTakesTheErrorPath() throws Exception {
        final GameServer server = Server.start();
        Emu.start("game.GameMIDlet", "A");
        Emu.waitForScreen(GameCanvas.class, 10000);
        final SmsPurchaseScreen s = (SmsPurchaseScreen) Emu.field(Emu.current(), "currentScreen");
        // nothing in the SDK sets these two (unreachable page 36): set as the page expects them
        BaseMenuScreen.pendingImagePath = "http://www.gameserver.example/ad/banner.png?id=1";
        s.screenState = 36;
        s.canvas.repaint();
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return "c:404".equals(Emu.field(s, "errorCode"));
            }
        }, 5000));
        String request = Server.waitForRequest(server, "banner", 1000);
        assertEquals("GET http://www.gameserver.example/ad/banner.png", request);
        assertEquals(null, BaseMenuScreen.loadedImage);
    }
}
