/*
 * Plays one MIDI clip at a time through a single Player, chosen by a track number from 0 to 5. The
 * static soundEnabled flag is shared by all instances and gates every clip. Asking for the loaded
 * clip again reuses its player, while any other clip closes it and builds a new one.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class Settings {

    private Player player;
    /**
     * Starts at -1, which no track uses, so the first call never reaches the still-null player.
     */
    private int currentSound = -1;
    static boolean soundEnabled = true;
    static boolean musicEnabled = true;

    public Settings() {
    }

    private void playSound(String name, String type, int snd) {
        try {
            if (!soundEnabled) {
                return;
            }
            if (snd == currentSound && player.getState() != Player.CLOSED) {
                player.stop();
                player.start();
                return;
            }
            // If building the new player fails, start below throws and the outer catch leaves
            // currentSound unchanged.
            release();
            try {
                this.player = Manager.createPlayer(getClass().getResourceAsStream(name), type);
                player.realize();
                player.prefetch();
                // the background music loops forever
                if (snd == 3) {
                    player.setLoopCount(-1);
                }

            } catch (Exception ex) {
                System.out.println(ex);
            }
            player.start();
            this.currentSound = snd;
        } catch (Exception ex) {
        }
    }

    public final void release() {
        try {
            player.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Numbers outside 0 to 5 play nothing.
     */
    public final void playTrack(int snd) {
        switch (snd) {

            case 0:
                playSound("/sound/fp.mid", "audio/midi", 0);
                break;
            case 1:
                playSound("/sound/hit.mid", "audio/midi", 1);
                break;
            case 2:
                playSound("/sound/result.mid", "audio/midi", 2);
                break;
            case 3:
                playSound("/sound/bgm.mid", "audio/midi", 3);
                break;
            case 4:
                playSound("/sound/Levelup.mid", "audio/midi", 4);
                break;
            case 5:
                playSound("/sound/Lose.mid", "audio/midi", 5);
                break;
        }
    }
}
