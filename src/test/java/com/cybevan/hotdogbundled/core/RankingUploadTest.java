package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.GameServer;
import suite.Emu;
import suite.Server;

/**
 * The SDK's ranking upload (setRanking + rankingUpload, the API a game calls) posts the score
 * request to the game server, which keeps it.
 */
public class RankingUploadTest {

    @Test
    public void rankingReachesTheServer() throws Exception {
        final GameServer server = Server.start();
        Emu.start("game.GameMIDlet", "A");
        Emu.waitForScreen(GameCanvas.class, 10000);
        BundledMIDlet.setRanking(1, "Tester", 42, false);
        assertTrue(BundledMIDlet.rankingUpload());
        assertTrue(Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return server.rankings().length == 1;
            }
        }, 5000));
        String upload = server.rankings()[0];
        assertTrue(upload, upload.startsWith("<hotdog>") && upload.indexOf("<gid>5009</gid>") > 0);
        assertTrue(upload, upload.indexOf("<method>score</method><item><name>Tester</name><score>42</score>") > 0);
        assertEquals(-1, upload.indexOf("subscription"));
    }
}
