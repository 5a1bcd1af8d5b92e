/*
 * Plays one MIDI resource at a time through a single Player. playTrack maps a track number to a
 * resource path, and play either restarts the loaded player when the same track is asked for again
 * or closes it and loads a new one. The listener callback records when playback has begun. The
 * static enabled flag is shared by all instances and gates every play call.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

class SoundPlayer implements PlayerListener {
    /**
     * Static, so ScrollFlags toggling it affects every player; while false, play does nothing.
     */
    static boolean enabled = true;
    private Player player;
    /**
     * -1 matches no track number, so the first play always loads a resource.
     */
    int currentTrack = -1;
    /**
     * Cleared at each play and set again only by the started event in playerUpdate; ScrollFlags
     * also clears it when the canvas is hidden.
     */
    public boolean playing = false;

    public SoundPlayer() {
    }

    public void load(String path, String type, int trackId) {
        try {
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(path), type);
            this.player.addPlayerListener(this);
            this.player.realize();
            this.player.prefetch();
        } catch (Exception error) {
            System.out.println("abc" + error);
        }

    }

    public void play(String path, String type, int trackId) {
        try {
            if (enabled) {
                this.playing = false;
                // State 0 is Player.CLOSED, so a closed player is reloaded instead of restarted.
                if (trackId == this.currentTrack && this.player.getState() != 0) {
                    this.player.stop();
                    this.player.setMediaTime(0L);
                    this.player.prefetch();
                    // Track 0 loops without end (-1); the other tracks play once.
                    if (trackId == 0) {
                        this.player.setLoopCount(-1);
                    }

                    this.player.start();
                } else {
                    // On first use player is null; close swallows the resulting exception.
                    this.close();
                    this.load(path, type, trackId);
                    if (trackId == 0) {
                        this.player.setLoopCount(-1);
                    }

                    this.player.start();
                    // Reached only after start succeeds; if loading fails, the caught exception
                    // skips this line and the next request loads again.
                    this.currentTrack = trackId;
                }
            }
        } catch (Exception error) {
        }

    }

    public void playerUpdate(Player player, String event, Object eventData) {
        if (event == "started") {
            this.playing = true;
        }

    }

    public void close() {
        try {
            this.player.close();
        } catch (Exception error) {
        }

    }

    public void playTrack(int trackId) {
        switch(trackId) {
            case 0:
                this.play("/sound/bgm.mid", "audio/midi", 0);
                break;
            case 1:
                this.play("/sound/bump.mid", "audio/midi", 1);
                break;
            case 2:
                this.play("/sound/water.mid", "audio/midi", 2);
                break;
            case 3:
                this.play("/sound/crunch.mid", "audio/midi", 3);
        }

    }
}
