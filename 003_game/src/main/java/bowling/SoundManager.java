/*
 * Plays the game's sound effects and music through one shared Player, so starting any sound
 * replaces the one loaded before. playSound maps a SOUND_ constant to a SOUND_PATHS index and a
 * start volume, and calls loadSound only when that index is not already loaded. loadSound tears
 * down the old player and stream, builds a new player and records currentSound. The stop methods
 * and duckVolume act on whichever player is current.
 */
package bowling;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

class SoundManager
{

	/**
	 * These values are switch keys, not SOUND_PATHS indices: SOUND_BALL_RUN (6) loads index 4 and
	 * SOUND_BGM (10) loads index 7.
	 */
	public static final int SOUND_FP = 0;
	public static final int SOUND_FEW_PINS = 1;
	public static final int SOUND_MORE_PINS = 2;
	public static final int SOUND_ZERO_PIN = 3;
	public static final int SOUND_BALL_RUN = 6;
	public static final int SOUND_STRIKE = 7;

	public static final int SOUND_GAME_OVER = 8;
	public static final int SOUND_BGM = 10;
	private static boolean enabled = true;

	public static boolean paused = false;
	public static Player player;

	// Index into SOUND_PATHS of the sound currently loaded in the player.
	static int currentSound = -1;

	/**
	 * loadSound opens indices 0, 6 and 7 as MIDI and the rest as AMR.
	 */
	static final String SOUND_PATHS[] =
	{
			"/sound/fp.mid", "/sound/fewPins.amr", "/sound/morePins.amr",
			"/sound/zeroPin.amr", "/sound/ballRun.amr", "/sound/strike.amr",
			"/sound/gameover.mid", "/sound/bgm.mid"
	};

	private static VolumeControl volumeControl;

	// Stream feeding the current player; closed when the next sound is loaded.
	private static InputStream soundStream;

	// Whether duckVolume may lower the volume; cleared when a sound is loaded
	// or the background music is started.
	private static boolean volumeLowered = false;

	public static void initialize()
	{
	}

	public static void release()
	{

	}

	public static void markVolumeLowered()
	{
		volumeLowered = true;
	}

	/**
	 * Drops the level by 2 per call, clamped at 0, only between markVolumeLowered and the next
	 * load or music start; a level of 1 becomes 0.
	 */
	public static void duckVolume()
	{
		if (volumeLowered && volumeControl != null)
		{
			int volume = volumeControl.getLevel();
			volume -= 2;
			if (volume < 0)
				volume = 0;

			volumeControl.setLevel(volume);
		}
	}

	public static void setEnabled(boolean val)
	{
		enabled = val;
	}

	public static boolean isEnabled()
	{
		return enabled;
	}

