/*
 * Manages one shared MIDI player for four bundled sounds. load() stops and closes any previous
 * player and its resource stream, then builds and realizes a new player for the chosen index and
 * sets its volume, with background music scaled lower. play() reloads only when the requested
 * sound differs from currentSound. This instance listens for end-of-media so that looping sounds
 * restart. pause() records whether the player was running, then closes and reloads it so that
 * resume() can start it again. The volume, the vibration flag and the display are static and
 * shared, and display must be set before vibrate() is called.
 */
package game;

import java.io.InputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

class MidiPlayer implements PlayerListener {
   static final int FP_SOUND = 0;
   static final int WIN_SOUND = 1;
   static final int LOSE_SOUND = 2;
   static final int BGM_SOUND = 3;
   /**
    * Indexed by the FP/WIN/LOSE/BGM constants. An out-of-range type throws inside load's try block
    * and is swallowed, which leaves player null.
    */
   static final String[] SOUND_FILES = new String[]{"/sound/fp.mid", "/sound/win.mid", "/sound/lose.mid", "/sound/bgm.mid"};
   public static Player player = null;
   static int volume = 50;
   static boolean vibrationOn = true;
   static Display display;
   /**
    * Stays -1 until a load succeeds. It is assigned only at the end of load, so a failed load
    * keeps the old value.
    */
   static int currentSound = -1;
   // Stream feeding the current player; closed when the next sound is loaded.
   static InputStream soundStream;
   /**
    * Set by pause() and read by resume().
    */
   boolean resumeNeeded = false;

   public void playerUpdate(Player source, String event, Object eventData) {
      // Loop the first sound and the background music
      if(event.equals("endOfMedia") && (currentSound == 0 || currentSound == 3)) {
         try {
            source.start();
         } catch (Exception ignored) {
            ;
         }
      }

   }

   public final void load(int type) {
      try {
         // State 0 is Player.CLOSED, so a player that is already closed is not stopped or closed
         // again.
         if(player != null && player.getState() != 0) {
            player.stop();
            player.deallocate();
            player.close();
         }

         player = null;
         if(soundStream != null) {
            try {
               soundStream.close();
            } catch (Exception ignored) {
               ;
            }
            soundStream = null;
         }
         System.gc();
         // The absolute paths in SOUND_FILES are resolved from this class's resource root.
         Class localClass = Class.forName("game.MidiPlayer");
         soundStream = localClass.getResourceAsStream(SOUND_FILES[type]);
         player = Manager.createPlayer(soundStream, "audio/midi");
         player.realize();
         player.addPlayerListener(this);
         VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
         // Background music is played at a reduced level (volume keeps the user's setting)
         int level = volume;
         // Maps volume in tens to a lower level. For example, 47 gives 47/10 = 4, so the level is
         // 25, and 100 gives 55. Below 10 no branch matches, so a volume of 7 stays 7.
         if(type == 3) {
            if(volume / 10 == 1) {
               level = 10;
            } else if(volume / 10 == 2) {
               level = 15;
            } else if(volume / 10 == 3) {
               level = 20;
            } else if(volume / 10 == 4) {
               level = 25;
            } else if(volume / 10 == 5) {
               level = 30;
            } else if(volume / 10 == 6) {
               level = 35;
            } else if(volume / 10 == 7) {
               level = 40;
            } else if(volume / 10 == 8) {
               level = 45;
            } else if(volume / 10 == 9) {
               level = 50;
            } else if(volume / 10 == 10) {
               level = 55;
            }

            vc.setLevel(level);
         } else {
            vc.setLevel(volume);
         }

         // Progress values step from 85 here to 90 and 95 in play().
         GameLoop.loadProgress = 85;
         currentSound = type;
      } catch (Exception ignored) {
         ;
      }

   }

   public static void toggleVibration() {
      vibrationOn = !vibrationOn;
   }

   public final void play(int type) {
      try {
         // Replaying the sound that is already loaded skips the reload and only calls start().
         if(player == null || currentSound != type) {
            this.load(type);
         }

         GameLoop.loadProgress = 90;
         player.start();
         GameLoop.loadProgress = 95;
      } catch (Exception ignored) {
         ;
      }

   }

   public static void stopPlayer() {
      try {
         // 400 = Player.STARTED
         if(player != null && player.getState() == 400) {
            player.stop();
         }
      } catch (MediaException ignored) {
         ;
      }

   }

   public final void close() {
      if(player != null) {
         stopPlayer();
         player.close();
         player = null;
      }

   }

   public static void vibrate() {
      if(vibrationOn) {
         display.vibrate(100);
      }

   }

   public final void setVolume(int vol) {
      // Coming back from silence rebuilds and starts the player instead of only setting a level.
      // This path skips the 0–100 clamp below, so a value above 100 is stored as given.
      if(volume == 0 && vol > 0) {
         this.close();
         volume = vol;
         this.load(currentSound);

         try {
            player.start();
         } catch (Exception ignored) {
            ;
         }

      } else {
         volume = vol;
         if(volume > 100) {
            volume = 100;
         }

         if(volume < 0) {
            volume = 0;
         }

         // Without a player only the stored value changes, and the next load() applies it.
         if(player == null) {
            return;
         }

         try {
            VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
            // Background music is played at a reduced level (volume keeps the user's setting)
            int level = volume;
            if(currentSound == 3) {
               if(volume / 10 == 1) {
                  level = 10;
               } else if(volume / 10 == 2) {
                  level = 15;
               } else if(volume / 10 == 3) {
                  level = 20;
               } else if(volume / 10 == 4) {
                  level = 25;
               } else if(volume / 10 == 5) {
                  level = 30;
               } else if(volume / 10 == 6) {
                  level = 35;
               } else if(volume / 10 == 7) {
                  level = 40;
               } else if(volume / 10 == 8) {
                  level = 45;
               } else if(volume / 10 == 9) {
                  level = 50;
               } else if(volume / 10 == 10) {
                  level = 55;
               }

               vc.setLevel(level);
            } else {
               vc.setLevel(volume);
            }
         } catch (Exception e) {
            System.out.println(new StringBuffer().append("error changeVolume :").append(e).toString());
         }

      }
   }

   public final void pause() {
      if(player != null && player.getState() == 400) {
         this.resumeNeeded = true;
      } else {
         this.resumeNeeded = false;
      }

      // Leaves volume at 0 until setVolume is called again, so later loads also use level 0.
      this.setVolume(0);
      this.close();
      // Reloads the sound so that a realized but unstarted player is ready for resume().
      this.load(currentSound);
   }

   public final void resume() {
      // The player is restarted only if it was in STARTED state when paused.
      if(this.resumeNeeded) {
         this.load(currentSound);

         try {
            player.start();
         } catch (Exception ignored) {
            ;
         }
      }

   }
}
