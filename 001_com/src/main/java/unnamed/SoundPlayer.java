/*
 * Plays MIDI tracks from the application's resources, one at a time through a single Player.
 * playTrack maps a track number to a resource and hands it to startPlayer, which either restarts
 * the current player or closes it and builds a new one. The static enabled flag silences every
 * request, and closePlayer releases the player.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer
{
    /**
     * Starts true from the static block; when false, startPlayer returns before touching the
     * player.
     */
    static boolean enabled;
    private Player player;
    private int currentTrack;
    
    public SoundPlayer() {
        // Starts at -1 so that the first request never matches and always creates a player.
        currentTrack = -1;
    }
    
    private void startPlayer(final String s, final String s2, final int currentTrack) {
        try {
            if (!SoundPlayer.enabled) {
                return;
            }
            // State 0 is Player.CLOSED; after closePlayer the old player stays closed, so a repeat
            // request for the same track builds a new player instead of restarting it.
            if (currentTrack == this.currentTrack && player.getState() != 0) {
                player.stop();
                player.start();
                return;
            }
            this.closePlayer();
            try {
                player = Manager.createPlayer(this.getClass().getResourceAsStream(s), s2);
                player.realize();
                player.prefetch();
                // Tracks 0 and 6 loop until stopped; the others play once.
                if (currentTrack == 0 || currentTrack == 6) {
                    player.setLoopCount(-1);
                }
            }
            catch (final Exception ex) {
                System.out.println(ex);
            }
            // If creation failed, this start throws and the outer catch leaves currentTrack
            // unchanged.
            player.start();
            this.currentTrack = currentTrack;
        }
        catch (final Exception ex2) {}
    }
    
    public final void closePlayer() {
        try {
            if (player != null) {
                player.close();
            }
        }
        catch (final Exception ex) {}
    }
    
    public final void playTrack(final int n) {
        switch (n) {
            case 0: {
                startPlayer("/sound/bg.mid", "audio/midi", 0);
                break;
            }
            case 1: {
                startPlayer("/sound/levelup.mid", "audio/midi", 1);
                break;
            }
            case 2: {
                startPlayer("/sound/gameover.mid", "audio/midi", 2);
                break;
            }
            // Track 3 plays nothing.
            case 3: {
                break;
            }
            case 4: {
                startPlayer("/sound/fireworks.mid", "audio/midi", 4);
                break;
            }
            case 5: {
                startPlayer("/sound/rocket.mid", "audio/midi", 5);
                break;
            }
            case 6: {
                startPlayer("/sound/passall.mid", "audio/midi", 6);
                break;
            }
        }
    }
    
    static {
        SoundPlayer.enabled = true;
    }
}