	public static void loadSound(int index, int defaultVolume)
	{
		try
		{
			// First, free reference to existing player
			if (player != null)
			{
				// Calling stop on a closed Player throws IllegalStateException, so teardown is
				// skipped once it is closed.
				if (player.getState() != Player.CLOSED)
				{
					player.stop();
					player.deallocate();
					player.close();
				}
			}
			player = null;
			if (soundStream != null)
			{
				try
				{
					soundStream.close();
				}
				catch (Exception ex)
				{
				}
				soundStream = null;
			}
			// Runs after both the player and stream references are cleared, so the previous
			// sound's data is already unreachable.
			System.gc();

			String fileName = SOUND_PATHS[index];
			String fileType = "audio/amr";

			InputStream is = Class.forName("bowling.SoundManager")
					.getResourceAsStream(fileName);
			soundStream = is;

			// fp.mid, gameover.mid and bgm.mid are MIDI files
			if ((index == 0)
					|| (index == 6)
					|| (index == 7))
			{
				 fileType = "audio/midi";
				player = Manager.createPlayer(is,fileType);
			}
			else
			{
				player = Manager.createPlayer(is, fileType);

			}

			// Prefetching here lets the start call in playSound begin without first acquiring
			// resources.
			player.realize();

			player.prefetch();

			// The background music restarts when it reaches its end
			if (index == 7)
			{
				PlayerListener listener = new PlayerListener()
				{
					// Restarts at end of media only while sound is enabled, so disabling sound
					// lets the track finish and stop.
					public final void playerUpdate(Player player, String event,
							Object eventData)
					{
						if (event == PlayerListener.END_OF_MEDIA
								&& SoundManager.isSoundOn())
						{
							try
							{
								player.start();
							}
							catch (Exception ex)
							{
							}
						}
					}
				};

				player.addPlayerListener(listener);
			}

			volumeLowered = false;

			volumeControl = (VolumeControl) player.getControl("VolumeControl");
			// set volume to default according to sound playing currently
			volumeControl.setLevel(defaultVolume);

			// Set only after every earlier step succeeds; any exception above is swallowed,
			// leaving the previous index.
			currentSound = index;

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Volume is 60 for SOUND_FP, 50 for music and 80 otherwise. Exceptions, including start on a
	 * null player after a failed load, are appended to GameCanvas.infoText.
	 */
	public static void playSound(int sound)
	{
		if (!enabled)
		{
			return;
		}
		GameCanvas.logText = "start sound " + sound;
		try
		{
			switch (sound)
			{
				case SoundManager.SOUND_FP:
					if (player == null || currentSound != 0)
					{
						loadSound(0, 60);
					}
					player.start();
					break;
				case SoundManager.SOUND_FEW_PINS:
					if (player == null || currentSound != 1)
					{
						loadSound(1, 80);
					}
					player.start();
					break;
				case SoundManager.SOUND_MORE_PINS:
					if (player == null || currentSound != 2)
					{
						loadSound(2, 80);
					}
					player.start();
					break;
				case SoundManager.SOUND_ZERO_PIN:
					if (player == null || currentSound != 3)
					{
						loadSound(3, 80);
					}
					player.start();
					break;
				case SoundManager.SOUND_BALL_RUN:
					if (player == null || currentSound != 4)
					{
						loadSound(4, 80);
					}
					player.start();
					break;
				case SoundManager.SOUND_STRIKE:
					if (player == null || currentSound != 5)
					{
						loadSound(5, 80);
					}
					player.start();
					break;
				case SoundManager.SOUND_GAME_OVER:
					if (player == null || currentSound != 6)
					{
						loadSound(6, 80);
					}
					player.start();
					break;
				case SoundManager.SOUND_BGM:
					if (player == null || currentSound != 7)
					{
						loadSound(7, 50);
					}
					// Cleared here too because loadSound is skipped when the music is already
					// loaded.
					volumeLowered = false;
					player.start();
					break;
			}
		}
		catch (Exception e)
		{
			GameCanvas.infoText += "Exception in playing Sound " + sound + " "
					+ e;
		}
	}

	/**
	 * A stopped player keeps its media and position, so a later playSound of the same sound
	 * resumes without reloading.
	 */
	public static void stopAll()
	{
		try
		{
			if (player != null)
			{
				if (player.getState() == Player.STARTED)
				{
					player.stop();
				}
			}
		}
		catch (Exception e)
		{
			GameCanvas.infoText += "stop all exception";
		}

	}

	/**
	 * Every case stops the same shared player, so any constant stops whatever is playing; other
	 * values do nothing.
	 */
	public static void stopSound(int sound)
	{
		// Stops the player if it is currently started.
		try
		{
			switch (sound)
			{
				case SoundManager.SOUND_FP:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
				case SoundManager.SOUND_FEW_PINS:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
				case SoundManager.SOUND_MORE_PINS:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
				case SoundManager.SOUND_ZERO_PIN:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
				case SoundManager.SOUND_BALL_RUN:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
				case SoundManager.SOUND_STRIKE:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
				case SoundManager.SOUND_GAME_OVER:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
				case SoundManager.SOUND_BGM:
					if (player.getState() == Player.STARTED)
					{
						player.stop();
					}
					break;
			}
		}
		catch (Exception e)
		{
			GameCanvas.infoText += "Exception in stop sound" + sound;
		}
	}

	public static void onPause()
	{

	}

	public static void onResume()
	{
	}

	/**
	 * Read by the music loop listener.
	 */
	static boolean isSoundOn()
	{
		return enabled;
	}
};
