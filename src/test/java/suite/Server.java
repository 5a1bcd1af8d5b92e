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
}
