/*
 * Plays the game's sound cues through one MMAPI player: 1 click, 2 win, 3 lose, 4 game over,
 * 5 deal, 6 title and menu music (looped). Nothing plays while enabled is false. No sound file
 * ships with the game, and a missing file or player is ignored.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundControl {

    static boolean enabled = true;
    private static final String[] files = { null, "/sound/bj_click.mid", "/sound/bj_win.mid", "/sound/bj_lose.mid",
            "/sound/bj_over.mid", "/sound/bj_deal.mid", "/sound/bj_bgm.mid" };
    private Player player;

    SoundControl() {
    }

    void play(int cue) {
        if (!enabled || cue < 1 || cue >= files.length) {
            return;
        }
        stop();
        InputStream in = getClass().getResourceAsStream(files[cue]);
        if (in == null) {
            return;
        }
        try {
            player = Manager.createPlayer(in, "audio/midi");
            if (cue == 6) {
                player.setLoopCount(-1);
            }
            player.start();
        } catch (Exception e) {
        }
    }

    void stop() {
        try {
            player.close();
        } catch (Exception e) {
        }
        player = null;
    }
}
