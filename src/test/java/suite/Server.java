package suite;

import java.io.IOException;

import standin.GameServer;

/**
 * The game-server stand-in for a test: started on a free loopback port and made this JVM's HTTP
 * proxy, as the start command does for the emulator; call before the MIDlet starts.
 */
public final class Server {

    private Server() {
    }

    public static GameServer start() throws IOException {
        GameServer server = GameServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Waits up to ms for a request whose line contains the text; returns it. */
    public static String waitForRequest(final GameServer server, final String text, long ms) {
        final String[] found = new String[1];
        Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                String[] r = server.requests();
                for (int i = 0; i < r.length; i++) {
                    if (r[i].indexOf(text) >= 0) {
                        found[0] = r[i];
                        return true;
                    }
                }
                return false;
            }
        }, ms);
        if (found[0] == null) {
            throw new AssertionError("no request with " + text);
        }
        return found[0];
    }
}
